/*
 * Runs the story pager screen against the test server. Each test logs in a fresh reader, likes two
 * stories through the remote repository, and launches the activity on one of them. Assertions read
 * three things: the view of the fragment now on screen, the activity's single comment box and
 * submit button, and the server's state after the screen acts. Every page change is made with
 * setCurrentItem and then an idle of the main looper, so fragment and adapter updates land before
 * anything is read. The comment tests show that a draft in the box follows the story on screen and
 * is posted against that story.
 */
package com.aldalix.dasheng.view.story.activity;

import android.app.Dialog;
import android.content.Intent;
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
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StoryActivityTest extends AppTest {

    /** A reader who liked 2003, then 2002, opening 2002 from the liked-stories grid. */
    private StoryActivity openLiked(String openid) {
        // Each test passes its own openid, so likes and comments from one test do not show up in
        // another.
        login(openid);
        // blockingGet waits for each like to finish, which makes 2002 the later like. The other
        // tests rely on the resulting pager order: item 0 is 2002 and item 1 is 2003.
        RemoteRepository.getInstance().collect(Collections.singletonMap("book_id", "2003")).blockingGet();
        RemoteRepository.getInstance().collect(Collections.singletonMap("book_id", "2002")).blockingGet();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class);
        // The "bid" extra picks the story the pager opens on.
        intent.putExtra("bid", "2002");
        return launch(StoryActivity.class, intent);
    }

    private static View story(StoryActivity activity) {
        // Reads the page fragment that the adapter reports as current, so this follows
        // setCurrentItem once the looper has idled.
        return activity.adapter.getCurrentFragmentItem().getView();
    }

    private static String author(StoryActivity activity) {
        // Reads the tv_storyname field of the shown page, whatever the helper's name suggests.
        return ((TextView) story(activity).findViewById(R.id.tv_storyname)).getText().toString();
    }

    @Test
    public void opensTheChosenLikedStory() {
        assertEquals("林间鹿", author(openLiked("liked-open")));
    }

    @Test
    public void pagesOnToTheNextLikedStory() {
        StoryActivity activity = openLiked("liked-page");
        activity.mViewPager.setCurrentItem(1);
        // Idling runs the page-change work queued on the main thread. Without it the old page
        // would still be current.
        ShadowLooper.idleMainLooper();
        assertEquals("小满", author(activity));
    }

    @Test
    public void unlikingRemovesTheStoryFromThePager() {
        StoryActivity activity = openLiked("liked-unlike");
        // Clicking ll_collect on the shown page unlikes 2002, the story the pager opened on.
        story(activity).findViewById(R.id.ll_collect).performClick();
        ShadowLooper.idleMainLooper();
        // Two liked stories less the unliked one leaves one page in the adapter.
        assertEquals(1, activity.adapter.getCount());
        assertEquals("取消收藏成功", lastToast());
        // The server's first liked entry is now 2003, which shows the unlike reached the server
        // and not only the pager.
        assertEquals("2003", RemoteRepository.getInstance().collectDetailList("1", "10").blockingGet().getContent().get(0).getBook_id());
    }

    @Test
    public void draftKeptInTheBoxIsPostedOnTheStoryShown() throws Exception {
        StoryActivity activity = openLiked("liked-comment");
        // Item 1 is 2003, so the draft typed below belongs to 2003 and is later posted there (see
        // the comment list read at 165).
        activity.mViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The click opens the input dialog. Dismissing it copies its text back into the box, as
        // the next assertion checks.
        activity.tvCommentContent.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("伞的故事真好");
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("伞的故事真好", activity.tvCommentContent.getText().toString());
        // paged away, the box is the other story's (empty); paged back, the draft is there again
        activity.mViewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("", activity.tvCommentContent.getText().toString());
        activity.mViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("伞的故事真好", activity.tvCommentContent.getText().toString());

        // Reopening shows the same dialog instance, and it still holds the draft.
        activity.tvCommentContent.performClick();
        assertEquals("伞的故事真好", ((EditText) dialog.findViewById(R.id.comment_edit)).getText().toString());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        activity.btnStoryCommentSubmit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("评论成功", lastToast());
        List<StoryCommentData> comments = RemoteRepository.getInstance().commentList("2003", "1").blockingGet().getContent().getData();
        // The server returns comment text URL-encoded, so it is decoded before the comparison.
        assertEquals("伞的故事真好", URLDecoder.decode(comments.get(0).getContent(), "UTF-8"));
        // After a successful post the box is emptied.
        assertEquals("", activity.tvCommentContent.getText().toString());
    }

    @Test
    public void aCommentDeletedInTheDialogIsNotSent() {
        StoryActivity activity = openLiked("liked-delete");
        // The server's comment count for 2002 is read first, so the end of the test can show
        // nothing was posted.
        int before = RemoteRepository.getInstance().storyDetailInfo("2002").blockingGet().getContent().getComment();
        activity.tvCommentContent.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("写错了");
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // reopened, the box emptied and closed again: nothing is left to send
        activity.tvCommentContent.performClick();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("");
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        activity.btnStoryCommentSubmit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("评论不能为空", lastToast());
        assertEquals(before, RemoteRepository.getInstance().storyDetailInfo("2002").blockingGet().getContent().getComment());
    }
}
