/*
 * Holds a single WeightScale on top of the base Response fields, through a getter and setter.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.WeightScale;

public class WeightScaleInfoResponse extends Response{

    WeightScale scale;

    public WeightScale getScale() {
        return scale;
    }

    public void setScale(WeightScale scale) {
        this.scale = scale;
    }
}
