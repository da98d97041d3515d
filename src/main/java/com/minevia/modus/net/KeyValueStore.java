/*
 * Stores and reads string values by key in the KeyValue table, through the shared RealmManager's
 * realm.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.KeyValue;

import io.realm.RealmQuery;

/**
 * KeyValue表的存取
 */
public final class KeyValueStore {

    public static void saveKeyValue(String key, String value) {
        RealmManager manager = RealmManager.getInstance();
        KeyValue kv = new KeyValue();
        kv.setKey(key);
        kv.setValue(value);
        // saveObject uses insertOrUpdate, so whether a repeated key replaces the old row depends
        // on how KeyValue declares its primary key.
        manager.saveObject(kv);
    }

    public static String getKeyValue(String key) {
        RealmManager manager = RealmManager.getInstance();
        RealmQuery<KeyValue> query = manager.realm.where(KeyValue.class);
        query.equalTo("key", key);
        KeyValue item = query.findFirst();
        // A missing key returns the empty string, not null, so callers cannot tell a missing key
        // from a stored empty value.
        return item != null ? item.getValue() : "";
    }
}
