/*
 * Realm calls execute inside a write transaction. There it looks the scale up through RealmManager
 * and deletes it. The task keeps only the manager and the id, so it can be built on one thread and
 * run wherever Realm runs it.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.WeightScale;

import io.realm.Realm;

/**
 * Transaction that deletes one scale by id. An id with no stored scale is a no-op, not an error.
 */
public final class DeleteWeightScaleTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int scaleId;

    public DeleteWeightScaleTask(RealmManager realmManager, int scaleId) {
        this.realmManager = realmManager;
        this.scaleId = scaleId;
    }

    @Override
    public final void execute(Realm realm) {
        WeightScale weightScale = realmManager.findById(WeightScale.class, scaleId);
        if (weightScale != null) {
            // deleteFromRealm needs the open write transaction that execute runs in; the object is
            // invalid afterwards.
            weightScale.deleteFromRealm();
        }
    }

}
