/*
 * Realm transaction that finds the Pet with the given id through RealmManager and stores the
 * variety code on it; the write happens when a Realm runs execute.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

public final class VarietyModifyTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final int variety;

    public VarietyModifyTask(RealmManager realmManager, int petId, int variety) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.variety = variety;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setVariety(variety);
    }
}
