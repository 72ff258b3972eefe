/*
 * Drives PageLoader through a PageView laid out at a fixed size; each test opens a new book whose
 * chapter texts sit in CollBookManager's cache under "unLock" or "Lock" keys. Tests then call
 * loadPageList, the skip methods and synthetic touches. They observe the results in three places:
 * the returned TxtPage lists, a Listener recording PageLoader callbacks, and the EventBus events
 * this class subscribes to. Chapter text and lock state must be cached before open when a test
 * expects them on opening, since refreshing the catalog starts loading the current chapter.
 */
package com.aldalix.dasheng.view.read.page;

import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.aldalix.dasheng.bean.AutoBuyEvent;
import com.aldalix.dasheng.bean.ReadEndEvent;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The paging engine as ReadActivity drives it: a PageView of a fixed size, its PageLoader fed with a
 * catalog, chapter texts in the chapter cache, and page turns by call and by touch. Native graphics,
 * so text is measured with real font widths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageLoaderTest {
    /**
     * View size in pixels; WIDTH is also the bound every measured line must fit in the greedy-fill
     * check.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    /**
     * Made unique with nanoTime in setUp and in each splitIn call, because the chapter cache is
     * keyed by book id and would otherwise hold other tests' texts.
     */
    private String bookId;
    private PageView pageView;
    private PageLoader loader;
    /**
     * Records PageLoader callbacks; it is attached before the catalog is refreshed in open.
     */
    private final Listener listener = new Listener();
    /**
     * Filled by the two subscriber methods; EventBus's default posting thread mode delivers on the
     * posting thread, so an event is present as soon as the posting call returns.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        bookId = "engine-" + System.nanoTime();
        // Registration is per test instance and is undone in tearDown, so later tests' events do
        // not reach a finished instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReadEnd(ReadEndEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onAutoBuy(AutoBuyEvent event) {
        events.add(event);
    }

    /**
     * Builds a catalog entry: chapter(1, 1) yields id bookId + "-c1", name 第1章, lock 1 and vip
     * "1"; with isLock 0 vip is "0".
     */
    private DSBookChapterBean chapter(int index, int isLock) {
        DSBookChapterBean chapter = new DSBookChapterBean();
        chapter.setChapter_id(bookId + "-c" + index);
        chapter.setChapter_name("第" + index + "章");
        chapter.setIs_lock(isLock);
        chapter.setIs_vip(isLock == 1 ? "1" : "0");
        return chapter;
    }

    /**
     * Stores text under the book id and prefix + chapter name, e.g. unLock第0章 for readable text or
     * Lock第1章 for a locked preview.
     */
    private void cache(DSBookChapterBean chapter, String prefix, String text) {
        CollBookManager.getInstance().saveChapterInfo(bookId, prefix + chapter.getChapter_name(), text);
    }

    /**
     * Each paragraph starts with two U+3000 spaces and ends with a newline, so the paragraph count
     * sets the length; 40 paragraphs must fill more than one page.
     */
    private static String text(int paragraphs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < paragraphs; i++) {
            sb.append("　　第").append(i).append("段，夜色渐深，城外的河水依旧缓缓流淌，少年握紧手中的长剑，望向远处连绵的群山。\n");
        }
        return sb.toString();
    }

    /**
     * Opens the book the way ReadActivity does: layout, getPageLoader, listener, catalog.
     */
    private void open(int width, int height, PageMode mode, List<DSBookChapterBean> chapters) {
        CollectBookBean book = new CollectBookBean();
        book.setBook_id(bookId);
        book.setBook_name("测试书");
        pageView = new PageView(RuntimeEnvironment.getApplication());
        // The view gets its width and height before the loader is created from it.
        pageView.layout(0, 0, width, height);
        loader = pageView.getPageLoader(book);
        loader.setPageMode(mode);
        // The listener is attached before refreshChapterList, so callbacks fired by refreshing,
        // such as the request for an uncached first chapter, reach it.
        loader.setOnPageChangeListener(listener);
        loader.getCollBook().setBookChapters(chapters);
        loader.refreshChapterList();
    }

    private List<DSBookChapterBean> oneChapter(String content) {
        List<DSBookChapterBean> chapters = new ArrayList<>();
        chapters.add(chapter(0, 0));
        cache(chapters.get(0), "unLock", content);
        return chapters;
    }

    /**
     * Joins only body lines, skipping each page's title lines, and strips whitespace and U+3000 so
     * text is compared without line breaks or indentation.
     */
    private static String bodyText(List<TxtPage> pages) {
        StringBuilder sb = new StringBuilder();
        for (TxtPage page : pages) {
            for (int i = page.titleLines; i < page.lines.size(); i++) {
                sb.append(page.lines.get(i));
            }
        }
        return sb.toString().replaceAll("[\\s\u3000]", "");
    }

    @Test
    public void chapterIsSplitIntoPagesOfLinesThatFitTheView() {
        String content = text(40);
        open(WIDTH, HEIGHT, PageMode.NONE, oneChapter(content));
        loader.setTextSize(40, 2);

        List<TxtPage> pages = loader.loadPageList(0);
        assertTrue(pages.size() > 1);
        // The page count reported to the listener must equal the number of pages returned.
        assertEquals(pages.size(), listener.pageCount);
        assertEquals(1, pages.get(0).titleLines);
        assertEquals("第0章", pages.get(0).lines.get(0));

        // Lines are filled greedily: the widest line still fits, and no line that ends inside a
        // paragraph could have taken the next character.
        List<String> body = new ArrayList<>();
        for (TxtPage page : pages) {
            assertFalse(page.lines.isEmpty());
            body.addAll(page.lines.subList(page.titleLines, page.lines.size()));
        }
        Paint paint = new Paint();
        paint.setTextSize(40);
        float widest = 0;
        float tightest = Float.MAX_VALUE;
        for (int i = 0; i < body.size(); i++) {
            String line = body.get(i);
            // The paragraph-ending newline is removed so only drawn characters are measured.
            widest = Math.max(widest, paint.measureText(line.replace("\n", "")));
            if (!line.endsWith("\n")) {
                // For a line that breaks mid-paragraph, measures it with the next line's first
                // character added; every such width must exceed the widest line, so each break
                // came as late as it could.
                tightest = Math.min(tightest, paint.measureText(line + body.get(i + 1).charAt(0)));
            }
        }
        assertTrue(widest <= WIDTH);
        assertTrue(widest < tightest);

        // Twice the height holds about twice the lines.
        List<TxtPage> tall = splitIn(content, WIDTH, HEIGHT * 2, 40);
        assertTrue(tall.size() < pages.size());
        // With 9 pages at normal height, integer division gives 9 / 2 + 1 = 5 as the most allowed
        // at double height.
        assertTrue(tall.size() <= pages.size() / 2 + 1);
    }

    private List<TxtPage> splitIn(String content, int width, int height, int textSize) {
        // A new book id per call, so each split uses its own cache entry and a new loader and
        // view.
        bookId = "engine-" + System.nanoTime();
        open(width, height, PageMode.NONE, oneChapter(content));
        loader.setTextSize(textSize, 2);
        return loader.loadPageList(0);
    }

    @Test
    public void largerTextSizeGivesMorePages() {
        String content = text(40);
        // Same text and view size; only the font size changes, from 30 to 50.
        int small = splitIn(content, WIDTH, HEIGHT, 30).size();
        int large = splitIn(content, WIDTH, HEIGHT, 50).size();
        assertTrue(large > small);
    }

    @Test
    public void noTextIsLostInSplitting() {
        // Adds an empty line and a short last paragraph, so blank lines and the chapter's tail are
        // covered.
        String content = text(25) + "\n\n　　最后一段。\n";
        List<TxtPage> pages = splitIn(content, WIDTH, HEIGHT, 44);
        // All whitespace and U+3000 are ignored, so only the visible characters and their order
        // must survive splitting.
        assertEquals(content.replaceAll("[\\s\u3000]", ""), bodyText(pages));
    }

    @Test
    public void nextAndPreviousPageCrossTheChapterBoundary() {
        List<DSBookChapterBean> chapters = new ArrayList<>();
        chapters.add(chapter(0, 0));
        chapters.add(chapter(1, 0));
        cache(chapters.get(0), "unLock", text(30));
        cache(chapters.get(1), "unLock", text(30));
        open(WIDTH, HEIGHT, PageMode.NONE, chapters);
        // No text size is set, so pages come from the loader's default size; lastPage is the index
        // of chapter 0's last page.
        int lastPage = loader.loadPageList(0).size() - 1;

        // Each turn within chapter 0 must succeed; lastPage turns reach its last page.
        for (int i = 0; i < lastPage; i++) {
            assertTrue(loader.skipToNextPage());
        }
        assertEquals(0, loader.getChapterPos());
        assertEquals(lastPage, loader.getPagePos());

        // One more turn crosses into chapter 1 at page 0 and reports chapter 1 to the listener.
        assertTrue(loader.skipToNextPage());
        assertEquals(1, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());
        assertEquals(1, listener.chapter);

        // Turning back lands on chapter 0's last page, not its first, and reports chapter 0.
        assertTrue(loader.skipToPrePage());
        assertEquals(0, loader.getChapterPos());
        assertEquals(lastPage, loader.getPagePos());
        assertEquals(0, listener.chapter);
    }

    @Test
    public void uncachedChapterIsRequestedAndOpensWhenLoaded() {
        List<DSBookChapterBean> chapters = new ArrayList<>();
        chapters.add(chapter(0, 0));
        chapters.add(chapter(1, 0));
        // Nothing is cached, so opening leaves the loader in the loading state and asks the
        // listener for chapter 0.
        open(WIDTH, HEIGHT, PageMode.NONE, chapters);

        assertEquals(PageLoader.STATUS_LOADING, loader.getPageStatus());
        assertEquals(chapters.get(0).getChapter_id(), listener.requested.get(0).getChapter_id());

        // Once the text is in the cache, openChapter reads it and the loader reaches the finished
        // state.
        cache(chapters.get(0), "unLock", text(5));
        loader.openChapter();
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
    }

    @Test
    public void lockedChapterShowsTheBuyPageAndItsButtonCallsForPurchase() {
        List<DSBookChapterBean> chapters = new ArrayList<>();
        chapters.add(chapter(0, 0));
        chapters.add(chapter(1, 1));
        cache(chapters.get(0), "unLock", text(3));
        // What ReadPresenter2 stores for a locked chapter: the preview and the lock state.
        cache(chapters.get(1), "Lock", text(30));
        CollBookManager.getInstance().saveCacheChapterIsLock(bookId, chapters.get(1).getChapter_id(), 1, "1");
        open(WIDTH, HEIGHT, PageMode.NONE, chapters);
        TouchRecorder touch = new TouchRecorder();
        // Records PageView's touch callbacks so the buy button press can be counted.
        pageView.setTouchListener(touch);

        // Jumping to the locked chapter must show the buy menu once and lay it out as a single
        // page, although 30 paragraphs of preview were cached.
        loader.skipToChapter(1);
        assertEquals(1, listener.buyMenuShown);
        assertTrue(loader.getShowTxtChapter().isVipAndLock());
        assertEquals(1, loader.loadPageList(1).size());

        // Scans upward from the bottom row at the horizontal center until the loader reports the
        // buy button there, then taps that point.
        int y = HEIGHT - 1;
        while (loader.getButtonAt(WIDTH / 2f, y) != PageLoader.BUTTON_BUY) {
            y--;
        }
        tap(WIDTH / 2f, y);
        assertEquals(1, touch.buy);
    }

    @Test
    public void turningPastTheLastPageOfTheBookPostsReadEndEvent() {
        // Simulation mode with one short chapter: every successful turn must happen with no event
        // posted.
        open(WIDTH, HEIGHT, PageMode.SIMULATION, oneChapter(text(3)));
        while (loader.skipToNextPage()) {
            assertTrue(events.isEmpty());
        }
        // The first turn that fails, past the last page, posts exactly one event, a ReadEndEvent.
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof ReadEndEvent);
    }

    @Test
    public void scrollingIntoALockedChapterPostsAutoBuyEventInstead() {
        List<DSBookChapterBean> chapters = new ArrayList<>();
        chapters.add(chapter(0, 0));
        chapters.add(chapter(1, 1));
        cache(chapters.get(0), "unLock", text(2));
        // Scroll mode with chapter 1 locked and uncached: no turn may leave chapter 0.
        open(WIDTH, HEIGHT, PageMode.SCROLL, chapters);
        while (loader.skipToNextPage()) {
            assertEquals(0, loader.getChapterPos());
        }
        assertEquals(0, loader.getChapterPos());
        // In place of entering chapter 1, one AutoBuyEvent with type 0 is posted.
        assertEquals(1, events.size());
        assertEquals(0, ((AutoBuyEvent) events.get(0)).getType());
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, straight to the view's onTouchEvent.
     */
    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        pageView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pageView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Keeps the last chapter and page count reported, counts buy-menu calls and accumulates every
     * requested chapter; chapter stays at -1 until a change is reported.
     */
    private static class Listener implements PageLoader.OnPageChangeListener {
        int chapter = -1;
        int pageCount;
        int buyMenuShown;
        List<ChapterBuyInfo> requested = new ArrayList<>();

        @Override
        public void onChapterChange(int pos) {
            chapter = pos;
        }

        @Override
        public void requestChapters(List<ChapterBuyInfo> bookChapters) {
            requested.addAll(bookChapters);
        }

        @Override
        public void onCategoryFinish(List<ChapterBuyInfo> chapters) {
        }

        @Override
        public void onPageCountChange(int count) {
            pageCount = count;
        }

        @Override
        public void onPageChange(int pos) {
        }

        @Override
        public void onPageShowBuyMenuDialog() {
            buyMenuShown++;
        }
    }

    /**
     * Returns true from onTouch for every touch and counts only button() calls, which the
     * buy-button tap must trigger; every other callback does nothing.
     */
    private static class TouchRecorder implements PageView.TouchListener {
        int buy;

        @Override
        public boolean onTouch() {
            return true;
        }

        @Override
        public void center() {
        }

        @Override
        public void prePage() {
        }

        @Override
        public void nextPage() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void button() {
            buy++;
        }

        @Override
        public void autoButton() {
        }

        @Override
        public void guanZhuButton() {
        }

        @Override
        public void zanButton() {
        }

        @Override
        public void shangButton() {
        }
    }
}
