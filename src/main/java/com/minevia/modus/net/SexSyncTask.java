/*
 * Realm transaction that finds the User with the given id through RealmManager and stores the sex
 * code on it when a Realm runs execute.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.User;

import io.realm.Realm;

public final class SexSyncTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int userId;
    final int sex;

    public SexSyncTask(RealmManager realmManager, int userId, int sex) {
        this.realmManager = realmManager;
        this.userId = userId;
        this.sex = sex;
    }

    @Override
    public final void execute(Realm realm) {
        User user = realmManager.findById(User.class, userId);
        user.setSex(sex);
    }
}
