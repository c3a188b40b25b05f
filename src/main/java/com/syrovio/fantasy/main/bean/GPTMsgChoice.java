/*
 * Wraps one GPTMsgBean as the message of a single reply choice.
 */
package com.syrovio.fantasy.main.bean;

public class GPTMsgChoice {

    private GPTMsgBean message;

    public GPTMsgBean getMessage() {
        return message;
    }

    public void setMessage(GPTMsgBean message) {
        this.message = message;
    }
}
