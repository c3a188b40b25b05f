/*
 * Handles video-operation callbacks with no view behind them: the void methods only pass x.a a
 * decoded constant and a message, often with the arguments joined by decoded separators, while the
 * query methods give fixed answers. No state is kept, so calls may arrive in any order and none
 * affects a later result.
 */
package com.mbridge.msdk.video.signal.a;

import com.mbridge.msdk.foundation.tools.x;

import unnamed.StringDecoder;

/**
 * Video operation handler that only logs what it receives and reports neutral values.
 */
public class g implements com.mbridge.msdk.video.signal.i {
    @Override
    public void videoOperate(int viewState) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewState);
    }

    @Override
    public void closeVideoOperate(int close, int endCardType) {
        // The two values are joined by a decoded separator, so both appear in one message in
        // argument order.
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + close + StringDecoder.decode("", "") + endCardType);
    }

    @Override
    public void hideAlertView(int viewState) {
        // viewState is not used; only constant text is passed.
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void showIVRewardAlertView(String extra) {
        // As in hideAlertView, extra is not part of the message.
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void dismissAllAlert() {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void setCover(boolean cover) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + cover);
    }

    @Override
    public void setVisible(int visible) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + visible);
    }

    @Override
    public void setMiniEndCardState(boolean closeMiniCard) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + closeMiniCard);
    }

    @Override
    public void showAlertView() {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void showVideoLocation(int top, int left, int width, int height, int layoutWidth, int layoutHeight, int closeAreaLeft, int closeAreaHeight, int closeAreaWidth) {
        // Every parameter is appended, each after a decoded separator, so the single message
        // carries the layout and close-area values.
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + top + StringDecoder.decode("", "") + left + StringDecoder.decode("", "") + width + StringDecoder.decode("", "") + height + StringDecoder.decode("", "") + layoutWidth + StringDecoder.decode("", "") + layoutHeight + StringDecoder.decode("", "") + layoutHeight + StringDecoder.decode("", "") + closeAreaLeft + StringDecoder.decode("", "") + closeAreaHeight + StringDecoder.decode("", "") + closeAreaWidth);
    }

    @Override
    public void soundOperate(int mute, int soundState) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + mute + StringDecoder.decode("", "") + soundState);
    }

    @Override
    public void soundOperate(int mute, int soundState, String clickSource) {
        // Same message as the two-argument overload with clickSource appended; a null clickSource
        // appears as the text null through string concatenation.
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + mute + StringDecoder.decode("", "") + soundState + StringDecoder.decode("", "") + clickSource);
    }

    @Override
    public void setScaleFitXY(int layoutParamStatus) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + layoutParamStatus);
    }

    @Override
    public void notifyCloseBtn(int state) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state);
    }

    @Override
    public void progressOperate(int operate, int progressTime) {
        // operate and progressTime are not acted on; they only appear in the message.
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + operate + StringDecoder.decode("", "") + progressTime);
    }

    @Override
    public String getCurrentProgress() {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // No progress is tracked, so this returns a decoded constant rather than a measured
        // position.
        return StringDecoder.decode("", "");
    }

    @Override
    public boolean isH5Canvas() {
        // Returns false without passing anything to x.a, so callers see no H5 canvas.
        return false;
    }

    @Override
    public void alertWebViewShowed() {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public int getBorderViewLeft() {
        // This and the other border getters return 0 without a message, so a caller building a
        // border from them gets an empty rectangle at the origin with no radius.
        return 0;
    }

    @Override
    public int getBorderViewTop() {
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
    public int getBorderViewRadius() {
        return 0;
    }

    @Override
    public void progressBarOperate(int visible) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + visible);
    }
}
