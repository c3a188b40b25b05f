/*
 * Holds a model name and a message list as a plain request bean, read and replaced only through
 * its getters and setters.
 */
package com.syrovio.fantasy.main.bean;

import java.util.List;

import unnamed.StringDecoder;

public class OptimizeGPTBean {
    private String model = StringDecoder.decode("", "");
    /**
     * Stays null until setMessages is called.
     */
    private List<GPTMsgBean> messages;

    public List<GPTMsgBean> getMessages() {
        return messages;
    }

    public String getModel() {
        return model;
    }

    public void setMessages(List<GPTMsgBean> messages) {
        this.messages = messages;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
