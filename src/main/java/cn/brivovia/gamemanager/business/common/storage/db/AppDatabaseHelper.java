package cn.brivovia.gamemanager.business.common.storage.db;

import android.content.Context;

import cn.brivovia.library.storage.db.BrivoviaDatabase;

/**
 * The app's database (the one that holds the cache, download, gift and emoticon tables), under
 * the name the DAOs of the business layer use.
 */
public final class AppDatabaseHelper {

    private AppDatabaseHelper() {
    }

    public static BrivoviaDatabase getInstance(Context context) {
        return BrivoviaDatabase.getInstance(context);
    }
}
