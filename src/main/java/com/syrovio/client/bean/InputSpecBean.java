/*
 * Holds an input spec read from JSON: a prompt, an integer style and an integer display_freq.
 */
package com.syrovio.client.bean;

public class InputSpecBean {
    /**
     * The underscore name is the JSON key, since Gson matches field names directly.
     */
    private int display_freq;
    private String prompt;
    private int style;

    public int getDisplay_freq() {
        return this.display_freq;
    }

    public String getPrompt() {
        return this.prompt;
    }

    public int getStyle() {
        return this.style;
    }

    public void setDisplay_freq(int display_freq) {
        this.display_freq = display_freq;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
