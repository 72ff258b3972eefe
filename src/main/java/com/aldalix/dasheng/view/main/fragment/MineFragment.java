/*
 * Drives the account page: it shows the signed-in user's avatar, name, ID, balance and coupon
 * count, a horizontal strip of collected stories, and a set of entries that open other screens.
 * Data comes from the MinePresenter and from direct RemoteRepository calls, and returns through
 * the view callbacks. Those callbacks cache user info in UserManager and redraw through
 * updateUserInfoView. The views come from the ButterKnife binding made in onCreateView, so
 * initParams must run after it and before initData, which puts a listener on the adapter that
 * initParams creates. Once initPresenter sets isVisibleToUser, any activity result reloads user
 * info, redeem flags and the collect list, as long as a presenter exists.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.glide.GlideImageView;
import com.app.utils.util.LogUtils;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.LikeStoryAuthorAdapter;
import com.aldalix.dasheng.base.BaseMvpFragment;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.CheckRedeemPackage;
import com.aldalix.dasheng.bean.MineCollectListPackage;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.MineCollectContract;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.presenter.MinePresenter;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.story.activity.StoryActivity;
import com.aldalix.dasheng.view.user.activity.AmountPayHistoryActivity;
import com.aldalix.dasheng.view.user.activity.CouponsActivity;
import com.aldalix.dasheng.view.user.activity.ExchangeCenterActivity;
import com.aldalix.dasheng.view.user.activity.FeedBackActivity;
import com.aldalix.dasheng.view.user.activity.LikeStoryActivity;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.aldalix.dasheng.view.user.activity.PayActivity;
import com.aldalix.dasheng.view.user.activity.ReadHistoryActivity;
import com.aldalix.dasheng.view.user.activity.SetActivity;
import com.aldalix.dasheng.view.user.activity.UserInfoActivity;
import com.aldalix.dasheng.view.user.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseMvpFragment implements MineCollectContract.MineCollectView {
    @BindView(R.id.civ_userimg)
    GlideImageView civUserimg;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.ll_userlogin)
    LinearLayout llUserlogin;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.ll_amount)
    LinearLayout llAmount;
    @BindView(R.id.ll_gotopay)
    LinearLayout llGotopay;
    @BindView(R.id.ll_pay_history)
    LinearLayout llPayHistory;
    @BindView(R.id.ll_read_history)
    LinearLayout llReadHistory;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.tv_useid)
    TextView tvUseid;
    @BindView(R.id.ll_follow_gift)
    LinearLayout llFollowGift;
    @BindView(R.id.ll_exchange_center)
    LinearLayout llExchangeCenter;
    @BindView(R.id.ll_story)
    LinearLayout llStory;
    @BindView(R.id.rv_story)
    RecyclerView rvStory;
    /**
     * Set only by initStatusBar; onDestroy releases it when it is non-null.
     */
    protected ImmersionBar barHelper;
    /**
     * Created empty in initParams, so getMineCollectListSuccess normally reuses it and only builds
     * a new one if it is still null.
     */
    private LikeStoryAuthorAdapter storyAdapter;
    /**
     * The deduplicated list last passed to the adapter; item clicks index into it by position, so
     * it has to stay the same list the adapter is showing.
     */
    private List<MineCollectListPackage.ContentBean> collectList;

    /**
     * Hands the base class a MinePresenter; every presenter call in this class casts it to
     * MineCollectContract.MineCollectPresenter.
     */
    @Override
    protected BaseContract.BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (barHelper != null) {
            barHelper.destroy();
        }
    }

    /**
     * After the base class handles the logged-out case, redraws the header, which then shows the
     * logged-out defaults if UserManager reports no login.
     */
    @Override
    public void noLogin() {
        super.noLogin();
        updateUserInfoView();
    }

    /**
     * updateUserInfoView reads from UserManager, so the new info must be stored there first or the
     * old values would be drawn.
     */
    @Override
    public void refreshUserInfoSuccess(UserInfo userInfo) {
        // 缓存数据
        UserManager.getInstance().setUserInfo(userInfo);
        CollBookManager.getInstance().saveUserInfoToDB(userInfo);
        updateUserInfoView();
    }

    /**
     * Redraws from whatever UserManager already holds, so the last cached values stay on screen.
     */
    @Override
    public void refreshUserInfoError() {
        updateUserInfoView();
    }
    /**
     * Keeps the first entry for each book id and mutates the list in place. For ids [A,B,A,C,B]:
     * at i=0 the inner loop removes index 2, giving [A,B,C,B]; at i=1 it removes index 3, giving
     * [A,B,C]; at i=2 the outer loop stops. An empty or one-element list skips both loops.
     */
    public List<MineCollectListPackage.ContentBean> removeDuplicate(List<MineCollectListPackage.ContentBean> list){
        for  ( int  i  =   0 ; i  <  list.size()  -   1 ; i ++ )  {
            for  ( int  j  =  list.size()  -   1 ; j  >  i; j -- )  {
                if  (list.get(j).getBook_id().equals(list.get(i).getBook_id()))  {
                    // j walks downward, so removing index j never shifts the indices below it that
                    // are still to be compared.
                    list.remove(j);
                }
            }
        }
        return list;
    }
    /**
     * Deduplicates the server list, logs its size, and pushes it to the adapter. collectList is
     * replaced first so that item clicks index the same list the adapter holds.
     */
    @Override
    public void getMineCollectListSuccess(MineCollectListPackage mclp) {
        this.collectList = mclp.getContent();
        collectList = removeDuplicate(collectList);
        LogUtils.error("Mine",collectList.size()+"");
        if (storyAdapter == null) {
            storyAdapter = new LikeStoryAuthorAdapter(activity, this.collectList);
        }
        storyAdapter.setData(this.collectList);
    }

    /**
     * Fills the header from UserManager. When logged in it uses the cached UserInfo; otherwise it
     * shows the launcher icon, the login prompt, zero balances and a hidden story strip.
     */
    private void updateUserInfoView() {
        // Returns without drawing when the bindings are not present, for example after
        // onDestroyView has unbound them and nulled these fields while a network callback still
        // arrives.
        if (civUserimg == null || tvUsername == null || tvAmount == null || tvCoupons == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            //登录
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            civUserimg.load(userInfo.getHeardimg(), new RequestOptions().error(R.mipmap.ic_launcher));
            tvUsername.setText(userInfo.getNicker());
            String uid = userInfo.getUid();
            // An empty or null uid hides the ID line instead of showing a bare "ID:" label.
            if (TextUtils.isEmpty(uid)) {
                tvUseid.setVisibility(View.GONE);
            } else {
                tvUseid.setVisibility(View.VISIBLE);
                tvUseid.setText("ID:" + uid);
            }
            tvAmount.setText(userInfo.getAmount());
            tvCoupons.setText(userInfo.getCoupons());
            rvStory.setVisibility(View.VISIBLE);
        } else {
            civUserimg.load(R.mipmap.ic_launcher, new RequestOptions());
            tvUsername.setText("登录/注册");
            tvUseid.setVisibility(View.GONE);
            tvAmount.setText("0");
            tvCoupons.setText("0");
            rvStory.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the story strip with an empty adapter. It dereferences rvStory, so it depends on the
     * binding done in onCreateView.
     */
    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        LogUtils.error("MINE",AppConfig.isNightModeDefault+"");
        storyAdapter = new LikeStoryAuthorAdapter(activity);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
        // Horizontal orientation makes the collected stories scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStory.setLayoutManager(linearLayoutManager);
        rvStory.setAdapter(storyAdapter);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        updateUserInfoView();
    }

    /**
     * Keeps the ImmersionBar in barHelper so that onDestroy can release it.
     */
    protected void initStatusBar() {
        barHelper = ImmersionBar.with(this);
        barHelper.statusBarDarkFont(false).statusBarColor(R.color.app_theme_green).init();
    }

    /**
     * Wires every entry click. Most entries open their screen when logged in and otherwise open
     * LoginActivity with request code 1005, whose result onActivityResult uses to reload the page.
     * It calls storyAdapter, so initParams must have run first.
     */
    @Override
    protected void initData() {
        llGotopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent only while AppConfig.isNightModeDefault is true; the
                // same guard applies to the other events in this method.
                if (AppConfig.isNightModeDefault){
                    MobclickAgent.onEvent(activity,"22");
                }
                if (UserManager.getInstance().isLogin()) {
                    // Both branches use request code 1005, so returning from payment or from login
                    // triggers onActivityResult.
                    startActivityForResult(new Intent(activity, PayActivity.class), 1005);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });
        llUserlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    // When logged in, the profile opens without a request code; onActivityResult
                    // still runs only for the result-based launches.
                    startActivity(new Intent(activity, UserInfoActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });
        llCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.isNightModeDefault){
                    MobclickAgent.onEvent(activity,"21");
                }
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(activity, CouponsActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });
        llPayHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(activity, AmountPayHistoryActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });
        llReadHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(activity, ReadHistoryActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(activity, FeedBackActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings is the one entry with no login check, and it uses request code 1007.
                startActivityForResult(new Intent(activity, SetActivity.class), 1007);
            }
        });
        llExchangeCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNightModeDefault){
                    MobclickAgent.onEvent(activity,"20");
                }

                if (AppConfig.isNightModeDefault){
                    LogUtils.error("TRUE");
                }
                if (UserManager.getInstance().isLogin()) {
                    startActivityForResult(new Intent(activity, ExchangeCenterActivity.class), 1005);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });
        // When logged in, this entry registers the redeem action through addReadeemType instead of
        // opening a screen directly.
        llFollowGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关注公众号有礼
                if (UserManager.getInstance().isLogin()) {
                    addReadeemType();
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });
        // Opens the story for the tapped item, passing its book id as the "bid" extra; the
        // position is read from collectList.
        storyAdapter.setOnItemClickListener(new LikeStoryAuthorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(activity, StoryActivity.class);
                intent.putExtra("bid", collectList.get(position).getBook_id());
                startActivityForResult(intent, 1005);
            }
        });
        llStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isLogin()) {
                    startActivityForResult(new Intent(activity, LikeStoryActivity.class), 1005);
                } else {
                    startActivityForResult(new Intent(activity, LoginActivity.class), 1005);
                }
            }
        });
    }
    /**
     * Posts redeem type 4 on the io scheduler and handles the result on the main thread. The
     * subscription is registered through addDisposable. Errors are only printed.
     */
    public void addReadeemType() {
        if (UserManager.getInstance().isLogin())
            addDisposable(RemoteRepository.getInstance()
                    .addRedeemType(4)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@NonNull BaseBean baseBean) throws Exception {
                            // The web page opens on any successful emission, whatever the returned
                            // BaseBean contains, with request code 1019.
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("title", "首次关注公众号");
                            intent.putExtra("url", "https://app.example//h5/subscribe/index.html?type=4");
                            startActivityForResult(intent, 1019);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
    }
    /**
     * Starts false, becomes true in initPresenter, and is never reset in this class. It gates the
     * reloads in onActivityResult and refreshMineData.
     */
    boolean isVisibleToUser = false;
    /**
     * The first load: user info and the redeem type 4 flag, plus the collect list only when logged
     * in.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        isVisibleToUser = true;
        ((MineCollectContract.MineCollectPresenter) presenter).getUserInfo();
        checkRedeemType(4);
        if (UserManager.getInstance().isLogin())
            ((MineCollectContract.MineCollectPresenter) presenter).getMineCollectList();
    }

    /**
     * Reloads user info, the type 4 flag and the collect list whenever a presenter exists,
     * whatever the value of isVisibleToUser.
     */
    public void refreshUserInfo() {
        if (presenter != null) {
            ((MineCollectContract.MineCollectPresenter) presenter).getUserInfo();
            checkRedeemType(4);
            ((MineCollectContract.MineCollectPresenter) presenter).getMineCollectList();
        }
    }

    protected MineCollectContract.MineCollectPresenter createPresenter() {
        return new MinePresenter();
    }


    /**
     * Ignores requestCode and resultCode. After initPresenter, any returning activity reloads user
     * info and redeem types 1, 2 and 4, and reloads the collect list when logged in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isVisibleToUser) {
            if (presenter != null) {
                ((MineCollectContract.MineCollectPresenter) presenter).getUserInfo();
                checkRedeemType(1);
                checkRedeemType(2);
                checkRedeemType(4);
                if (UserManager.getInstance().isLogin())
                    ((MineCollectContract.MineCollectPresenter) presenter).getMineCollectList();
            }
        }
    }

    /**
     * A lighter reload than onActivityResult: user info and the type 4 flag only, without the
     * collect list.
     */
    public void refreshMineData() {
        if (isVisibleToUser)
            if (presenter != null) {
                ((MineCollectContract.MineCollectPresenter) presenter).getUserInfo();
                checkRedeemType(4);
            }
    }

    /**
     * Asks the server for one redeem type when logged in and maps its flag onto AppConfig, where
     * flag 1 means true. Type 4 also shows or hides the follow-gift entry.
     */
    private void checkRedeemType(final int type) {
        if (UserManager.getInstance().isLogin())
            addDisposable(RemoteRepository.getInstance()
                    .checkRedeem("" + type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CheckRedeemPackage>() {
                                   @Override
                                   public void accept(@NonNull CheckRedeemPackage crp) throws Exception {
                                       // The flag is used only when the response reports no error
                                       // and has content; otherwise the follow-gift entry is
                                       // hidden, whichever type was asked for.
                                       if (crp.noError() && crp.getContent() != null) {
                                           int flag = crp.getContent().getFlag();
                                           // Type values other than 1, 2 and 4 change nothing on
                                           // success.
                                           switch (type) {
                                               case 1:
                                                   AppConfig.isLoginRequired = flag == 1;
                                                   break;
                                               case 2:
                                                   AppConfig.isUpdateChecked = flag == 1;
                                                   break;
                                               case 4:
                                                   //设置公众号信息是否显示
                                                   AppConfig.isNotifyEnabled = flag == 1;
                                                   if (flag == 1) {
                                                       llFollowGift.setVisibility(View.VISIBLE);
                                                   } else {
                                                       llFollowGift.setVisibility(View.GONE);
                                                   }
                                                   break;
                                           }
                                       } else {
                                           llFollowGift.setVisibility(View.GONE);
                                       }
                                   }
                               }
                            , new Consumer<Throwable>()

                            {
                                // A failed request for any type also hides the follow-gift entry.
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    llFollowGift.setVisibility(View.GONE);
                                    throwable.printStackTrace();
                                }
                            }

                    )

            );
    }

    /**
     * Holds the ButterKnife binding so that onDestroyView can clear the view fields.
     */
    Unbinder unbinder3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * After unbind every bound view field is null, which is why updateUserInfoView checks for null
     * before drawing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder3.unbind();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_page;
    }

}
