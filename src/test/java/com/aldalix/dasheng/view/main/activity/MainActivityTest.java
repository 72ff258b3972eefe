/*
 * Robolectric tests that drive the app's main screen through launch intents, button clicks,
 * EventBus posts and key events, then check which tab fragment is visible and which dialogs and
 * activities follow. Each test starts the screen through open, which clears the first-run story
 * flag and passes an optional tab tag. shownTab then reports the visible fragment in the content
 * container. On start the screen shows a chain of dialogs: the upgrade offer first, then the
 * continue-reading prompt, then a welfare or activity popup. Tests that need a later dialog close
 * the earlier ones in that order with close.
 */
package com.aldalix.dasheng.view.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.adapter.pager.ReadPagerAdapter;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.ReturnMain;
import com.aldalix.dasheng.bean.ShuJiaCheckSumEvent;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.fragment.CenterFragment;
import com.aldalix.dasheng.view.main.fragment.HomeFragment;
import com.aldalix.dasheng.view.main.fragment.MineFragment;
import com.aldalix.dasheng.view.main.fragment.StoryFragment;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.aldalix.dasheng.view.user.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /** The main screen past its first run (no story guide), on the tab the "TAG" extra names. */
    private MainActivity open(Integer tag) {
        // Clearing the first-story flag keeps the guide overlay off the screen;
        // firstRunShowsTheStoryGuideUntilTapped builds its activity without open so that the guide
        // does appear.
        SettingManager.getInstance().setFirstStory();
        Intent intent = new Intent();
        // With a null tag the extra is left out, so the activity falls back to its default tab,
        // which tagExtraPicksTheTab shows to be the story tab.
        if (tag != null) {
            intent.putExtra(MainActivity.EXTRA_TAG, tag);
        }
        return launch(MainActivity.class, intent);
    }

    /**
     * Returns the class of the first non-hidden fragment in the main content container, or null
     * when none is visible. Idling the looper first lets fragment transactions posted by a click
     * or event commit before the manager is read. A fragment in the container may be hidden, so
     * only the non-hidden one counts.
     */
    private static Class<?> shownTab(MainActivity main) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_main_fragment_content && !fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    /** The newest dialog, closed through its own button with the given id. */
    private static void close(int buttonId) {
        // The main looper is idled after the click so that whatever the click schedules, such as
        // the next dialog in the chain, exists before the caller reads getLatestDialog again.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startOffersTheServersNewerVersion() {
        // A plain start with no extra setup brings up the upgrade dialog. Only the start of its
        // change log text is checked.
        open(null);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        TextView log = upgrade.findViewById(R.id.tv_updatecontent);
        assertTrue(log.getText().toString().startsWith("1. 阅读页翻页更流畅"));
    }

    @Test
    public void tagExtraPicksTheTab() {
        // Opening with no tag gives the story tab. The centre tag also marks its bottom button as
        // selected.
        assertEquals(StoryFragment.class, shownTab(open(null)));
        assertEquals(HomeFragment.class, shownTab(open(MainActivity.TAB_HOME)));
        MainActivity center = open(MainActivity.TAB_CENTER);
        assertEquals(CenterFragment.class, shownTab(center));
        assertTrue(center.findViewById(R.id.main_center_btn).isSelected());
    }

    @Test
    public void bottomButtonsSwitchTheTab() {
        MainActivity main = open(MainActivity.TAB_HOME);
        main.findViewById(R.id.main_mine_btn).performClick();
        assertEquals(MineFragment.class, shownTab(main));
        main.findViewById(R.id.main_story_btn).performClick();
        assertEquals(StoryFragment.class, shownTab(main));
    }

    @Test
    public void returnMainEventSwitchesTheTab() {
        // ReturnMain posted on the default EventBus switches tabs while the activity is
        // registered. shownTab idles the looper, so each switch is committed before it is checked.
        MainActivity main = open(null);
        EventBus.getDefault().post(new ReturnMain(MainActivity.TAB_CENTER));
        assertEquals(CenterFragment.class, shownTab(main));
        EventBus.getDefault().post(new ReturnMain(MainActivity.TAB_HOME));
        assertEquals(HomeFragment.class, shownTab(main));
    }

    @Test
    public void continueReadingDialogOpensTheChannelBook() {
        MainActivity main = open(null);
        // Cancelling the upgrade dialog makes the continue-reading dialog the newest one, and its
        // text names the book read last.
        close(R.id.bt_cancel);
        Dialog continueReading = ShadowDialog.getLatestDialog();
        TextView desc = continueReading.findViewById(R.id.tv_desc);
        assertTrue(desc.getText().toString().startsWith("您已阅读《青锋问道》"));
        continueReading.findViewById(R.id.btn_positive).performClick();
        // The positive button starts ReadActivity for a result, so the intent is taken with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent read = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
    }

    @Test
    public void laterUpdateLeadsAGuestToTheNewUserWelfare() {
        MainActivity main = open(null);
        // No login happens here, so the reader is a guest. Closing the upgrade dialog and then the
        // continue-reading dialog leaves the welfare dialog, and tapping its image starts
        // LoginActivity for a result.
        close(R.id.bt_cancel);
        close(R.id.btn_negative);
        Dialog welfare = ShadowDialog.getLatestDialog();
        assertTrue(welfare.isShowing());
        welfare.findViewById(R.id.ll_img).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void updateNowDownloadsAndInstallsTheApk() throws Exception {
        // The package manager is told the app may request package installs before the update is
        // started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // AppConfig fixed its paths under the external storage of the run's first test; keep that storage.
        File apkDir = new File(AppConfig.APK_PATH);
        // The two getParentFile calls climb from the APK folder to the storage root. This assumes
        // APK_PATH sits two levels below that root.
        ShadowEnvironment.setExternalStorageDirectory(apkDir.getParentFile().getParentFile().toPath());
        MainActivity main = open(null);
        // The OK button on the upgrade dialog starts the download.
        close(R.id.bt_ok);
        Intent install = null;
        // Polls up to 50 times at 100 ms each, about 5 s, because the download completes off the
        // main thread. Each round idles the main looper so the completion can start the install
        // activity. Any started intent whose action is not ACTION_VIEW is dropped and polling
        // continues.
        for (int i = 0; i < 50 && install == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            install = shadowOf(main).getNextStartedActivity();
            if (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
                install = null;
            }
        }
        // If the loop timed out, install is still null and this line throws. Otherwise the intent
        // must carry the APK MIME type, and the downloaded file must be non-empty.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(apkDir, "dasheng-2.0.1.apk").length() > 0);
    }

    @Test
    public void activityPopupShowsOncePerActivity() {
        // A logged-in reader gets the activity popup after the upgrade and continue-reading
        // dialogs, where a guest gets the welfare dialog.
        login("main-huodong");
        MainActivity main = open(MainActivity.TAB_HOME);
        close(R.id.bt_cancel);
        close(R.id.btn_negative);
        Dialog huodong = ShadowDialog.getLatestDialog();
        assertTrue(huodong.isShowing());
        huodong.findViewById(R.id.ll_img).performClick();
        // Tapping the popup image opens book details for bid "1004", the book the server's popup
        // points to.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1004", details.getStringExtra("bid"));

        // On a second launch for the same reader, the popup is not shown again. After the
        // continue-reading dialog closes, it stays the newest recorded dialog.
        open(MainActivity.TAB_HOME);
        close(R.id.bt_cancel);
        Dialog continueReading = ShadowDialog.getLatestDialog();
        close(R.id.btn_negative);
        assertEquals(continueReading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstRunShowsTheStoryGuideUntilTapped() {
        login("main-first-run");
        // setup drives the activity through creation to a resumed, visible state without the flag
        // change open makes, so the story guide shows.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        try {
            MainActivity main = controller.get();
            assertEquals(StoryFragment.class, shownTab(main));
            main.findViewById(R.id.rl_story_guide).performClick();
            assertFalse(main.findViewById(R.id.rl_story_guide).isShown());
            assertFalse(SettingManager.getInstance().isFirstStory());

            // back from commenting on the story's comment screen, its card shows the server's count
            ViewPager stories = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof StoryFragment) {
                    stories = fragment.getView().findViewById(R.id.viewPager);
                }
            }
            View card = ((ReadPagerAdapter) stories.getAdapter()).getCurrentFragmentItem().getView();
            card.findViewById(R.id.ll_comment).performClick();
            String bookId = shadowOf(main).getNextStartedActivity().getStringExtra("bookId");
            // The comment is committed while the activity is stopped. The restart and resume that
            // follow stand for coming back from the comment screen, so any refresh of the card's
            // count must come from that path.
            controller.pause().stop();
            // Only bid and content carry values; cid and mainid are sent empty.
            Map<String, String> comment = new HashMap<>();
            comment.put("bid", bookId);
            comment.put("content", "first");
            comment.put("cid", "");
            comment.put("mainid", "");
            RemoteRepository.getInstance().commitStoryComments(comment).blockingGet();
            controller.restart().resume();
            ShadowLooper.idleMainLooper();
            // The expected count is read back from the server after the commit rather than fixed
            // in the test.
            int count = RemoteRepository.getInstance().storyDetailInfo(bookId).blockingGet().getContent().getComment();
            assertEquals(String.valueOf(count), ((TextView) card.findViewById(R.id.tv_comment)).getText().toString());
        } finally {
            // This test owns its controller, so destroy runs in finally even when an assertion
            // fails.
            controller.destroy();
        }
    }

    @Test
    public void checkedCountEventDrivesTheShelfEditBars() {
        MainActivity main = open(MainActivity.TAB_HOME);
        // openEditShujia shows the shelf edit bars. The posted event carries the number of checked
        // books: 1 enables the delete button with its delete label, and 0 disables it and shows
        // the prompt to pick books.
        main.openEditShujia();
        TextView delete = main.findViewById(R.id.tv_del);
        EventBus.getDefault().post(new ShuJiaCheckSumEvent(1));
        assertTrue(delete.isEnabled());
        assertEquals("删除", delete.getText().toString());
        EventBus.getDefault().post(new ShuJiaCheckSumEvent(0));
        assertFalse(delete.isEnabled());
        assertEquals("请选择需要删除的图书", delete.getText().toString());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        // Both presses happen with no clock advance between them, so they fall inside the
        // two-second window. The first press only shows the toast and leaves the activity running;
        // the second finishes it. The same KeyEvent is reused for both presses.
        MainActivity main = open(MainActivity.TAB_HOME);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
