/*
 * Reply carrying a path string besides Response's code; null until set.
 */
package com.minevia.modus.data.response;

public class UploadResponse extends Response{

    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
