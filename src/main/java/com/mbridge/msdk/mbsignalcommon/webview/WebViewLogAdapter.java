/*
 * Implements WebViewEventListener with handlers that only write a decoded tag and message through
 * LogUtils and ignore every argument they receive.
 */
package com.mbridge.msdk.mbsignalcommon.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewEventListener;

import unnamed.StringDecoder;

/**
 * shouldOverrideUrlLoading, onProgressChanged, onScaleChanged and onPageStarted are final. The
 * other seven handlers here may be overridden by a subclass to add real behaviour.
 */
public class WebViewLogAdapter implements WebViewEventListener {

    public void onEvent(Object o) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    /**
     * The URL, message and both codes are discarded; only a fixed decoded line is logged.
     */
    public void onResourceError(WebView webView, String url, String message, int code, int extraCode) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public final void onScaleChanged(WebView webView, int scale) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    public void onJsCallback(Object object, String param) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The error code, description and failing URL are not included in the log line.
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onPageLoadProgress(WebView webView, int newProgress) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }
}
