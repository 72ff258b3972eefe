/*
 * WebView subclass set up for showing HTML fragments. Each constructor applies fixed settings.
 * loadDataWithBaseURL wraps a fragment in a styled page that pulls in zepto and lazyload scripts
 * from app assets. replaceImg can first rewrite img tags into a placeholder image with the real
 * source in data-original. After destroy, a flag makes later loadUrl and loadDataWithBaseURL calls
 * do nothing. The class also offers a size-change callback, a cached jump to the bottom, and
 * pause/resume helpers.
 */
package com.aldalix.dasheng.custom.web;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.utils.util.AppUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomWebView extends WebView {

    WebSettings settings;
    /**
     * Scroll target worked out on the first scrollBottom call and reused after that; zero means it
     * has not been computed yet.
     */
    protected int cachedScrollRange;
    /**
     * Set only by destroy; while true, both load methods return at once.
     */
    protected boolean destroyed;
    protected SizeChangedListener sizeChangedListener;

    public SizeChangedListener getmOnViewSizeChangedListener() {
        return sizeChangedListener;
    }

    public void setOnViewSizeChangedListener(SizeChangedListener onViewSizeChangedListener) {
        this.sizeChangedListener = onViewSizeChangedListener;
    }

    public interface SizeChangedListener {
        public void onViewSizeChanged(int w, int h, int oldW, int oldH);
    }


    /**
     * Called by every constructor, so each instance starts with JavaScript on, zoom off, a wide
     * viewport in overview mode, single-window mode and no vertical scrollbar.
     */
    private void initSettings(Context context) {

        setVerticalScrollBarEnabled(false);

        settings = getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLightTouchEnabled(false);
        settings.setNeedInitialFocus(false);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setMixedContentMode exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSupportMultipleWindows(false);

        // If a class is missing or any exception occurs here, it is only logged and construction
        // goes on.
        try {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setJavaScriptEnabled(true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A plain chrome client is set here; CusetomRefreshWebview replaces it with its own right
        // after construction.
        setWebChromeClient(new WebChromeClient());

        // Download requests go to DownloadClickListener, which only records a statistics event.
        setDownloadListener(new DownloadClickListener(context));


    }


    public String replaceImg(String detailHtml) {
        if (TextUtils.isEmpty(detailHtml))
            return detailHtml;
        String img = "";
        String regex;
        Pattern p_image;
        Matcher m_image;
        Matcher m;
        String src;
        regex = "<img\\s[^>]+>";
        p_image = Pattern.compile(regex);
        m_image = p_image.matcher(detailHtml);
        // Only lowercase or all-uppercase src is recognised; group 3 is the value up to the next
        // quote of either kind.
        Pattern pSrc = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
        while (m_image.find()) {
            img = m_image.group();
            m = pSrc.matcher(img);
            if (m.find()) {
                try {
                    src = m.group(3);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    src = "";
                }
            } else
                src = "";

            if (TextUtils.isEmpty(src) || TextUtils.isEmpty(detailHtml))
                continue;
            else
                detailHtml = detailHtml.replace(m_image.group(), "<img class=\"lazy\" src=\"file:///android_asset/loadpic_detail.png\" data-original=" + src + " />");
        }
        return detailHtml;


    }


    /**
     * Scrolls only while scrollY is below the cached target, so repeated calls at the bottom do
     * nothing. Below KitKat the target is the vertical scroll range minus 1025. Once set, the
     * target is reused on later calls.
     */
    public void  scrollBottom (){
        if (cachedScrollRange==0){
            if(AppUtils.getSdkVertion()>=Build.VERSION_CODES.KITKAT){
                cachedScrollRange=computeVerticalScrollRange();
            }else{
                cachedScrollRange=computeVerticalScrollRange()-1025;
            }
        }
        if(getScrollY()<cachedScrollRange){
            scrollTo(0,cachedScrollRange);
        }
    }

    /**
     * The blank load runs before destroyed is set; in the other order, the override would skip it.
     * The view is then detached from its parent before super.destroy. Failures in these steps are
     * only logged, and super.destroy still runs.
     */
    @Override
    public void destroy() {
        try {
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            destroyDrawingCache();
            ViewGroup parent = ((ViewGroup) getParent());
            if (parent != null) {
                parent.removeView(this);
            }
            removeAllViews();
            destroyed = true;
        } catch (Exception e) {

            e.printStackTrace();
        }
        super.destroy();
    }

    /**
     * Calls onPause directly and then once more by reflection; reflection failures are only
     * logged.
     */
    public void stop() {
        onPause();
        try {
            Method method = this.getClass().getMethod("onPause");
            method.invoke(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes through a reflective call to the public onResume. Only the three reflection
     * exceptions are caught, so any other exception passes to the caller.
     */
    public void play() {
        try {
            Method method = this.getClass().getMethod("onResume");
            method.invoke(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public boolean getIsDestory() {
        return destroyed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does nothing once destroyed. Empty data is loaded bare, without the wrapper. Otherwise the
     * fragment sits between a header (fixed CSS, 14px body padding, an opening tempdiv) and a
     * trailer that closes that div. The trailer adds a script that, after 300 ms, appends zepto
     * and appends lazyload only from zepto's onload, so lazyload always loads second. Text zoom is
     * then reset to 100 so the system font scale does not enlarge the fixed 44px text.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (destroyed) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            super.loadDataWithBaseURL(baseUrl, "", mimeType, encoding, historyUrl);
            return;
        }
        String showSourceCodeHeader = "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">";
        showSourceCodeHeader += "<style>" +
                "* {font-size:44px;line-height:66px;} " +
                "p {color:#666666;margin-bottom:20px;} " +
                "img{margin:0px 0px 0px 0px;padding:2px;width:100%;} " +
                "p img{display:block;}" +
                "p img:before{content:' ';display:table;}" +
                "</style>";
        showSourceCodeHeader += "</head><body style='margin:0px;background:#ffffff;padding:" + 14 + "px;'><div id=\"tempdiv\">";
        data = showSourceCodeHeader + data;

        data += "<script type=\"text/javascript\"> setTimeout(function () {\n" +
                "        var zepto = document.createElement('script');\n" +
                "        zepto.setAttribute('type', \"text/javascript\");\n" +
                "        zepto.setAttribute('charset', \"utf-8\");\n" +
                "        zepto.setAttribute('src', \"file:///android_asset/js/zepto.min.js\");\n" +
                "        document.body.appendChild(zepto);\n" +
                "        zepto.onload = function () {\n" +
                "            var lazyload = document.createElement('script');\n" +
                "            lazyload.setAttribute('type', \"text/javascript\");\n" +
                "            lazyload.setAttribute('charset', \"utf-8\");\n" +
                "            lazyload.setAttribute('src', \"file:///android_asset/js/lazyload.js\");\n" +
                "            document.body.appendChild(lazyload);\n" +
                "        };\n" +
                "    }, 300);\n" +
                "</script>\n</div></body></html>";

        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.getSettings().setTextZoom(100);
        } else {
            this.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        }
    }

    /**
     * The optional listener hears each size change after the base class has handled it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onViewSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (destroyed) {
            return;
        }
        super.loadUrl(url);
    }


    public CustomWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context);
    }
}
