/*
 * Read-only holder of one search result: image source, prompt, width, height and NSFW flag.
 * Nothing in this class sets the fields, so they stay null, zero or false unless something outside
 * it writes them.
 */
package com.syrovio.fantasy.main.bean;

public class SearchBean {

    private String src;
    private String prompt;
    private int width;
    private int height;
    private boolean nsfw;

    public String getSrc() {
        return src;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isNsfw() {
        return nsfw;
    }
}
