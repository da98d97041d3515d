/*
 * Realm transaction that finds the Pet with the given id through RealmManager and stores the skin
 * color string on it; the write happens when a Realm runs execute.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

public final class SkinColorModifyTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final String skinColor;

    public SkinColorModifyTask(RealmManager realmManager, int petId, String skinColor) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.skinColor = skinColor;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setSkinColor(skinColor);
    }
}
