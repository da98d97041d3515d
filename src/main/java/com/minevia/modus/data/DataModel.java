/*
 * Immutable pair of display strings, fixed at construction. The constructor does not check them,
 * so either may be null.
 */
package com.minevia.modus.data;

/**
 * A row of a history list: a label (a date, or the total/average) and its value with the unit.
 */
public class DataModel {

    private final String key;
    private final String value;

    public DataModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
