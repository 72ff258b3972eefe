// Stand-in for Tencent X5 (com.tencent.smtt, a renderer not served here):
// the browser-chrome callbacks of a WebView, fed from the android.webkit.WebView inside it.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
