/*
 * Realm transaction that finds the Pet with the given id through RealmManager and replaces its
 * introduction text; the change is made only inside the transaction that runs execute.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

public final class IntroductionModifyTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final String introduction;

    public IntroductionModifyTask(RealmManager realmManager, int petId, String introduction) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.introduction = introduction;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setIntroduction(introduction);
    }
}
