/*
 * Implements WebClientListener with callbacks that only write a log entry, and shouldOverrideUrl
 * returns true for every url. shouldOverrideUrl, onProgressChanged, onReceivedProgress and
 * onPageStarted are final. The rest stay open, so subclasses can replace the error, SSL,
 * page-finished, load-progress and JavaScript hooks while keeping the fixed ones.
 */
package com.mbridge.msdk.mbsignalcommon.webclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.WebClientListener;

import unnamed.StringDecoder;

public class DefaultWebViewClient implements WebClientListener {
    /**
     * Not marked as an override; this JavaScript event hook is left open for subclasses and only
     * logs here.
     */
    public void onJsEvent(Object statusListener) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public final boolean shouldOverrideUrl(WebView webView, String url) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Returns true for any url without inspecting it, and being final, subclasses cannot
        // change this answer.
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * Receives page details and a status value but uses none of them; subclasses may override it.
     */
    public void onPageEvent(WebView webView, String webUrl, String jsBridge, int webStatus, int rewardTime) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public final void onReceivedProgress(WebView view, int newProgress) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public void onJsCall(Object statusListener, String jsBridge) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only logs; neither proceed nor cancel is called on the handler in this method.
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onPageFinished(WebView view, String fileUrl) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void onLoadProgress(WebView view, int newProgress) {
        LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }
}
