/*
 * Realm transaction that finds the Pet with the given id through RealmManager and sets its weight
 * as a float; the write happens when a Realm runs execute.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

public final class WeightModifyTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final float weight;

    public WeightModifyTask(RealmManager realmManager, int petId, float weight) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.weight = weight;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setWeight(weight);
    }
}
