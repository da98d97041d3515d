/*
 * Realm model of one collar record. It has no primary key, so identical records can be stored side
 * by side. The pet and collar are linked only by the int values pid and cid, not by Realm
 * relations.
 */
package com.minevia.modus.data;

import io.realm.RealmObject;

import java.util.Date;

/**
 * One collar record: times the command ran (num) at an intensity; pid the pet, cid the collar.
 */
public class CollarData extends RealmObject {

    private int num;
    private int intensity;
    /**
     * Null until set; unset int fields read as 0.
     */
    private Date recordTime;
    private int pid;
    private int cid;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
