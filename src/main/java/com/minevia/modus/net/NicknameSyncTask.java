/*
 * Realm transaction that finds the User with the given id through RealmManager and sets its
 * nickname; the lookup and the write both happen when a Realm runs execute.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.User;

import io.realm.Realm;

public final class NicknameSyncTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int userId;
    final String nickname;

    public NicknameSyncTask(RealmManager realmManager, int userId, String nickname) {
        this.realmManager = realmManager;
        this.userId = userId;
        this.nickname = nickname;
    }

    @Override
    public final void execute(Realm realm) {
        User user = realmManager.findById(User.class, userId);
        user.setNickname(nickname);
    }
}
