/*
 * Realm model of one weighing with no primary key, so Realm stores every saved instance as a new
 * row and never merges duplicates. It refers to its pet and scale only through the plain int ids
 * pid and sid, not Realm links, so deleting a pet or scale leaves its records in place.
 */
package com.minevia.modus.data;

import io.realm.RealmObject;

import java.util.Date;

/**
 * One weighing record of a weight scale; pid the pet, sid the scale.
 */
public class WeightData extends RealmObject {

    private float weight;
    private float userWeight;
    /**
     * Null until set; Realm stores the Date as a timestamp.
     */
    private Date recordTime;
    private int sn;
    private int pid;
    private int sid;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(float userWeight) {
        this.userWeight = userWeight;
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
