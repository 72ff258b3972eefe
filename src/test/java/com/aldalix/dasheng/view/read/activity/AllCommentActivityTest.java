/*
 * Drives AllCommentActivity for one book id. It checks the book's comments, paging by pull-up and
 * reset by pull-down, posting a comment and then liking it, and the login redirect for a guest.
 * Rows are counted without the pull-to-refresh list's header and footer views. serverComments
 * reads page 0 straight from the server for comparison.
 */
package com.aldalix.dasheng.view.read.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.CommentListPackage;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.user.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AllCommentActivityTest extends AppTest {

    private AllCommentActivity open(String bid) {
        Intent intent = new Intent();
        intent.putExtra("bid", bid);
        return launch(AllCommentActivity.class, intent);
    }

    private static ListView rows(AllCommentActivity activity) {
        // Returns the pull-to-refresh wrapper's inner ListView, which holds the rows as well as
        // the header and footer views.
        return activity.mListView.getRefreshableView();
    }

    /** The comment rows the list shows (pull header and footer not counted). */
    private static int rowCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static CommentListPackage serverComments(String bid) {
        return RemoteRepository.getInstance().getBookCommentData(bid, 0).blockingGet();
    }

    @Test
    public void showsTheServersCommentsOfTheBook() {
        AllCommentActivity activity = open("1004");
        ListView list = rows(activity);
        // The data's one comment on this book is its oldest, at the end of the newest-first list.
        assertEquals("兔子灯的伏笔好可爱。", rowText(list, rowCount(list) - 1, R.id.tv_content));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownStartsOver() {
        login("all-comments-pages");
        // Posts comments, counting from the book's current total, until the server holds 12 for
        // it, so there are at least two pages.
        for (int i = serverComments("1006").getComment_total(); i < 12; i++) {
            Map<String, String> comment = new HashMap<>();
            comment.put("bid", "1006");
            comment.put("content", "第" + i + "条");
            RemoteRepository.getInstance().commitComments(comment).blockingGet();
        }
        int total = serverComments("1006").getComment_total();
        AllCommentActivity activity = open("1006");
        ListView list = rows(activity);
        // One page is 10 rows. Pull-up appends the next page, up to 20 rows in all, so a total of
        // 12 gives 12 rows. Pull-down goes back to the first 10.
        assertEquals(10, rowCount(list));

        activity.onPullUpToRefresh(activity.mListView);
        assertEquals(Math.min(total, 20), rowCount(list));
        activity.onPullDownToRefresh(activity.mListView);
        assertEquals(10, rowCount(list));
    }

    @Test
    public void postedCommentIsListedFirstAndItsLikeIsCounted() throws Exception {
        login("all-comments-post");
        AllCommentActivity activity = open("1005");
        // Requests made from here on are held until answerRequests, so the rows are read only
        // after the post's replies have been delivered.
        holdRequests();
        activity.findViewById(R.id.iv_pinglun).performClick();
        ShadowLooper.idleMainLooper();
        Dialog box = ShadowDialog.getLatestDialog();
        ((TextView) box.findViewById(R.id.comment_edit)).setText("等下一章");
        box.findViewById(R.id.btn_send).performClick();
        answerRequests();
        ListView list = rows(activity);
        assertEquals("等下一章", rowText(list, 0, R.id.tv_content));

        // The first row after the header views is the new comment. Its like goes to the server,
        // and the shown count and the server's count must agree.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView like = row.findViewById(R.id.tv_zan);
        like.performClick();
        answerRequests();
        assertEquals("1", like.getText().toString());
        assertEquals("1", serverComments("1005").getContent().get(0).getDianzan());
    }

    @Test
    public void guestIsSentToLoginToComment() {
        AllCommentActivity activity = open("1005");
        activity.findViewById(R.id.iv_pinglun).performClick();
        // A guest is not logged in, so the comment button starts LoginActivity instead of opening
        // the comment box.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
