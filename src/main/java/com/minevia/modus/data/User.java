/*
 * Realm model of the user that the app persists. The same class is the payload of UserResponse, so
 * a reply's user can be stored as received. Realm keys it on id, so at most one User is stored per
 * id.
 */
package com.minevia.modus.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The logged-in user, stored and as the server sends it.
 */
public class User extends RealmObject {

    /**
     * Realm rejects a second plain insert with an id already stored; only an insert-or-update
     * replaces the stored user.
     */
    @PrimaryKey
    private int id;
    private String nickname;
    private String headImgUrl;
    private int sex;
    private String mobile;
    private String email;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
