/*
 * Reply adding a String token and an int id to Response's code; token is null and id 0 until set.
 */
package com.minevia.modus.data.response;

public class LoginResponse extends Response{

    String token;
    int id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
