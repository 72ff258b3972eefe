/*
 * Shows the user's saved books as a bookshelf: a RecyclerView under a header that features the
 * first book and a rotating notice strip, switchable between a three-column grid and a one-column
 * list. Loading starts in refreshCollecData, which either asks the presenter for the server list
 * or reads the local store through CollBookManager. The presenter answers in onGetListSuccess or
 * onGetListError, and both end in showDataAndSetAdapter or the empty view. An edit mode driven by
 * MainActivity (isEditList, selAll, delBook) lets books be marked and deleted, on the server first
 * when logged in and then locally. Book openings use request code 1008, whose result closes the
 * open-book effect and reloads the shelf.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.utils.util.ToastUtil;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.AppApplication;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.ShujiaAdapter;
import com.aldalix.dasheng.base.BaseMvpFragment;
import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.ShuJiaCheckSumEvent;
import com.aldalix.dasheng.bean.ShuJiaNoticeData;
import com.aldalix.dasheng.listener.BookClickListener;
import com.aldalix.dasheng.listener.ShuJiaMenuListener;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.ShuJiaContract;
import com.aldalix.dasheng.custom.NoticeView;
import com.aldalix.dasheng.custom.popup.ShujiaPopupWindow;
import com.aldalix.dasheng.custom.openbookview.BookCloseToHeadView;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.presenter.ShelfPresenter;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.aldalix.dasheng.view.user.activity.LoginActivity;
import com.aldalix.dasheng.view.user.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the ShuJiaView for the presenter, so list, notice and delete replies arrive in the onGet
 * and onDel callbacks below. It is also the BookClickListener that the adapter reports list book
 * taps to, through clickOpenBook.
 */
public class HomeFragment extends BaseMvpFragment implements BookClickListener,ShuJiaContract.ShuJiaView {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.bt_goto_shucheng)
    Button btGotoShucheng;
    /**
     * Shared by the adapter and the mode toggle. Its span count is the only record of grid versus
     * list mode, and the menu button reads it back.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Built once, by the first showDataAndSetAdapter or isEditList(false), with collectBooks as
     * its list; later loads reuse it.
     */
    ShujiaAdapter shujiaAdapter;
    /**
     * Set in initViews and initPresenter. Until then refreshCollecData returns at once, so no load
     * runs before the views exist.
     */
    boolean isViewCreated = false;
    /**
     * Books on the shelf in the order the store returns them. Index 0 is the book the header
     * shows, and in edit mode it is the slot that DATA_START_INDEX skips. showDataAndSetAdapter
     * refills it in place.
     */
    List<CollectBookBean> collectBooks = new ArrayList<>();
    // 控制是否显示公告头部的flag
    boolean isNoticeHeaderShown = false;
    /**
     * A span count equal to this value is how the menu tells grid mode from list mode, which uses
     * a span of 1.
     */
    public final static int SPAN_COUNT = 3;//每行显示图书个数
    public final static int DATA_START_INDEX = 1;//第二条数据：第一条默认为空数据
    private NoticeView noticeView;//顶部公告view
    private LinearLayout noticeLayout;//顶部公告layout
    /**
     * Scratch list for onGetListSuccess: server books not yet in the local store. It is cleared on
     * each call before the save.
     */
    List<CollectBookBean> newBooks = new ArrayList<>();
    /**
     * The last notices received; startNoticeView reads its size to decide whether to start
     * flipping.
     */
    List<ShuJiaNoticeData> noticeList = new ArrayList<>();

    @Override
    protected BaseContract.BasePresenter newPresenter() {
        // Delegates to createPresenter. The ShuJiaPresenter casts used throughout hold because
        // that method returns ShuJiaContract.ShuJiaPresenter.
        return createPresenter();
    }

    protected ShuJiaContract.ShuJiaPresenter createPresenter() {
        return new ShelfPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page1;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
    }

    @Override
    protected void initViews(Bundle state) {
        super.initViews(state);
        // Starts in grid mode with SPAN_COUNT columns; clickChangeMode later changes the span
        // count of this same manager.
        gridLayoutManager = new GridLayoutManager(activity,SPAN_COUNT);
        // 添加自定义分割线
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 0;
                outRect.bottom = 0;
                int spanCount = gridLayoutManager.getSpanCount();
                outRect.left = dpToPx(0);
                outRect.right = dpToPx(0);
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        isViewCreated = true;
    }

    /**头布局**/
    private View createHeaderView(boolean isEmpty) {
        View headView = null;
        if (!isEmpty) {
            isNoticeHeaderShown = true;
            headView = LayoutInflater.from(activity).inflate(R.layout.item_shujiahead, mRecyclerView, false);
            bindHeaderBooks(headView);
            noticeLayout = headView.findViewById(R.id.ll_notice);
            noticeView = headView.findViewById(R.id.noticeview);
            noticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
                @Override
                public void onNotieClick(int position, ShuJiaNoticeData data) {
                    // The analytics event is sent only when AppConfig.isNightModeDefault is set;
                    // the click handling below runs either way.
                    if (AppConfig.isNightModeDefault){
                        MobclickAgent.onEvent(activity,"17");
                    }
                    if (data!=null){
                        //上报公告点击次数
                        ((ShuJiaContract.ShuJiaPresenter)presenter).getShuJiaNoticeClickNum(data.getId());
                        // The type picks the action: "1" opens the first linked book's detail
                        // page, "2" opens a web page, and "3" launches a screen of this app by
                        // class name. Any other value does nothing beyond the click report.
                        switch (data.getType()){
                            case "1":
                                List<ShuJiaNoticeData.BookContentBean> book_content = data.getBook_content();
                                // With no linked book, the click is only reported.
                                if (book_content != null && book_content.size() > 0) {
                                    ShuJiaNoticeData.BookContentBean bookContentBean = book_content.get(0);
                                    Intent intent = new Intent(activity, ReadDetailsActivity.class);
                                    intent.putExtra("bid", bookContentBean.getBook_id());
                                    // Request 1008 makes onActivityResult reload the shelf when
                                    // the details page returns.
                                    startActivityForResult(intent, 1008);
                                }
                                break;
                            case "2":
                                String url = data.getUrl();
                                // An empty URL ends the handler; the click was already reported
                                // above.
                                if (TextUtils.isEmpty(url)) {
                                    return;
                                }
                                //说明是登录状态
                                if (UserManager.getInstance().isLogin()) {
                                    // The user id is appended with "?" or "&" depending on whether
                                    // the URL already has a query. For example, "page" becomes
                                    // "page?uid=42" and "page?a=1" becomes "page?a=1&uid=42".
                                    url += ((url.contains("?") ? "&" : "?") + "uid=" + String.valueOf(UserManager.getInstance().getUserInfo().getUid()));
                                    Intent intent = new Intent(activity, com.aldalix.dasheng.view.user.activity.WebActivity.class);
                                    intent.putExtra("title", data.getContent());
                                    intent.putExtra("url", url);
                                    // Request 1010 is not handled in onActivityResult, so
                                    // returning from the page does not reload the shelf.
                                    startActivityForResult(intent, 1010);
                                } else {
                                    // Guests are sent to login with startActivity, and nothing
                                    // here opens the page after they log in.
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    startActivity(intent);
                                }
                                break;
                            case "3":
                                String packageName = data.getUrl();
                                // Only class names with this prefix are launched, always inside
                                // the package "com.aldalix.dasheng". Other values, or none, do
                                // nothing.
                                if (packageName != null && packageName.startsWith("com.aldalix.dasheng")) {
                                    ComponentName comp = new ComponentName("com.aldalix.dasheng", packageName);
                                    Intent intent = new Intent();
                                    intent.setComponent(comp);
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                }
            });
            ((ShuJiaContract.ShuJiaPresenter)presenter).getShuJiaNotice();
        } else {
            isNoticeHeaderShown = false;
            headView = LayoutInflater.from(activity).inflate(R.layout.item_shujia_emptyhead, mRecyclerView, false);
        }
        return headView;

    }

    /**
     * The book view currently opened by a tap. onActivityResult closes it and clears this
     * reference when request 1008 returns.
     */
    private BookCloseToHeadView openingBookView;
    //标示当前处于悬停状态
    boolean isBookOpening = false;
    //上一次打开的图书
    //最后一次阅读的 ：图书背景
    private void bindHeaderBooks(View headView) {
        BookCloseToHeadView iv_book = headView.findViewById(R.id.iv_bookview);
        TextView tv_book_type = headView.findViewById(R.id.tv_book_type);
        TextView tv_bookname = headView.findViewById(R.id.tv_bookname);
        TextView tv_author = headView.findViewById(R.id.tv_author);
        TextView tv_readjindu = headView.findViewById(R.id.tv_readjindu);
        TextView tv_gotoread = headView.findViewById(R.id.tv_gotoread);
        LinearLayout ll_gotoread = headView.findViewById(R.id.ll_gotoread);
        if (collectBooks.size() > 0) {
            CollectBookBean collectBookBean = collectBooks.get(0);
            /**图片**/
            iv_book.load(collectBookBean.getCover(), new RequestOptions().error(R.drawable.shujimorentu));
            //设置监听事件
            iv_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isBookOpening check drops repeat taps during the delay and until the
                    // reader returns.
                    if (iv_book != null && collectBookBean != null && !isBookOpening) {
                        //将当前引用置为悬停状态
                        HomeFragment.this.openingBookView = iv_book;
                        HomeFragment.this.isBookOpening = true;
                        iv_book.openBook();
                        // 延迟一定时间跳转
                        iv_book.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 跳转到阅读界面
                                Intent intent = new Intent(activity, ReadActivity.class);
                                intent.putExtra("extra_is_collected", true);
                                intent.putExtra("extra_coll_book", collectBookBean);
                                intent.putExtra("extra_is_from_shujia", true);
                                startActivityForResult(intent, 1008);
                                // Replaces the default transition with this app's read fade-in and
                                // stay animations. It has to follow the start call to apply to
                                // that launch.
                                getActivity().overridePendingTransition(com.aldalix.dasheng.R.anim.base_read_alpha_in, com.aldalix.dasheng.R.anim.base_slide_remain);
                            }
                        }, 800);
                    }
                }
            });
            // Runs the same sequence as the cover tap, so either control opens the book.
            ll_gotoread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iv_book != null && collectBookBean != null && !isBookOpening) {
                        //将当前引用置为悬停状态
                        HomeFragment.this.openingBookView = iv_book;
                        HomeFragment.this.isBookOpening = true;
                        iv_book.openBook();
                        // 延迟一定时间跳转
                        iv_book.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 跳转到阅读界面
                                Intent intent = new Intent(activity, ReadActivity.class);
                                intent.putExtra("extra_is_collected", true);
                                intent.putExtra("extra_coll_book", collectBookBean);
                                intent.putExtra("extra_is_from_shujia", true);
                                startActivityForResult(intent, 1008);
                                getActivity().overridePendingTransition(com.aldalix.dasheng.R.anim.base_read_alpha_in, com.aldalix.dasheng.R.anim.base_slide_remain);
                            }
                        }, 800);
                    }
                }
            });
            /**书名**/
            tv_bookname.setText(collectBookBean.getBook_name());
            /**作者**/
            tv_author.setText(collectBookBean.getAuthor_name());
            /**进度**/
            tv_readjindu.setText(collectBookBean.getJinDuText());
            /**类型**/
            tv_book_type.setText(collectBookBean.getStatusText());
            // A jindu of "0" gives the start-reading label. Any other value, null included, gives
            // the continue-reading label.
            if ("0".equals(collectBookBean.getJindu())){
                tv_gotoread.setText("开始阅读");
            }else {
                tv_gotoread.setText("继续阅读");
            }
        }
    }

    /**
     * dp转px.
     */
    private int dpToPx(final int dp) {
        // Scales by screen density and truncates: 2 dp at density 2.5 gives 5 px, and 1 dp at
        // density 1.5 gives 1 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void initData() {
        super.initData();
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu opens only when the shelf has books.
                if (collectBooks.size()==0){
                    return;
                }
                // The current mode is read from the span count and passed to the popup.
                boolean isGrid = (gridLayoutManager.getSpanCount() == SPAN_COUNT)?true:false;
                ShujiaPopupWindow shujiaPopupWindow = new ShujiaPopupWindow(activity, new ShuJiaMenuListener() {
                    @Override
                    public void clickEditShujia() {
                        // Marks are cleared before edit mode opens, so no book starts selected.
                        for (CollectBookBean book: collectBooks) {
                            book.setSelector(false);
                        }
                        //打开编辑
                        if (activity instanceof MainActivity){
                            ((MainActivity)activity).openEditShujia();
                        }
                    }
                    @Override
                    public void clickChangeMode(boolean isGrid) {
                        if (isGrid){
                            gridLayoutManager.setSpanCount(SPAN_COUNT);
                            mRecyclerView.scrollToPosition(0);
                        }else {
                            gridLayoutManager.setSpanCount(1);
                            mRecyclerView.scrollToPosition(0);
                        }
                        // Rebinds every position from DATA_START_INDEX on, so the items are drawn
                        // again for the new span count.
                        shujiaAdapter.notifyItemRangeChanged(DATA_START_INDEX,shujiaAdapter.getItemCount());
                    }
                },isGrid);
                shujiaPopupWindow.showPopupWindow(ivMore);
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also uses request 1008, so the shelf reloads after a search.
                startActivityForResult(new Intent(activity, SearchActivity.class),1008);
            }
        });
        btGotoShucheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the host to bottom tab 1. If the host is not a MainActivity, the button
                // does nothing.
                if (activity instanceof MainActivity){
                    ((MainActivity)activity).switchBottomTab(1);
                }
            }
        });
    }

    //获取删除的集合bookid
    public List<CollectBookBean> getDelListBookId() {
        List<CollectBookBean> delListBookId = new ArrayList<>();
        if (collectBooks == null || collectBooks.size() == 0) {
            return delListBookId;
        }
        for (int i = 0; i < collectBooks.size(); i++) {
            if (collectBooks.get(i).isSelector()) {
                delListBookId.add(collectBooks.get(i));
            }
        }
        return delListBookId;
    }
    //获取删除的集合pos
    public List<Integer> getDelPosList() {
        List<Integer> delListPos = new ArrayList<>();
        if (collectBooks == null || collectBooks.size() == 0) {
            return delListPos;
        }
        for (int i = DATA_START_INDEX; i < collectBooks.size(); i++) {
            if (collectBooks.get(i).isSelector()) {
                delListPos.add(i);
            }
        }
        return delListPos;
    }

    //删除选中的数据
    public void delBook() {
        if (collectBooks == null){return;}
        final List<CollectBookBean> delList =getDelListBookId();
        int delSize = delList.size();
        if (delSize == 0 || delSize > collectBooks.size()) {
            return;
        }
        //如果包含“”则数量-1
        if (collectBooks.get(0).isSelector()){
            delSize = delSize - 1;
        }
        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("title", "提示");
            data.put("desc", "确定删除选中的" + delSize + "本小说么？");
            data.put("btnPosi", AppApplication.getInstance().getString(R.string.common_confirm));
            data.put("btnNega", AppApplication.getInstance().getString(R.string.common_cancel));
            // The listener is set on the shared DialogHelper before the dialog is shown, so its
            // buttons call this fragment's handlers.
            DialogHelper.getInstance().setOnDialogBtnClick(new DialogHelper.DialogBtnClickListener() {
                @Override
                public void onPositiveClick() {
                    DialogHelper.getInstance().showProgressDialog(activity, "正在删除");
                    //说明网络请求
                    if (UserManager.getInstance().isLogin()) {
                        ((ShuJiaContract.ShuJiaPresenter)presenter).delNetCollectBook(delList);
                    } else {
                        delLocalColleck();
                    }
                }

                @Override
                public void onNegativeClick() {
                    DialogHelper.getInstance().dismissCustomDialog();
                }
            });
            DialogHelper.getInstance().showCustomDialog(activity, data);
        } catch (Exception e) {
        }
    }

    //全选、反选
    public void selAll(boolean isReset) {
        if (isReset) {
            for (CollectBookBean book : collectBooks) {
                book.setSelector(true);
            }
            shujiaAdapter.notifyItemRangeChanged(1,shujiaAdapter.getItemCount());
        } else {
            for (CollectBookBean book: collectBooks) {
                book.setSelector(false);
            }
            shujiaAdapter.notifyItemRangeChanged(1,shujiaAdapter.getItemCount());
        }
    }

    /**
     * Entering edit mode swaps in the bare header, which hides the notices and the featured book,
     * and hands the adapter collectBooks.get(0) to insert at DATA_START_INDEX, after slot 0.
     * Leaving edit mode removes index 0 again and rebuilds the full header, or shows the empty
     * view when only that slot is left.
     */
    public void isEditList(boolean isEdit) {
        if (isEdit) {
            //隐藏公告
            shujiaAdapter.changeHeaderView(createHeaderView(true));
            // Needs a non-empty collectBooks; the menu path into edit mode opens only when the
            // shelf has books.
            CollectBookBean emptyBook = collectBooks.get(0);
            shujiaAdapter.insertDataIndex(DATA_START_INDEX,emptyBook);
            shujiaAdapter.setIsEdit(true);
            shujiaAdapter.notifyItemRangeChanged(1,shujiaAdapter.getItemCount());
        }else{
            // Only the slot at index 0 remains, so it is removed and the empty view is shown
            // instead of a header with no book.
            if (collectBooks.size() == DATA_START_INDEX) {
                shujiaAdapter.removeDataIndex(0);
                mRecyclerView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                return;
            }else if (collectBooks.size() == 0){
                mRecyclerView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                return;
            }
            // The layout manager and adapter are created here only if no earlier load built them;
            // these checks match showDataAndSetAdapter.
            if (gridLayoutManager == null){
                gridLayoutManager = new GridLayoutManager(activity, SPAN_COUNT);
                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.top = 0;
                        outRect.bottom =0;
                        outRect.left = dpToPx(0);
                        outRect.right = dpToPx(0);
                    }
                });
                mRecyclerView.setLayoutManager(gridLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            }
            if (shujiaAdapter == null){
                shujiaAdapter = new ShujiaAdapter(activity, collectBooks, gridLayoutManager);
            }
            shujiaAdapter.setOnClickGlideBookViewListener(this);
            shujiaAdapter.setIsEdit(false);
            // Removes the entry at index 0, undoing the insert made on entering edit mode, before
            // createHeaderView reads the new first book.
            shujiaAdapter.removeDataIndex(0);
            mRecyclerView.setAdapter(shujiaAdapter);
            shujiaAdapter.setHeaderView(createHeaderView(false));
            shujiaAdapter.notifyDataSetChanged();
            if (mRecyclerView!=null){
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            if (llEmpty!=null){
                llEmpty.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initPresenter() {
        // First shelf load, as refreshCollecData loads it.
        super.initPresenter();
        isViewCreated = true;
        refreshCollecData();
    }

    protected void initStatusBar() {
        // init runs twice: first for keyboard and navigation-bar handling, then again with the
        // font and colour settings below.
        statusBarManager=ImmersionBar.with(this);
        statusBarManager.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
        //设置浅色字体及状态栏颜色
        statusBarManager.statusBarDarkFont(false).statusBarColor(R.color.app_theme_green).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onGetListSuccess(List<BookInfoData> bookInfoDataList) {
        if (bookInfoDataList.size() == 0){
            // This local collectBooks shadows the field. The field changes only when
            // showDataAndSetAdapter copies the list in.
            List<CollectBookBean> collectBooks =null;
            try {
                collectBooks = CollBookManager.getInstance().getCollBooks();
            }catch (Exception e){
                e.printStackTrace();
            }
            if (collectBooks == null){
                collectBooks = new ArrayList<>();
            }
            if (collectBooks!=null&&collectBooks.size()>0){
                showDataAndSetAdapter(collectBooks);
            }else {
                goneRecyceleAndShowEmpty();
            }
            return;
        }
        newBooks.clear();
        for (BookInfoData bookInfoData: bookInfoDataList) {
            CollectBookBean collectBookBean = new CollectBookBean();
            if (TextUtils.isEmpty(bookInfoData.getShort_name())){
                continue;
            }
            collectBookBean.setBook_name(bookInfoData.getShort_name());
            if (TextUtils.isEmpty(bookInfoData.getBook_id())){
                continue;
            }
            // Books already stored under this id are not added to newBooks, so only new ones are
            // saved.
            if (CollBookManager.getInstance().getCollBook(bookInfoData.getBook_id()) == null){
                collectBookBean.setBook_id(bookInfoData.getBook_id());
                collectBookBean.setAuthor_name(bookInfoData.getAuthor());
                if (TextUtils.isEmpty(bookInfoData.getCover())){
                    continue;
                }
                collectBookBean.setCover(bookInfoData.getCover());
                collectBookBean.setJindu(bookInfoData.getJindu());
                collectBookBean.setStatus(bookInfoData.getStatus());
                collectBookBean.setIntro(bookInfoData.getIntro());
                newBooks.add(collectBookBean);
            }
        }
        // Saves even when newBooks is empty; the reread below is what the shelf shows.
        CollBookManager.getInstance().saveCollBooks(newBooks);
        List<CollectBookBean> collBooks = CollBookManager.getInstance().getCollBooks();
        if (collBooks !=null && collBooks.size()>0){
            showDataAndSetAdapter(collBooks);
        }else {
            goneRecyceleAndShowEmpty();
            return;
        }
    }

    //展示数据，设置适配器
    public void showDataAndSetAdapter(List<CollectBookBean> data){
        if (collectBooks == null){
            collectBooks = new ArrayList<>();
        }
        collectBooks.clear();
        collectBooks.addAll(data);
        if (gridLayoutManager == null){
            gridLayoutManager = new GridLayoutManager(activity, SPAN_COUNT);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = 0;
                    outRect.bottom =0;
                    outRect.left = dpToPx(0);
                    outRect.right = dpToPx(0);
                }
            });
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        if (shujiaAdapter == null){
            shujiaAdapter = new ShujiaAdapter(activity, collectBooks, gridLayoutManager);
        }
        shujiaAdapter.setOnClickGlideBookViewListener(this);
        shujiaAdapter.setIsEdit(false);
        if (mRecyclerView!=null){
            mRecyclerView.setAdapter(shujiaAdapter);
        }
        // Each call builds a new header, so every load also sends a notice request.
        shujiaAdapter.setHeaderView(createHeaderView(false));
        shujiaAdapter.notifyDataSetChanged();
        if (mRecyclerView!=null){
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (llEmpty!=null){
            llEmpty.setVisibility(View.GONE);
        }
    }

    //隐藏RecycleView，展示空view
    public void goneRecyceleAndShowEmpty(){
        if (mRecyclerView!=null){
            mRecyclerView.setVisibility(View.GONE);
        }
        if (llEmpty!=null){
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetListError() {
        List<CollectBookBean> collBooks = CollBookManager.getInstance().getCollBooks();
        if (collBooks !=null && collBooks.size()>0){
            showDataAndSetAdapter(collBooks);
        }else {
            goneRecyceleAndShowEmpty();
            return;
        }
    }

    @Override
    public void onGetNoticeSuccess(List<ShuJiaNoticeData> notices) {
        noticeList.clear();
        noticeList.addAll(notices);
        if (noticeList.size() == 0) {
            if (noticeLayout != null) {
                noticeLayout.setVisibility(View.GONE);
                if (noticeView != null) {
                    noticeView.stopFlipping();
                }
            }
        } else {
            if (isNoticeHeaderShown && noticeLayout != null && noticeView != null) {
                noticeLayout.setVisibility(View.VISIBLE);
                noticeView.addNotice(noticeList);
                noticeView.startFlipping();
            }
        }
    }

    public void startNoticeView(){
        // Flipping restarts only with more than one notice, so a single notice stays fixed.
        if (noticeView!=null&&noticeList.size()>1){
            noticeView.startFlipping();
        }
    }

    public void stopNoticeView(){
        if (noticeView!=null){
            noticeView.stopFlipping();
        }
    }

    /**
     * 刷新书架数据
     */
    public void refreshCollecData() {
        if (!isViewCreated) {
            return;
        }
        //如果是登录状态，直接刷新
        if (UserManager.getInstance().isLogin()) {
            ((ShuJiaContract.ShuJiaPresenter)presenter).getShuJiaList(SettingManager.getInstance().getUserSex());
        } else {
            //如果是游客状态，且游客模式没有获取书籍则领取默认书籍
            if (!SettingManager.getInstance().getYouKeFirstLogin()) {
                SettingManager.getInstance().saveYouKeFirstLogin();
                ((ShuJiaContract.ShuJiaPresenter)presenter).getShuJiaList(SettingManager.getInstance().getUserSex());
            } else {
                List<CollectBookBean> collBooks = CollBookManager.getInstance().getCollBooks();
                if (collBooks !=null && collBooks.size()>0){
                    showDataAndSetAdapter(collBooks);
                }else {
                    goneRecyceleAndShowEmpty();
                    return;
                }
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (noticeView!=null){
            noticeView.stopFlipping();
        }
    }

    @Override
    public void onGetNoticeError() {
        if (noticeLayout!=null){
            noticeLayout.setVisibility(View.GONE);
        }
        if (noticeView!=null){
            noticeView.stopFlipping();
        }
    }

    @Override
    public void onDelBookSuccess() {
        delLocalColleck();
    }

    /**
     * Deletes the selected books from the local store through the presenter, then removes their
     * rows from highest to lowest position. With [2, 4], removing 4 first keeps 2 valid, whereas
     * removing 2 first would shift the old 4 to 3. The size checks then read collectBooks, the
     * list given to the adapter. One entry left means only slot 0 remains, so it is removed too
     * and edit mode closes.
     */
    public void delLocalColleck() {
        List<CollectBookBean> delListBookId = getDelListBookId();
        ((ShuJiaContract.ShuJiaPresenter)presenter).dellocalCollectBook(delListBookId);
        List<Integer> delListPos = getDelPosList();
        for (int i = delListPos.size() -1; i >=0 ; i--) {
            if (delListPos.get(i)!=0){
                shujiaAdapter.removeDataIndex(delListPos.get(i));
            }
        }
        if (collectBooks.size() == 1) {
            //删除第一个空数据
            shujiaAdapter.removeDataIndex(0);
            mRecyclerView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            DialogHelper.getInstance().dismissProgressDialog();
            ToastUtil.makeText("删除成功");
            //退出编辑
            if (activity instanceof MainActivity){
                ((MainActivity)activity).closeEditShuJia();
            }
        }else if (collectBooks.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            DialogHelper.getInstance().dismissProgressDialog();
            ToastUtil.makeText("删除成功");
            //退出编辑
            if (activity instanceof MainActivity){
                ((MainActivity)activity).closeEditShuJia();
            }
        }else {
            // Some books remain, so marks are cleared, the adapter's selected count is posted as a
            // ShuJiaCheckSumEvent, and edit mode stays on.
            selAll(false);
            EventBus.getDefault().post(new ShuJiaCheckSumEvent(shujiaAdapter.getCheckSum()));
            DialogHelper.getInstance().dismissProgressDialog();
            ToastUtil.makeText("删除成功");
            shujiaAdapter.notifyItemRangeChanged(DATA_START_INDEX,shujiaAdapter.getItemCount());
        }
    }

    @Override
    public void onDelBookError() {
        DialogHelper.getInstance().dismissProgressDialog();
        ToastUtil.makeText("删除失败，请稍后再试");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1008 == requestCode) {
            if (openingBookView!=null){
                openingBookView.closeBook();
                isBookOpening = false;
                openingBookView = null;
            }
            refreshCollecData();
        }
    }

    /**
     * Returns the entry count, slot 0 included in edit mode, or 0 if the list is null.
     */
    public int getDataList(){
        return collectBooks!=null?collectBooks.size():0;
    }

    @Override
    public void clickOpenBook(final BookCloseToHeadView bookView, final CollectBookBean collectBookBean) {
        if (AppConfig.isNightModeDefault){
            MobclickAgent.onEvent(activity,"18");
        }
        if (bookView != null && collectBookBean != null && !isBookOpening) {
            //将当前引用置为悬停状态
            this.openingBookView = bookView;
            isBookOpening = true;
            bookView.openBook();
            // 延迟一定时间跳转
            bookView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 跳转到阅读界面
                    Intent intent = new Intent(activity, ReadActivity.class);
                    intent.putExtra("extra_is_collected", true);
                    intent.putExtra("extra_coll_book", collectBookBean);
                    intent.putExtra("extra_is_from_shujia", true);
                    startActivityForResult(intent, 1008);
                    getActivity().overridePendingTransition(com.aldalix.dasheng.R.anim.base_read_alpha_in, com.aldalix.dasheng.R.anim.base_slide_remain);
                }
            }, 800);
        }
    }

    @Override
    public void finishChapter() {

    }

    @Override
    public void showCategory() {

    }

}
