/*
 * Reply carrying a User, the same Realm model the app stores, besides Response's code.
 */
package com.minevia.modus.data.response;

import com.minevia.modus.data.User;

public class UserResponse extends Response{

    User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
