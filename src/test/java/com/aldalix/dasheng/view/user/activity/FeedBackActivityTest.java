/*
 * Drives the feedback screen through its commit button. fill launches the screen, types the
 * message and the contact into their two fields and taps commit. Each test then checks the toast,
 * lets the main looper run for a second, and checks whether the screen finished. A sent message
 * closes the screen, while empty or whitespace-only content is refused with a prompt and the
 * screen stays open.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends AppTest {

    /**
     * Both fields are set before the tap, so the screen reads them at commit time; the activity
     * comes back so the caller can idle the looper first and only then look at isFinishing.
     */
    private FeedBackActivity fill(String content, String contact) {
        FeedBackActivity feedback = launch(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.et_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.et_connect)).setText(contact);
        feedback.findViewById(R.id.tv_commit).performClick();
        return feedback;
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        login("feedback-sent");
        FeedBackActivity feedback = fill("翻页的时候偶尔会卡住", "13800000009");
        assertEquals("感谢您的反馈", lastToast());
        // The close is checked only after a second of main-looper time has run, so a finish posted
        // after the toast still counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void anEmptyMessageIsRefused() {
        login("feedback-empty");
        FeedBackActivity feedback = fill("", "13800000009");
        assertEquals("请输入您要反馈的内容", lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aMessageOfOnlySpacesIsRefused() {
        login("feedback-blank");
        // Eight spaces with no other text: the refusal must come from the content being blank once
        // trimmed, not only from its length being zero.
        FeedBackActivity feedback = fill("        ", "13800000009");
        assertEquals("请输入您要反馈的内容", lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(feedback.isFinishing());
    }
}
