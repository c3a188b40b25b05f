/*
 * Holds a path, a url and an image ratio, set once in the constructor and never changed, since
 * there are no setters; the ratio is kept as text.
 */
package com.syrovio.fantasy.main.bean;

public class ImageInput {

    private String path;
    private String url;
    private String imageRatio;

    public ImageInput(String path, String url, String imageRatio) {
        this.path = path;
        this.url = url;
        this.imageRatio = imageRatio;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getImageRatio() {
        return imageRatio;
    }
}
