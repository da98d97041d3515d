/*
 * Holds a list of FoodBrand entries, in a field named list, on top of the base Response fields.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.FoodBrand;

import java.util.List;

public class FoodBrandResponse extends Response{

    List<FoodBrand> list;

    public List<FoodBrand> getList() {
        return list;
    }

    public void setList(List<FoodBrand> list) {
        this.list = list;
    }
}
