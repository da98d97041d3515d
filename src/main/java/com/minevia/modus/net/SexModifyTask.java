/*
 * Realm transaction that finds the Pet with the given id through RealmManager and sets its sex
 * code when a Realm runs execute.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

public final class SexModifyTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final int sex;

    public SexModifyTask(RealmManager realmManager, int petId, int sex) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.sex = sex;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setSex(sex);
    }
}
