package com.minevia.modus.net;

import com.minevia.modus.data.Collar;

import io.realm.x;

/**
 * 从数据库中删除项圈
 */
public final class DeleteCollarTask implements x.a_2 {

    final RealmManager manager;
    final int collarId;

    public DeleteCollarTask(RealmManager manager, int collarId) {
        this.manager = manager;
        this.collarId = collarId;
    }

    @Override
    public void a(x realm) {
        Collar collar = manager.findById(Collar.class, collarId);
        if (collar != null) {
            collar.deleteFromRealm();
        }
    }
}
