/*
 * Robolectric tests for the grid-style sign-in lottery. A 3×3 luckyPanel shows the server's prizes
 * in its eight outer cells around a centre start button. cells collects those cells and title
 * reads their text. draw taps start and advances 10 s of looper time so the spin and its result
 * settle before checks.
 */
package com.aldalix.dasheng.view.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.view.user.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivityTest extends AppTest {

    private SignInActivity open() {
        return launch(SignInActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
    }

    /** The panel's prize cells, row by row (the centre skipped). */
    private static List<View> cells(SignInActivity activity) {
        // Cells are collected row by row with the centre (1,1) skipped. Indexes 0 to 2 are the top
        // row, 3 and 4 the middle row's left and right, and 5 to 7 the bottom row.
        List<View> cells = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            ViewGroup rowLayout = (ViewGroup) activity.luckyPanel.getChildAt(row);
            for (int column = 0; column < 3; column++) {
                if (row != 1 || column != 1) {
                    cells.add(rowLayout.getChildAt(column));
                }
            }
        }
        return cells;
    }

    private static String title(View cell) {
        return ((TextView) cell.findViewById(R.id.title)).getText().toString();
    }

    private static void draw(SignInActivity activity) {
        activity.startchoujiang.performClick();
        // Ten seconds of looper time is taken to cover the whole spin and the dialog that follows
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void showsTheServersPrizesAndTodaysDraws() {
        login("signin-prizes");
        SignInActivity activity = open();
        View otherLottery = activity.findViewById(R.id.lotteryView);
        // The LotteryView from the other sign-in layout must be absent or hidden on this screen.
        assertTrue(otherLottery == null || !otherLottery.isShown());
        assertEquals("1", activity.tvHaveNum.getText().toString());
        List<String> titles = new ArrayList<>();
        for (View cell : cells(activity)) {
            titles.add(title(cell));
        }
        assertEquals(Arrays.asList("10书币", "20代金券", "1张点赞卡", "50书币", "50代金券", "3张点赞卡", "200书币", "谢谢参与"), titles);
    }

    @Test
    public void aDrawStopsOnTheServersPrizeAndShowsIt() {
        login("signin-draw");
        SignInActivity activity = open();
        draw(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String prize = ((TextView) dialog.findViewById(R.id.tv_sub)).getText().toString();
        View highlighted = null;
        for (View cell : cells(activity)) {
            // The stop cell is the one whose overlay is visible. If several are visible the last
            // one wins; if none is, title(null) throws.
            if (cell.findViewById(R.id.overlay).getVisibility() == View.VISIBLE) {
                highlighted = cell;
            }
        }
        assertEquals(prize, title(highlighted));
        // After the draw, the remaining draws fall from 1 to 0.
        assertEquals("0", activity.tvHaveNum.getText().toString());
    }

    @Test
    public void aSecondDrawTheSameDayShowsTheServersMessage() {
        login("signin-twice");
        SignInActivity activity = open();
        draw(activity);
        draw(activity);
        // The second draw is refused by the server, and the server's message is shown as a toast.
        assertEquals("今天已经抽过了，明天再来吧", lastToast());
    }

    @Test
    public void drawingWithoutLoginOpensLogin() {
        SignInActivity activity = open();
        // With no login, tapping start opens LoginActivity for a result with request code 1005.
        activity.startchoujiang.performClick();

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1005, login.requestCode);
    }
}
