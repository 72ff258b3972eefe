/*
 * Calls RemoteRepository against the StubServer shared through TestServer. setUp and tearDown
 * clear the saved user, so each test starts logged out and leaves no login behind. The paywall
 * test goes through the full sequence: fetch while logged out, log in, try to buy without coins,
 * pay for an order on the server, buy again, and read the chapter.
 */
package com.aldalix.dasheng.server;

import android.text.TextUtils;

import com.aldalix.dasheng.TestServer;
import com.aldalix.dasheng.bean.BookDetailsInfoPackage;
import com.aldalix.dasheng.bean.LoginPackage;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * RemoteRepository, pointed at the stand-in backend through dasheng.api.url: a book's info and
 * catalog, and the paywall on a locked chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteRepositoryServerTest {

    private StubServer server;

    @Before
    public void setUp() {
        // The first call in a run starts the server; later calls return the same one.
        server = TestServer.get();
        UserManager.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearUserInfo();
    }

    @Test
    public void readsBookInfoAndCatalog() {
        // blockingGet turns each asynchronous call into a direct one, so the assertions run on the
        // result.
        BookDetailsInfoPackage info = RemoteRepository.getInstance().getBookInfo("1001").blockingGet();
        assertTrue(info.noError());
        assertEquals("青锋问道", info.getContent().getBook_name());

        List<DSBookChapterBean> catalog = RemoteRepository.getInstance().getDSBookChapters("1001").blockingGet();
        // The stub book 1001 has six chapters. The first is free (is_lock 0) and the third is
        // locked (is_lock 1).
        assertEquals(6, catalog.size());
        assertEquals("第一章 山中雪", catalog.get(0).getChapter_name());
        assertEquals(0, catalog.get(0).getIs_lock());
        assertEquals(1, catalog.get(2).getIs_lock());
    }

    @Test
    public void lockedChapterIsRefusedUntilBought() {
        RemoteRepository repository = RemoteRepository.getInstance();
        // Without a login, chapter 100103 comes back marked locked and with no text.
        DSChapterInfoBean locked = repository.getDSChapterInfo("1001", "100103").blockingGet();
        assertEquals(1, locked.getIs_lock());
        assertTrue(TextUtils.isEmpty(locked.getContent()));

        // Logged in as LoginActivity does it: the uid and token from wxlogin go to UserManager.
        Map<String, String> identity = new HashMap<>();
        identity.put("openid", "paywall-reader");
        identity.put("nickname", "读者");
        // blockingFirst is used here because this call returns a stream rather than a single
        // value.
        LoginPackage login = repository.getWeiXinUserInfo(identity).blockingFirst();
        UserInfo user = new UserInfo();
        user.setUidAndToken(login.getContent().getUid(), login.getContent().getToken());
        // Later requests take the uid and token from UserManager, so the buy and pay calls below
        // act for this reader.
        UserManager.getInstance().setUserInfo(user);

        Map<String, String> buy = new HashMap<>();
        buy.put("bid", "1001");
        buy.put("cid", "100103");
        buy.put("subscribe", "0");
        // A new reader has no coins, so the purchase is refused and no chapter comes back.
        assertNull(repository.getAutoBuyChapter(buy).blockingGet().getChapter_id());

        Map<String, String> order = new HashMap<>();
        order.put("buy_type", "C");
        order.put("totalFee", "6");
        // Marks the order's rid as paid directly on the server. After that the same purchase
        // request that was refused above returns the chapter.
        server.markOrderPaid(repository.getWeiXinPayParam(order).blockingGet().getContent().getRid());

        DSChapterInfoBean bought = repository.getAutoBuyChapter(buy).blockingGet();
        assertEquals(0, bought.getIs_lock());
        assertFalse(TextUtils.isEmpty(bought.getContent()));
        // Once bought, a plain fetch of the chapter returns the same text as the purchase.
        assertEquals(bought.getContent(), repository.getDSChapterInfo("1001", "100103").blockingGet().getContent());
    }
}
