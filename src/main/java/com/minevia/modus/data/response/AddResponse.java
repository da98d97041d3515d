/*
 * Reply that adds an int id to Response's code; 0 until set.
 */
package com.minevia.modus.data.response;

public class AddResponse extends Response{

    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
