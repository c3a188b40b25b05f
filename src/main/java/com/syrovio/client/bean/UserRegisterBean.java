/*
 * Wraps one credit count, set through the constructor and changeable afterwards by setCredit.
 */
package com.syrovio.client.bean;

public class UserRegisterBean {

    private int credit;

    public UserRegisterBean(int credit) {
        this.credit = credit;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
