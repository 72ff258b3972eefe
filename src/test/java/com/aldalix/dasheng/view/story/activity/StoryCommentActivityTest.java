/*
 * Runs the story comment list screen against the test server. open launches it the way the story
 * page does, with the book id and the comment count read from the server. post writes comments
 * straight to the server under book 2003, and a reply passes its root's id. row idles the looper
 * and forces a fixed 480 by 4000 measure and layout of the recycler, so that view holders exist to
 * be read. The tests tap rows, the like button, the expand label and the send button, then check
 * the shown rows, the toasts and the server's list.
 */
package com.aldalix.dasheng.view.story.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.StoryCommentData;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StoryCommentActivityTest extends AppTest {

    /** As the story page opens it: the story's book id and its comment count. */
    private StoryCommentActivity open(String bookId) {
        // The count comes from the server, so the extra matches what the story page would pass.
        int sum = RemoteRepository.getInstance().storyDetailInfo(bookId).blockingGet().getContent().getComment();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryCommentActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("commentSum", sum);
        return launch(StoryCommentActivity.class, intent);
    }

    /** Posts through the server as another screen would have, answering the new comment's id. */
    private static String post(String content, String mainid) {
        Map<String, String> map = new HashMap<>();
        // Book 2003 is fixed here, so these comments only appear under open("2003").
        map.put("bid", "2003");
        map.put("content", content);
        map.put("cid", mainid);
        // An empty mainid makes a top-level comment. A root's cid in both fields makes a reply to
        // it, as moreRepliesAreExpanded shows.
        map.put("mainid", mainid);
        // Returns the new comment's cid, which callers pass back in as mainid for replies.
        return RemoteRepository.getInstance().commitStoryComments(map).blockingGet().getContent().getCid();
    }

    private static View row(StoryCommentActivity activity, int position) {
        // Idling first lets adapter changes from earlier clicks apply before the list is measured.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.rvStoryComment;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // this line would then throw. The 4000-pixel height is there to keep every row these tests
        // read laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<StoryCommentData> serverComments() {
        // Page "1" of 2003's comments. Index 0 is the newest top-level comment, as
        // commentIsPostedAndShownOnTop shows.
        return RemoteRepository.getInstance().commentList("2003", "1").blockingGet().getContent().getData();
    }

    private static void send(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText(text);
        // btn_send posts straight from the dialog, unlike the dismiss-then-submit path through the
        // bottom bar.
        dialog.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsTheStorysCommentsWithTheirFirstReply() {
        // Book 2001's comments come from data already on the test server. No login is needed to
        // list them.
        StoryCommentActivity activity = open("2001");
        assertTrue(text(row(activity, 0), R.id.tv_commenttext).startsWith("看到最后一句鼻子一酸。"));
        assertTrue(text(row(activity, 1), R.id.tv_commenttext).startsWith("伞柄那里真的写得好。"));
    }

    @Test
    public void moreRepliesAreExpanded() {
        login("comments-expand");
        String root = post("三条回复的评论", "");
        post("第一条回复", root);
        post("第二条回复", root);
        StoryCommentActivity activity = open("2003");
        // The root has two replies and its row shows the first. The label counts the rest: 2 - 1 =
        // 1.
        assertEquals("展开1条回复", text(row(activity, 1), R.id.tv_child_seemore));

        row(activity, 1).findViewById(R.id.tv_child_seemore).performClick();
        ShadowLooper.idleMainLooper();
        // Once expanded, the second reply takes row 2, and the label there changes to the collapse
        // text.
        assertTrue(text(row(activity, 2), R.id.tv_commenttext).startsWith("第二条回复"));
        assertEquals("收起", text(row(activity, 2), R.id.tv_child_seemore));
    }

    @Test
    public void likeThenUnlikeAComment() {
        login("comments-like");
        post("等一个赞", "");
        StoryCommentActivity activity = open("2003");
        row(activity, 0).findViewById(R.id.item_super_collect).performClick();
        ShadowLooper.idleMainLooper();
        // The count goes 0 to 1 on the row, and is_zan goes to 1 on the server. The second click
        // at 294 takes both back to 0.
        assertEquals("1", text(row(activity, 0), R.id.tv_zanSuperSum));
        assertEquals(1, serverComments().get(0).getIs_zan());

        row(activity, 0).findViewById(R.id.item_super_collect).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", text(row(activity, 0), R.id.tv_zanSuperSum));
        assertEquals(0, serverComments().get(0).getIs_zan());
    }

    @Test
    public void commentIsPostedAndShownOnTop() throws Exception {
        login("comments-post");
        StoryCommentActivity activity = open("2003");
        activity.tvCommentContent.performClick();
        send(ShadowDialog.getLatestDialog(), "桂花糕的味道");
        assertTrue(text(row(activity, 0), R.id.tv_commenttext).startsWith("桂花糕的味道"));
        assertEquals("桂花糕的味道", URLDecoder.decode(serverComments().get(0).getContent(), "UTF-8"));
    }

    @Test
    public void withAPassedCountOfZeroTheBottomBarStillPosts() throws Exception {
        login("comments-first");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryCommentActivity.class);
        intent.putExtra("bookId", "2003");
        // A passed count of zero must not stop the bottom bar from posting a comment.
        intent.putExtra("commentSum", 0);
        StoryCommentActivity activity = launch(StoryCommentActivity.class, intent);
        activity.tvCommentContent.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("第一条评论");
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        activity.btnStoryCommentSubmit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("评论成功", lastToast());
        assertEquals("第一条评论", URLDecoder.decode(serverComments().get(0).getContent(), "UTF-8"));
    }

    @Test
    public void replyIsPostedAndShownUnderItsComment() throws Exception {
        login("comments-reply");
        String root = post("等一条回复", "");
        StoryCommentActivity activity = open("2003");
        // Tapping a comment row opens the reply dialog for that comment.
        row(activity, 0).performClick();
        send(ShadowDialog.getLatestDialog(), "回复来了");
        assertEquals("回复成功", lastToast());
        assertTrue(text(row(activity, 1), R.id.tv_commenttext).startsWith("回复来了"));
        // The reply comes back nested as the root's son data, not as its own top-level entry, and
        // its mainid is the root's cid.
        StoryCommentData reply = serverComments().get(0).getSonData();
        assertEquals(root, reply.getMainid());
        assertEquals("回复来了", URLDecoder.decode(reply.getContent(), "UTF-8"));
    }

    @Test
    public void aCommentWithAStrayPercentSignStillShowsItsRow() {
        login("comments-percent");
        // The '%' here is not followed by two hex digits, so it is not a valid URL escape. The row
        // must still bind and show the poster's name.
        post("涨了50%", "");
        StoryCommentActivity activity = open("2003");
        assertEquals("@comments-percent", text(row(activity, 0), R.id.tv_username));
    }

    @Test
    public void emptyCommentIsNotPosted() {
        login("comments-empty");
        StoryCommentActivity activity = open("2003");
        int before = serverComments().size();
        // Whitespace set straight into the box, skipping the dialog, still counts as empty, and
        // the server's list size stays the same.
        activity.tvCommentContent.setText("  ");
        activity.btnStoryCommentSubmit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("评论不能为空", lastToast());
        assertEquals(before, serverComments().size());
    }
}
