/*
 * Implements WebClientCallback with callbacks that only write a log entry. shouldOverrideUrl
 * answers true for every url. onPageStarted, shouldOverrideUrl and onReceivedProgress are final.
 * Progress, error, SSL, page-finished and load-progress callbacks remain open for subclasses.
 */
package com.mbridge.msdk.mbsignalcommon.webclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.WebClientCallback;

import unnamed.StringDecoder;

public class LoggingWebViewClient implements WebClientCallback {

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public final boolean shouldOverrideUrl(WebView webView, String url) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Always true and final, so no subclass can alter how urls are answered.
        return true;
    }

    /**
     * Unlike the default listener, this progress callback is not final and can be overridden.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public final void onReceivedProgress(WebView view, int newProgress) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onLoadProgress(WebView view, int newProgress) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

}
