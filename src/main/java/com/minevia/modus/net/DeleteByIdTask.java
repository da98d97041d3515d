/*
 * A Realm transaction body that deletes the first row of any class whose "id" field equals the
 * given id, and does nothing when no row matches.
 */
package com.minevia.modus.net;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * 根据id删除对象
 */
public final class DeleteByIdTask implements Realm.Transaction {

    final RealmManager manager;
    final Class clazz;
    final int id;

    public DeleteByIdTask(RealmManager manager, Class clazz, int id) {
        this.manager = manager;
        this.clazz = clazz;
        this.id = id;
    }

    @Override
    public void execute(Realm realm) {
        // Because clazz is a raw Class, findFirst's result is untyped, so it is cast to
        // RealmObject to reach deleteFromRealm.
        RealmObject obj = (RealmObject) realm.where(clazz).equalTo("id", id).findFirst();
        if (obj != null) {
            obj.deleteFromRealm();
        }
    }
}
