/*
 * Realm transaction that finds the Pet with the given id through RealmManager and sets its
 * birthday to the Date held here; the write happens when a Realm runs execute.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

import java.util.Date;

public final class UpdateBirthdayTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final Date birthday;

    public UpdateBirthdayTask(RealmManager realmManager, int petId, Date birthday) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.birthday = birthday;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setBirthday(birthday);
    }
}
