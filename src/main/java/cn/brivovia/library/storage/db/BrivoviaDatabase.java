/*
 * Builds and migrates the app's main SQLite file through one shared helper instance. onCreate and
 * onUpgrade both call createTables, whose CREATE TABLE IF NOT EXISTS statements hold the current
 * shape of every core table, so a fresh file and an upgraded one end up with the same set of
 * tables. Emoticon tables come from their own DAO classes and module tables from
 * ModuleDaoProxyManager. onUpgrade then runs, in source order, every step whose gate accepts
 * oldVersion; most steps sit in their own try, which logs a failure through StatLogger and moves
 * on to the next step. Downgrades are handed entirely to ModuleDaoProxyManager.
 */
package cn.brivovia.library.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.gamemanager.notify.NotifyDbVersions;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.emoticon.model.dao.EmoticonCollectDao;
import cn.brivovia.library.emoticon.model.dao.EmoticonPackageDao;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

/**
 * Singleton helper for the "brivovia.db" file at schema version 41. Fresh installs get the full
 * current schema from onCreate; older files are brought forward by the version-gated steps in
 * onUpgrade.
 */
public final class BrivoviaDatabase extends BaseDatabaseHelper {
    /**
     * Built once by getInstance and shared by every caller afterwards; the shown code never clears
     * it.
     */
    private static BrivoviaDatabase instance;
    /**
     * Context from the first getInstance call. Only the version-3 migration step reads it, to
     * reach the external cache directory.
     */
    private Context context;

    /**
     * Synchronized so two threads racing on first use cannot build two helpers for the same file.
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore theirs.
     */
    public static synchronized BrivoviaDatabase getInstance(final Context context) {
        if (instance == null) {
            instance = new BrivoviaDatabase(context);
        }
        return instance;
    }

    private BrivoviaDatabase(Context context) {
        // The file is opened at version 41, matching the highest gate in onUpgrade (oldVersion <
        // 41). createTables cannot change a table that already exists, so new columns reach an
        // existing file only through a gated step.
        super(context, "brivovia.db", null, 41);
        this.context = context;
    }

    @Override
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // No core table is touched on downgrade; the module proxy is the only code run, so
        // whatever it does decides how a newer file looks after being opened at this version.
        ModuleDaoProxyManager.getInstance().onDowngrade(sQLiteDatabase, i, i2);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Core tables come first, then the unique index on net_game_notification, which needs that
        // table to exist, then the emoticon and module tables. createNetGameIndex has no catch, so
        // a failure there leaves onCreate with the exception.
        createTables(sQLiteDatabase);
        createNetGameIndex(sQLiteDatabase);
        // Passes false here, while the version-30 upgrade step passes true for the same table.
        EmoticonPackageDao.createTable(sQLiteDatabase, false);
        EmoticonCollectDao.createTable(sQLiteDatabase, false);
        ModuleDaoProxyManager.getInstance().onCreate(sQLiteDatabase);
    }


    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Module tables are migrated before any core step, with the same version pair.
        ModuleDaoProxyManager.getInstance().onUpgrade(sQLiteDatabase, oldVersion, newVersion);
        // Runs before the gated steps so any core table missing from the old file is created at
        // its current shape. For such a table a later ALTER TABLE ADD COLUMN finds the column
        // already present and throws; the catch logs it, and because each block shares one try,
        // the rest of that block is skipped as well.
        createTables(sQLiteDatabase);

        // Only a version-1 file is checked. count(*) always yields one row when download_list
        // exists, so the flag is set whenever the table is present, whatever its row count; if the
        // table is missing, rawQuery throws and only the log entry is written.
        if (oldVersion == 1) {
            Cursor cursor2 = null;
            try {
                cursor2 = sQLiteDatabase.rawQuery("SELECT count(*) from download_list", null);
                if (cursor2.moveToFirst()) {
                    AppVersionStep.getInstance().getStorage().putBoolean("pref_need_upgrade_download_list_table", true);
                }
            } catch (Exception e) {
                StatLogger.logError(e);
            } finally {
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
        }
        // Files below 4 gain an id column on download_list_new filled from game_id, so a row with
        // game_id 812 gets id 812. It runs before the version-5 step, whose SELECT * copies
        // columns by position.
        if (oldVersion < 4) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new ADD COLUMN id int");
                sQLiteDatabase.execSQL("UPDATE download_list_new SET id=game_id");
            } catch (Exception e2) {
                StatLogger.logError(e2);
            }
        }
        if (oldVersion < 5) {
            try {
                // INSERT ... SELECT * matches columns by position, not by name, so
                // download_list_new must line up in count and order with download_list_new2. The
                // DROP shares the try, so if the copy throws, the old table and its rows are kept.
                sQLiteDatabase.execSQL("INSERT INTO download_list_new2 SELECT * FROM download_list_new");
                sQLiteDatabase.execSQL("DROP TABLE download_list_new");
            } catch (Exception e22) {
                StatLogger.logError(e22);
            }
        }
        // Placed after the version-5 step, so for a version-3 file the rows already sit in
        // download_list_new2 when paths are rewritten. The packet table is emptied on every
        // version-3 upgrade, whatever the row count below turns out to be.
        if (oldVersion == 3) {
            Cursor cursor3 = null;
            try {
                sQLiteDatabase.execSQL("DELETE FROM download_list_packet_new");
                cursor3 = sQLiteDatabase.rawQuery("select count(*) from download_list_new2", null);
                if (cursor3.moveToFirst() && cursor3.getInt(0) > 0) {
                    // REPLACE rewrites every occurrence in each stored path, so
                    // /x/cache/apks/a.apk becomes /x/files/Download/apks/a.apk, and paths without
                    // the substring stay as they were.
                    sQLiteDatabase.execSQL("update download_list_new2 set app_dest_path=REPLACE(app_dest_path, '/cache/apks', '/files/Download/apks')");
                    // File.list returns null when the path is not a directory or cannot be read,
                    // and the check then skips the rename loop; an empty directory gives an empty
                    // array and no renames.
                    String[] list = new File(this.context.getExternalCacheDir() + "apks").list();
                    if (list != null) {
                        for (String str : list) {
                            // Each entry name gets the same substring replacement as the SQL
                            // above, and FileUtils2.renameFile receives the old and the new name.
                            FileUtils2.renameFile(str, str.replace("/cache/apks", "/files/Download/apks"));
                        }
                    }
                }
            } catch (Exception e3) {
                StatLogger.logError(e3);
            } finally {
                if (cursor3 != null) {
                    cursor3.close();
                }
            }
        }
        // The gate covers versions 4 through 7 only. Existing rows get valid_start and valid_end
        // of 0, the same value createTables gives new rows through DEFAULT 0.
        if (oldVersion > 3 && oldVersion < 8) {
            try {
                sQLiteDatabase.execSQL(new StringBuilder().append("ALTER TABLE notifications_tb ADD COLUMN ")
                        .append("valid_start DATETIME").toString());
                sQLiteDatabase.execSQL(new StringBuilder().append("ALTER TABLE notifications_tb ADD COLUMN ")
                        .append("valid_end DATETIME").toString());
                sQLiteDatabase.execSQL(new StringBuilder().append("ALTER TABLE notifications_tb ADD COLUMN ")
                        .append("show_start text").toString());
                sQLiteDatabase.execSQL(new StringBuilder().append("ALTER TABLE notifications_tb ADD COLUMN ")
                        .append("show_end text").toString());
                sQLiteDatabase.execSQL("UPDATE notifications_tb SET valid_start=0, valid_end=0");
            } catch (Exception e4) {
                StatLogger.logError(e4);
            }
        }
        // After this step, rows already in either download table read error_state 100.
        if (oldVersion < 12) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN error_state int DEFAULT 100");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_packet_new ADD COLUMN error_state int DEFAULT 100");
            } catch (Exception e5) {
                StatLogger.logError(e5);
            }
        }
        // Three columns in one try; existing rows read null ch_id and 0 for is_default_ch and
        // old_game_id.
        if (oldVersion < 13) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN ch_id text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN is_default_ch int DEFAULT 0");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN old_game_id int DEFAULT 0");
            } catch (Exception e6) {
                StatLogger.logError(e6);
            }
        }
        // DEFAULT 0 gives every existing notification uc_id 0; the version-15 step does the same
        // for interested_game.
        if (oldVersion < 14) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE net_game_notification ADD COLUMN uc_id int DEFAULT 0");
            } catch (Exception e7) {
                StatLogger.logError(e7);
            }
        }
        if (oldVersion < 15) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE interested_game ADD COLUMN uc_id int DEFAULT 0");
            } catch (Exception e8) {
                StatLogger.logError(e8);
            }
        }
        if (oldVersion < 16) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE net_game_notification ADD COLUMN type_id text");
            } catch (Exception e9) {
                StatLogger.logError(e9);
            }
        }
        // SQLite accepts the doubled space after COLUMN; existing bookmarks read null for all
        // three new columns.
        if (oldVersion < 17) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE bookmarks ADD COLUMN  game_id text");
                sQLiteDatabase.execSQL("ALTER TABLE bookmarks ADD COLUMN  game_name text");
                sQLiteDatabase.execSQL("ALTER TABLE bookmarks ADD COLUMN  logo text");
            } catch (Exception e10) {
                StatLogger.logError(e10);
            }
        }
        if (oldVersion < 19) {
            try {
                // Keeps the lowest _id for each (title, get_gift_time) group and deletes the rest,
                // then does the same for each (target_id, alarm_type, uc_id) group.
                // For example, rows with _id 3, 7 and 9 sharing a group leave only row 3.
                // Duplicates are removed first so the unique index built next can be created.
                sQLiteDatabase.execSQL("delete from net_game_notification where _id not in( select min(_id) from net_game_notification group by title, get_gift_time );");
                sQLiteDatabase.execSQL("delete from net_game_notification where _id not in( select min(_id) from net_game_notification group by target_id, alarm_type, uc_id );");
                // Shares the try with the deletes, so if the unique index still cannot be built,
                // the exception from createNetGameIndex is caught here and the table stays without
                // the index.
                createNetGameIndex(sQLiteDatabase);
            } catch (Exception e11) {
                StatLogger.logError(e11);
            }
        }
        if (oldVersion < 20) {
            try {
                // Existing cache rows read group_id 0. ADD COLUMN cannot change a primary key, so
                // only a cache table made by createTables has group_id inside PRIMARY KEY (key,
                // group_id).
                sQLiteDatabase.execSQL("ALTER TABLE cache ADD COLUMN group_id integer DEFAULT 0");
            } catch (Exception e12) {
                StatLogger.logError(e12);
            }
        }
        if (oldVersion < 21) {
            try {
                // Hash columns go to both download tables; a throw on any of the first three
                // statements skips the packet table's three.
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN  headMd5 text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN  tailCrc text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN  hashSize int");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_packet_new ADD COLUMN  headMd5 text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_packet_new ADD COLUMN  tailCrc text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_packet_new ADD COLUMN  hashSize int");
            } catch (Exception e13) {
                StatLogger.logError(e13);
            }
        }
        // Neither this step nor the next has a try, so an exception from either DAO call leaves
        // onUpgrade, and no later step runs.
        if (oldVersion < 30) {
            EmoticonPackageDao.createTable(sQLiteDatabase, true);
        }
        if (oldVersion < 30) {
            EmoticonCollectDao.createTable(sQLiteDatabase, true);
        }
        // Source order is not version order here: a file at version 20 runs the version-30
        // emoticon steps before this one. The steps touch different tables, so the result is the
        // same either way.
        if (oldVersion < 27) {
            try {
                // SQLite gives a column typed long NUMERIC affinity, because the name contains
                // none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB.
                sQLiteDatabase.execSQL("ALTER TABLE interested_game ADD COLUMN createTime long");
                sQLiteDatabase.execSQL("ALTER TABLE interested_game ADD COLUMN ext1 text");
            } catch (Exception e14) {
                StatLogger.logError(e14);
            }
        }
        if (oldVersion < 29) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE draft_list ADD COLUMN vote_option text");
                sQLiteDatabase.execSQL("ALTER TABLE draft_list ADD COLUMN vote_days int");
                sQLiteDatabase.execSQL("ALTER TABLE draft_list ADD COLUMN vote_multi int");
            } catch (Exception e15) {
                StatLogger.logError(e15);
            }
        }
        // Gated by NotifyDbVersions constants rather than literals; the columns match those
        // createTables declares for notifications_tb.
        if (oldVersion < NotifyDbVersions.LOGO_URL_VERSION) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE notifications_tb ADD COLUMN logo_url text");
            } catch (Exception e16) {
                StatLogger.logError(e16);
            }
        }
        if (oldVersion < NotifyDbVersions.BTN_TEXT_VERSION) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE notifications_tb ADD COLUMN btn_text text");
                sQLiteDatabase.execSQL("ALTER TABLE notifications_tb ADD COLUMN msg_img_url text");
            } catch (Exception e17) {
                StatLogger.logError(e17);
            }
        }

        // IF EXISTS lets the drop succeed when the table is already gone; createTables declares
        // neither comment nor comment_like, so nothing rebuilds them.
        if (oldVersion < 35) {
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS comment");
            } catch (Exception e18) {
                StatLogger.logError(e18);
            }
        }
        if (oldVersion < 36) {
            try {
                sQLiteDatabase.execSQL("DROP TABLE IF EXISTS comment_like");
            } catch (Exception e18) {
                StatLogger.logError(e18);
            }
        }
        // Tracking columns for both download tables; createTables declares the same names, so
        // fresh and upgraded files carry them.
        if (oldVersion < 37) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN  rec_id text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN  download_from text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN  task_id text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_packet_new ADD COLUMN  rec_id text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_packet_new ADD COLUMN  download_from text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_packet_new ADD COLUMN  task_id text");
            } catch (Exception e18) {
                StatLogger.logError(e18);
            }
        }

        // Existing download rows read null for happen_version and in_private_path after this step.
        if (oldVersion < 39) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN  happen_version text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN  in_private_path int");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_packet_new ADD COLUMN  happen_version text");
                sQLiteDatabase.execSQL("ALTER TABLE download_list_packet_new ADD COLUMN  in_private_path int");
            } catch (Exception e18) {
                StatLogger.logError(e18);
            }
        }

        // Existing drafts read null for message_type after this step.
        if (oldVersion < 40) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE draft_list ADD COLUMN  message_type int");
            } catch (Exception e18) {
                StatLogger.logError(e18);
            }
        }
        // The highest gate, equal to the version passed to the constructor; only
        // download_list_new2 gains zipComment here.
        if (oldVersion < 41) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE download_list_new2 ADD COLUMN  zipComment int");
            } catch (Exception e18) {
                StatLogger.logError(e18);
            }
        }
    }

    /**
     * Holds the current column set of every core table. IF NOT EXISTS makes each statement a no-op
     * for a table already present, so it can run on every upgrade but never changes an existing
     * table's columns; a new column therefore needs both an entry here and a gated ALTER step in
     * onUpgrade.
     */
    private void createTables(SQLiteDatabase sQLiteDatabase) {
        // 下载列表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS download_list_new2 (game_id int, pkg_name text, app_name text, "
                + "version_name text, version_code int, app_url text, app_dest_path text, app_icon_url text, "
                + "app_icon_dest_path text, signature text, downloaded_bytes int DEFAULT 0, file_length int DEFAULT 0, "
                + "state int DEFAULT 0, error_state int DEFAULT 0, ch_id text, is_default_ch int DEFAULT 0,"
                + "old_game_id int DEFAULT 0, timestamp DATETIME DEFAULT (datetime('now', 'localtime')), "
                + "game_type tinyint, category text, id int, headMd5 text, tailCrc text, hashSize int, "
                + "rec_id text, download_from text, task_id text, happen_version text, in_private_path int, zipComment int, pkg_from text, primary key (game_id, pkg_name))");


        // 书签表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS bookmarks (" + "_id integer primary key AUTOINCREMENT, " + "title text, "
                + "url text, " + "url_hash text, "
                + "game_id text, game_name text , logo text,"
                + "timestamp DATETIME DEFAULT (datetime('now', 'localtime'))"
                + ")");
        // 书签索引
        sQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS bookmarks_url_hash_idx ON bookmarks(url_hash)");

        // 收藏表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS favorites(game_id int primary key, title text, "
                + "version_name text, version_code int, "
                + "url text, app_url text, app_icon_url text, "
                + "app_icon_dest_path text, "
                + "file_length int, "
                + "game_type tinyint, "
                + "category text, "
                + "timestamp DATETIME DEFAULT (datetime('now', 'localtime'))"
                + ")");

        // 缓存表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS cache (key TEXT, value TEXT, "
                + "expire_time DATETIME DEFAULT (datetime('now', 'localtime')), group_id integer DEFAULT 0, PRIMARY KEY (key, group_id))");

        // 升级忽略列表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ignore_upgrade(pkg_name text primary key)");

        // 合集下载列表二期
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS download_list_packet_new (id int primary key ,game_id int, "
                + "pkg_name text, app_name text, version_name text, version_code int, "
                + "app_url text, app_dest_path text, app_icon_url text, app_icon_dest_path text, signature text, "
                + "downloaded_bytes int DEFAULT 0, file_length int DEFAULT 0, "
                + "state int DEFAULT 0, error_state int DEFAULT 0,"
                + "timestamp DATETIME DEFAULT (datetime('now', 'localtime')), game_type tinyint, category text, versionUpdateDesc text"
                + ", headMd5 text, tailCrc text, hashSize int, rec_id text, download_from text, task_id text, happen_version text, in_private_path int"
                + ", zipComment int, pkg_from text)");

        // 短消息信息
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS notifications_tb("
                + "_id integer primary key AUTOINCREMENT, "
                + "code int , "
                + "type int, "
                + "title text, "
                + "content text, "
                + "show_time DATETIME DEFAULT (datetime('now', 'localtime')), "
                + "url text, "
                + "status int DEFAULT 0, "
                + " valid_start DATETIME DEFAULT 0, "
                + "valid_end DATETIME DEFAULT 0, "
                + "show_start text, "
                + "show_end text , "
                + "alarm_type int, "
                + "logo_url text, "
                + "btn_text text, "
                + "msg_img_url text"
                + ")");

        // 网络监控应用列表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS network_monitor_apps(pkg_name text primary key, wifi int, "
                + "gprs int, start_time DATETIME DEFAULT (datetime('now', 'localtime')), "
                + "end_time DATETIME DEFAULT (datetime('now', 'localtime'))"
                + ")");

        // 合集表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS packets("
                + "id int primary key, "
                + "game_id int, "
                + "pkg_name text, "
                + "app_name text, "
                + "packet_name text, "
                + "packet_path text, "
                + "app_icon_url text, "
                + "packet_bytes int DEFAULT 0"
                + ")");

        // 合集缓存表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS packets_cache("
                + "id int primary key, "
                + "game_id int, "
                + "pkg_name text, "
                + "app_name text, "
                + "packet_name text, "
                + "packet_path text, "
                + "app_icon_url text, "
                + "packet_bytes int DEFAULT 0"
                + ")");

        // 礼包
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS my_gifts("
                + "_id integer primary key AUTOINCREMENT, "
                + "gift_id long, "
                + "game_id int, "
                + "package_name text, "
                + "gift_code text, "
                + "pickup_type int DEFAULT 0, "
                + "is_transfer int DEFAULT 0, "
                + "is_multi int DEFAULT 0, "
                + "title text, "
                + "summary text, "
                + "icon_url text, "
                + "icon_dest_path text, "
                + "expired int DEFAULT 0, "
                + "valid_time_begin long, "
                + "valid_time_end long"
                + ")");

        // AUTOINCREMENT on _id means SQLite never reuses an id, even after the row holding it is
        // deleted.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS book_gifts("
                + "_id integer primary key AUTOINCREMENT, "
                + "gift_id long, "
                + "game_id int, "
                + "package_name text, "
                + "title text, "
                + "summary text, "
                + "icon_url text, "
                + "icon_dest_path text, "
                + "expired int DEFAULT 0, "
                + "get_gift_time long"
                + ")");

        // 预约游戏表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS interested_game("
                + "_id integer primary key AUTOINCREMENT, "
                + "game_id int, "
                + "package_name text, "
                + "title text, "
                + "summary text, "
                + "icon_url text, "
                + "icon_dest_path text, "
                + "uc_id int DEFAULT 0, "
                + "createTime long, "
                + "ext1 text"
                + ")");

        // Its unique index on (target_id, alarm_type, uc_id) comes from createNetGameIndex, not
        // from this statement; once the index exists, an insert repeating that triple fails.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS net_game_notification("
                + "_id integer primary key AUTOINCREMENT, "
                + "game_id int, "
                + "target_id long, "
                + "alarm_type int, "
                + "title text, "
                + "content text, "
                + "get_gift_time long, "
                + "url text, "
                + "status int DEFAULT 0, "
                + "valid_start long, "
                + "valid_end long, "
                + "show_start text, "
                + "show_end text, "
                + "uc_id int DEFAULT 0, "
                + "type_id text"
                + ")");

        // fid has no unique constraint, so each visit can add its own row.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS recent_visit_forum("
                + "_id integer primary key AUTOINCREMENT, "
                + "fid int, "
                + "game_id int, "
                + "visit_time long"
                + ")");

        // tid is the primary key, so each tid holds at most one row; inserting an existing tid
        // fails unless the caller picks a conflict strategy.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS forum_read_memory_tb("
                + "tid int primary key, "
                + "pid int, "
                + "top int, "
                + "last_time long, "
                + "uc_id int DEFAULT 0, "
                + "has_next_page int DEFAULT 0"
                + ")");
        // Base columns plus those added by the version-29 and version-40 steps, so fresh files
        // match upgraded ones.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS draft_list("
                + "id integer primary key AUTOINCREMENT, "
                + "gameid int, "
                + "fid int, "
                + "title text, "
                + "content text, "
                + "images text, "
                + "uc_id int DEFAULT 0, "
                + "vote_option text, "
                + "vote_days int, "
                + "vote_multi int, "
                + "message_type int DEFAULT 0"
                + ")");

        // Key-Value 数据表
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS key_value_pair(" +
                "key VARCHAR(128) primary key," +
                "value text," +
                "type VARCHAR(16)" +
                ")");

        // No gated step creates this table; a file without it gets it from the createTables call
        // at the top of onUpgrade.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS comment_draft("
                + "comment_id integer primary key AUTOINCREMENT,"
                + "content text,"
                + "game_id int,"
                + "ucid int,"
                + "star int,"
                + "recommend int, "
                + "opt text "
                + ")");
    }

    /**
     * The index is committed only if execSQL returns; on an exception, endTransaction runs without
     * the success mark, so the work is rolled back, and the exception reaches the caller. SQLite
     * refuses to build the unique index while duplicate triples exist, which is why the version-19
     * step deletes them first.
     */
    private static void createNetGameIndex(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.beginTransaction();
        try {
            sQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_index_target_id ON net_game_notification (target_id, alarm_type, uc_id)");
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }
}
