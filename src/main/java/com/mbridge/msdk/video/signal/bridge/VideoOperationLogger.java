/*
 * Fills every video operation callback with inert behaviour: actions and setters only log their
 * arguments through LogUtils.log under decoded text, while queries return fixed answers, a decoded
 * string for progress, zero for each border metric and false for the canvas check. No field
 * exists, so the result of any call never depends on earlier calls.
 */
package com.mbridge.msdk.video.signal.bridge;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.signal.VideoOperationSignal;

import unnamed.StringDecoder;

public class VideoOperationLogger implements VideoOperationSignal {

    @Override
    public String getCurrentProgress() {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        // Progress is not measured; the caller receives decoded text, not a reading from any
        // player.
        return StringDecoder.decode("", "");
    }

    @Override
    public int getBorderViewLeft() {
        // All five border getters return 0, so callers laying out a border view receive a
        // zero-sized box at the origin with no corner radius.
        return 0;
    }

    @Override
    public int getBorderViewTop() {
        return 0;
    }

    @Override
    public int getBorderViewRadius() {
        return 0;
    }

    @Override
    public int getBorderViewWidth() {
        return 0;
    }

    @Override
    public int getBorderViewHeight() {
        return 0;
    }

    @Override
    public void videoOperate(int code) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + code);
    }

    @Override
    public void closeVideoOperate(int closeState, int viewState) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + closeState + StringDecoder.decode("", "") +
                        viewState);
    }

    @Override
    public void showAlertView() {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public void hideAlertView(int state) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public void dismissAllAlert() {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public void alertWebViewShowed() {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public void showIVRewardAlertView(String result) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    @Override
    public void progressOperate(int type, int progress) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + progress);
    }

    @Override
    public void progressBarOperate(int state) {
        // The state is logged as a decimal number; no progress bar is touched.
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state);
    }

    @Override
    public void soundOperate(int type, int setting) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + setting);
    }

    @Override
    public void soundOperate(int type, int setting, String callback) {
        // This overload differs from the two-argument one only in also appending the callback
        // text; a null callback appears as null.
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + setting + StringDecoder.decode("", "")
                        + callback);
    }

    @Override
    public void setVisible(int visible) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + visible);
    }

    @Override
    public void setScaleFitXY(int state) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state);
    }

    @Override
    public void showVideoLocation(int width, int height, int x, int y, int width2, int height2, int marginTop, int marginBottom, int radius) {
        LogUtils.log(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + width + StringDecoder.decode("", "") + height + StringDecoder.decode("", "")
                        + x + StringDecoder.decode("", "") + y + StringDecoder.decode("", "") + width2
                        + StringDecoder.decode("", "") + height2 + StringDecoder.decode("", "") + height2
                        + StringDecoder.decode("", "") + marginTop + StringDecoder.decode("", "") + marginBottom
                        + StringDecoder.decode("", "") + radius);
    }

    @Override
    public void setCover(boolean cover) {
        // The boolean is appended as the text true or false.
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + cover);
    }

    @Override
    public boolean isH5Canvas() {
        // Always reports that no H5 canvas is in use.
        return false;
    }

    @Override
    public void notifyCloseBtn(int state) {
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state);
    }

    @Override
    public void setMiniEndCardState(boolean isShowRewardToast) {
        // As with the other setters, the flag is only logged and nothing is stored.
        LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + isShowRewardToast);
    }
}
