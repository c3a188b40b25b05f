/*
 * Builds the JSON body for a generation request. The prompt, the style number and the display
 * frequency sit inside a nested input_spec object, and toJson serializes the whole request with
 * Gson.
 */
package com.syrovio.client.bean;

import com.google.gson.Gson;

public class DreamRequest {

    private InputSpec input_spec;

    /**
     * Sets a display frequency of 10 when the caller gives none; the other constructor takes it
     * explicitly.
     */
    public DreamRequest(String prompt, int style) {
        input_spec = new InputSpec();
        input_spec.setPrompt(prompt);
        input_spec.setStyle(style);
        input_spec.setDisplay_freq(10);
    }
    public DreamRequest(int display_freq,String prompt, int style) {
        input_spec = new InputSpec();
        input_spec.setPrompt(prompt);
        input_spec.setStyle(style);
        input_spec.setDisplay_freq(display_freq);
    }

    public InputSpec getInput_spec() {
        return input_spec;
    }

    public void setInput_spec(InputSpec input_spec) {
        this.input_spec = input_spec;
    }

    public String toJson() {
        // Creates a new Gson instance on each call; the output uses the field names as keys:
        // input_spec holding style, prompt and display_freq.
        return new Gson().toJson(this);
    }

    public static class InputSpec {

        private int style;
        private String prompt;
        private int display_freq;

        public int getDisplay_freq() {
            return display_freq;
        }

        public String getPrompt() {
            return prompt;
        }

        public int getStyle() {
            return style;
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
}
