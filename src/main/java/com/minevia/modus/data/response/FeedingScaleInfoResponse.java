/*
 * Holds a single FeedingScale on top of the base Response fields, through a getter and setter.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.FeedingScale;

public class FeedingScaleInfoResponse extends Response{

    FeedingScale scale;

    public FeedingScale getScale() {
        return scale;
    }

    public void setScale(FeedingScale scale) {
        this.scale = scale;
    }
}
