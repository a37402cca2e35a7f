package cn.brivovia.library.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Either the helper that opens one of the app's database files (name and version), or a DAO that
 * works on the database another helper opens.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    private final SQLiteOpenHelper delegate;

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.delegate = null;
    }

    /**
     * A DAO on the database that the given helper opens.
     */
    public BaseDatabaseHelper(SQLiteOpenHelper delegate) {
        super(null, null, null, 1);
        this.delegate = delegate;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return delegate != null ? delegate.getWritableDatabase() : super.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return delegate != null ? delegate.getReadableDatabase() : super.getReadableDatabase();
    }

    /**
     * A DAO never opens a file of its own, so it creates no tables here; the helpers that own a
     * database file override this.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
