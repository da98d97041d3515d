/*
 * Static helpers that bind weight scales to a pet id in the Realm held by the RealmManager
 * singleton. Unbinding queries the scales by pid and rewrites each one to 0 through setScalePid.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.WeightScale;

import io.realm.Realm;
import io.realm.RealmResults;

public final class WeightScaleUtils {

    static public void setScalePid(final int scaleId, final int pid) {
        final RealmManager realmManager = RealmManager.getInstance();

        // executeTransaction runs synchronously on this Realm, commits when execute returns and
        // rolls back if it throws.
        realmManager.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                WeightScale scale = realmManager.findById(WeightScale.class, scaleId);
                scale.setPid(pid);
            }
        });
    }

    // Unbinds every scale bound to the pet by resetting its pid to 0
    static public void unbindScalesByPid(final int pid) {
        final RealmManager realmManager = RealmManager.getInstance();

        // A null result means there is nothing to unbind.
        RealmResults<WeightScale> scales = realmManager.queryByField(WeightScale.class, "pid", pid);
        if (scales == null) {
            return;
        }

        for (WeightScale scale : scales) {
            // Each scale is reset in its own transaction, so a failure partway leaves the earlier
            // scales already unbound.
            setScalePid(scale.getId(), 0);
        }
    }
}
