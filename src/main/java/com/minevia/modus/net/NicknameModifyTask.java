/*
 * Realm transaction that finds the Pet with the given id through RealmManager and sets its
 * nickname; nothing changes until a Realm runs execute within a transaction.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

public final class NicknameModifyTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final String nickname;

    public NicknameModifyTask(RealmManager realmManager, int petId, String nickname) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.nickname = nickname;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setNickname(nickname);
    }
}
