/*
 * Realm transaction that finds the Pet with the given id through RealmManager and sets both its
 * food brand and food sub-brand codes. When it is run by executeTransaction, the two setters
 * commit or roll back together.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Pet;

import io.realm.Realm;

public final class UpdateFoodSubBrandTask implements Realm.Transaction {

    final RealmManager realmManager;
    final int petId;
    final int foodBrand;
    final int foodSubBrand;

    public UpdateFoodSubBrandTask(RealmManager realmManager, int petId, int foodBrand, int foodSubBrand) {
        this.realmManager = realmManager;
        this.petId = petId;
        this.foodBrand = foodBrand;
        this.foodSubBrand = foodSubBrand;
    }

    @Override
    public final void execute(Realm realm) {
        Pet pet = realmManager.findById(Pet.class, petId);
        pet.setPetFoodBrand(foodBrand);
        pet.setPetFoodSubBrand(foodSubBrand);
    }
}
