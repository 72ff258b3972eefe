/*
 * Exercises the local store through the CollBookManager singleton and UserManager. The tests cover
 * collected books with their chapters, deleting a book with its cached chapter text, the merging
 * chapter-lock cache, bought-chapter counts, search history, reading records and the saved user.
 * Each test uses its own book, chapter or key ids, so a database that still holds rows from
 * earlier tests does not change what it reads back. The asynchronous book save finishes on another
 * thread, so awaitChapters polls until its rows can be read.
 */
package com.aldalix.dasheng.data;

import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.StoryRecord;
import com.aldalix.dasheng.greendao.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The greenDAO store as the app uses it, through CollBookManager and UserManager, under the
 * manifest's application (which sets AppContext, where DbManager opens the database).
 */
@RunWith(RobolectricTestRunner.class)
public class CollBookManagerTest {

    private CollBookManager manager;

    @Before
    public void setUp() {
        // The same singleton the app uses, fetched again before every test.
        manager = CollBookManager.getInstance();
    }

    /**
     * The lastRead string is what the first test expects the book list to be ordered by, newest
     * first.
     */
    private static CollectBookBean book(String id, String lastRead) {
        CollectBookBean book = new CollectBookBean();
        book.setBook_id(id);
        book.setBook_name("书" + id);
        book.setLastRead(lastRead);
        return book;
    }

    /**
     * A chapter with only an id and a name, which is all the assertions read back.
     */
    private static DSBookChapterBean chapter(String id, String name) {
        DSBookChapterBean chapter = new DSBookChapterBean();
        chapter.setId(id);
        chapter.setChapter_name(name);
        return chapter;
    }

    @Test
    public void collectedBooksAreListedNewestReadFirstWithTheirChapters() throws Exception {
        CollectBookBean older = book("b-old", "2024-01-01T08:00:00");
        older.setBookChapters(new ArrayList<>(Arrays.asList(chapter("c1", "第一章"), chapter("c2", "第二章"))));
        // b-new is stored at once, while the older book is only queued, so the two saves finish in
        // a different order from the order they were made.
        manager.saveCollBook(book("b-new", "2024-03-01T08:00:00"));
        manager.saveCollBookWithAsync(older);

        // Returns once the book row and at least two chapter rows can be read.
        List<DSBookChapterBean> chapters = awaitChapters("b-old", 2);
        assertEquals("第一章", chapters.get(0).getChapter_name());
        assertEquals("第二章", chapters.get(1).getChapter_name());
        List<String> ids = new ArrayList<>();
        for (CollectBookBean b : manager.getCollBooks()) {
            ids.add(b.getBook_id());
        }
        assertTrue(ids.contains("b-old"));
        // The indexOf >= 0 check is needed because a missing b-new gives -1, which would pass the
        // "before b-old" comparison on its own.
        assertTrue(ids.indexOf("b-new") >= 0 && ids.indexOf("b-new") < ids.indexOf("b-old"));
    }

    /** saveCollBookWithAsync returns before its transaction runs on greenDAO's own thread. */
    private List<DSBookChapterBean> awaitChapters(String bookId, int count) throws InterruptedException {
        // The first read happens without waiting, because the transaction may already have run.
        List<DSBookChapterBean> chapters = manager.getBookChaptersInRx(bookId).blockingGet();
        // Polls at most 500 times at 10 ms apart, about five seconds. On a timeout it returns
        // whatever it last read, and the caller's assertions report the failure.
        for (int i = 0; i < 500 && (chapters.size() < count || manager.getCollBook(bookId) == null); i++) {
            Thread.sleep(10);
            chapters = manager.getBookChaptersInRx(bookId).blockingGet();
        }
        return chapters;
    }

    @Test
    public void deletingACollectedBookRemovesItAndItsCachedChapters() {
        CollectBookBean book = book("b-del", "2024-02-01T08:00:00");
        manager.saveCollBook(book);
        // Stores the text of chapter "unLock第一章" for b-del, so the delete below has cached content
        // to remove.
        manager.saveChapterInfo("b-del", "unLock第一章", "正文");
        assertTrue(ChapterCacheUtil.isChapterCached("b-del", "unLock第一章"));
        assertEquals("正文", manager.getDSChapterInfoBean("b-del", "unLock第一章").getContent());

        // blockingGet waits for the delete to finish, so the checks below see its result.
        manager.deleteCollBookInRx(book).blockingGet();

        assertNull(manager.getCollBook("b-del"));
        // Deleting the book must also drop its cached chapter text, not just the book row.
        assertFalse(ChapterCacheUtil.isChapterCached("b-del", "unLock第一章"));
    }

    @Test
    public void chapterLockCacheMergesRepeatedSaves() {
        manager.saveCacheChapterIsLock("b-lock", "501", 1, "1");
        // A first save with lock 1 reads back as 1.
        assertEquals(1, manager.getCacheChapterIsNoLock("b-lock", "501").getIs_lock());

        // Saved locked twice reads as 3; saved open after that reads as 2.
        manager.saveCacheChapterIsLock("b-lock", "501", 1, "1");
        assertEquals(3, manager.getCacheChapterIsNoLock("b-lock", "501").getIs_lock());
        manager.saveCacheChapterIsLock("b-lock", "501", 0, "1");
        assertEquals(2, manager.getCacheChapterIsNoLock("b-lock", "501").getIs_lock());

        // After the entry is deleted, a new save starts from 1 again. The merged values above
        // therefore depend on the stored earlier value.
        manager.delCacheChapterIsNoLock("b-lock", "501");
        manager.saveCacheChapterIsLock("b-lock", "501", 1, "1");
        assertEquals(1, manager.getCacheChapterIsNoLock("b-lock", "501").getIs_lock());
    }

    @Test
    public void boughtChapterRecordsAreKeptPerChapter() {
        // A chapter with no stored record reads as 0.
        assertEquals(0, manager.getBookAlreadyFreeBuy("701"));
        manager.saveBookAlreadyBuy("701", 2);
        manager.saveBookAlreadyBuy("702", 1);
        // The saves for 701 end at 3, while 702 keeps its own value of 1: records are kept per
        // chapter id.
        manager.saveBookAlreadyBuy3("701");

        assertEquals(3, manager.getBookAlreadyFreeBuy("701"));
        assertEquals(1, manager.getBookAlreadyFreeBuy("702"));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutDuplicatesAndCanBeCleared() throws Exception {
        // Clears first, so keys from other runs don't appear in the expected list.
        manager.delAllSearchHistoryKey();
        // Each key's id is its save time in milliseconds, so the saves are kept apart.
        manager.saveSearchHistoryKey("仙侠");
        Thread.sleep(5);
        manager.saveSearchHistoryKey("都市");
        Thread.sleep(5);
        // Saving "仙侠" again moves it to the front and keeps only one copy, giving [仙侠, 都市].
        manager.saveSearchHistoryKey("仙侠");

        assertEquals(Arrays.asList("仙侠", "都市"), manager.getSearchHistoryKey());
        manager.delAllSearchHistoryKey();
        assertTrue(manager.getSearchHistoryKey().isEmpty());
    }

    @Test
    public void storyRecordIsReadBack() {
        // The first argument is the current time in seconds. The record is keyed by book "b-story"
        // and chapter "c-3", at page 4 with next chapter "c-4".
        manager.saveStoryRecord(new StoryRecord(System.currentTimeMillis() / 1000, "s9", "b-story",
                "c-3", "第三章", 4, "c-2", "c-4"));

        StoryRecord record = manager.getStoryRecord("b-story", "c-3");
        assertEquals("s9", record.getStoryId());
        assertEquals("第三章", record.getChapterName());
        assertEquals(4, record.getPagePos());
        assertEquals("c-4", record.getNextChapterId());
        // The latest record for the book can also be found from the book id alone.
        assertEquals("s9", manager.getEndStoryRecordFromBookId("b-story").getStoryId());
    }

    @Test
    public void userInfoIsSavedMergedAndClearedByUserManager() {
        UserManager users = UserManager.getInstance();
        // Starts logged out, whatever an earlier test left.
        users.clearUserInfo();
        assertFalse(users.isLogin());

        UserInfo login = new UserInfo();
        // The uid and token are set together, as a login does.
        login.setUidAndToken("42", "tok-42");
        login.setNicker("读者");
        users.setUserInfo(login);
        // A balance-only update (as the buy menu sends) keeps the login.
        UserInfo balance = new UserInfo();
        balance.setAmount("300");
        users.setUserInfo(balance);

        assertTrue(users.isLogin());
        assertEquals("读者", users.getUserInfo().getNicker());
        assertEquals("300", users.getUserInfo().getAmount());
        // The merged user is also written to the database, so the stored copy still has the login
        // token.
        assertEquals("tok-42", manager.getUserInfoFormDB().getToken());

        users.clearUserInfo();
        assertFalse(users.isLogin());
        // After clearing, a stored user is still returned, but its uid is "0".
        assertEquals("0", manager.getUserInfoFormDB().getUid());
    }
}
