/*
 * Holds a single string result taken from a key named final.
 */
package com.syrovio.client.bean;

import com.google.gson.annotations.SerializedName;

public class ResultBean {
    /**
     * final is a Java keyword, so Gson maps that key onto finalResult instead.
     */
    @SerializedName(value = "final")
    private String finalResult;

    public String getFinalResult() {
        return finalResult;
    }

    public void setFinalResult(String finalResult) {
        this.finalResult = finalResult;
    }
}
