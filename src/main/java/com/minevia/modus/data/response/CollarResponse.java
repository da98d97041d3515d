/*
 * Holds a list of Collar objects on top of the base Response fields, through a getter and setter.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.Collar;

import java.util.List;

public class CollarResponse extends Response{

    List<Collar> data;

    public List<Collar> getData() {
        return data;
    }

    public void setData(List<Collar> data) {
        this.data = data;
    }
}
