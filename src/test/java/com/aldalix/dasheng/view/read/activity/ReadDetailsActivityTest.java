/*
 * Tests ReadDetailsActivity, the book details screen, launched with a book id in the "bid" extra.
 * The tests cover the shown title, author and similar-book grid, adding to the shelf, and posting
 * and liking a comment. They also cover an empty comment and a shelf tap made before the book has
 * loaded. Results are checked in the views and read back from RemoteRepository with blocking
 * calls. Tests that write log in first, each under a distinct name.
 */
package com.aldalix.dasheng.view.read.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.CommentData;
import com.aldalix.dasheng.bean.CommentListPackage;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ReadDetailsActivityTest extends AppTest {

    /**
     * Launches the details screen for one book; the id travels in the "bid" intent extra, the only
     * extra set here.
     */
    private ReadDetailsActivity open(String bid) {
        Intent intent = new Intent();
        intent.putExtra("bid", bid);
        return launch(ReadDetailsActivity.class, intent);
    }

    /**
     * Reads a TextView's current text by view id; callers must pass ids of TextViews, since the
     * cast fails on any other view.
     */
    private static String text(ReadDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the comment box, types text and sends it; the server answers after the box has closed. */
    private void sendComment(ReadDetailsActivity activity, String text) {
        holdRequests();
        activity.findViewById(R.id.tv_comment).performClick();
        // Runs the main looper's pending work so the comment dialog is showing before the latest
        // dialog is fetched.
        ShadowLooper.idleMainLooper();
        Dialog box = ShadowDialog.getLatestDialog();
        ((TextView) box.findViewById(R.id.comment_edit)).setText(text);
        box.findViewById(R.id.btn_send).performClick();
        answerRequests();
    }

    /**
     * Fetches the book's comment list from RemoteRepository; blockingGet waits for the single
     * result, so callers can compare totals before and after an action.
     */
    private static CommentListPackage serverComments(String bid) {
        return RemoteRepository.getInstance().getBookCommentData(bid, 0).blockingGet();
    }

    @Test
    public void showsTheServersBookAndSimilarBooks() {
        ReadDetailsActivity activity = open("1001");
        assertEquals("青锋问道", text(activity, R.id.tv_bookname));
        assertEquals("墨山客", text(activity, R.id.tv_author));
        assertEquals(3, ((GridView) activity.findViewById(R.id.mygridview)).getCount());
    }

    @Test
    public void addToShelfKeepsTheBookLocallyAndOnTheServer() throws InterruptedException {
        login("details-shelf");
        ReadDetailsActivity activity = open("1002");
        activity.findViewById(R.id.rl_addshujia).performClick();

        assertEquals("已添加", text(activity, R.id.tv_addshujia));
        List<String> serverShelf = new ArrayList<>();
        // Reads the first shelf page back from the server and collects its book ids, so the check
        // does not depend on where the book sits in the list.
        for (BookInfoData book : RemoteRepository.getInstance().getShuJiaList(0).blockingGet().getContent()) {
            serverShelf.add(book.getBook_id());
        }
        assertTrue(serverShelf.contains("1002"));
        // The local save runs on greenDAO's own thread.
        for (int i = 0; i < 200 && CollBookManager.getInstance().getCollBook("1002") == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(CollBookManager.getInstance().getCollBook("1002"));
    }

    @Test
    public void postedCommentIsShownFirstAndItsLikeIsCounted() throws Exception {
        login("details-comment");
        // The total is read before the screen opens, so one posted comment must raise the shown
        // count to total + 1; with a total of 4 the label must read 查看全部评论（5条）.
        int total = serverComments("1003").getComment_total();
        ReadDetailsActivity activity = open("1003");

        sendComment(activity, "山海之间，好故事");
        assertEquals("评论成功", lastToast());
        assertEquals("山海之间，好故事", text(activity, R.id.tv_content1));
        assertEquals("查看全部评论（" + (total + 1) + "条）", text(activity, R.id.tv_seeall));

        // tv_zan1 belongs to the first shown comment, which after posting is the new one; its
        // reply is released before the count is read.
        activity.findViewById(R.id.tv_zan1).performClick();
        answerRequests();
        assertEquals("1", text(activity, R.id.tv_zan1));
        // Reading the list again from the server checks that the comment and its like were stored,
        // not only drawn; index 0 is taken as the newest.
        CommentData newest = serverComments("1003").getContent().get(0);
        // The content comes back URL-encoded, so it is decoded as UTF-8 before comparing.
        assertEquals("山海之间，好故事", URLDecoder.decode(newest.getContent(), "UTF-8"));
        assertEquals("1", newest.getDianzan());
    }

    @Test
    public void emptyCommentIsNotPosted() {
        login("details-empty");
        int total = serverComments("1003").getComment_total();
        ReadDetailsActivity activity = open("1003");
        // The label is captured after opening so it can be compared once the empty send has been
        // answered.
        String shown = text(activity, R.id.tv_seeall);

        sendComment(activity, "");

        assertEquals("评论失败", lastToast());
        // Both the server total and the label must stay as they were; the toast alone would not
        // show that nothing was posted.
        assertEquals(total, serverComments("1003").getComment_total());
        assertEquals(shown, text(activity, R.id.tv_seeall));
    }

    @Test
    public void addToShelfBeforeTheBookHasLoadedClaimsNoSuccess() {
        login("details-early-shelf");
        // Requests are held before the screen opens, so the book details have not arrived when the
        // shelf button is clicked.
        holdRequests();
        ReadDetailsActivity activity = open("1002");
        activity.findViewById(R.id.rl_addshujia).performClick();
        // Only the success toast is ruled out; which message appears instead, if any, is left
        // open.
        assertNotEquals("加入成功", lastToast());
        answerRequests();
    }
}
