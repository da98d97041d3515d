/*
 * Immutable display row. A header row is told apart from a brand row only by id 0, so real brands
 * need non-zero ids to avoid being read as headers. hideLine is kept exactly as given and read
 * through isHideLine.
 */
package com.minevia.modus.data;

/**
 * A row of the food brand list: a brand, or with id 0 the header of a letter group (brand is the
 * letter).
 */
public class FoodBrandRow {

    private final int id;
    private final String brand;
    private final String imgUrl;
    private final boolean hideLine;

    public FoodBrandRow(int id, String brand, String imgUrl, String letter, boolean hideLine) {
        this.id = id;
        this.brand = brand;
        this.imgUrl = imgUrl;
        this.hideLine = hideLine;
    }

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isHideLine() {
        return hideLine;
    }
}
