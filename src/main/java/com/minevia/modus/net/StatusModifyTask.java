/*
 * Realm transaction that finds the Pet with the given id through RealmManager and stores the
 * status code on it when a Realm runs execute.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

public final class StatusModifyTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final int status;

    public StatusModifyTask(RealmManager realmManager, int petId, int status) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.status = status;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setStatus(status);
    }
}
