package com.aldalix.dasheng;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.view.main.activity.LunchActivity;
import com.aldalix.dasheng.view.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (Robolectric) from the manifest against the stand-in backend, follows
 * it from the splash to the main screen and prints what each screen shows.
 * Not part of the test run (no Test suffix); README's start command runs it.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("[start] application " + RuntimeEnvironment.getApplication().getClass().getName()
                + " started; entry " + AppApplication.getInstance().getClass().getName() + " ran onCreate");
        System.out.println("[start] stand-in backend at " + server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        Activity screen = launch(LunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        show(screen, "splash");
        // The splash counts down one second on a timer of its own, then opens the next screen.
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            settle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        // A first start opens the channel book in the reader; leaving it goes on to the main screen.
        while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            CollectBookBean book = next.getParcelableExtra("extra_coll_book");
            show(screen, book == null ? "opened" : "opened on 《" + book.getBook_name() + "》 (pages are drawn, not text views)");
            System.out.println("[start] back");
            screen.onBackPressed();
            settle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("[start] the app did not reach MainActivity");
            return;
        }

        MainActivity main = (MainActivity) launch(MainActivity.class, next);
        show(main, "first screen");
        // The popup chain: each dialog is printed and closed (update later, continue reading
        // cancelled, welfare closed) until none is left.
        Dialog dialog = ShadowDialog.getLatestDialog();
        while (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
            for (int close : new int[]{R.id.bt_cancel, R.id.btn_negative, R.id.ll_close}) {
                View button = dialog.findViewById(close);
                if (button != null) {
                    System.out.println("[start] dialog closed");
                    button.performClick();
                    break;
                }
            }
            settle();
            dialog = ShadowDialog.getLatestDialog();
        }
        View guide = main.findViewById(R.id.rl_story_guide);
        if (guide.isShown()) {
            System.out.println("[start] story guide tapped away");
            guide.performClick();
        }
        int[] tabs = {R.id.main_home_btn, R.id.main_center_btn, R.id.main_story_btn, R.id.main_mine_btn};
        for (int tab : tabs) {
            TextView button = main.findViewById(tab);
            button.performClick();
            settle();
            System.out.println("[tab " + button.getText() + "]");
            print(main.findViewById(R.id.fl_main_fragment_content), "    ");
        }
    }

    /** Runs what is due on the main thread and lets a frame pass, so views are laid out. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void show(Activity activity, String what) {
        settle();
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + what);
        print(activity.getWindow().getDecorView(), "    ");
    }

    /** Prints the text of every TextView on screen, in tree order. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replaceAll("\\s+", " ").trim();
            if (!text.isEmpty()) {
                System.out.println(indent + (text.length() > 60 ? text.substring(0, 60) + "…" : text));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
