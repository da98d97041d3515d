/*
 * Mutable pair with public fields, read directly by charts such as LineChart1.
 */
package com.minevia.modus.tagged;

/**
 * A chart point: the x-axis label (tag) and the y value (payload).
 */
public class TaggedValue<T> {
    public String tag;
    public T payload;

    public TaggedValue(String tag, T payload) {
        this.tag = tag;
        this.payload = payload;
    }
}
