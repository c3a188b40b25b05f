/*
 * Holds a chat reply as a list of choices, each wrapping one message, plus a Usage carrying the
 * total token count.
 */
package com.syrovio.fantasy.main.bean;

import java.util.List;

public class GPTResponseBean {

    private List<GPTMsgChoice> choices;
    private Usage usage;

    public List<GPTMsgChoice> getChoices() {
        return choices;
    }

    public Usage getUsage() {
        return usage;
    }

    public void setChoices(List<GPTMsgChoice> choices) {
        this.choices = choices;
    }

    public void setUsage(Usage usage) {
        this.usage = usage;
    }

    /**
     * total_tokens is a plain int, so an unset count reads as 0.
     */
    public static class Usage {

        private int total_tokens;

        public int getTotal_tokens() {
            return total_tokens;
        }

        public void setTotal_tokens(int total_tokens) {
            this.total_tokens = total_tokens;
        }
    }
}
