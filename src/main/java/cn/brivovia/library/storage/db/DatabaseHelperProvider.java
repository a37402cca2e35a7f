package cn.brivovia.library.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The helper of the app database that module DAOs share.
 */
public final class DatabaseHelperProvider {

    private DatabaseHelperProvider() {
    }

    public static SQLiteOpenHelper getInstance(Context context) {
        return BrivoviaDatabase.getInstance(context);
    }
}
