/*
 * Realm transaction that finds the Pet with the given id through RealmManager and sets its head
 * image URL; the write happens only when a Realm executes the transaction.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

public final class HeadImgUpdateTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final String headImgUrl;

    public HeadImgUpdateTask(RealmManager realmManager, int petId, String headImgUrl) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.headImgUrl = headImgUrl;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setHeadImgUrl(headImgUrl);
    }
}
