/*
 * Changes the pid (owning pet) of stored feeding scales through the shared RealmManager, either
 * for one scale or for every scale of a pet, which is then reset to 0.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.FeedingScale;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * 秤相关数据库操作
 */
public final class FeedingScaleRepo {


    public static void updateScalePid(final int scaleId, final int pid) {
        final RealmManager manager = RealmManager.getInstance();
        // The transaction runs synchronously, so the new pid is committed when the method returns.
        manager.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FeedingScale scale = manager.findById(FeedingScale.class, scaleId);
                scale.setPid(pid);
            }
        });
    }

    public static void unbindScalesByPid(int pid) {
        RealmManager manager = RealmManager.getInstance();
        RealmResults<FeedingScale> scales = manager.queryByField(FeedingScale.class, "pid", pid);
        if (scales != null) {
            for (FeedingScale scale : scales) {
                // Each matching scale is unbound in its own commit. For example, two scales under
                // pid 7 give two transactions that each write pid 0.
                updateScalePid(scale.getId(), 0);
            }
        }
    }
}
