/*
 * Shows a swipeable feed of stories in a custom view pager and feeds it in batches from a remote
 * list. After the presenter is set up, loadStoryList fetches the list and trims it so it starts at
 * the last story read. That position comes from the server when logged in, else from the local
 * record. populateViewPager then puts the first entries into a fresh ReadPagerAdapter. storyList
 * holds entries not yet handed over and storySessions those already in the adapter; onPageSelected
 * moves more from the first to the second as the user nears the end. onStop and refreshStoryData
 * pause or resume the current page's auto-adding of cards.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.utils.util.AppUtils;
import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.pager.ReadPagerAdapter;
import com.aldalix.dasheng.base.BaseMvpFragment;
import com.aldalix.dasheng.bean.StoryListData;
import com.aldalix.dasheng.bean.StorySessionEntity;
import com.aldalix.dasheng.bean.UserStoryNetRecord;
import com.aldalix.dasheng.contract.BaseContract;
import com.aldalix.dasheng.contract.SimpleContract;
import com.aldalix.dasheng.custom.storyViewPager.HorizonVerticalViewPager;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.StoryRecord;
import com.aldalix.dasheng.presenter.ReadBasePresenter;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.story.fragment.SReadFragment;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StoryFragment extends BaseMvpFragment implements ViewPager.OnPageChangeListener, SimpleContract.SimpleView {
    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createStoryPresenter();
    }

    /**
     * Subclasses can override this to supply another presenter, since createPresenter only
     * delegates here.
     */
    protected SimpleContract.SimplePresenter createStoryPresenter() {
        return new ReadBasePresenter();
    }

    @BindView(R.id.viewPager)
    HorizonVerticalViewPager mViewPager;

    /**
     * Entries already handed to the adapter, in pager order; its size drives the near-end check in
     * onPageSelected, and an empty list means nothing has been shown yet.
     */
    private ArrayList<StorySessionEntity> storySessions = new ArrayList<>();
    /**
     * Fetched entries not yet in the adapter, always consumed from index 0.
     */
    private List<StoryListData> storyList = new ArrayList<>();
    ReadPagerAdapter storyAdapter;
    /**
     * Last selected page index, set in onPageSelected and used by pageHandler to step one page
     * either way.
     */
    int currentPosition = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_story_page;
    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Writes two private ViewPager fields by reflection, to 5 and 10; any failure, such as no
        // field by that name, is ignored and the pager keeps its own values.
        try {
            Field field = ViewPager.class.getDeclaredField("ab");
            field.setAccessible(true);
            field.set(mViewPager, 5);
        } catch (Exception e) {

        }
        try {
            Field field = ViewPager.class.getDeclaredField("ad");
            field.setAccessible(true);
            field.set(mViewPager, 10);
        } catch (Exception e) {

        }
    }

    /**
     * Set once initPresenter has run; refreshStoryData does nothing before then.
     */
    boolean isStarted = false;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        isStarted = true;
        loadStoryList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("TAG=StoryFragment=onStop");
        // Pauses the current page's card auto-adding while the fragment is stopped;
        // refreshStoryData resumes it.
        setStopAutoAddCardItem();
    }

    public void setStopAutoAddCardItem() {
        // storyAdapter is created in populateViewPager together with the first session, so an
        // empty list also means there is no adapter to ask.
        if (storySessions.size() == 0) {
            return;
        }
        SReadFragment fragment = null;
        try {
            // An exception from the adapter lookup is printed and treated as having no current
            // page.
            fragment = storyAdapter.getCurrentFragmentItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            fragment.stopAutoAddCardItem();
        }
    }

    public void setReStartAutoAddCardItem() {
        if (storySessions.size() == 0) {
            return;
        }
        SReadFragment fragment = null;
        try {
            fragment = storyAdapter.getCurrentFragmentItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            fragment.restartAutoAddCardItem();
        }
    }

    private void loadStoryList() {
        // Fetches on an IO thread and handles the result on the main thread; errors are only
        // printed, leaving the pager empty.
        addDisposable(RemoteRepository.getInstance().getStoryDataList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<StoryListData>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull List<StoryListData> storyListData) throws Exception {
                // An empty result leaves the pager untouched.
                if (storyListData.size() > 0) {
                    if (UserManager.getInstance().isLogin()) {
                        syncLastReadPosition(storyListData);
                    } else {
                        // Logged out: the locally stored last-read record decides where the feed
                        // starts.
                        StoryRecord storyRecord = CollBookManager.getInstance().getEndStoryRecord();
                        if (storyRecord != null) {
                            String storyId = storyRecord.getStoryId();
                            if (TextUtils.isEmpty(storyId)) {
                                storyList.clear();
                                storyList.addAll(storyListData);
                                populateViewPager();
                            } else {
                                // Drops entries from the front until the saved id comes first; for
                                // ids a, b, c with saved b, the pager shows b, c. If the id is
                                // absent the list empties, the loop ends and the pager is not
                                // filled.
                                while (storyListData.size() > 0) {
                                    if (storyListData.size() == 0) {
                                        return;
                                    } else if (storyListData.get(0).getId().equals(storyId)) {
                                        storyList.clear();
                                        storyList.addAll(storyListData);
                                        populateViewPager();
                                        break;
                                    } else {
                                        storyListData.remove(0);
                                    }
                                }
                            }
                        } else {
                            storyList.clear();
                            storyList.addAll(storyListData);
                            populateViewPager();
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }

    private void syncLastReadPosition(List<StoryListData> storyListData) {
        // Asks the server for the user's last read story; a null record, a blank id or a failed
        // request all fall back to the full list.
        addDisposable(RemoteRepository.getInstance().getUserLastReadForNet().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<UserStoryNetRecord>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull UserStoryNetRecord s) throws Exception {
                if (s == null) {
                    storyList.clear();
                    storyList.addAll(storyListData);
                    populateViewPager();
                } else {
                    String story_id = s.getStory_id();
                    if (TextUtils.isEmpty(story_id)) {
                        storyList.clear();
                        storyList.addAll(storyListData);
                        populateViewPager();
                    } else {
                        // Same front trimming as the logged-out path, and it also mutates the list
                        // passed in.
                        while (storyListData.size() > 0) {
                            if (storyListData.size() == 0) {
                                return;
                            } else if (storyListData.get(0).getId().equals(story_id)) {
                                storyList.clear();
                                storyList.addAll(storyListData);
                                populateViewPager();
                                break;
                            } else {
                                storyListData.remove(0);
                            }
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // On error the untrimmed list is shown, so a network failure still fills the
                // pager.
                storyList.clear();
                storyList.addAll(storyListData);
                populateViewPager();
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * Builds a new adapter whose first entry is flagged first, shows it at page 0, then appends
     * more from storyList. With more than ten entries only ten more are added, so 25 fetched gives
     * 11 pages with 14 left queued; otherwise all are added.
     */
    private void populateViewPager() {
        if (storyList == null) {
            return;
        }
        try {
            if (storyAdapter != null) {
                // Empties the previous adapter before a new one replaces it; errors are printed
                // and ignored.
                storyAdapter.clearAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (storyList.size() > 10) {
            ArrayList<StorySessionEntity> sessionEntities = new ArrayList<>();
            StoryListData storyListData = storyList.get(0);
            StorySessionEntity entity = new StorySessionEntity();
            entity.setBook_id(storyListData.getBook_id());
            entity.setId(storyListData.getId());
            entity.setFirst(true);
            sessionEntities.add(entity);
            storySessions.add(entity);
            storyAdapter = new ReadPagerAdapter(getChildFragmentManager(), sessionEntities, false);
            mViewPager.addOnPageChangeListener(this);
            // Keeps three pages on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(storyAdapter);
            mViewPager.setCurrentItem(0);
            storyAdapter.notifyDataSetChanged();
            // Removed only after the adapter is built, so storyList now starts with the next
            // unseen entry.
            storyList.remove(0);

            for (int i = 0; i < 10; i++) {
                StoryListData pendingData = storyList.get(0);
                StorySessionEntity pendingEntity = new StorySessionEntity();
                pendingEntity.setBook_id(pendingData.getBook_id());
                pendingEntity.setId(pendingData.getId());
                // An entry is added and taken off the queue only when the adapter holds no
                // matching entry, that is when getDataPosition is below zero.
                int pendingPosition = storyAdapter.getDataPosition(pendingEntity);
                if (pendingPosition < 0) {
                    storyAdapter.addData(pendingEntity);
                    storySessions.add(pendingEntity);
                    storyList.remove(0);
                }
            }
        } else if (storyList.size() > 0) {
            ArrayList<StorySessionEntity> sessionEntities = new ArrayList<>();
            StoryListData storyListData = storyList.get(0);
            StorySessionEntity entity = new StorySessionEntity();
            entity.setBook_id(storyListData.getBook_id());
            entity.setId(storyListData.getId());
            entity.setFirst(true);
            sessionEntities.add(entity);
            storySessions.add(entity);

            storyAdapter = new ReadPagerAdapter(getChildFragmentManager(), sessionEntities, false);
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(storyAdapter);
            mViewPager.setCurrentItem(0);
            storyAdapter.notifyDataSetChanged();
            storyList.remove(0);

            // Ten or fewer entries all go in at once and storyList ends empty, so onPageSelected
            // has nothing to append.
            while (storyList.size() > 0) {
                StoryListData pendingData = storyList.get(0);
                StorySessionEntity pendingEntity = new StorySessionEntity();
                pendingEntity.setBook_id(pendingData.getBook_id());
                pendingEntity.setId(pendingData.getId());
                storyAdapter.addData(pendingEntity);
                storySessions.add(pendingEntity);
                storyList.remove(0);
            }
        }
    }

    /**
     * With no sessions shown, for example after a failed or empty first fetch, it fetches again;
     * otherwise it resumes the current page's auto-adding.
     */
    public void refreshStoryData() {
        if (isStarted) {
            if (storySessions.size() == 0) {
                loadStoryList();
            } else {
                setReStartAutoAddCardItem();
            }
        }
    }

    protected void initStatusBar() {
        setTransparentStatusBar(activity);
    }

    /**
     * From API 21 the content is drawn under a transparent status bar with a black navigation bar;
     * on 19 and 20 the translucent status flag is used; below 19 nothing changes.
     */
    private void setTransparentStatusBar(Activity activity) {
        //Android 4.4以上支持状态栏透明化
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                //5.0以上使用原生方法
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.BLACK);
                // Replaces the flags just set with the same layout flags plus the light status bar
                // flag, which asks for dark status bar icons.
                setLightStatusBar(this.activity, true);
            } else {
                //4.4-5.0使用半透明状态栏
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * In both branches the whole visibility value is replaced, not merged with existing flags.
     */
    private static void setLightStatusBar(Activity activity, boolean dark) {
        View view = activity.getWindow().getDecorView();
        if (dark) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pager binding; unbinder4 is set in onCreateView, which must have run first.
        unbinder4.unbind();
    }

    Unbinder unbinder4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds mViewPager to the view returned by the base class and keeps the unbinder for
        // onDestroyView.
        unbinder4 = ButterKnife.bind(this, view);
        return view;
    }

    float lastX = 0.0F;
    float lastY = 0.0F;
    boolean isNextEnabled = true;
    boolean isPrevEnabled = true;


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Appends once the selection is within five of the last page. For example, with 11 pages,
        // selecting page 6 triggers it. A batch takes ten entries, the last one what remains.
        if (position >= storySessions.size() - 5 && storyList != null) {
            // pendingSessions is reused for every batch, so it must be emptied first. With 25
            // fetched, selecting page 6 of 11 appends 10 (21 pages, 4 queued), and page 16 appends
            // the last 4.
            pendingSessions.clear();
            if (storyList.size() > 0) {
                for (int i = 0; i < 10 && storyList.size() > 0; i++) {
                    StoryListData pendingData = storyList.get(0);
                    StorySessionEntity pendingEntity = new StorySessionEntity();
                    pendingEntity.setBook_id(pendingData.getBook_id());
                    pendingEntity.setId(pendingData.getId());
                    pendingSessions.add(pendingEntity);
                    storyList.remove(0);
                }
                // The same batch goes to the adapter and to storySessions, so their sizes stay in
                // step for the next check.
                storyAdapter.addAllNextData(pendingSessions);
                storySessions.addAll(pendingSessions);
            }
        }
    }

    List<StorySessionEntity> pendingSessions = new ArrayList<>();

    @Override
    public void onPageScrollStateChanged(int i) {
        // State 2 is ViewPager.SCROLL_STATE_SETTLING; together with the custom pager's two checks
        // it posts message 1 to pageHandler.
        if (i == 2 && mViewPager.getScrollIsNext() && mViewPager.getScrollHeng()) {
            pageHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; both cases move relative to currentPosition.
     */
    Handler pageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String model = AppUtils.getPhoneMODEL();
                    // The forward step happens only when the reported model starts with this
                    // prefix; on other models message 1 does nothing.
                    if (!TextUtils.isEmpty(model) && model.startsWith("LYA-AL00")) {
                        mViewPager.setCurrentItem(currentPosition + 1);
                    }
                    break;
                case 2:
                    mViewPager.setCurrentItem(currentPosition - 1);
                    break;
            }
        }
    };
}
