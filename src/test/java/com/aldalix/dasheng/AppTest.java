package com.aldalix.dasheng;

import android.app.Activity;
import android.content.Intent;

import com.aldalix.dasheng.bean.LoginPackage;
import com.aldalix.dasheng.data.AppManager;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.DbManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.server.StubServer;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the screen tests: the app as the manifest starts it, the shared stand-in backend, Rx on the
 * test thread, an empty local store and no user at the start of each test, and launched activities
 * destroyed after it (so no EventBus subscriber outlives its test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void setUpApp() {
        server = TestServer.get();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        for (AbstractDao<?, ?> dao : DbManager.getInstance().getSession().getAllDaos()) {
            dao.deleteAll();
        }
        UserManager.getInstance().clearUserInfo();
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
