/*
 * Shows the sign-in prizes on a LotteryView with nine slots, whose centre slot, index 4, holds the
 * start image. loadPrizeList fetches the prizes once and writes their names in place into
 * prizeNames, laid out around that centre. It also loads the first eight prize images one after
 * another through Glide. When the last image arrives, a start image is inserted at index 4 and the
 * nine bitmaps are handed to the view. Names and images come from the same network callback: the
 * names are written at once, while the bitmaps reach the view only when the image chain ends.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.bean.PrizeDataBean;
import com.aldalix.dasheng.bean.PrizeListPackage;
import com.aldalix.dasheng.custom.LotteryView;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.remote.RemoteRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity1 extends BaseActivity {

    /**
     * The nine-slot view that receives prizeNames in initViews and prizeBitmaps at the end of the
     * image chain.
     */
    @BindView(R.id.lotteryView)
    LotteryView lotteryView;
    @BindView(R.id.tv_have_num)
    TextView tvHaveNum;
    /**
     * Reused by every image callback, so after the chain it holds the drawable of the last prize
     * image.
     */
    private BitmapDrawable bitmapDrawable;
    /**
     * Saved in the list callback so the final image callback can decode the start image with it.
     */
    private Resources resources;
    /**
     * Nine name slots, with index 4 under the start image. The array is filled in place by
     * loadPrizeList after initViews has already passed it to the view.
     */
    String[] prizeNames = {"    ", "    ", "    ", "    ", "    ", "    ", "    ", "    ", "    "};
    /**
     * Gains one bitmap per callback in load order. The start image inserted at index 4 at the end
     * brings it to nine entries.
     */
    ArrayList<Bitmap> prizeBitmaps = new ArrayList<>();
    private int selectedIndex = 0;


    @Override
    protected void initViews() {
        super.initViews();
        statusBarManager.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        setTitle("签到抽奖");
        // Both views belong to the panel flow of SignInActivity, which shares this layout, so they
        // are hidden here.
        findViewById(R.id.lucky_panel).setVisibility(View.GONE);
        findViewById(R.id.startchoujiang).setVisibility(View.GONE);

        // The slots are still blank here. loadPrizeList later writes names into this same array
        // without passing it to the view again.
        lotteryView.setStringList(prizeNames);

        loadPrizeList();
    }

    /**
     * 加载奖项列表
     */
    private void loadPrizeList() {
        addDisposable(RemoteRepository.getInstance().getPrizeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prizePackage -> {
                    // A missing reply or an empty prize list leaves the view with its blank names
                    // and no bitmaps.
                    if (prizePackage != null && prizePackage.getContent().getPrizeData() != null && prizePackage.getContent().getPrizeData().size() > 0) {

                        // Number of prizes. It decides whether the image chain starts and which
                        // entry fills the last name slot.
                        int pri_size = prizePackage.getContent().getPrizeData().size();
                        tvHaveNum.setText(""+prizePackage.getContent().getHaveNum());

                        List<PrizeDataBean> prizeData = prizePackage.getContent().getPrizeData();

                        LogUtils.e("BIT:",""+pri_size);

                        resources = getResources();
                        // Images load one after another, each started from the previous callback,
                        // so prizeBitmaps ends up in list order 0..7. The chain runs only with at
                        // least eight entries, since get(n) past the end would throw inside a
                        // callback. A load that fails gives the launcher icon instead, so the chain
                        // goes on. Each load decodes to a bitmap (a GIF gives its first frame), so
                        // every result is a BitmapDrawable for the cast.
                        if (pri_size >= 8)
                        Glide.with(SignInActivity1.this)
                                .load(prizePackage.getContent().getPrizeData().get(0).getPrize_img())
                                .apply(RequestOptions.decodeTypeOf(Bitmap.class))
                                .error(Glide.with(SignInActivity1.this).load(R.mipmap.ic_launcher))
                                .into(new SimpleTarget<Drawable>() {
                                    // First link of the chain: prizeBitmaps is empty before this
                                    // add, so entry 0's image lands at position 0.
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        // The cast depends on the bitmap decode set on the
                                        // request. The drawable is kept only long enough to take
                                        // its Bitmap.
                                        bitmapDrawable = (BitmapDrawable) resource;
                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                        prizeBitmaps.add(bitmap);

                                        // Entry 1 starts only now, so its bitmap can't overtake
                                        // entry 0's. The list holds 1 bitmap at this point.
                                        Glide.with(SignInActivity1.this)
                                                .load(prizePackage.getContent().getPrizeData().get(1).getPrize_img())
                                                .apply(RequestOptions.decodeTypeOf(Bitmap.class))
                                                .error(Glide.with(SignInActivity1.this).load(R.mipmap.ic_launcher))
                                                .into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                        bitmapDrawable = (BitmapDrawable) resource;
                                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                                        prizeBitmaps.add(bitmap);

                                                        // Entry 2; the list holds 2 bitmaps at this point.
                                                        Glide.with(SignInActivity1.this)
                                                                .load(prizePackage.getContent().getPrizeData().get(2).getPrize_img())
                                                                .apply(RequestOptions.decodeTypeOf(Bitmap.class))
                                                                .error(Glide.with(SignInActivity1.this).load(R.mipmap.ic_launcher))
                                                                .into(new SimpleTarget<Drawable>() {
                                                                    @Override
                                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                        bitmapDrawable = (BitmapDrawable) resource;
                                                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                                                        prizeBitmaps.add(bitmap);

                                                                        // Entry 3; the list holds 3 bitmaps at this point.
                                                                        Glide.with(SignInActivity1.this)
                                                                                .load(prizePackage.getContent().getPrizeData().get(3).getPrize_img())
                                                                                .apply(RequestOptions.decodeTypeOf(Bitmap.class))
                                                                                .error(Glide.with(SignInActivity1.this).load(R.mipmap.ic_launcher))
                                                                                .into(new SimpleTarget<Drawable>() {
                                                                                    @Override
                                                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                                        bitmapDrawable = (BitmapDrawable) resource;
                                                                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                                                                        prizeBitmaps.add(bitmap);

                                                                                        // Entry 4; the list holds 4 bitmaps at this point,
                                                                                        // and this image later moves to slot 5.
                                                                                        Glide.with(SignInActivity1.this)
                                                                                                .load(prizePackage.getContent().getPrizeData().get(4).getPrize_img())
                                                                                                .apply(RequestOptions.decodeTypeOf(Bitmap.class))
                                                                                                .error(Glide.with(SignInActivity1.this).load(R.mipmap.ic_launcher))
                                                                                                .into(new SimpleTarget<Drawable>() {
                                                                                                    @Override
                                                                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                                                        bitmapDrawable = (BitmapDrawable) resource;
                                                                                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                                                                                        prizeBitmaps.add(bitmap);

                                                                                                        // Entry 5; the list holds 5 bitmaps at this point.
                                                                                                        Glide.with(SignInActivity1.this)
                                                                                                                .load(prizePackage.getContent().getPrizeData().get(5).getPrize_img())
                                                                                                                .apply(RequestOptions.decodeTypeOf(Bitmap.class))
                                                                                                                .error(Glide.with(SignInActivity1.this).load(R.mipmap.ic_launcher))
                                                                                                                .into(new SimpleTarget<Drawable>() {
                                                                                                                    @Override
                                                                                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                                                                        bitmapDrawable = (BitmapDrawable) resource;
                                                                                                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                                                                                                        prizeBitmaps.add(bitmap);

                                                                                                                        // Entry 6; the list holds 6 bitmaps at this point.
                                                                                                                        Glide.with(SignInActivity1.this)
                                                                                                                                .load(prizePackage.getContent().getPrizeData().get(6).getPrize_img())
                                                                                                                                .apply(RequestOptions.decodeTypeOf(Bitmap.class))
                                                                                                                                .error(Glide.with(SignInActivity1.this).load(R.mipmap.ic_launcher))
                                                                                                                                .into(new SimpleTarget<Drawable>() {
                                                                                                                                    @Override
                                                                                                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                                                                                        bitmapDrawable = (BitmapDrawable) resource;
                                                                                                                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                                                                                                                        prizeBitmaps.add(bitmap);

                                                                                                                                        // Entry 7, the last prize loaded. Any entries past
                                                                                                                                        // index 7 get no image.
                                                                                                                                        Glide.with(SignInActivity1.this)
                                                                                                                                                .load(prizePackage.getContent().getPrizeData().get(7).getPrize_img())
                                                                                                                                                .apply(RequestOptions.decodeTypeOf(Bitmap.class))
                                                                                                                                                .error(Glide.with(SignInActivity1.this).load(R.mipmap.ic_launcher))
                                                                                                                                                .into(new SimpleTarget<Drawable>() {
                                                                                                                                                    @Override
                                                                                                                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                                                                                                                        bitmapDrawable = (BitmapDrawable) resource;
                                                                                                                                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                                                                                                                                        prizeBitmaps.add(bitmap);

                                                                                                                                                        // The start image comes from the app's own drawables
                                                                                                                                                        // and is decoded with the Resources saved in the
                                                                                                                                                        // list callback.
                                                                                                                                                        Bitmap startBitmap = BitmapFactory.decodeResource(resources, R.drawable.kaishichoujiang);
                                                                                                                                                        // Inserting at 4 shifts the prize bitmaps at
                                                                                                                                                        // positions 4-7 up by one. Images 0-3 stay in slots
                                                                                                                                                        // 0-3, the start image takes slot 4 and images 4-7
                                                                                                                                                        // move to slots 5-8, nine in all, matching the name
                                                                                                                                                        // layout.
                                                                                                                                                        prizeBitmaps.add(4, startBitmap);

                                                                                                                                                        // Reached only after all eight prize images, or
                                                                                                                                                        // icons standing in for them, have arrived.
                                                                                                                                                        lotteryView.setBitmaps(prizeBitmaps);

                                                                                                                                                    }
                                                                                                                                                });
                                                                                                                                    }
                                                                                                                                });
                                                                                                                    }
                                                                                                                });
                                                                                                    }
                                                                                                });
                                                                                    }
                                                                                });
                                                                    }
                                                                });
                                                    }
                                                });
                                    }
                                });

                        // Places each prize name around the centre slot. With eight prizes,
                        // entries 0-3 fill slots 0-3, slot 4 stays blank and entries 4-6 fill
                        // slots 5-7.
                        for (int i = 0; i < prizePackage.getContent().getPrizeData().size(); i++) {

                            if (i < 4) {
                                prizeNames[i] = prizePackage.getContent().getPrizeData().get(i).getPrize();
                            } else if (i == 4) {
                                prizeNames[i] = "    ";//抽奖按钮
                            } else {
                                // Past the centre each slot reads the entry before it, because
                                // slot 4 took no prize. Slot 5 therefore shows entry 4.
                                prizeNames[i] = prizePackage.getContent().getPrizeData().get(i - 1).getPrize();
                            }

                        }

                        // Slot 8 gets the last prize whatever the count. With eight prizes that is
                        // entry 7, which the loop never reached. With five prizes the result is
                        // entries 0-3, a blank slot 4, slots 5-7 unchanged, and entry 4 in slot 8.
                        prizeNames[8] = prizePackage.getContent().getPrizeData().get((pri_size - 1)).getPrize();

                    }
                }, new Consumer<Throwable>() {
                    // Request errors are only printed, and the view keeps its blank names.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));

    }

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);

    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated binding searches the window's decor view, so it runs after super.onCreate,
        // once the layout can be in place.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        // The same layout as SignInActivity; each activity hides the views it does not use.
        return R.layout.activity_sign_in;
    }


}
