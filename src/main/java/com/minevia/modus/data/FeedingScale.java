/*
 * Realm model of a feeding scale, read and written only through plain accessors. id is the primary
 * key, so no two stored scales share an id. The owner and pet are plain ints, not Realm links.
 */
package com.minevia.modus.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A feeding scale; uid is the owner, pid the linked pet (0 when none).
 */
public class FeedingScale extends RealmObject {

    @PrimaryKey
    private int id;
    /**
     * Kept as the text given; nothing here checks its format.
     */
    private String mac;
    private int pid;
    private int uid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
