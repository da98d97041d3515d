/*
 * Holds a list of FeedingScale objects on top of the base Response fields, through a plain getter
 * and setter pair.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.FeedingScale;

import java.util.List;

public class BindFeedingScaleResponse extends Response{

    List<FeedingScale> scales;

    public List<FeedingScale> getScales() {
        return scales;
    }

    public void setScales(List<FeedingScale> scales) {
        this.scales = scales;
    }
}
