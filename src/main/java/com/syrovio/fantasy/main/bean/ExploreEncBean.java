/*
 * Holds one encoded string with a getter only, so reflection must fill it.
 */
package com.syrovio.fantasy.main.bean;

public class ExploreEncBean {

    private String enc_data;

    public String getEnc_data() {
        return enc_data;
    }
}
