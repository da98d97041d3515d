/*
 * Holds a single int id on top of the base Response fields, through a getter and setter.
 */
package com.minevia.modus.data.response;

public class BindResponse extends Response{

    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
