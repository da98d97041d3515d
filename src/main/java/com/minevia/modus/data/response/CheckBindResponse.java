/*
 * Reply whose result maps String keys to Boolean flags; null until set.
 */
package com.minevia.modus.data.response;

import java.util.Map;

public class CheckBindResponse extends Response{

    Map<String, Boolean> result;

    public Map<String, Boolean> getResult() {
        return result;
    }

    public void setResult(Map<String, Boolean> result) {
        this.result = result;
    }
}
