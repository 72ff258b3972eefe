/*
 * Tests the web page screen and the bridge its pages call. open starts WebActivity with a title
 * and a url. page unwraps the activity's webView to the platform WebView so Robolectric's
 * ShadowWebView can report loads, history and the interface registered under the name android,
 * which bridge casts to WebActivity.JavascriptInterface. visit pushes urls into that history as
 * pages the reader went through, and idle runs a second of main-looper time for bridge calls that
 * post their work. The tests cover loading and the title, which links stay in the view, back
 * handling, and each bridge call.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.ShuJiaBookListPackage;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.main.activity.TopicsListActivity;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTest {

    /**
     * Links on this host count as the page's own site; links to other hosts leave the view.
     */
    private static final String PAGE = "https://reader.example/h5/page.html";

    private WebActivity open(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return launch(WebActivity.class, intent);
    }

    /** The page view the X5 view shows. */
    private static android.webkit.WebView page(WebActivity activity) {
        // The cast works because getView returns a platform WebView under these tests.
        return (android.webkit.WebView) activity.webView.getView();
    }

    private static ShadowWebView web(WebActivity activity) {
        return shadowOf(page(activity));
    }

    private static WebActivity.JavascriptInterface bridge(WebActivity activity) {
        // The shadow keeps what was registered with addJavascriptInterface, so the test calls the
        // same object a page script would.
        return (WebActivity.JavascriptInterface) web(activity).getJavascriptInterface("android");
    }

    /** The pages the reader went through, as the renderer keeps them in its history. */
    private static void visit(WebActivity activity, String... urls) {
        for (String url : urls) {
            // pushEntryToHistory changes only the shadow's history, so canGoBack and goBack see
            // these urls without any page loading.
            web(activity).pushEntryToHistory(url);
        }
    }

    private static String title(WebActivity activity) {
        return ((TextView) activity.findViewById(R.id.page_head_title)).getText().toString();
    }

    private static void idle() {
        // One second of looper time, so anything a bridge call posts, even with a short delay, has
        // already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTopicPageLoadsItsUrlAndTakesItsTitleOnceLoaded() {
        TopicsListActivity topics = launch(TopicsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicsListActivity.class));
        ((ListView) topics.findViewById(R.id.lv_topic_list)).performItemClick(null, 0, 0);
        // Tapping the first topic starts WebActivity, and that intent is launched unchanged so the
        // url comes from the topic list.
        Intent intent = shadowOf(topics).getNextStartedActivity();
        WebActivity activity = launch(WebActivity.class, intent);

        assertEquals(intent.getStringExtra("url"), web(activity).getLastLoadedUrl());
        assertEquals("加载中...", title(activity));
        // onPageFinished is called by hand because the shadow does not finish loads; only after it
        // does the header swap 加载中... for the page's title.
        web(activity).getWebViewClient().onPageFinished(page(activity), intent.getStringExtra("url"));
        assertEquals("雪夜读剑", title(activity));
    }

    @Test
    public void onlyLinksOnThePagesOwnSiteStayBesideTheBridge() {
        WebActivity activity = open("活动", PAGE);
        // A link on reader.example loads in this view and becomes the last loaded url.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(page(activity), "https://reader.example/h5/next.html");
        assertEquals("https://reader.example/h5/next.html", web(activity).getLastLoadedUrl());
        // A link to another host leaves the view on next.html and goes out as an ACTION_VIEW
        // intent that carries the link.
        web(activity).getWebViewClient().shouldOverrideUrlLoading(page(activity), "https://other.example/page.html");
        assertEquals("https://reader.example/h5/next.html", web(activity).getLastLoadedUrl());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://other.example/page.html", started.getDataString());
    }

    @Test
    public void backGoesThroughThePagesFirst() throws InterruptedException {
        WebActivity activity = open("活动", PAGE);
        // Two history entries allow one step back, from #2 to PAGE, without finishing the screen.
        visit(activity, PAGE, PAGE + "#2");
        activity.findViewById(R.id.page_head_back).performClick();
        assertEquals(PAGE, page(activity).getOriginalUrl());
        assertFalse(activity.isFinishing());

        // the back button ignores a second tap within half a second
        Thread.sleep(600);
        activity.findViewById(R.id.page_head_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exchangeIndexGoesBackToTheFirstPage() {
        WebActivity activity = open("活动", PAGE);
        // Three entries deep, exchangeIndex must go all the way back to the first entry, where
        // canGoBack is false.
        visit(activity, PAGE, PAGE + "#2", PAGE + "#3");
        bridge(activity).exchangeIndex("");
        // exchangeIndex posts its work, so the looper is idled before the history is checked.
        idle();
        assertFalse(activity.webView.canGoBack());
        assertEquals(PAGE, page(activity).getOriginalUrl());
    }

    @Test
    public void addBookShelfPutsTheBookOnBothShelves() throws InterruptedException {
        login("web-shelf");
        WebActivity activity = open("活动", PAGE);
        // The book id is passed as a string, the way a page would pass it.
        bridge(activity).addBookShelf("1005");
        idle();

        CollectBookBean kept = null;
        // The local shelf is written outside the test's control, so the test polls CollBookManager
        // up to 100 times, 10 ms apart (about one second), until 1005 appears.
        for (int i = 0; i < 100 && kept == null; i++) {
            Thread.sleep(10);
            kept = CollBookManager.getInstance().getCollBook("1005");
        }
        assertNotNull(kept);
        assertEquals("晴天有约", kept.getBook_name());
        assertEquals("加入书架成功", lastToast());
        // Page 1 of the server shelf is scanned, and any row with book id 1005 is enough.
        ShuJiaBookListPackage shelf = RemoteRepository.getInstance().getShuJiaList(1).blockingGet();
        boolean onServer = false;
        for (int i = 0; i < shelf.getContent().size(); i++) {
            onServer |= "1005".equals(shelf.getContent().get(i).getBook_id());
        }
        assertTrue(onServer);
    }

    @Test
    public void bridgeCallsOpenTheScreensTheyName() {
        login("web-screens");
        WebActivity activity = open("活动", PAGE);
        ShadowActivity shadow = shadowOf(activity);

        // pushBookCover opens the details for the given bid once its posted work has run.
        bridge(activity).pushBookCover("1003");
        idle();
        Intent details = shadow.getNextStartedActivity();
        assertEquals(ReadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1003", details.getStringExtra("bid"));

        // When logged in, goPay starts PayActivity directly; without login the same call asks for
        // login instead, as payingWithoutLoginOpensLogin checks.
        bridge(activity).goPay();
        assertEquals(PayActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The profile screen is started for a result, and 1009 is the request code this test pins.
        bridge(activity).pushSetUserData();
        ShadowActivity.IntentForResult profile = shadow.getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals(1009, profile.requestCode);

        // pushBookCity starts MainActivity and finishes this screen, both after its posted work
        // runs.
        bridge(activity).pushBookCity();
        idle();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payingWithoutLoginOpensLogin() {
        WebActivity activity = open("活动", PAGE);
        // With no login, goPay starts LoginActivity for a result under request code 1005 and does
        // not open PayActivity.
        bridge(activity).goPay();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1005, login.requestCode);
    }

    @Test
    public void followGrantsTheFollowRedeemAndOpensItsPage() {
        login("web-follow");
        WebActivity activity = open("关注", PAGE);
        // goGuanZhu claims the follow gift on the server and opens the follow page for a result
        // under request code 1019.
        bridge(activity).goGuanZhu();
        idle();

        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("首次关注公众号", page.intent.getStringExtra("title"));
        assertEquals(1019, page.requestCode);
        // the server now counts the follow gift as taken
        assertEquals(0, RemoteRepository.getInstance().checkRedeem("3").blockingGet().getContent().getFlag());
    }

    @Test
    public void copyPutsTheAccountOnTheClipboardThenOpensWeChat() {
        WebActivity activity = open("关注", PAGE);
        // The account name is on the clipboard at once, before any idling.
        bridge(activity).goCopyGongZhongHao("dashengxiaoshuo");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("dashengxiaoshuo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // WeChat is opened only after a delay, so three seconds of looper time run before the
        // started intent is read; the check is on the package, not on a class.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
