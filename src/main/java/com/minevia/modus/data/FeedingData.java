/*
 * Realm model of one feeding record. It has no primary key, so identical records can be stored
 * side by side. The pet and scale are linked only by the int values pid and sid; sn is stored
 * exactly as given.
 */
package com.minevia.modus.data;

import io.realm.RealmObject;

import java.util.Date;

/**
 * One feeding record of a feeding scale; pid the pet, sid the scale.
 */
public class FeedingData extends RealmObject {

    private int feeding;
    /**
     * Null until set; the int fields read as 0 when unset.
     */
    private Date recordTime;
    private int sn;
    private int pid;
    private int sid;

    public int getFeeding() {
        return feeding;
    }

    public void setFeeding(int feeding) {
        this.feeding = feeding;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }
}
