/*
 * Exercises RealmManager and KeyValueStore directly. It checks that saving an existing id replaces
 * the row and that finding by field comes in id order. The modify and delete tasks run inside
 * executeTransaction, and clearing the tables also drops the stored token. pet() builds an
 * unmanaged Pet with id, owner pid and nickname for these calls.
 */
package com.minevia.modus.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.minevia.modus.data.Collar;
import com.minevia.modus.data.Pet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The local database as the screens use it; MyApplication (started by Robolectric from the manifest)
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmManagerTest {

    private final RealmManager manager = RealmManager.getInstance();

    private static Pet pet(int id, int uid, String nickname) {
        Pet pet = new Pet();
        pet.setId(id);
        pet.setPid(uid);
        pet.setNickname(nickname);
        return pet;
    }

    @Test
    public void aStoredTokenIsReadBackAndAMissingKeyIsEmpty() {
        KeyValueStore.saveKeyValue("token", "t1");
        // A second save under the same key overwrites the first.
        KeyValueStore.saveKeyValue("token", "t2");
        assertEquals("t2", KeyValueStore.getKeyValue("token"));
        // A key never saved reads as the empty string, not null.
        assertEquals("", KeyValueStore.getKeyValue("uid"));
    }

    @Test
    public void savingAnExistingIdReplacesTheRow() {
        manager.saveObject(pet(1, 7, "Rex"));
        // Same id 1 twice: one row remains, holding the later nickname.
        manager.saveObject(pet(1, 7, "Max"));
        assertEquals(1, manager.countAll(Pet.class));
        assertEquals("Max", manager.findById(Pet.class, 1).getNickname());
    }

    @Test
    public void aUsersPetsComeSortedById() {
        // Saved in the order 3, 1, 4, 2; pid 7 selects three rows, returned as ids 1, 2, 3, while
        // id 4 belongs to pid 8.
        manager.saveAll(Arrays.asList(pet(3, 7, "c"), pet(1, 7, "a"), pet(4, 8, "other"), pet(2, 7, "b")));
        List<Pet> pets = manager.findAllByField(Pet.class, "pid", 7);
        assertEquals(3, pets.size());
        assertEquals("a", pets.get(0).getNickname());
        assertEquals("c", pets.get(2).getNickname());
    }

    @Test
    public void aModifyTaskChangesTheStoredPet() {
        manager.saveObject(pet(1, 7, "Rex"));
        // The tasks are Realm transactions and are run directly on manager.realm, because writes
        // outside executeTransaction throw.
        manager.realm.executeTransaction(new WeightModifyTask(manager, 1, 12.5f));
        manager.realm.executeTransaction(new NicknameModifyTask(manager, 1, "Max"));
        Pet stored = manager.findById(Pet.class, 1);
        assertEquals(12.5f, stored.getWeight(), 0f);
        assertEquals("Max", stored.getNickname());
    }

    @Test
    public void aDeletedPetIsGoneAndAMissingIdIsNull() {
        manager.saveAll(Arrays.asList(pet(1, 7, "Rex"), pet(2, 7, "Max")));
        manager.realm.executeTransaction(new DeleteByIdTask(manager, Pet.class, 1));
        assertNull(manager.findById(Pet.class, 1));
        assertEquals("Max", manager.findById(Pet.class, 2).getNickname());
        // An id never stored gives null rather than an exception.
        assertNull(manager.findById(Pet.class, 99));
    }

    @Test
    public void loggingOutClearsTheCollarsToo() {
        Collar collar = new Collar();
        collar.setId(5);
        manager.saveObject(collar);
        KeyValueStore.saveKeyValue("token", "t1");
        // clearAllTables empties the Collar table and also drops the token from KeyValueStore.
        manager.clearAllTables();
        assertEquals(0, manager.countAll(Collar.class));
        assertEquals("", KeyValueStore.getKeyValue("token"));
    }
}
