/*
 * A Realm transaction body that removes one feeding scale looked up by id, and does nothing when
 * that id is absent.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.FeedingScale;

import io.realm.Realm;

/**
 * 从数据库中删除秤
 */
public final class DeleteFeedingScaleTask implements Realm.Transaction {

    final RealmManager manager;
    final int scaleId;

    public DeleteFeedingScaleTask(RealmManager manager, int scaleId) {
        this.manager = manager;
        this.scaleId = scaleId;
    }

    @Override
    public void execute(Realm realm) {
        // findById queries manager.realm, not the realm argument, so both must refer to the same
        // open instance.
        FeedingScale scale = manager.findById(FeedingScale.class, scaleId);
        if (scale != null) {
            scale.deleteFromRealm();
        }
    }
}
