/*
 * Answers each video event callback by writing one line through LogUtils.log, built from decoded
 * text plus the event's values; it holds no state and does nothing else.
 */
package com.mbridge.msdk.video.signal.bridge;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.signal.VideoEventSignal;

import unnamed.StringDecoder;

public class VideoEventLogger implements VideoEventSignal {

    @Override
    public void onStateChanged(int code) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + code);
    }

    @Override
    public void onErrorReported(int code, String message) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + code + StringDecoder.decode("", "")
                        + message);
    }

    @Override
    public void onViewChanged(MBridgeVideoView.ViewState state) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + state.toString());
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public void onObjectEvent(Object obj) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + obj);
    }
}
