package com.aldalix.dasheng;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalix.dasheng.bean.LoginPackage;
import com.aldalix.dasheng.config.BookPaths;
import com.aldalix.dasheng.data.AppManager;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.DbManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.server.StubServer;
import com.aldalix.dasheng.utils.FileUtils;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.app.utils.util.ToastUtil;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the screen tests: the app as the manifest starts it, the shared stand-in backend, Rx on the
 * test thread, an empty local store (database and chapter files) and no user at the start of each
 * test, and launched activities destroyed after it (so no EventBus subscriber outlives its test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    private final List<ActivityController<?>> launched = new ArrayList<>();
    private final List<Runnable> heldRequests = new ArrayList<>();

    @Before
    public void setUpApp() {
        server = TestServer.get();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        for (AbstractDao<?, ?> dao : DbManager.getInstance().getSession().getAllDaos()) {
            dao.deleteAll();
        }
        FileUtils.deleteFile(BookPaths.BOOK_CACHE_PATH);
        UserManager.getInstance().clearUserInfo();
        forgetLastToast();
    }

    @After
    public void tearDownApp() {
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        AppManager.getAppManager().finishAllActivity();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Starts an activity with the intent its callers build, through its whole start-up. */
    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        launched.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The text of the last toast shown through ToastUtil (its toasts carry their own view). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.text1)).getText().toString();
    }

    /** Runs the main looper until done holds, for work the app hands back from its own threads (5 s at most). */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Credits the logged-in reader through a redeem code made for it, as the exchange center redeems. */
    protected void credit(int coins, int coupons) {
        String code = "CREDIT" + System.nanoTime();
        server.addRedeemCode(code, coins, coupons);
        RemoteRepository.getInstance().getRedeem(Collections.singletonMap("code", code)).blockingGet();
    }

    /** Buys one chapter as the reader does (P:chapters); subscribe 1 also turns auto-buy on for the book. */
    protected static void buyChapter(String bookId, String chapterId, int subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("bid", bookId);
        params.put("cid", chapterId);
        params.put("subscribe", String.valueOf(subscribe));
        RemoteRepository.getInstance().getAutoBuyChapter(params).blockingGet();
    }

    /** The text of view id in data row position of list (header rows not counted), as its adapter draws it. */
    protected static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** ToastUtil drops a text shown again within 2 s; a new test starts with no toast behind it. */
    private static void forgetLastToast() {
        ToastUtil.cancelToast();
        try {
            Field last = ToastUtil.class.getDeclaredField("lastToastText");
            last.setAccessible(true);
            last.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From here on the server requests (io work) wait for answerRequests(), as a real answer comes
     * after the click that asked for it has finished (e.g. after a dialog's dismiss listener).
     */
    protected void holdRequests() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(heldRequests::add));
    }

    /** Runs the queued main-thread work, then the held requests with their answers. */
    protected void answerRequests() {
        ShadowLooper.idleMainLooper();
        while (!heldRequests.isEmpty()) {
            heldRequests.remove(0).run();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs a reader in as LoginActivity does: wxlogin, then the user fetched and kept. */
    protected UserInfo login(String openid) {
        Map<String, String> identity = new HashMap<>();
        identity.put("openid", openid);
        identity.put("nickname", openid);
        LoginPackage login = RemoteRepository.getInstance().getWeiXinUserInfo(identity).blockingFirst();
        UserInfo user = CollBookManager.getInstance().getUserInfoFormDB();
        user.setUidAndToken(login.getContent().getUid(), login.getContent().getToken());
        CollBookManager.getInstance().saveUserInfoToDB(user);
        UserManager.getInstance().setUserInfo(user);
        UserManager.getInstance().setUserInfo(RemoteRepository.getInstance().getUserInfo().blockingGet().getContent());
        return UserManager.getInstance().getUserInfo();
    }
}
