/*
 * Stands in for the end-card signal with logging only: each of its six methods hands LogUtils.log
 * a decoded tag and a decoded message, with the call's argument appended where there is one. It
 * keeps no fields, so calls need no order and share no state.
 */
package com.mbridge.msdk.video.signal.bridge;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.signal.EndCardSignal;

import unnamed.StringDecoder;

public class EndCardSignalLogger implements EndCardSignal {

    @Override
    public String getSignalData() {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        // The caller gets freshly decoded text, not any collected signal data.
        return StringDecoder.decode("", "");
    }

    @Override
    public void sendMessage(String msg) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + msg);
    }

    @Override
    public void sendCommand(String msg) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + msg);
    }

    @Override
    public void notifyCloseBtn(int state) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state);
    }

    @Override
    public void toggleCloseBtn(int state) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state);
    }

    @Override
    public void onMessage(String message) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + message);
    }
}
