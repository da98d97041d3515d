/*
 * A Realm transaction body that removes one collar looked up by id, and does nothing when that id
 * is not stored.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Collar;

import io.realm.Realm;

/**
 * 从数据库中删除项圈
 */
public final class DeleteCollarTask implements Realm.Transaction {

    final RealmManager manager;
    final int collarId;

    public DeleteCollarTask(RealmManager manager, int collarId) {
        this.manager = manager;
        this.collarId = collarId;
    }

    @Override
    public void execute(Realm realm) {
        // The lookup goes through RealmManager.findById, which queries the manager's realm rather
        // than the realm passed to execute.
        Collar collar = manager.findById(Collar.class, collarId);
        if (collar != null) {
            collar.deleteFromRealm();
        }
    }
}
