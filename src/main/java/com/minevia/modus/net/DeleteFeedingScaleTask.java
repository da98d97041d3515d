package com.minevia.modus.net;

import com.minevia.modus.data.FeedingScale;

import io.realm.x;

/**
 * 从数据库中删除秤
 */
public final class DeleteFeedingScaleTask implements x.a_2 {

    final RealmManager manager;
    final int scaleId;

    public DeleteFeedingScaleTask(RealmManager manager, int scaleId) {
        this.manager = manager;
        this.scaleId = scaleId;
    }

    @Override
    public void a(x realm) {
        FeedingScale scale = manager.findById(FeedingScale.class, scaleId);
        if (scale != null) {
            scale.deleteFromRealm();
        }
    }
}
