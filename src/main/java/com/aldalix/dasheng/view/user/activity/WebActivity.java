/*
 * Shows one web page in an X5 WebView and lets page scripts call back into the app. initParams
 * reads the address and title from the intent, and initViews loads that address or shows the empty
 * view. MyWebViewClient keeps same-host http(s) navigation inside the view and hands other links
 * to an external VIEW intent. Bridge methods either act directly or post a numbered message to the
 * bridge's Handler, which opens the shelf, detail, history or main-screen actions. The
 * pendingPageFinish flag is shared by page-finish, load-error and retry handling.
 */
package com.aldalix.dasheng.view.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.app.utils.util.StringUtil;
import com.app.utils.util.ToastUtil;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseActivity;
import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.bean.BookInfoPackage;
import com.aldalix.dasheng.bean.ReturnMain;
import com.aldalix.dasheng.custom.share.ShareListener;
import com.aldalix.dasheng.custom.x5web.X5WebView;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.UserManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.utils.barlibrary.ImmersionBar;
import com.aldalix.dasheng.utils.ChannelUtils;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示X5内核webview
 */
@SuppressLint("JavascriptInterface")
public class WebActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_empty_msg)
    TextView tvEmptyMsg;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    X5WebView webView;
    @BindView(R.id.emptyview)
    LinearLayout emptyview;
    /**
     * Both come from intent extras; url is also compared against every navigation's host, so it
     * must stay the first page's address.
     */
    private String url, title;
    /**
     * True until the first finished load or a main-page load error; while true, onPageFinished
     * replaces the loading title and hides the empty view.
     */
    private boolean pendingPageFinish = true;
    private JavascriptInterface javascriptInterface;
    /**
     * Counts title taps only while the title reads "关于"; it is reset after the sixth tap.
     */
    int clickCount=0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_x5web;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Placeholder title shown until onPageFinished swaps in the intent title.
        final TextView textView = setTitle("加载中...");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while the title has other text are ignored but do not reset the count.
                if("关于".equals(textView.getText().toString()))
                {
                    clickCount++;
                    if(clickCount==6){
                        clickCount=0;
                        // Six taps in a row, e.g. counts 1 through 6, show the channel name, with
                        // "no_channel" as the fallback argument.
                        ToastUtil.makeText(ChannelUtils.getWalleChannel(WebActivity.this,"no_channel")+"");
                    }
                }

            }
        });
        // Fills url and title, which initViews then relies on.
        parseIntent();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Dark status-bar text over the app_theme color.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt(ContextCompat.getColor(this, R.color.app_theme)).init();
        initWebView();
        // An empty or missing url extra never reaches the WebView, so no navigation callback runs
        // without a base host.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            emptyview.setVisibility(View.GONE);
        } else {
            emptyview.setVisibility(View.VISIBLE);
            tvEmptyMsg.setText("加载的网址为空");
        }
    }


    /**
     * 解析参数
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // With no intent, url and title stay null and initViews shows the empty-address message.
        if (intent == null) return;
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {


        // 显示加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            // The bar is hidden at exactly 100 and shown with the current value for any other
            // progress.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        });

        // Fully transparent background, so the layout behind shows until the page paints.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webView.setFocusable(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.requestFocus();
        javascriptInterface = new JavascriptInterface(this);

        // Page scripts reach the bridge as the global object "android", e.g.
        // android.addBookShelf(id).
        webView.addJavascriptInterface(javascriptInterface, "android");

    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load rather than proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme;
            // URLs shorter than five characters are left to the WebView's default handling.
            if (TextUtils.isEmpty(url) || url.length() < 5) return false;
            try {
                scheme = url.substring(0, 4);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Links to another host than the page's own open outside, away from the bridge.
            if ((!TextUtils.isEmpty(scheme) && !scheme.equals("http") && !scheme.equals("https") && !scheme.equals("abou"))
                    || (scheme.equals("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebActivity.this.url).getHost()))) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    // Failure to find a handling app is swallowed; the link is still reported as
                    // handled.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (scheme.equals("abou")) {
                // about: links are consumed and do nothing.
                return true;
            }
            // Same-host http(s) links load in this view, keeping the bridge available to them.
            if (view != null)
                view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(WebView webView, String s) {
            // Later page finishes, such as in-page navigations, leave the title and empty view
            // untouched.
            if (pendingPageFinish) {
                pendingPageFinish = false;
                // Turns on automatic image loading if it was off.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // A missing title extra clears the loading placeholder instead of leaving it.
                if (TextUtils.isEmpty(title)) {
                    setTitle("");
                } else {
                    setTitle(title);
                }
                emptyview.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
            // Only an error for the page address itself shows the failure message; sub-resource or
            // later-page errors are passed through. Clearing the flag keeps a later onPageFinished
            // from hiding this message.
            if (url != null && url.equals(failingUrl)) {
                emptyview.setVisibility(View.VISIBLE);
                tvEmptyMsg.setText("加载失败");
                pendingPageFinish = false;
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    /**
     * Methods marked with the platform JavascriptInterface annotation are callable from page
     * scripts under the name "android".
     */
    @SuppressLint("JavascriptInterface")
    public class JavascriptInterface {
        private Activity activity;
        private String json;

        public JavascriptInterface(Activity activity) {
            this.activity = activity;
        }

        /**
         * Hands a non-empty string to the same message as addBookShelf, so it is treated as a book
         * id; an empty one shows the network-error toast.
         */
        @android.webkit.JavascriptInterface
        public void getData(String data) {
            // Kept for getJson, which maps null or empty to "".
            json = data;
            if (TextUtils.isEmpty(data)) {
                Message message = Message.obtain();
                message.what = 0;
                handler.sendMessage(message);
                return;
            }
            Message message = Message.obtain();
            message.what = 1;
            message.obj = data;
            handler.sendMessage(message);
        }

        public String getJson() {
            if (TextUtils.isEmpty(json)) {
                return "";
            } else {
                return json;
            }
        }


        /**
         * 书城
         */
        @android.webkit.JavascriptInterface
        public void pushBookCity() {
            // Handled by case 6, which returns to the main screen.
            Message message = Message.obtain();
            message.what = 6;
            handler.sendMessage(message);
        }

        /**
         * 设置用户资料
         */
        @android.webkit.JavascriptInterface
        public void pushSetUserData() {
            // Request 1009 reloads the page on return; 1005 for login is not acted on in
            // onActivityResult.
            if (UserManager.getInstance().isLogin()) {
                startActivityForResult(new Intent(WebActivity.this, UserInfoActivity.class), 1009);
            } else {
                startActivityForResult(new Intent(WebActivity.this, LoginActivity.class), 1005);
            }


        }

        /**
         * 支付
         */
        @android.webkit.JavascriptInterface
        public void goPay() {
            if (UserManager.getInstance().isLogin()) {
                startActivity(new Intent(WebActivity.this, PayActivity.class));
            } else {
                startActivityForResult(new Intent(WebActivity.this, LoginActivity.class), 1005);
            }
        }
       /**
        * Does nothing when not logged in; on success opens a second WebActivity for the subscribe
        * page with request 1019.
        */
       @android.webkit.JavascriptInterface
        public void goGuanZhu() {
            if (UserManager.getInstance().isLogin()) {
                Disposable disposable = RemoteRepository.getInstance().addRedeemType(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseBean>() {
                            @Override
                            public void accept(@NonNull BaseBean getonebook) throws Exception {
                                //首次关注
                                Intent intent = new Intent(WebActivity.this,WebActivity.class);
                                intent.putExtra("title","首次关注公众号");
                                intent.putExtra("url", "https://reader.example//h5/subscribe/index.html?type=3");
                                // Request 1019 makes onActivityResult reload this page when that
                                // one closes.
                                startActivityForResult(intent,1019);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
                // Registered with the base activity's disposable tracking.
                addDisposable(disposable);
            }
        }
        /**
         * 复制公众号
         */
        @android.webkit.JavascriptInterface
        public void goCopyGongZhongHao(String data) {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("", data);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            // The toast follows the clipboard write; the external app opens 3000 ms later.
            ToastUtil.makeText("书海小说公众号已粘贴到剪切板");
            //延时跳转到微信
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openWeChat();
                }
            }, 3000);

        }

        /**
         * 添加书架
         */
        @android.webkit.JavascriptInterface
        public void addBookShelf(String data) {
            // Empty ids are dropped without any feedback to the page.
            if (!TextUtils.isEmpty(data)) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = data;
                handler.sendMessage(message);
            }
        }


        /**
         * 跳转书籍详情
         */
        @android.webkit.JavascriptInterface
        public void pushBookCover(String data) {
            // A non-empty id goes through case 5 to openReadDetails.
            if (!TextUtils.isEmpty(data)) {
                Message message = Message.obtain();
                message.what = 5;
                message.obj = data;
                handler.sendMessage(message);
            }
        }


        /**
         * 返回到网页首页
         */
        @android.webkit.JavascriptInterface
        public void exchangeIndex(String id) {
            // The id argument is not used; case 4 only unwinds history.
            Message message = Message.obtain();
            message.what = 4;
            handler.sendMessage(message);
        }

        /**
         * Created with the default constructor when the bridge is built in initWebView, so its
         * messages run on that thread's looper and bridge calls can touch views through it.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dispatch codes: 0 error toast, 1 add to shelf, 3 set title, 4 unwind history, 5
                // open details, 6 go to main screen; other codes are ignored.
                if (msg == null) return;
                switch (msg.what) {
                    case 0:
                        ToastUtil.makeText(getResources().getString(R.string.neterror));
                        break;
                    case 1:
                        String url = (String) msg.obj;
                        addBookToShelf(url);
                        break;
                    case 3:
                        String title = (String) msg.obj;
                        setTitle(title);
                        break;
                    case 4:
                        //返回互动页
                        if(webView!=null){
                            // Calls goBack while canGoBack is true, aiming for the first page of
                            // this session.
                            while (webView.canGoBack()){
                                webView.goBack();
                            }
                        }
                        break;
                    case 5:
                        String bookid = (String) msg.obj;
                        openReadDetails(bookid);
                        break;
                    case 6:
                        // The ReturnMain event is posted before MainActivity starts, then this
                        // screen is closed with a back press.
                        EventBus.getDefault().post(new ReturnMain(200));
                        startActivity(new Intent(WebActivity.this, MainActivity.class));
                        WebActivity.this.onBackPressed();
                        break;
                }
            }
        };
    }

    /**
     * 跳转到书籍详情页
     */
    private void openReadDetails(String book_id) {
        // The id is passed as the "bid" extra.
        Intent intent = new Intent(WebActivity.this, ReadDetailsActivity.class);
        intent.putExtra("bid", book_id);
        startActivity(intent);
    }


    /**
     * 添加书籍到书架
     */
    private void addBookToShelf(final String bid) {
        // Fetches the book by id, copies the needed fields into a shelf entry, and stores it
        // locally and, for logged-in users, on the server.
        Disposable disposable = RemoteRepository.getInstance().getBookSingleInfo(bid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookInfoPackage>() {
                    @Override
                    public void accept(@NonNull BookInfoPackage getonebook) throws Exception {
                        if (getonebook.noError()) {
                            if (getonebook.getContent() != null) {
                                BookInfoData bookBean = getonebook.getContent();
                                CollectBookBean collectBookBean = new CollectBookBean();
                                collectBookBean.setIntro(bookBean.getIntro());
                                collectBookBean.setJindu(bookBean.getJindu());
                                collectBookBean.setCover(bookBean.getCover());
                                collectBookBean.setStatus(bookBean.getStatus());
                                collectBookBean.setAuthor_name(bookBean.getAuthor());
                                collectBookBean.setBook_id(bookBean.getBook_id());
                                collectBookBean.setBook_name(bookBean.getShort_name());
                                // An entry missing its id, name or cover is rejected before
                                // anything is saved or sent.
                                if (TextUtils.isEmpty(collectBookBean.getBook_id()) || TextUtils.isEmpty(collectBookBean.getBook_name()) || TextUtils.isEmpty(collectBookBean.getCover())) {
                                    ToastUtil.makeText("加入书架失败");
                                    return;
                                }
                                // Last-read time is stamped as local time in the shown ISO-like
                                // pattern.
                                collectBookBean.setLastRead(StringUtil.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                                // The server add is fire-and-forget; the success toast below does
                                // not wait for it.
                                addCollectToNet(collectBookBean.getBook_id());
                                CollBookManager.getInstance().saveCollBookWithAsync(collectBookBean);
                                ToastUtil.makeText("加入书架成功");
                            } else {
                                ToastUtil.makeText("加入书架失败");
                            }
                        } else {
                            ToastUtil.makeText("加入书架失败");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.makeText("加入书架失败");
                        throwable.printStackTrace();
                    }
                });
        addDisposable(disposable);


    }

    //添加收藏夹
    public void addCollectToNet(String bid) {
        // Guests get only the local shelf entry; nothing is sent.
        if (UserManager.getInstance().isLogin()) {
            List<String> lists = new ArrayList<>();
            lists.add(bid);
            Disposable disposable = RemoteRepository.getInstance().addCellectData(lists)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@NonNull BaseBean baseBean) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
            addDisposable(disposable);
        }

    }

    /**
     * Requests 1009 and 1019 reload the page; other codes, such as 1005 from login, change nothing
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009) {
            if(webView!=null)
            webView.reload();
        }else if(requestCode==1019) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    private ShareListener shareListener = new ShareListener() {
        @Override
        public void wxInvite() {

        }

        @Override
        public void wxFriendsInvite() {

        }

        @Override
        public void qqInvite() {

        }
    };


    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            // Retry: clears history, re-arms pendingPageFinish and shows the failure message until
            // the reload finishes and onPageFinished hides it.
            case R.id.error_page:
                // 加载失败可重试加载
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showText("加载的网址为空");
                    return;
                } else if (webView == null) {
                    return;
                } else {
                    // 先清除浏览历史
                    webView.clearHistory();
                    pendingPageFinish = true;
                    if (emptyview != null) {
                        emptyview.setVisibility(View.VISIBLE);
                        tvEmptyMsg.setText("加载失败");
                    }
                    webView.loadUrl(url);
                }
                break;
        }
    }


    @Override
    public void doBack(View view) {
        long currentTime = System.currentTimeMillis();
        // Taps within 500 ms of the last accepted one are ignored; an accepted tap steps back in
        // page history before leaving the screen.
        if ((currentTime - lastClickTime) > 500) {
            lastClickTime = currentTime;
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
        }
    }

    //按钮键的监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A null event is consumed without action.
        if (event == null) return true;
        // Back steps through page history first; only with no history does the default back
        // behavior close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The WebView is released before the base teardown.
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }

    /**
     * 打开微信
     */
    private void openWeChat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Launches the external app's launcher activity directly by component; a missing app
            // shows a toast instead.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.makeText("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
