/*
 * Wraps one shared Realm instance with query, save and delete helpers for the app's entities. The
 * realm field must be assigned from outside before any method is called, and every method then
 * uses that one instance. List helpers copy live results into ArrayLists, several sorted ascending
 * by "id". Each write helper opens its own synchronous transaction, and clearAllTables empties six
 * tables one after another.
 */
package com.minevia.modus.net;

import com.minevia.modus.data.Collar;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.KeyValue;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.User;
import com.minevia.modus.data.WeightScale;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm相关
 */
public final class RealmManager {

    /**
     * Created eagerly when the class loads. Every caller shares this instance and its realm.
     */
    private static RealmManager instance = new RealmManager();

    /**
     * Never assigned in this class. Until something outside sets it, every method here throws
     * NullPointerException.
     */
    public Realm realm;

    private RealmManager() {

    }

    public static RealmManager getInstance() {
        return instance;
    }

    /**
     * 根据id从小到大排序，查询所有的数据
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T extends RealmObject> List<T> findAllSorted(Class<T> clazz) {
        // Live results are copied into an ArrayList sorted by "id" ascending. The elements are
        // still realm objects tied to realm.
        List<T> list = new ArrayList<>();
        list.addAll(realm.where(clazz).findAll().sort("id"));
        return list;
    }

    /**
     * 查询所有的数据
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T extends RealmObject> List<T> findAll(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Unlike findAllSorted, no sort is applied, so the order is whatever Realm returns.
        list.addAll(realm.where(clazz).findAll());
        return list;
    }

    /**
     * 根据指定字段的值，查询【所有】结果返回
     *
     * @param clazz
     * @param fieldName
     * @param value
     * @param <T>
     * @return
     */
    public <T extends RealmObject> List<T> findAllByField(Class<T> clazz, String fieldName, int value) {
        List<T> list = new ArrayList<>();
        // Reuses queryByField, so the copied list is also sorted by id ascending.
        list.addAll(queryByField(clazz, fieldName, value));
        return list;
    }

    /**
     * 通过指定的id查询数据
     *
     * @param clazz
     * @param id
     * @param <T>
     * @return
     */
    public <T extends RealmObject> T findById(Class<T> clazz, int id) {
        // Returns the first match, or null when no row has this id. It works for any class with an
        // int-compatible "id" field.
        return realm.where(clazz).equalTo("id", id).findFirst();
    }

    /**
     * Save all entities to their corresponding tables in the database
     *
     * @param objects
     */
    public void saveAll(final List<? extends RealmObject> objects) {
        // A null or empty list returns without opening a transaction.
        if (objects != null && objects.size() > 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (RealmObject obj : objects) {
                        // insertOrUpdate overwrites an existing row with the same primary key
                        // instead of failing on a duplicate.
                        realm.insertOrUpdate(obj);
                    }
                }
            });
        }
    }

    /**
     * Save a single object to the database
     *
     * @param object
     */
    public void saveObject(final RealmObject object) {
        // A null object is skipped with no transaction. A non-null object is inserted, or updated
        // in place by primary key.
        if (object != null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(object);
                }
            });
        }
    }

    /**
     * 查询指定字段等于value的结果
     *
     * @param clazz
     * @param fieldName
     * @param value
     * @param <T>
     * @return
     */
    public <T extends RealmObject> RealmResults<T> queryByField(Class<T> clazz, String fieldName, int value) {
        // Results are live and sorted by id ascending. fieldName must name a field that can be
        // compared with an int.
        return realm.where(clazz).equalTo(fieldName, value).findAll().sort("id");
    }

    /**
     * 查询表格所有行数
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T extends RealmObject> int countAll(Class<T> clazz) {
        // Realm's long count is narrowed to int, which is exact for any count up to
        // Integer.MAX_VALUE.
        return (int) realm.where(clazz).count();
    }

    /**
     * Delete all rows of a given entity present in realm
     *
     * @param clazz class
     */
    private <T extends RealmObject> void deleteAllOf(final Class<T> clazz) {
        // Runs one synchronous transaction that deletes every row of clazz.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(clazz).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * 删除给定的object数据
     *
     * @param object
     * @param <T>
     */
    public <T extends RealmObject> void deleteObject(final T object) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The null check sits inside the transaction, so a null object still opens and
                // commits an empty transaction.
                if (object != null) {
                    object.deleteFromRealm();
                }
            }
        });
    }

    /**
     * 清空KeyValue、User、WeightScale、FeedingScale、Pet和Collar表
     */
    public void clearAllTables() {
        // Six separate transactions. If a later one throws, the tables already cleared stay empty.
        deleteAllOf(KeyValue.class);
        deleteAllOf(User.class);
        deleteAllOf(WeightScale.class);
        deleteAllOf(FeedingScale.class);
        deleteAllOf(Pet.class);
        deleteAllOf(Collar.class);
    }

}
