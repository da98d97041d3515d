/*
 * Realm transaction that finds the User with the given id through RealmManager and sets its head
 * image URL, so the change is written as part of whichever transaction executes it.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.User;

import io.realm.Realm;

public final class AvatarSyncTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int userId;
    final String headImgUrl;

    public AvatarSyncTask(RealmManager realmManager, int userId, String headImgUrl) {
        this.realmManager = realmManager;
        this.userId = userId;
        this.headImgUrl = headImgUrl;
    }

    @Override
    public final void execute(Realm realm) {
        User user = realmManager.findById(User.class, userId);
        user.setHeadImgUrl(headImgUrl);
    }
}
