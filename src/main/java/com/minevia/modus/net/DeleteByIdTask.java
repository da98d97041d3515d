package com.minevia.modus.net;

import io.realm.ae;
import io.realm.x;

/**
 * 根据id删除对象
 */
public final class DeleteByIdTask implements x.a_2 {

    final RealmManager manager;
    final Class clazz;
    final int id;

    public DeleteByIdTask(RealmManager manager, Class clazz, int id) {
        this.manager = manager;
        this.clazz = clazz;
        this.id = id;
    }

    @Override
    public void a(x realm) {
        ae obj = (ae) realm.a(clazz).a("id", id).c();
        if (obj != null) {
            obj.deleteFromRealm();
        }
    }
}
