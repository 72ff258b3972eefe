/*
 * Robolectric tests for the lottery sign-in screen, whose LotteryView lays prizes around a central
 * start card and spins after a tap. The tests pump the view themselves: tapStart sends a down/up
 * pair at the centre, and runFrames draws to an offscreen canvas and advances the main looper in
 * 50 ms steps until a dialog shows. A draw's outcome is checked by comparing the server balances
 * before and after it, through won, with what the dialog names, through closePrize. servePrizes
 * swaps RemoteRepository's ApiService for a proxy that answers the prize list locally, and the
 * @After method puts the saved service back.
 */
package com.aldalix.dasheng.view.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.PrizeListPackage;
import com.aldalix.dasheng.custom.LotteryView;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.utils.remote.ApiService;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import io.reactivex.Single;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivity1Test extends AppTest {

    /** The server's ApiService, put back after a test that served its own prize list. */
    private Object serverApi;

    private SignInActivity1 open() {
        // Starts the screen with an explicit intent for SignInActivity1 through the inherited
        // launch helper.
        return launch(SignInActivity1.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity1.class));
    }

    /** From here on the app gets prizes p0, p1, ... with these images instead of the server's list. */
    private void servePrizes(String... images) throws ReflectiveOperationException {
        // Builds one JSON object per image, named "p" plus its index. For example, two images give
        // p0 and p1 joined by a comma, inside content that reports haveNum 1.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < images.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"prize\":\"p").append(i).append("\",\"prize_img\":\"").append(images[i]).append("\"}");
        }
        PrizeListPackage prizes = new Gson().fromJson("{\"content\":{\"haveNum\":1,\"prizeData\":[" + list + "]}}", PrizeListPackage.class);
        Field api = RemoteRepository.class.getDeclaredField("apiService");
        api.setAccessible(true);
        // The service is saved only on the first call. Later calls reuse it, so the proxy itself
        // is never saved as the original.
        serverApi = serverApi != null ? serverApi : api.get(RemoteRepository.getInstance());
        // The proxy answers getPrizeList with the fixed package and invokes every other method on
        // the saved service, so login, draw and user calls still reach the server.
        api.set(RemoteRepository.getInstance(), Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> "getPrizeList".equals(method.getName()) ? Single.just(prizes) : method.invoke(serverApi, args)));
    }

    @After
    public void answerPrizesFromTheServer() throws ReflectiveOperationException {
        // JUnit gives each test a fresh instance, so serverApi is null unless this test called
        // servePrizes. RemoteRepository is a shared instance, so restoring it keeps the proxy out
        // of later tests.
        if (serverApi != null) {
            Field api = RemoteRepository.class.getDeclaredField("apiService");
            api.setAccessible(true);
            api.set(RemoteRepository.getInstance(), serverApi);
        }
    }

    /** Coins, coupons and like cards the server holds for the reader. */
    private static int[] balance() {
        // Coins come from amount, coupons from coupons, and like cards from book "1001"'s reward
        // info. parseInt throws if the server sends non-numeric text.
        UserInfo user = RemoteRepository.getInstance().getUserInfo().blockingGet().getContent();
        int cards = RemoteRepository.getInstance().getBookShangInfo("1001").blockingGet().getContent().getMy_zan_card();
        return new int[]{Integer.parseInt(user.getAmount()), Integer.parseInt(user.getCoupons()), cards};
    }

    /** The prize a draw gave, named as its dialog names it, from the balance before and after. */
    private static String won(int[] before, int[] after) {
        // The first field that rose decides the result, checked in the order coins, coupons,
        // cards. For example, before {100,0,2} and after {100,20,2} give "20代金券". With no rise at
        // all, the result is the blank-draw text.
        return after[0] > before[0] ? (after[0] - before[0]) + "书币"
                : after[1] > before[1] ? (after[1] - before[1]) + "代金券"
                : after[2] > before[2] ? (after[2] - before[2]) + "张点赞卡" : "谢谢参与";
    }

    private static void tapStart(LotteryView view) {
        // Half the measured width is used for both x and y, which is the centre of a square view.
        // Both events share one time and position, so they form a tap with no movement.
        float centre = view.getMeasuredWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre, centre, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, centre, centre, 0));
    }

    /** Draws the view every 50 ms, at most frames times, until a dialog shows; that dialog, or null. */
    private static Dialog runFrames(LotteryView view, int frames) {
        // Each round draws one frame, then advances the main looper clock by 50 ms and runs the
        // messages due in that span.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // isShowing is checked, so a dialog that was already dismissed does not end the loop.
            // After frames rounds with no showing dialog, the method returns null.
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The prize a draw's dialog names (a blank draw's dialog has no prize line), after pressing its button. */
    private static String closePrize(Dialog dialog) {
        TextView prize = dialog.findViewById(R.id.tv_sub);
        // A prize dialog has the tv_sub line and closes through btn_prize_t. A blank draw's dialog
        // lacks that line and closes through btn_prize.
        View ok = dialog.findViewById(prize != null ? R.id.btn_prize_t : R.id.btn_prize);
        ok.performClick();
        return prize != null ? prize.getText().toString() : "谢谢参与";
    }

    @Test
    public void laysTheServersPrizesRoundTheStartCard() {
        login("lottery-prizes");
        SignInActivity1 activity = open();
        assertEquals("1", activity.tvHaveNum.getText().toString());
        // Nine names are checked: the eight server prizes plus a slot of four spaces at index 4,
        // the middle of nine.
        assertArrayEquals(new String[]{"10书币", "20代金券", "1张点赞卡", "50书币", "    ",
                "50代金券", "3张点赞卡", "200书币", "谢谢参与"}, activity.prizeNames);
    }

    @Test
    public void tappingTheStartCardDrawsAndShowsTheServersPrize() {
        login("lottery-draw");
        SignInActivity1 activity = open();
        int[] before = balance();

        // This repeats tapStart and runFrames inline. The loop stops at the first recorded dialog,
        // showing or not, after at most 200 frames, or 10 s of looper time.
        Bitmap frame = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        activity.lotteryView.draw(new Canvas(frame));
        float centre = activity.lotteryView.getMeasuredWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.lotteryView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre, centre, 0));
        activity.lotteryView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, centre, centre, 0));
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            activity.lotteryView.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        TextView prize = dialog.findViewById(R.id.tv_sub);
        int[] after = balance();
        String won = won(before, after);
        // a blank draw has its own dialog, without a prize line
        String shown = prize != null ? prize.getText().toString()
                : dialog.findViewById(R.id.btn_prize) != null ? "谢谢参与" : "no prize dialog";
        assertEquals(won, shown);
    }

    @Test
    public void aShortListAGifAndAMissingImageLeaveThePrizeImagesWhole() throws ReflectiveOperationException {
        login("lottery-images");
        // The first list holds a single prize. The screen opened with it must still name that
        // prize, which the final assertion checks as "p0".
        servePrizes(server.baseUrl() + "img/lottery-short.png");
        SignInActivity1 shortList = open();
        String png = server.baseUrl() + "img/lottery-prize.png";
        // The second list has eight entries: PNG URLs, an inline data URI and a URL the server
        // does not serve.
        servePrizes(png, png, "data:image/gif;base64,R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", png,
                server.baseUrl() + "no-such-image.png", png, png, png);
        SignInActivity1 activity = open();
        // Images load asynchronously, so the test waits until nine bitmaps are present.
        idleUntil(() -> activity.prizeBitmaps.size() == 9);
        assertEquals(9, activity.prizeBitmaps.size());
        assertEquals("p0", shortList.prizeNames[0]);
    }

    @Test
    public void aDrawStopsOnceAndATapDuringItsSpinDrawsNothing() {
        login("lottery-once");
        SignInActivity1 activity = open();
        // One frame is drawn before the tap, as in the other draw tests.
        runFrames(activity.lotteryView, 1);
        tapStart(activity.lotteryView);
        runFrames(activity.lotteryView, 3);  // a few steps into the spin
        // another reader, whom the server would still grant a draw, taps during the spin
        login("lottery-once-too");
        tapStart(activity.lotteryView);
        closePrize(runFrames(activity.lotteryView, 200));
        // haveNum is still 1 for the second reader, so the tap during the spin spent nothing.
        assertEquals(1, RemoteRepository.getInstance().getPrizeList().blockingGet().getContent().getHaveNum());
        // the marquee stays idle after the draw: no second lap, no second dialog
        assertNull(runFrames(activity.lotteryView, 150));
    }

    @Test
    public void aDrawAfterTheViewIsPutBackShowsTheServersPrize() {
        login("lottery-back");
        SignInActivity1 activity = open();
        runFrames(activity.lotteryView, 1);
        tapStart(activity.lotteryView);
        String first = closePrize(runFrames(activity.lotteryView, 200));
        ViewGroup parent = (ViewGroup) activity.lotteryView.getParent();
        // Removing and re-adding the view detaches it from its window and reattaches it between
        // draws.
        parent.removeView(activity.lotteryView);
        parent.addView(activity.lotteryView);
        // new readers draw until one wins other than the first prize, which a stale stop would show again
        String won = first;
        // At most six new readers draw, and the loop stops early once a prize differs from the
        // first. Each dialog must match that reader's balance change.
        for (int i = 1; i <= 6 && won.equals(first); i++) {
            login("lottery-back-" + i);
            int[] before = balance();
            tapStart(activity.lotteryView);
            String shown = closePrize(runFrames(activity.lotteryView, 200));
            int[] after = balance();
            won = won(before, after);
            assertEquals(won, shown);
        }
    }
}
