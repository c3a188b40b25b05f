/*
 * Forwards broadcasts whose action matches the value from StringDecoder.decode to an
 * ActionListener, which is set in the constructor and can be replaced later through setListener.
 */
package cn.thinkingdata.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.StringDecoder;

public class ActionReceiver extends BroadcastReceiver {

    public ActionReceiver(ActionListener listener) {
        setListener(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(StringDecoder.decode("", ""))) {
            // Reading the field once keeps the null check and the call on the same listener if
            // setListener swaps it meanwhile.
            ActionListener current = listener;
            if (current != null) {
                current.onTriggered();
            }
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Called once for each matching broadcast.
     */
    public interface ActionListener {
        void onTriggered();
    }

    public ActionListener listener;
}
