/*
 * Realm model of a pet's profile, keyed by id and read and written only through plain getters and
 * setters. Coded values such as type, variety, sex and status are bare ints with no range check
 * here. An unset int or float reads as 0, and an unset String or Date as null.
 */
package com.minevia.modus.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A pet; pid is the owner's uid.
 */
public class Pet extends RealmObject {

    @PrimaryKey
    private int id;
    /**
     * Ties the pet to its owner by value only; it is not a Realm link, so the number stays as it
     * is whatever happens to the owner's data.
     */
    private int pid;
    private String nickname;
    private int type;
    private int variety;
    /**
     * An unset weight and a weight of zero both read as 0.0f, so the two cannot be told apart
     * here.
     */
    private float weight;
    /**
     * Null until set; nothing here checks that the date lies in the past.
     */
    private Date birthday;
    private int sex;
    /**
     * Stored as the text given; nothing here loads the image or checks the string.
     */
    private String headImgUrl;
    private String introduction;
    private String skinColor;
    private int status;
    /**
     * Both food fields are plain ints, not Realm relations, so nothing here checks that a matching
     * brand or product row exists; 0 is their unset value.
     */
    private int petFoodBrand;
    private int petFoodSubBrand;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVariety() {
        return variety;
    }

    public void setVariety(int variety) {
        this.variety = variety;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSkinColor() {
        return skinColor;
    }

    public void setSkinColor(String skinColor) {
        this.skinColor = skinColor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPetFoodBrand() {
        return petFoodBrand;
    }

    public void setPetFoodBrand(int petFoodBrand) {
        this.petFoodBrand = petFoodBrand;
    }

    public int getPetFoodSubBrand() {
        return petFoodSubBrand;
    }

    public void setPetFoodSubBrand(int petFoodSubBrand) {
        this.petFoodSubBrand = petFoodSubBrand;
    }
}
