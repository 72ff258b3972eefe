// Stand-in for Tencent X5 (com.tencent.smtt, a renderer not served here):
// the certificate error a page load met; the app only answers it through SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
