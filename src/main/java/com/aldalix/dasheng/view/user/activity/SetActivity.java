/*
 * Settings screen that shows the combined size of two app directories, the version name, and a
 * logout button that is visible only to a logged-in user. Each row is wired to an action:
 * auto-buy, a version check behind a storage-permission request, cache clearing, an about page,
 * logout and store rating. Cache size is measured and cleared on background threads, and each
 * thread hands its result back to the main thread before touching tvCache. Cache clearing and
 * logout both use the shared DialogHelper confirm dialog, and each registers its own button
 * listener just before showing it.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utils.util.AppUtils;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.file.FileUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.aldalix.dasheng.AppApplication;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.config.AppConfig;
import com.aldalix.dasheng.config.BookPaths;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.utils.DialogHelper;
import com.aldalix.dasheng.utils.VersionChecker;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DialogBtnClickListener so the clear-cache confirm dialog's buttons call back into
 * onPositiveClick and onNegativeClick below.
 */
public class SetActivity
        extends BaseActivity
        implements DialogHelper.DialogBtnClickListener {

    @BindView(R.id.tv_autobuy)
    LinearLayout tvAutobuy;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_clearcache)
    LinearLayout llClearcache;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.bt_outlogin)
    Button btOutlogin;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_pingfen)
    LinearLayout llPingfen;

    @Override
    protected void initParams(Bundle params) {
        super.initParams(params);
        setTitle("设置");
    }

    @Override
    protected void initViews() {
        super.initViews();
        statusBarManager.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColorInt(
                        ContextCompat.getColor(this, R.color.app_theme))
                .init();

        new Thread() {
            @Override
            public void run() {
                // If the first folder-size call throws, the total stays 0.0; if only the second
                // throws, the first folder's size is kept on its own.
                double xppdsize = 0.0;
                try {
                    File xppds = new File(AppConfig.APP_DATA_DIR);
                    xppdsize = FileUtils.getFolderSize(xppds);
                    File cache = new File(AppConfig.EXTERNAL_APP_DIR);
                    double cachesize = FileUtils.getFolderSize(cache);
                    xppdsize = xppdsize + cachesize;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Bytes are divided by 1024 twice and rounded up to two decimals. For
                // example, 5,242,880 bytes gives 5.0, and 1,000,000 bytes gives 0.9536… which
                // rounds up to 0.96. Zero bytes gives "0.0MB", which is the exact text the
                // clear-cache click checks.
                BigDecimal b = new BigDecimal(xppdsize / 1024d / 1024d);
                final double sizeLast = b.setScale(2, RoundingMode.UP).doubleValue();

                // View updates must run on the main thread, so the rounded size is posted back
                // with runOnUiThread; sizeLast is final so the Runnable can read it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCache.setText(sizeLast + "MB");
                    }
                });
            }
        }.start();
        // 设置版本号
        tvVersion.setText(AppUtils.getVersionName() + "");
        // The logout button appears only while UserManager reports a logged-in user.
        if (UserManager.getInstance().isLogin()) {
            btOutlogin.setVisibility(View.VISIBLE);
        } else {
            btOutlogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this screen, for example from the permission settings opened by the denial
        // dialog, that dialog is closed if storage access has now been granted; otherwise it stays
        // up.
        if (XXPermissions.isHasPermission(this, com.hjq.permissions.Permission.Group.STORAGE)) {
            DialogHelper.getInstance().dismissCDialog();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        tvAutobuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetActivity.this, AutobuyActivity.class));
            }
        });
        llVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The version check runs at once when storage access is already held, and its
                // Disposable is handed to addDisposable from the base class.
                if (XXPermissions.isHasPermission(SetActivity.this, com.hjq.permissions.Permission.Group.STORAGE)) {
                    Disposable disposable = new VersionChecker().checkVertion(SetActivity.this, true, null);
                    addDisposable(disposable);
                } else {
                    // Without the permission, it is requested first. On grant the same check runs;
                    // on denial a dialog 320 wide that ignores outside touches is shown.
                    XXPermissions
                            .with(SetActivity.this)
                            .permission(com.hjq.permissions.Permission.Group.STORAGE)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> permissions, boolean isAll) {
                                    Disposable disposable = new VersionChecker().checkVertion(SetActivity.this, true, null);
                                    addDisposable(disposable);
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    View view = LayoutInflater.from(SetActivity.this).
                                            inflate(R.layout.dialog_lunchtishi, null);
                                    // tv_goto is the only control in the denial layout given a
                                    // handler here, and it opens this app's permission settings.
                                    TextView textView = view.findViewById(R.id.tv_goto);
                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            XXPermissions.gotoPermissionSettings(SetActivity.this);
                                        }
                                    });
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("width", 320);
                                    hashMap.put("touchOutside", false);
                                    DialogHelper.getInstance().showCDialog(view, SetActivity.this, hashMap);
                                }
                            });
                }


            }
        });
        llClearcache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0.0MB".equals(tvCache.getText())) {
                    ToastUtil.makeText("当前没有缓存");
                    return;
                }

                HashMap<String, String> cusHashMap = new HashMap<>();
                cusHashMap.put("title", "提示");
                cusHashMap.put("desc", "确定清理所有缓存吗？");
                cusHashMap.put("btnPosi", "确定");
                cusHashMap.put("btnNega", "取消");
                // DialogHelper is reached through getInstance, and logout registers a different
                // listener on it. This activity must therefore be registered again before each
                // showing, or the buttons would run the logout handlers.
                DialogHelper.getInstance().setOnDialogBtnClick(SetActivity.this);
                DialogHelper.getInstance().showCustomDialog(SetActivity.this, cusHashMap);
            }
        });
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The about page opens in WebActivity with its title and URL passed as the extras
                // "title" and "url", under request code 1010.
                Intent intent = new Intent(SetActivity.this, WebActivity.class);
                intent.putExtra("title", "关于");
                intent.putExtra("url", BookPaths.ABOUT_URL);
                startActivityForResult(intent, 1010);
            }
        });
        btOutlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    HashMap<String, String> cusHashMap = new HashMap<>();
                    cusHashMap.put("title", "提示");
                    cusHashMap.put("desc", "是否确定退出登录");
                    cusHashMap.put("btnPosi", AppApplication.getInstance().getString(R.string.common_confirm));
                    cusHashMap.put("btnNega", AppApplication.getInstance().getString(R.string.common_cancel));
                    DialogHelper.getInstance().setOnDialogBtnClick(new DialogHelper.DialogBtnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // Confirming logout removes the WeChat authorization held by
                            // UMShareAPI, clears the stored user, and returns RESULT_OK (-1) to
                            // the caller before leaving the screen.
                            UMShareAPI.get(SetActivity.this).deleteOauth(SetActivity.this, SHARE_MEDIA.WEIXIN, null);
                            UserManager.getInstance().clearUserInfo();
                            setResult(-1);
                            onBackPressed();
                        }

                        @Override
                        public void onNegativeClick() {
                            DialogHelper.getInstance().dismissCustomDialog();
                        }
                    });

                    DialogHelper.getInstance().showCustomDialog(SetActivity.this, cusHashMap);
                } catch (Exception e) {
                }
            }
        });
        llPingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market: URI asks an installed store app to open this package's details page.
                // When no app handles it, startActivity throws ActivityNotFoundException and a
                // toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    ToastUtil.showText("没有检测到任何电子市场,无法评分");
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void onPositiveClick() {
        // The dialog is closed first, and clearing then starts in the background.
        DialogHelper.getInstance().dismissCustomDialog();
        clearAllCache();
    }

    @Override
    public void onNegativeClick() {
        DialogHelper.getInstance().dismissCustomDialog();
    }

    private void clearAllCache() {
        // The Handler is bound to the thread that calls clearAllCache, which is the main thread
        // when reached from the dialog button, so handleMessage may update tvCache; the message
        // content is ignored.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                tvCache.setText("0.0MB");
                ToastUtil.makeText("缓存已全部清除");
            }
        };
        // Both directories are cleared one after the other off the main thread. Only after both
        // calls return is the empty message sent, which sets the label to "0.0MB" so that a later
        // tap reports that there is no cache.
        new Thread() {
            @Override
            public void run() {
                File xppds = new File(AppConfig.APP_DATA_DIR);
                FileUtils.clearCache(xppds);
                File cache = new File(AppConfig.EXTERNAL_APP_DIR);
                FileUtils.clearCache(cache);
                //用于清除缓存后页面更改。
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields from this activity's window once super.onCreate
        // has returned, and code that reads those fields relies on this binding having run.
        ButterKnife.bind(this);
    }
}
