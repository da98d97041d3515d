/*
 * Stand-in for Realm Java's io.realm.RealmObject, the base of stored model classes. A stored row is the
 * instance itself, so changing it inside a transaction changes the stored data.
 */
package io.realm;

public abstract class RealmObject {

    /** The Realm holding this row, null while the object is not stored. */
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.checkInTransaction();
        realm.table(getClass()).remove(this);
        // Fields stay readable here; Realm throws IllegalStateException on reading a deleted
        // object.
        realm = null;
    }
}
