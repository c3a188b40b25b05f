/*
 * One chat message as a role and its content text, both plain strings with getters and setters and
 * no checks.
 */
package com.syrovio.fantasy.main.bean;

public class GPTMsgBean {

    private String role;
    private String content;

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
