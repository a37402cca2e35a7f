/*
 * Lazily creates one process-wide SQLiteOpenHelper over the application context. SQLiteOpenHelper
 * opens the file on first database access and calls onCreate or onUpgrade after comparing the
 * stored version with DB_VERSION.
 */
package cn.brivovia.message.model.box;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.brivovia.library.status.GlobalContext;

/**
 * The database of the message box: one table of received messages per account (uc id).
 */
class MessageDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "message_box.db";

    /**
     * Raising this number makes onUpgrade run for existing installs, and onUpgrade discards every
     * stored message.
     */
    private static final int DB_VERSION = 1;

    /**
     * volatile together with the double-checked lock in getInstance makes racing threads share a
     * single helper.
     */
    private static volatile MessageDbHelper sInstance;

    private MessageDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    static MessageDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (MessageDbHelper.class) {
                if (sInstance == null) {
                    // The application context is used so that the long-lived singleton holds no
                    // Activity.
                    sInstance = new MessageDbHelper(GlobalContext.getInstance().getApplication());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here must match the positional read order listed in MessageDbColumns,
        // since rows are read with SELECT *.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MessageDbColumns.TABLE_MESSAGE_LIST + " ("
                + MessageDbColumns.COLUMN_DIS_TYPE + " INTEGER, "
                + MessageDbColumns.COLUMN_UC_ID + " INTEGER, "
                + MessageDbColumns.COLUMN_READ_STATUS + " INTEGER, "
                + MessageDbColumns.COLUMN_MSG_TIME + " INTEGER, "
                + MessageDbColumns.COLUMN_EXT_1 + " INTEGER, "
                + MessageDbColumns.COLUMN_EXT_2 + " TEXT, "
                + MessageDbColumns.COLUMN_MSG_ID + " TEXT, "
                + MessageDbColumns.COLUMN_CONTENT + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table for any version change, emptying every account's box, then recreates it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + MessageDbColumns.TABLE_MESSAGE_LIST);
        onCreate(db);
    }
}
