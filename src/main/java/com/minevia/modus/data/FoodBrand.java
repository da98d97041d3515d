/*
 * Realm model of a food brand keyed by id, so each id is stored once. The grouping letter is kept
 * as a String, so it is null rather than empty when unset.
 */
package com.minevia.modus.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A pet food brand; index is the letter it is listed under.
 */
public class FoodBrand extends RealmObject {

    @PrimaryKey
    private int id;
    private String brand;
    private String index;
    /**
     * A plain string; nothing here loads or checks it.
     */
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
