/*
 * Read-only list of image strings; with no setter, only reflection can fill it.
 */
package com.syrovio.fantasy.guide.bean;

import java.util.List;

public class ResultDTO {

    private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
