/*
 * Holds the set of allowed table DAO classes and lazily creates one shared instance of each,
 * passing the DatabaseProxy given at construction to a constructor that takes it. Types must be
 * registered with registerDaoTypes() before getDao() or getTable() can serve them. DaoAdapter
 * reads getDaoTypes() to run the schema hooks over all of them.
 */
package cn.brivovia.im.base.model.db;

import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;

import cn.brivovia.gamemanager.business.common.storage.db.DatabaseProxy;
import cn.brivovia.im.base.model.db.groupmember.TableDao;
import cn.brivovia.library.stat.log.NgLog;

import java.lang.reflect.Constructor;

/**
 * 负责创建请求的不同类型的Dao实例
 *
 */
public class DaoFactory {

    private final DatabaseProxy databaseProxy;
    private SparseArrayCompat<Class<? extends TableDao>> daoTypes = new SparseArrayCompat();
    private SparseArrayCompat<TableDao> daoInstances = new SparseArrayCompat();

    public DaoFactory(DatabaseProxy databaseProxy) {
        this.databaseProxy = databaseProxy;
    }

    public void registerDaoTypes(Class<? extends TableDao>[] datTypes) {
        for (int i = 0; i < datTypes.length; i++) {
            Class<? extends TableDao> type = datTypes[i];
            // Keyed by the hash of the simple name, so registering the same class again, or
            // another class with the same simple name, replaces the earlier entry.
            int key = type.getSimpleName().hashCode();
            daoTypes.put(key, type);
        }
    }

    public Class<? extends TableDao>[] getDaoTypes() {
        int size = daoTypes.size();
        Class<? extends TableDao>[] types = new Class[size];
        for (int i = 0; i < size; i++) {
            int key = daoTypes.keyAt(i);
            types[i] = daoTypes.get(key);
        }
        return types;
    }

    /**
     * Throws for an unregistered type. The constructor may be non-public, hence setAccessible. If
     * construction fails, the error is logged, null is returned and nothing is cached, so later
     * calls retry.
     */
    @Nullable
    public synchronized <T> T getDao(Class<T> clazz) {
        int key = clazz.getSimpleName().hashCode();
        int index = daoTypes.indexOfKey(key);
        if (index == -1) {
            throw new IllegalArgumentException("not Support type: " + clazz.getSimpleName() + ", please registerSupportDaoType() before invoke");
        }
        TableDao dao = daoInstances.get(key);
        if (dao == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor(DatabaseProxy.class);
                constructor.setAccessible(true);
                dao = (TableDao) constructor.newInstance(databaseProxy);
                daoInstances.put(key, dao);
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
        return (T) dao;
    }

    public <T> T getTable(Class<T> clazz) {
        return getDao(clazz);
    }
}
