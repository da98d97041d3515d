/*
 * Plain holder for two strings filled through setters. Both are null until set, and nothing here
 * compares versions or checks the url.
 */
package com.minevia.modus.data;

/**
 * The newest app version the server offers, and where to download it.
 */
public class AppVersion {

    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
