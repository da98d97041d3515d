/*
 * Realm model of stored settings. key is the primary key, so each key has at most one stored row.
 * Values are Strings, so numbers are kept as text; for example, uid 42 is stored as "42".
 */
package com.minevia.modus.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored setting: key and value ("token", "uid").
 */
public class KeyValue extends RealmObject {

    @PrimaryKey
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
