/*
 * Shows a full-width bottom dialog with a book's cover, title line, count, rank and the user's own
 * card count, colored from a night or day resource set, and passes button taps to the hosting
 * ReadActivity. onCreate runs setContentView, then ButterKnife.bind, then window sizing, data
 * loading, theming and listener wiring; every step after the bind reads the bound view fields, so
 * the bind has to come first. setMenuData and setAdapterNighted are public and can be called at
 * any time: before the views are bound they return without touching the UI. Data comes from the
 * host's getBookShangZanData() during onCreate, or from a later setMenuData call.
 */
package com.aldalix.dasheng.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.glide.GlideImageView;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.BookShangZanInfoPackage;
import com.aldalix.dasheng.bean.BuyMenuPackage;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.view.read.activity.ReadActivity;
import com.aldalix.dasheng.view.read.page.PageLoader;

public class BookZanDialog extends Dialog {
    private static final String TAG = "BookZanDialog";
    @BindView(R.id.bottom_driver1)
    View bottomDriver1;
    @BindView(R.id.bottom_driver2)
    View bottomDriver2;
    @BindView(R.id.bt_useone)
    Button btUseone;
    @BindView(R.id.bt_usetwo)
    Button btUsetwo;
    @BindView(R.id.read_setting_ll_menu)
    LinearLayout readSettingLlMenu;
    @BindView(R.id.tv_yihuozan)
    TextView tvYihuozan;
    @BindView(R.id.tv_paiming)
    TextView tvPaiming;
    @BindView(R.id.tv_yihuozan_t)
    TextView tvYihuozanT;
    @BindView(R.id.tv_paiming_t)
    TextView tvPaimingT;
    @BindView(R.id.tv_userzan_t)
    TextView tvUserzanT;
    @BindView(R.id.tv_userzan)
    TextView tvUserzan;
    @BindView(R.id.tv_chaptername)
    TextView tvChaptername;
    @BindView(R.id.giv_img)
    GlideImageView givImg;
    @BindView(R.id.iv_jieshi)
    ImageView ivJieshi;
    @BindView(R.id.ll_showjieshi)
    LinearLayout llShowjieshi;


    /**
     * Read from SettingManager in loadSettings and replaced by setAdapterNighted. applyTheme uses
     * it to choose between the night and day resources.
     */
    private boolean nightMode;//是否为夜间模式
    private SettingManager readSettings;
    private PageLoader readPageCallback;
    private CollectBookBean collectBook;
    private BuyMenuPackage.BuyMenuContentBean buyMenuContent=null;
    /**
     * The host activity. It is the Context for every color and drawable lookup, and, when it is a
     * ReadActivity, it is both the data source and the receiver of clicks.
     */
    private Activity activity;

     public BookZanDialog(@NonNull Activity context, PageLoader callback,
                         CollectBookBean collectBook) {
        super(context, R.style.ReadSettingDialog);
        this.activity = context;
        this.collectBook = collectBook;
        this.readPageCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zan_setting);
        // Fills the @BindView fields. setupWindow has to follow setContentView, and the later
        // steps dereference these fields, so this order cannot change.
        ButterKnife.bind(this);
        setupWindow();
        loadSettings();
        applyTheme();
        bindListeners();
    }

    /**
     * Makes the window span the screen width, wrap its content height and sit at the bottom edge.
     */
    private void setupWindow() {// 在底部，宽度撑满
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void loadSettings() {
        readSettings = SettingManager.getInstance();
        nightMode = readSettings.isNightMode();
        // Any host that is not a ReadActivity supplies no data, so the views keep the content they
        // had when the layout was inflated.
        if(activity instanceof ReadActivity){
           BookShangZanInfoPackage.BookShangZanInfo bookShangZanInfo =((ReadActivity)activity).getBookShangZanData();
           if(null==bookShangZanInfo){
               return;
           }
           setMenuData(bookShangZanInfo);
        }
    }
    public void setMenuData(BookShangZanInfoPackage.BookShangZanInfo bookShangZanInfo){
         if(null==bookShangZanInfo){
             return;
         }
         // A null in any of these four means binding has not run yet, for example when this is
         // called before onCreate. The method then returns without a crash and the data is not
         // kept.
         if(null==readSettingLlMenu||null==bottomDriver1||null==bottomDriver2||null==tvChaptername) {
             return;
         }
         // The explanation panel is collapsed each time the data is refreshed, whatever its state
         // was.
         if(null!=llShowjieshi){
             llShowjieshi.setVisibility(View.GONE);
         }
        tvUserzan.setText(bookShangZanInfo.getMy_zan_card()+"张");
        // Only a count of exactly 1 disables the second button. For example, 1 leaves btUseone
        // enabled and btUsetwo disabled. 2, 0 or any other value enables both buttons.
        if(bookShangZanInfo.getMy_zan_card()==1){
            btUseone.setEnabled(true);
            btUsetwo.setEnabled(false);
        }else {
            btUseone.setEnabled(true);
            btUsetwo.setEnabled(true);
        }
        // Wraps the short name in a fixed sentence. A short name "X" gives 为《X》点赞.
        tvChaptername.setText("为《"+bookShangZanInfo.getShort_name()+"》点赞");
        // If the cover fails to load, the shujimorentu drawable is shown in its place.
        givImg.load(bookShangZanInfo.getCover(),new RequestOptions().error(R.drawable.shujimorentu));
        // The string concatenation passes a CharSequence. A bare int would go to setText(int) and
        // be treated as a resource id.
        tvYihuozan.setText(""+bookShangZanInfo.getZan());
        tvPaiming.setText(""+bookShangZanInfo.getBook_zan_order());
    }
    /**
     * Both branches set the same views: the background, both dividers, the six text views, and
     * both buttons' background selector and text color. Switching modes repeatedly therefore never
     * leaves a color from the other mode behind.
     */
    private void applyTheme() {
        if (nightMode) {
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_bg_n));//背景
            bottomDriver1.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            bottomDriver2.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_night));
            tvChaptername.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvYihuozan.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvPaiming.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_n));
            tvYihuozanT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvPaimingT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvUserzanT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_n));
            tvUserzan.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_n));//所有字体颜色
            //按钮背景
            btUseone.setBackground(ContextCompat.getDrawable(activity,R.drawable.selector_zan_bg_night));
            btUsetwo.setBackground(ContextCompat.getDrawable(activity,R.drawable.selector_zan_bg_night));
            //按钮字体颜色
            btUseone.setTextColor(ContextCompat.getColor(activity,R.color.qiehuan_textcolor_night));
            btUsetwo.setTextColor(ContextCompat.getColor(activity,R.color.qiehuan_textcolor_night));
        }
        else {
            readSettingLlMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.buymenu_buy_bg_d));
            bottomDriver1.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            bottomDriver2.setBackgroundColor(ContextCompat.getColor(activity, R.color.view_divider_ri));
            tvChaptername.setTextColor(ContextCompat.getColor(activity, R.color.read_font1));
            tvYihuozan.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_d));
            tvPaiming.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_shifu_d));
            tvYihuozanT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvPaimingT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvUserzanT.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_yingfu_d));
            tvUserzan.setTextColor(ContextCompat.getColor(activity, R.color.buymenu_buy_d));
            //按钮背景
            btUseone.setBackground(ContextCompat.getDrawable(activity,R.drawable.selector_zan_bg_day));
            btUsetwo.setBackground(ContextCompat.getDrawable(activity,R.drawable.selector_zan_bg_day));
            //按钮字体颜色
            btUseone.setTextColor(ContextCompat.getColor(activity,R.color.white));
            btUsetwo.setTextColor(ContextCompat.getColor(activity,R.color.white));
        }
    }

    /**
     * The two buttons only report 1 or 2 to the host through clickZanDialog. The dialog does not
     * dismiss itself, so closing it is up to the host.
     */
    private void bindListeners() {
        btUseone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity instanceof ReadActivity){
                    ((ReadActivity)activity).clickZanDialog(1);
                }
            }
        });
        btUsetwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity instanceof ReadActivity){
                    ((ReadActivity)activity).clickZanDialog(2);
                }
            }
        });
        ivJieshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than GONE, such as VISIBLE or INVISIBLE, is treated as shown and
                // switches to GONE.
                if(llShowjieshi.getVisibility()==View.GONE){
                    llShowjieshi.setVisibility(View.VISIBLE);
                }else {
                    llShowjieshi.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The mode is stored even when the views are not bound yet. However, onCreate's loadSettings
     * then overwrites it from SettingManager, so a call made before the dialog is created has no
     * lasting effect.
     */
    public void setAdapterNighted(boolean isNight) {
        this.nightMode = isNight;
        if(null==readSettingLlMenu||
                null==bottomDriver1||null==bottomDriver2||null==tvChaptername)
        {
            return;
        }
        applyTheme();
    }


}
