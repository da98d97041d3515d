/*
 * Changes the pid (pet link) of stored collars through the shared RealmManager. A pid of 0
 * detaches a collar from its pet, which is how all of one pet's collars are unbound.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Collar;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Collar相关数据库操作
 */
public final class CollarRepo {

    /**
     * 更新项圈的上级（宠物）
     *
     * @param collarId 项圈id
     * @param pid      宠物id
     */
    public static void setCollarPid(final int collarId, final int pid) {
        final RealmManager manager = RealmManager.getInstance();
        // executeTransaction runs synchronously, so the new pid is committed before this method
        // returns.
        manager.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Collar collar = manager.findById(Collar.class, collarId);
                collar.setPid(pid);
            }
        });
    }

    /**
     * 解绑某只宠物的项圈，即将项圈的上级设为0
     *
     * @param pid 宠物id
     */
    public static void unbindCollarsByPid(int pid) {
        RealmManager manager = RealmManager.getInstance();
        RealmResults<Collar> collars = manager.queryByField(Collar.class, "pid", pid);
        if (collars != null) {
            for (Collar collar : collars) {
                // Each collar gets its own transaction. For example, three collars with pid 5 give
                // three separate commits, each setting pid to 0.
                setCollarPid(collar.getId(), 0);
            }
        }
    }
}
