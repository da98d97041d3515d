/*
 * Immutable display row that keeps only id and name. A header is recognised by id 0, so real
 * sub-brands need non-zero ids.
 */
package com.minevia.modus.data;

/**
 * A row of the food sub-brand list: a sub-brand of brand bid, or with id 0 the header of a letter
 * group (name is the letter).
 */
public class FoodSubBrandRow {

    private final int id;
    private final String name;

    public FoodSubBrandRow(int id, int bid, String name, String letter, String imgUrl, boolean hideLine) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
