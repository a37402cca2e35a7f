/*
 * Bridges the DaoProxy database lifecycle callbacks to every table DAO registered in a DaoFactory,
 * running each hook on all of them in turn.
 */
package cn.brivovia.im.base.model.db;

import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.library.storage.db.DaoProxy;
import cn.brivovia.im.base.model.db.groupmember.TableDao;

public class DaoAdapter implements DaoProxy {

    private DaoFactory mDaoFactory;

    public DaoAdapter(DaoFactory daoFactory) {
        mDaoFactory = daoFactory;
    }

    @Override
    public boolean onCreate(SQLiteDatabase db) {
        // Types come in ascending order of their simple-name hash, not in registration order, and
        // a type whose DAO cannot be built is skipped. Each DAO's result overwrites the previous
        // one, so the return value is that of the last DAO built: results true, false, true give
        // true, and no DAOs give true.
        Class<? extends TableDao>[] types = mDaoFactory.getDaoTypes();
        boolean result = true;
        for (int i = 0; i < types.length; i++) {
            TableDao dao = mDaoFactory.getDao(types[i]);
            if (dao != null) {
                result = dao.onCreate(db);
            }
        }
        return result;
    }

    @Override
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Class<? extends TableDao>[] types = mDaoFactory.getDaoTypes();
        boolean result = true;
        for (int i = 0; i < types.length; i++) {
            TableDao dao = mDaoFactory.getDao(types[i]);
            if (dao != null) {
                result = dao.onUpgrade(db, oldVersion, newVersion);
            }
        }
        return result;
    }

    @Override
    public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Class<? extends TableDao>[] types = mDaoFactory.getDaoTypes();
        boolean result = true;
        for (int i = 0; i < types.length; i++) {
            TableDao dao = mDaoFactory.getDao(types[i]);
            if (dao != null) {
                result = dao.onDowngrade(db, oldVersion, newVersion);
            }
        }
        return result;
    }
}
