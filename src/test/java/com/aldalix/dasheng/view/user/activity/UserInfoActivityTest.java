/*
 * Tests the profile screen against the user the server keeps. open launches the screen, text reads
 * a label, serverUser fetches the profile back through RemoteRepository, and find walks the view
 * tree to reach pickers that have no id the test can use. The tests check the gender and birthday
 * shown, that coming back from the phone screen keeps the gender, and that a gender or birthday
 * picked in its picker is shown and saved on the server.
 */
package com.aldalix.dasheng.view.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends AppTest {

    private UserInfoActivity open() {
        return launch(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
    }

    private static String text(UserInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static UserInfo serverUser() {
        return RemoteRepository.getInstance().getUserSubInfo().blockingGet().getContent();
    }

    /** The first view of the given type in the tree, or the first TextView reading text. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // The search is depth-first with children in index order, and a view is tested before its
        // children, so the outermost and earliest match wins. When text is given, a match must
        // also be a TextView, as the cast assumes.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing in this subtree matches, so the loop one level up moves on to
        // the next child.
        return null;
    }

    @Test
    public void showsTheServersProfile() {
        login("info-show");
        // Gender F and the birthday are set on the server before open, so the screen can only show
        // them through its own fetch.
        RemoteRepository.getInstance().setUserGender("F").blockingGet();
        RemoteRepository.getInstance().setUserBirthday("1990-03-05").blockingGet();
        UserInfoActivity screen = open();
        // The server's F is shown as 女.
        assertEquals("女", text(screen, R.id.tv_gender));
        assertEquals("1990-03-05", text(screen, R.id.tv_birthday));

        // back from binding a phone, the gender shown is the one kept
        screen.findViewById(R.id.ll_phone).performClick();
        // RESULT_OK with no data goes back to the intent the phone row started, which runs the
        // screen's result handling; the gender must stay F on the server and 女 on screen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("F", serverUser().getGender());
        assertEquals("女", text(screen, R.id.tv_gender));
    }

    @Test
    public void genderPickedIsSavedOnTheServer() {
        login("info-gender");
        UserInfoActivity screen = open();
        screen.findViewById(R.id.ll_gender).performClick();
        // The first NumberPicker in the window is the gender picker, and value 1 is the choice
        // saved as F.
        find(screen.getWindow().getDecorView(), NumberPicker.class, null).setValue(1);
        screen.findViewById(R.id.tv_finish).performClick();
        assertEquals("女", text(screen, R.id.tv_gender));
        assertEquals("F", serverUser().getGender());
    }

    @Test
    public void birthdayPickedIsSavedOnTheServer() {
        login("info-birthday");
        UserInfoActivity screen = open();
        screen.findViewById(R.id.ll_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // DatePicker months count from 0, so month 10 is November and the saved date is
        // 1988-11-20.
        find(root, DatePicker.class, null).updateDate(1988, 10, 20);
        // The confirm button is reached by its label, as the first TextView in the dialog that
        // reads 确定.
        find(root, TextView.class, "确定").performClick();
        assertEquals("1988-11-20", text(screen, R.id.tv_birthday));
        assertEquals("1988-11-20", serverUser().getBrithday());
    }
}
