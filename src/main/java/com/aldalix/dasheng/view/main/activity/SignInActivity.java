/*
 * Runs the sign-in prize draw on a LuckyMonkeyPanelView. The prize list is fetched and handed to
 * the panel, and a press of the start button asks the server for a draw result. When the result
 * names a prize, drawLottery turns that prize's list position into a panel index, starts the panel
 * and posts a delayed message. The handler then asks the panel to stop at that index and, once it
 * stops, shows a dialog built from the stored result. stopIndex and drawResult carry the result
 * from the network callback to the handler, and both run on the main thread.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.glide.GlideImageView;
import com.app.utils.util.ToastUtil;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.LotteryDrawResultPackage;
import com.aldalix.dasheng.bean.PrizeDataBean;
import com.aldalix.dasheng.bean.PrizeListPackage;
import com.aldalix.dasheng.custom.signin.LuckyMonkeyPanelView;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.listener.OnSignStopListener;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.user.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignInActivity extends BaseActivity {

    @BindView(R.id.tv_have_num)
    TextView tvHaveNum;
    @BindView(R.id.lucky_panel)
    LuckyMonkeyPanelView luckyPanel;
    @BindView(R.id.startchoujiang)
    Button startchoujiang;
    String[] prizeNames = {
            "    ", "    ", "    ", "    ", "    ", "    ", "    ", "    ", "    "
    };
    ArrayList<Bitmap> prizeBitmaps = new ArrayList<>();
    /**
     * Prizes in server order. drawLottery searches this list by id, so its order decides the
     * position that becomes stopIndex.
     */
    List<PrizeDataBean> prizeList = new ArrayList<>();
    /**
     * Panel index to stop on. drawLottery writes it and message 1 reads it, so it must be set
     * before that message is posted.
     */
    int stopIndex = 0;
    private BitmapDrawable bitmapDrawable;
    private Resources resources;


    @Override
    protected void initViews() {
        super.initViews();
        statusBarManager.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        setTitle("签到抽奖");
        // activity_sign_in also holds the LotteryView that SignInActivity1 uses. It is hidden here
        // so only the monkey panel shows.
        findViewById(R.id.lotteryView).setVisibility(View.GONE);
        // Fetches once at start. onActivityResult fetches again on return from login.
        loadPrizeList();
    }

    /**
     * 加载奖项列表
     */
    private void loadPrizeList() {
        addDisposable(RemoteRepository.getInstance().getPrizeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(plp -> {
                    // The login check runs before the list is read, so a no-login reply leaves the
                    // count, list and panel untouched.
                    if (plp.noLogin()) {
                        noLogin();
                        return;
                    }
                    // A reply with a missing or empty prize list keeps the previous count, list
                    // and panel data.
                    if (plp != null && plp.getContent().getPrizeData() != null && plp.getContent().getPrizeData().size() > 0) {
                        int pri_size = plp.getContent().getPrizeData().size();
                        // Shows the remaining-draw count from the server; concatenating with ""
                        // turns the number into text.
                        tvHaveNum.setText("" + plp.getContent().getHaveNum());
                        List<PrizeDataBean> prizeData = plp.getContent().getPrizeData();
                        // Clearing before adding keeps a reload after login from appending a
                        // second copy of the prizes.
                        prizeList.clear();
                        prizeList.addAll(prizeData);
                        // The panel is given prizeList itself, and drawLottery later looks up
                        // positions in this same list.
                        luckyPanel.setData(prizeList);
                    }
                }, e -> e.printStackTrace()));
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);

    }

    @Override
    protected void initData() {
        super.initData();
        // A press while the panel spins only shows a toast. Otherwise a logged-in user starts a
        // draw, and a logged-out user is sent to LoginActivity.
        startchoujiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    if (luckyPanel != null && luckyPanel.isGameRunning()) {
                        ToastUtil.makeText("正在抽奖中...");
                    } else {
                        drawLottery();
                    }
                } else {
                    Intent intent = new Intent(SignInActivity.this, LoginActivity.class);
                    // 1005 is the request code onActivityResult checks to reload the prize list.
                    startActivityForResult(intent, 1005);

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 1005 whatever the result code, so backing out of login also triggers
        // a fetch.
        if (requestCode == 1005) {
            loadPrizeList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated binding looks views up in the window's decor view, so this runs after
        // super.onCreate, once the layout can be in place.
        ButterKnife.bind(this);
    }

    /**
     * 抽奖
     */
    private void drawLottery() {
        addDisposable(RemoteRepository.getInstance().getLotteryDrawResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ldrp -> {
                            if (ldrp.noLogin()) {
                                noLogin();
                                return;
                            }
                            // A reply where noError is false shows nothing and starts nothing.
                            if (ldrp.noError()) {
                                // An empty msg means the reply should carry a prize id. A
                                // non-empty msg is only shown as a toast through message 2.
                                if (TextUtils.isEmpty(ldrp.getContent().getMsg())) {
                                    String itemId = ldrp.getContent().getId();
                                    // A reply with neither msg nor id is shown as already signed,
                                    // and the panel stays still.
                                    if (TextUtils.isEmpty(itemId)) {
                                        ToastUtil.makeText("您已签到");
                                        return;
                                    }
                                    // The count drops to 0 only when a fresh spin is about to
                                    // start.
                                    if (!luckyPanel.isGameRunning()) {
                                        tvHaveNum.setText("0");
                                    }

                                    // Stored so the stop listener can build the prize dialog from
                                    // it.
                                    drawResult = ldrp.getContent();

                                    // If no entry matches itemId, the panel is not started and no
                                    // stop message is queued.
                                    for (int i = 0; i < prizeList.size(); i++) {
                                        if (itemId.equals(prizeList.get(i).getId())) {
                                            stopIndex = i;
                                            // Reorders list positions into panel indexes: 3→7,
                                            // 4→3, 5→6, 6→5 and 7→4. Positions 0, 1, 2 and 8 or
                                            // more pass through unchanged. For example, a prize
                                            // found at list position 5 stops the panel at index 6.
                                            switch (stopIndex) {
                                                case 3:
                                                    stopIndex = 7;
                                                    break;
                                                case 4:
                                                    stopIndex = 3;
                                                    break;
                                                case 5:
                                                    stopIndex = 6;
                                                    break;
                                                case 6:
                                                    stopIndex = 5;
                                                    break;
                                                case 7:
                                                    stopIndex = 4;
                                                    break;
                                            }
                                            // A panel that is already running keeps spinning, and
                                            // only the stop index changes.
                                            if (!luckyPanel.isGameRunning()) {
                                                luckyPanel.startGame();
                                            }
                                            // The panel spins for 4 seconds before message 1 asks
                                            // it to stop. The break ends the search at the first
                                            // matching id.
                                            handler.sendEmptyMessageDelayed(1, 4000);
                                            break;
                                        }
                                    }
                                } else {
                                    String msg = ldrp.getContent().getMsg();
                                    // Message 2 carries the server text and shows it as a toast
                                    // 500 ms later.
                                    Message message = new Message();
                                    message.obj = msg;
                                    message.what = 2;
                                    handler.sendMessageDelayed(message, 500);
                                }
                            }
                        }, e -> e.printStackTrace()
                ));
    }

    /**
     * Set before the id search, so it holds the latest reply that had a prize id, even when no
     * list entry matched.
     */
    LotteryDrawResultPackage.ContentBean drawResult; //抽奖结果
    /**
     * Created during construction on the main thread, so its messages run there. Message 1 stops
     * the panel and message 2 shows msg.obj as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (luckyPanel == null)
                        return;
                    if (luckyPanel.isGameRunning()) {
                        // The listener set here opens the prize dialog when the panel reports it
                        // has stopped.
                        luckyPanel.tryToStop(stopIndex);
                        luckyPanel.setOnSignStopListener(new OnSignStopListener() {
                            @Override
                            public void onStop() {
                                // With no stored result there is nothing to show, so no dialog
                                // opens.
                                if (drawResult == null)
                                    return;
                                View view = LayoutInflater.from(SignInActivity.this).inflate(R.layout.dialog_prize, null);
                                GlideImageView giPrize = view.findViewById(R.id.gi_prize_t);
                                TextView prizeName = view.findViewById(R.id.tv_sub);
                                Button di_prize = view.findViewById(R.id.btn_prize_t);
                                giPrize.load(drawResult.getCallback_img(), new RequestOptions());
                                prizeName.setText(drawResult.getPrize());
                                di_prize.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogHelper.getInstance().dismissCDialog();
                                    }
                                });
                                // Options read by DialogHelper.showCDialog: width 300, and
                                // touchOutside false so only the dialog's button, via
                                // dismissCDialog, closes it.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("width", 300);
                                params.put("touchOutside", false);
                                DialogHelper.getInstance().showCDialog(view, SignInActivity.this, params);
                            }
                        });

                    }
                    break;
                case 2:
                    ToastUtil.makeText((String) msg.obj);
                    break;

            }


        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending stop and toast messages so they do not run against a destroyed activity.
        // removeCallbacksAndMessages(null) also clears anything else queued on this handler.
        try {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        // The same layout as SignInActivity1; each activity hides the views it does not use.
        return R.layout.activity_sign_in;
    }


}
