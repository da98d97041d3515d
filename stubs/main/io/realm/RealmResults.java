/*
 * Stand-in for Realm Java's io.realm.RealmResults: the rows a query found, as a List. Unlike Realm's
 * live results it is a snapshot, as Realm's own iterators are.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Sorted ascending by the named field. */
    public RealmResults<E> sort(String fieldName) {
        // Empty results skip the field name check here; Realm throws IllegalArgumentException for
        // an unknown name even then.
        if (rows.isEmpty()) {
            return this;
        }
        final Field field = field(rows.get(0).getClass(), fieldName);
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                return ((Comparable<Object>) Realm.get(field, a)).compareTo(Realm.get(field, b));
            }
        });
        return new RealmResults<>(sorted);
    }

    public boolean deleteAllFromRealm() {
        for (E row : rows) {
            if (row.realm != null) {
                row.deleteFromRealm();
            }
        }
        return !rows.isEmpty();
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : Realm.fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }
}
