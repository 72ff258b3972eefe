// Stand-in for Tencent X5 (com.tencent.smtt, a renderer not served here):
// the answer to a certificate error, handed on to android.webkit's SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void cancel();
}
