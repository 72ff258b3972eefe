/*
 * Drives ReadActivity against server books 1001 and 1003. It checks the chapter shown on opening
 * and after a turn, the text-size and line-spacing settings, the paywall with a recharge,
 * auto-buy, batch purchase, tipping, the end-of-book page and the chapter seek bar. It also checks
 * what the reading record and the download mark hold when the screen is left mid-load. Each reader
 * opens from a saved BookRecordBean, so that record decides the starting chapter and page. Page
 * text and lock state are read through ShownPage and balances through serverUser.
 */
package com.aldalix.dasheng.view.read.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.BuyChapterReturnPackage;
import com.aldalix.dasheng.custom.dialog.BuyMenuDialog;
import com.aldalix.dasheng.custom.dialog.BuyOneScrollDialog;
import com.aldalix.dasheng.custom.dialog.ReadSettingDialog;
import com.aldalix.dasheng.custom.dialog.ShangDialog;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.greendao.bean.BookRecordBean;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.page.PageLoader;
import com.aldalix.dasheng.view.read.page.PageMode;
import com.aldalix.dasheng.view.read.page.PageView;
import com.aldalix.dasheng.view.read.page.ShownPage;
import com.aldalix.dasheng.view.user.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader against the stand-in server: books 1001 (chapters 1-2 free, 3-6 paid) and 1003 (4
 * chapters, free for a limited time). Native graphics, so pages are laid out with real text widths.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest extends AppTest {

    private ReadActivity open(String bookId, int savedChapter) {
        // Opens at page 0 of the given chapter.
        return launch(ReadActivity.class, reader(bookId, savedChapter, 0));
    }

    /** The reader's intent for a book whose saved reading record is chapter, page. */
    private static Intent reader(String bookId, int savedChapter, int savedPage) {
        // The record is written before the intent is built, so the reader finds it on opening.
        // Only the book id is set on the book passed as the extra.
        CollBookManager.getInstance().saveBookRecord(new BookRecordBean(bookId, savedChapter, savedPage));
        CollectBookBean book = new CollectBookBean();
        book.setBook_id(bookId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra(ReadActivity.EXTRA_COLL_BOOK, book);
        return intent;
    }

    private static PageView page(Activity activity) {
        return activity.findViewById(R.id.read_pv_page);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets the loads and redraws the click posts to the main looper
        // finish before the test reads the page.
        ShadowLooper.idleMainLooper();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A recharge of fee yuan, ordered as PayActivity does and marked paid by the server. */
    private void pay(int fee) {
        Map<String, String> order = new HashMap<>();
        order.put("buy_type", "C");
        order.put("totalFee", fee + "");
        // The server marks as paid the order whose rid comes back in the pay-parameter reply.
        server.markOrderPaid(RemoteRepository.getInstance().getWeiXinPayParam(order).blockingGet().getContent().getRid());
    }

    /** A reader whose account got a paid recharge of fee yuan, logging in afterwards. */
    private void fundedReader(String openid, int fee) {
        login(openid);
        pay(fee);
        // Logging in again after the payment makes the signed-in state begin after the recharge
        // has landed.
        login(openid);
    }

    private static UserInfo serverUser() {
        return RemoteRepository.getInstance().getUserInfo().blockingGet().getContent();
    }

    @Test
    public void opensAtTheSavedChapterAndTurnsToTheNextChapter() {
        ReadActivity activity = open("1003", 1);
        // Index 1 is the second chapter, and the shown text must start at its beginning.
        assertTrue(ShownPage.text(page(activity)).startsWith("英水边的渔人说"));

        click(activity, R.id.read_tv_next_chapter);
        assertTrue(ShownPage.text(page(activity)).startsWith("过了杻阳山"));
    }

    @Test
    public void largerTextFromTheSettingsGivesTheChapterMorePages() {
        ReadActivity activity = open("1003", 0);
        int size = SettingManager.getInstance().getTextSize();
        int pages = ShownPage.count(page(activity));

        click(activity, R.id.read_tv_setting);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof ReadSettingDialog);
        // Each plus click raises the size by one, so twelve clicks give size + 12. The chapter
        // must then take more pages, and the view must stay at the chapter's start.
        for (int i = 0; i < 12; i++) {
            click(settings, R.id.read_setting_tv_font_plus);
        }
        assertEquals(size + 12, SettingManager.getInstance().getTextSize());
        assertTrue(ShownPage.count(page(activity)) > pages);
        assertTrue(ShownPage.text(page(activity)).startsWith("阿晏到青丘的时候"));
    }

    @Test
    public void lockedChapterIsRefusedWithoutBalanceAndShownOnceARechargePaysForIt() {
        login("reader-paywall");
        // Scroll mode is set before opening; in this mode the refusal must come as a
        // BuyOneScrollDialog.
        SettingManager.getInstance().setPageMode(PageMode.SCROLL);
        ReadActivity activity = open("1001", 1);

        click(activity, R.id.read_tv_next_chapter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuyOneScrollDialog);
        // A fresh user has 0 coins and 0 coupons, so the dialog reports too little balance and the
        // reader stays on chapter index 1.
        assertEquals("余额：0书币，0代金券", text(dialog, R.id.tv_yu_e));
        assertEquals("余额不足", text(dialog, R.id.tv_buystate));
        assertEquals(1, page(activity).getPageLoader(null).getChapterPos());

        // The dialog's button starts PayActivity for a result, and the reader still does not move.
        click(dialog, R.id.tv_button);
        ShadowActivity.IntentForResult toPay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), toPay.intent.getComponent().getClassName());
        assertEquals(1, page(activity).getPageLoader(null).getChapterPos());

        // A 6-yuan recharge is paid before RESULT_OK comes back, so the reader buys index 2 on
        // return. 600 coins less its price of 20 leaves 580.
        pay(6);
        shadowOf(activity).receiveResult(toPay.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(2, page(activity).getPageLoader(null).getChapterPos());
        assertTrue(ShownPage.text(page(activity)).startsWith("开春时"));
        assertEquals("580", serverUser().getAmount());
    }

    @Test
    public void withAutoBuyOnTheNextLockedChapterIsBoughtWithoutAsking() {
        fundedReader("reader-autobuy", 6);
        ReadActivity activity = open("1001", 2);
        // Index 2 is paid and not yet bought, so the page is locked and shows no text.
        assertTrue(ShownPage.locked(page(activity)));
        assertEquals("", ShownPage.text(page(activity)));

        // The page's buy button, its "自动购买下一章" switch on as it starts.
        ShownPage.tapBuy(page(activity));
        assertTrue(ShownPage.text(page(activity)).startsWith("开春时"));

        // With the switch on, the next chapter is bought without a dialog and the reader lands on
        // index 3.
        click(activity, R.id.read_tv_next_chapter);
        assertEquals(3, page(activity).getPageLoader(null).getChapterPos());
        assertTrue(ShownPage.text(page(activity)).startsWith("外门弟子住的是"));
        // Chapters 3 and 4, and 5 bought ahead as the next one: 600 - 20 - 20 - 25.
        assertEquals("535", serverUser().getAmount());
    }

    @Test
    public void batchPurchaseSpendsCouponsFirstAndUnlocksTheChapters() {
        // A 30-yuan recharge. After the batch purchase the coins must still read 3000 and the
        // coupons 239, so the price of 61 is paid entirely in coupons.
        fundedReader("reader-batch", 30);
        ReadActivity activity = open("1001", 0);

        click(activity, R.id.read_tv_community);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof BuyMenuDialog && menu.isShowing());
        // The first option's label and price are checked, with the whole price shown as paid in
        // coupons.
        assertEquals("(后3章)", text(menu, R.id.tv_menu1_hou10));
        assertEquals("现价61", text(menu, R.id.tv_menu1_hou10_xianjia));
        assertEquals("实付：0书币+61代金券", text(menu, R.id.tv_shifu));

        click(menu, R.id.bt_buy);
        UserInfo user = serverUser();
        assertEquals("3000", user.getAmount());
        assertEquals("239", user.getCoupons());

        // Two turns from index 0 reach index 2, which was bought in the batch and must open
        // unlocked.
        click(activity, R.id.read_tv_next_chapter);
        click(activity, R.id.read_tv_next_chapter);
        assertFalse(ShownPage.locked(page(activity)));
        assertTrue(ShownPage.text(page(activity)).startsWith("开春时"));
    }

    @Test
    public void tipFromTheChapterEndIsPaidFromTheReadersCoins() {
        fundedReader("reader-tip", 6);
        ReadActivity activity = open("1003", 0);
        // Jumping past the last page brings the end of the chapter, where the tip is tapped, onto
        // the screen.
        page(activity).getPageLoader(null).skipToPage(Integer.MAX_VALUE);

        ShownPage.tapTip(page(activity));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof ShangDialog && tip.isShowing());
        assertEquals("立即赠送", text(tip, R.id.bt_zengsong));

        click(tip, R.id.bt_zengsong);
        assertEquals("打赏成功", lastToast());
        // The tip is paid in coins: 600 less 10 leaves 590.
        assertEquals("590", serverUser().getAmount());
    }

    @Test
    public void turningPastTheLastPageOpensTheEndOfBookPage() {
        SettingManager.getInstance().setPageMode(PageMode.NONE);
        // Index 3 is the last of book 1003's four chapters, so page turns soon run past the end of
        // the book.
        CollBookManager.getInstance().saveBookRecord(new BookRecordBean("1003", 3, 0));
        CollectBookBean book = new CollectBookBean();
        book.setBook_id("1003");
        Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        fromPush.putExtra(ReadActivity.EXTRA_COLL_BOOK, book);
        // opened from the details page, with the chapters the details page stored
        Intent details = new Intent();
        details.putExtra("bid", "1003");
        // The details page is opened first and its read button's intent is reused, so both entry
        // paths go through the same loop.
        ReadDetailsActivity detailsPage = launch(ReadDetailsActivity.class, details);
        click(detailsPage, R.id.rl_gotoread);
        Intent fromDetails = shadowOf(detailsPage).getNextStartedActivity();
        for (Intent intent : new Intent[]{fromDetails, fromPush}) {
            ReadActivity activity = launch(ReadActivity.class, intent);
            PageView view = page(activity);
            Intent started = null;
            // Makes up to ten taps near the right edge at mid-height, each a down and an up 50 ms
            // apart, and stops once an activity has been started.
            for (int i = 0; i < 10 && started == null; i++) {
                long now = SystemClock.uptimeMillis();
                float x = view.getWidth() - 5;
                float y = view.getHeight() / 2f;
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                started = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals(ReadEndActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("1003", started.getStringExtra("bid"));
        }
    }

    @Test
    public void draggingTheChapterBarToItsEndInScrollModeGoesToTheLastChapter() {
        SettingManager.getInstance().setPageMode(PageMode.SCROLL);
        ReadActivity activity = open("1003", 0);
        SeekBar bar = activity.findViewById(R.id.read_sb_chapter_progress);
        // The bar's maximum equals the chapter count, 4; moving it to its end must select the last
        // chapter index, 3.
        assertEquals(4, bar.getMax());

        bar.setProgress(bar.getMax());
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand, as at
        // the end of a real drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        assertEquals(3, page(activity).getPageLoader(null).getChapterPos());
        assertTrue(ShownPage.text(page(activity)).startsWith("再往西"));
    }

    @Test
    public void leavingWhileTheSavedChapterIsStillLoadingKeepsTheSavedPage() {
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, reader("1003", 2, 3)).create();
        // The chapter list has come at create; the saved chapter is asked for once laid out, and stays held.
        holdRequests();
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();
        assertEquals(PageLoader.STATUS_LOADING, page(controller.get()).getPageLoader(null).getPageStatus());

        // Stopping while the chapter is still loading must leave the saved chapter 2, page 3 as it
        // was.
        controller.pause().stop();
        BookRecordBean record = CollBookManager.getInstance().getBookRecord("1003");
        assertEquals(2, record.getChapter());
        assertEquals(3, record.getPagePos());
        // The held replies are released and the activity is destroyed, so nothing stays pending
        // after the test.
        answerRequests();
        controller.destroy();
    }

    @Test
    public void leavingTheReaderWhileABoughtChapterDownloadsClearsTheDownloadingMark() {
        fundedReader("reader-buy-download", 6);
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, reader("1001", 0, 0)).setup();
        Map<String, String> order = new HashMap<>();
        order.put("bid", "1001");
        order.put("num", "1");
        order.put("price", "20");
        order.put("chapter_id", "100103");
        order.put("isSubscribe", "0");
        // Buys chapter 100103 of book 1001 for 20 coins directly on the server, which gives a real
        // purchase answer to hand to the screen.
        BuyChapterReturnPackage bought = RemoteRepository.getInstance().getBuyBookChapter(order).blockingFirst();

        // The purchase's answer handed to the screen as its presenter does; the download it starts is held.
        holdRequests();
        controller.get().buySuccess(bought);
        // buySuccess sets the book's downloading mark. Destroying the activity must clear the mark
        // while the download is still held.
        assertTrue(SettingManager.getInstance().getBookIsDowning("1001"));
        controller.pause().stop().destroy();
        assertFalse(SettingManager.getInstance().getBookIsDowning("1001"));
        answerRequests();
    }

    @Test
    public void choosingALineSpacingKeepsTheFontSizeJustRaised() {
        ReadActivity activity = open("1003", 0);
        int size = SettingManager.getInstance().getTextSize();

        click(activity, R.id.read_tv_setting);
        Dialog settings = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            click(settings, R.id.read_setting_tv_font_plus);
        }
        // read_setting_interval05 must not be checked yet, so the click below is a real change.
        assertFalse(((RadioButton) settings.findViewById(R.id.read_setting_interval05)).isChecked());
        click(settings, R.id.read_setting_interval05);
        // Choosing the spacing must keep the raised size at size + 3 and store the interval as 1.
        assertEquals(size + 3, SettingManager.getInstance().getTextSize());
        assertEquals(1, SettingManager.getInstance().getTextInterval());
    }
}
