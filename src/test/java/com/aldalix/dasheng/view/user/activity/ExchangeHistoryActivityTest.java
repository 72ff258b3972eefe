package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class ExchangeHistoryActivityTest extends AppTest {

    @Test
    public void listsTheCodesRedeemedOnTheServer() {
        server.addRedeemCode("HISTORY200", 200, 0);
        login("exchange-history");
        RemoteRepository.getInstance().getRedeem(Collections.singletonMap("code", "HISTORY200")).blockingGet();
        // The screen asks for the records in initParams and makes their list in initViews: as on a
        // device, the answer must come back through the main looper, after onCreate.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> AndroidSchedulers.from(Looper.getMainLooper()));
        ExchangeHistoryActivity history = launch(ExchangeHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeHistoryActivity.class));
        ListView list = history.findViewById(R.id.lv_exchange_history);
        assertEquals("HISTORY200", rowText(list, 0, R.id.tv_item_history_code));
        assertEquals("200书币", rowText(list, 0, R.id.tv_item_history_type));
    }
}
