/*
 * Immutable row data: the three ints are set once in the constructor and only read after. Unlike
 * the Realm models, this class is not stored.
 */
package com.minevia.modus.data;

/**
 * A row of the device list: the device id, the string id of its type and the drawable id of its icon.
 */
public class DeviceInfo {

    private final int id;
    private final int type;
    private final int img;

    public DeviceInfo(int id, int type, int img) {
        this.id = id;
        this.type = type;
        this.img = img;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getImg() {
        return img;
    }
}
