/*
 * Holds a list of FoodSubBrand entries, in a field named list, on top of the base Response fields.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.FoodSubBrand;

import java.util.List;

public class FoodSubBrandResponse extends Response{

    List<FoodSubBrand> list;

    public List<FoodSubBrand> getList() {
        return list;
    }

    public void setList(List<FoodSubBrand> list) {
        this.list = list;
    }
}
