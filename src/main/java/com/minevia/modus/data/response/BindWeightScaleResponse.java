/*
 * Holds a list of WeightScale objects on top of the base Response fields, through a plain getter
 * and setter.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.WeightScale;

import java.util.List;

public class BindWeightScaleResponse extends Response{

    List<WeightScale> scales;

    public List<WeightScale> getScales() {
        return scales;
    }

    public void setScales(List<WeightScale> scales) {
        this.scales = scales;
    }
}
