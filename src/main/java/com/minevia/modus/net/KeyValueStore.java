package com.minevia.modus.net;

import com.minevia.modus.data.KeyValue;

import io.realm.RealmFieldType;
import io.realm.af;
import io.realm.c_2;

/**
 * KeyValue表的存取
 */
public final class KeyValueStore {

    public static void saveKeyValue(String key, String value) {
        RealmManager manager = RealmManager.getInstance();
        KeyValue kv = new KeyValue();
        kv.setKey(key);
        kv.setValue(value);
        manager.saveObject(kv);
    }

    public static String getKeyValue(String key) {
        RealmManager manager = RealmManager.getInstance();
        af query = manager.realm.a(KeyValue.class);
        c_2 caseSensitive = c_2.SENSITIVE;
        long[] fieldIndices = query.d.a("key", RealmFieldType.STRING);
        query.e.a(fieldIndices, key, caseSensitive);
        KeyValue item = (KeyValue) query.c();
        return item != null ? item.getValue() : "";
    }
}
