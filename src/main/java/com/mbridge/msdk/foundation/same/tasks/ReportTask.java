/*
 * Sends one analytics report when run. It builds request parameters from the two constructor
 * strings and the application context, then posts them asynchronously to the analytics host set in
 * DomainConfig. Replies and failures are only logged, so nothing comes back to the caller.
 */
package com.mbridge.msdk.foundation.same.tasks;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.HttpReportPoster;
import com.mbridge.msdk.foundation.same.report.http.ReportResponseHandler;
import com.mbridge.msdk.foundation.tools.LogUtils;

import unnamed.StringDecoder;

public final class ReportTask implements Runnable {

    private String endpoint;
    private String payload;

    public ReportTask(String endpoint, String payload) {
        this.endpoint = endpoint;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Catching Throwable means a failure while building or posting the request is logged
        // rather than propagating out of run() into whatever executor runs this task.
        try {
            RequestSender reporter;
            reporter = new HttpReportPoster(SdkContextHolder.getInstance().getAppContext());
            RequestParams body = ReportRequestFactory.createParams(endpoint, SdkContextHolder.getInstance().getAppContext(), payload);
            // The callbacks only log the reply or failure message, so a failed report is not
            // retried.
            reporter.post(0, DomainConfig.getInstance().analyticsHost, body, new ReportResponseHandler() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.debug(StringDecoder.decode("", ""), result);
                }

                @Override
                public void onFailed(String msg) {
                    LogUtils.debug(StringDecoder.decode("", ""), msg);
                }
            });
        } catch (Throwable e) {
            LogUtils.debug(StringDecoder.decode("", ""), e.getMessage());
        }
    }
}
