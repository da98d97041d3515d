package com.minevia.modus.net;

import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.KeyValue;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.User;
import com.minevia.modus.data.WeightScale;

import io.realm.ae;
import io.realm.ag;
import io.realm.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm相关
 */
public final class RealmManager {

    private static RealmManager instance = new RealmManager();

    public x realm;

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
    public <T extends ae> List<T> findAllSorted(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        list.addAll(realm.a(clazz).a().a("id"));
        return list;
    }

    /**
     * 查询所有的数据
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T extends ae> List<T> findAll(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        list.addAll(realm.a(clazz).a());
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
    public <T extends ae> List<T> findAllByField(Class<T> clazz, String fieldName, int value) {
        List<T> list = new ArrayList<>();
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
    public <T extends ae> T findById(Class<T> clazz, int id) {
        return realm.a(clazz).a("id", id).c();
    }

    /**
     * Save all entities to their corresponding tables in the database
     *
     * @param objects
     */
    public void saveAll(final List<? extends ae> objects) {
        if (objects != null && objects.size() > 0) {
            realm.a(new x.a_2() {
                @Override
                public void a(x realm) {
                    for (ae obj : objects) {
                        realm.b(obj);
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
    public void saveObject(final ae object) {
        if (object != null) {
            realm.a(new x.a_2() {
                @Override
                public void a(x realm) {
                    realm.b(object);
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
    public <T extends ae> ag<T> queryByField(Class<T> clazz, String fieldName, int value) {
        return realm.a(clazz).a(fieldName, value).a().a("id");
    }

    /**
     * 查询表格所有行数
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T extends ae> int countAll(Class<T> clazz) {
        return (int) realm.a(clazz).e.e();
    }

    /**
     * Delete all rows of a given entity present in realm
     *
     * @param T class
     */
    private <T extends ae> void deleteAllOf(final Class<T> T) {
        realm.a(new x.a_2() {
            @Override
            public void a(x realm) {
                realm.a(T).a().b();
            }
        });
    }

    /**
     * 删除给定的object数据
     *
     * @param object
     * @param <T>
     */
    public <T extends ae> void deleteObject(final T object) {
        realm.a(new x.a_2() {
            @Override
            public void a(x realm) {
                if (object != null) {
                    object.deleteFromRealm();
                }
            }
        });
    }

    /**
     * 清空KeyValue、User、WeightScale、FeedingScale和Pet表
     */
    public void clearAllTables() {
        deleteAllOf(KeyValue.class);
        deleteAllOf(User.class);
        deleteAllOf(WeightScale.class);
        deleteAllOf(FeedingScale.class);
        deleteAllOf(Pet.class);
    }

}
