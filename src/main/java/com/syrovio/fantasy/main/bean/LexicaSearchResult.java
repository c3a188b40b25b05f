/*
 * Holds a list of SearchBean results with a getter only; no setter fills it.
 */
package com.syrovio.fantasy.main.bean;

import java.util.List;

public class LexicaSearchResult {

    private List<SearchBean> images;

    public List<SearchBean> getImages() {
        return images;
    }
}
