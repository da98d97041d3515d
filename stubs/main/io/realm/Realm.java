/*
 * Stand-in for Realm Java's io.realm.Realm, whose native library and bytecode enhancer do not run here.
 * An in-memory store: one table (a list of rows) per model class, kept per Realm file path for the life
 * of the process. Reads return the stored instances themselves; writes must run inside
 * executeTransaction. A transaction that throws is not rolled back.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    static Context applicationContext;

    private static final Map<String, Realm> instances = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
    }

    /**
     * One instance per path is shared by every thread, unlike Realm, whose instances are confined
     * to the thread that opened them.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Realm realm = instances.get(configuration.path);
        if (realm == null) {
            realm = new Realm();
            instances.put(configuration.path, realm);
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    /**
     * Stores a copy of the object's fields: into the stored row with the same primary key if there is
     * one, otherwise into a new row.
     */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        List<RealmObject> table = table(object.getClass());
        List<Field> fields = fields(object.getClass());
        RealmObject row = null;
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = get(field, object);
                for (RealmObject stored : table) {
                    if (Objects.equals(get(field, stored), key)) {
                        row = stored;
                    }
                }
            }
        }
        try {
            if (row == null) {
                row = object.getClass().getDeclaredConstructor().newInstance();
                row.realm = this;
                table.add(row);
            }
            // Linked RealmObjects and lists are copied as references, not stored as rows of their
            // own as Realm does.
            for (Field field : fields) {
                field.set(row, field.get(object));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /** The stored fields of a model class: its own and its superclasses' below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Fields marked @Ignore are still stored here, unlike Realm, which leaves them out
                // of the model.
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
