/*
 * Passes ChatCardDialog events to the ChatActivity it was built with: results become a short
 * toast, loading changes switch the activity's loading view, and completion hides it.
 */
package com.syrovio.fantasy.main.chat;

import android.widget.Toast;

import unnamed.ChatCardDialog;

/**
 * Callback for ChatCardDialog events.
 */
public class ChatDialogListener implements ChatCardDialog.Listener {
    private final ChatActivity activity;

    public ChatDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String msg, int code) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        activity.showLoading(loading);
    }

    @Override
    public void onComplete() {
        activity.hideLoading();
    }
}
