/*
 * Sends one report payload and its tag to the analytics host when run. The payload and the
 * application context from AppInfoManager are turned into request parameters by
 * ReportParamsBuilder and posted through ReportHttpSender. The outcome is only logged.
 */
package com.mbridge.msdk.foundation.same.thread;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.HttpRequestSender;
import com.mbridge.msdk.foundation.same.net.params.RequestParamsBuilder;
import com.mbridge.msdk.foundation.same.report.ReportParamsBuilder;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.same.report.http.ReportHttpSender;
import com.mbridge.msdk.foundation.tools.LogUtil;

import unnamed.StringDecoder;

public final class ReportTask implements Runnable {

    private String data;

    private String tag;

    public ReportTask(String data, String tag) {
        this.data = data;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Catching Throwable means a failure while building or sending the request is logged
        // instead of propagating into the executor's worker thread.
        try {
            final HttpRequestSender httpRequestSender = new ReportHttpSender(AppInfoManager.getInstance().getContext());

            //参数处理
            final RequestParamsBuilder requestParamsBuilder = ReportParamsBuilder.build(this.data, AppInfoManager.getInstance().getContext(), this.tag);

            // The response and any failure message are only written to the debug log. Nothing is
            // retried or passed back to whoever submitted this task.
            httpRequestSender.post(0,
                    DomainConfig.getInstance().analyticsHost,
                    requestParamsBuilder,
                    new ReportCallback() {
                        @Override
                        public final void onSuccess(final String response) {

                            LogUtil.d(StringDecoder.decode("",""), response);
                        }

                        @Override
                        public final void onFailed(final String errorMsg) {

                            LogUtil.d(StringDecoder.decode("",""), errorMsg);
                        }
                    });
        } catch (Throwable e) {
            LogUtil.d(StringDecoder.decode("",""), e.getMessage());
        }

    }
}
