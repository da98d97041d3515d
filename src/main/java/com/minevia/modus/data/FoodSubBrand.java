/*
 * Realm model of a food product keyed by id. bid refers to its brand by int value only, so nothing
 * here checks that the brand exists.
 */
package com.minevia.modus.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A product of a food brand (bid); idx is the letter it is listed under.
 */
public class FoodSubBrand extends RealmObject {

    @PrimaryKey
    private int id;
    private int bid;
    private String name;
    /**
     * The grouping letter is kept as a String, null until set.
     */
    private String idx;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }
}
