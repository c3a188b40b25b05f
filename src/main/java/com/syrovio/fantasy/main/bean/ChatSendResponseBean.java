/*
 * Wraps a chat reply: the outer code and info surround a ChatData that carries the completion, a
 * sexual flag and a credit number. Everything is a plain getter or setter, and any level can be
 * null.
 */
package com.syrovio.fantasy.main.bean;

public class ChatSendResponseBean {

    private int code;
    private String info;
    private ChatData data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public ChatData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(ChatData data) {
        this.data = data;
    }

    /**
     * chat is a GPTResponseBean, so the reply text is reached through getChat().getChoices() and
     * then each choice's message content.
     */
    public static class ChatData {

        private GPTResponseBean chat;
        private boolean sexual;
        private int credit;

        public GPTResponseBean getChat() {
            return chat;
        }

        public boolean isSexual() {
            return sexual;
        }

        public int getCredit() {
            return credit;
        }

        public void setChat(GPTResponseBean chat) {
            this.chat = chat;
        }

        public void setSexual(boolean sexual) {
            this.sexual = sexual;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }
    }
}
