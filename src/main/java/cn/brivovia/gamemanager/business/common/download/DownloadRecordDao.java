/*
 * Stores download task records in two SQLite tables: a main table matched on game_id plus
 * pkg_name, and a packet table probed by id. It reads them back as DownloadRecord objects, as maps
 * keyed by game id and package, or as JSON progress summaries. Each statement is built by string
 * concatenation, with text values passed through escapeQuotes and numbers appended bare, then run
 * through rawQuery, execSQL or delete. The static sLock is held by the two insert methods, the
 * whole-table readers and the state and progress summaries; single-row lookups, updates, deletes
 * and state resets run without it. Exceptions are caught and logged, so callers get fallback
 * values such as null, false, -1, 0 or an empty collection or JSON object instead.
 */
package cn.brivovia.gamemanager.business.common.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.storage.db.AppDatabaseHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.BaseDatabaseHelper;
import cn.brivovia.library.storage.pref.PrefStore;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Database access comes from BaseDatabaseHelper. The two public table-name constants are also
 * referenced by name from getRecordsByGameIds. countDistinctGames, getDownloadStateObject and
 * getGameIdAndPackageList spell the main table name as a literal, so renaming the table means
 * editing those strings as well.
 */
public class DownloadRecordDao extends BaseDatabaseHelper {

    /**
     * 下载记录表
     */
    public static final String TABLE_DOWNLOAD_LIST = "download_list_new2";

    /**
     * 包下载记录表
     */
    public static final String TABLE_DOWNLOAD_PACKET_LIST = "download_list_packet_new";

    /**
     * One static monitor shared by every instance. It serializes the methods that synchronize on
     * it against each other, but not against the unsynchronized updates, deletes, resets and
     * lookups, which can interleave with them.
     */
    private static final Object sLock = new Object();

    /**
     * Holds one reusable builder per thread, handed out by obtainSqlBuilder. The ThreadLocal
     * itself is created lazily on first use rather than when the class loads.
     */
    private static ThreadLocal<StringBuilder> sStringBuilderCache;

    /**
     * Matches a single quote so escapeQuotes can double every occurrence for use inside SQL string
     * literals.
     */
    private static final Pattern QUOTE_PATTERN = Pattern.compile("'");

    /**
     * Private, so instances are only created from inside this class. It hands the application-wide
     * AppDatabaseHelper, looked up through GlobalContext's application, to the base class. The
     * getReadableDatabase and getWritableDatabase calls below come from that base.
     */
    private DownloadRecordDao() {
        super(AppDatabaseHelper.getInstance(GlobalContext.getInstance().getApplication()));
    }

    /**
     * 记录不存在时插入下载任务记录，已存在时重置其状态
     *
     * @param downloadRecord 下载任务记录
     * @return 已存在时返回FALSE，否则返回TRUE
     */
    public boolean insertOrUpdateRecord(DownloadRecord downloadRecord) {
        // The probe and the following write both run under sLock, so two callers of the locked
        // methods cannot interleave between the existence check and the insert. The update methods
        // further down do not take this lock.
        synchronized (sLock) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getWritableDatabase();
                // This is the thread's cached builder, already emptied by obtainSqlBuilder. It is
                // cleared again with delete before each later statement, so the probe text never
                // leaks into the insert or update.
                StringBuilder sql = obtainSqlBuilder();

                // Existence probe on the (game_id, pkg_name) pair. Only the presence of a row
                // matters, so it selects the constant 1 and reads no columns.
                sql.append("SELECT 1 FROM ").append(TABLE_DOWNLOAD_LIST)
                        .append(" WHERE game_id=").append(downloadRecord.gameId)
                        .append(" AND pkg_name='").append(escapeQuotes(downloadRecord.pkgName))
                        .append('\'');

                cursor = db.rawQuery(sql.toString(), null);

                // On an empty result moveToFirst returns false, which selects the insert branch.
                // When at least one row matches, control goes to the reset branch instead.
                if (!cursor.moveToFirst() || cursor.isAfterLast()) {
                    sql.delete(0, sql.length());
                    // A null or empty channel id is stored as an empty string. Otherwise
                    // escapeQuotes would return null and StringBuilder would append the
                    // four-letter text null inside the quotes.
                    String downChId = TextUtils.isEmpty(downloadRecord.chId) ? "" : downloadRecord.chId;

                    int isDefaultCh = downloadRecord.isDefaultCh;
                    // INSERT OR IGNORE makes a row rejected by the table's constraints a silent
                    // no-op rather than an exception, and the method still returns true. The
                    // VALUES list must follow the 27-column list exactly. Text fields are quoted
                    // after escapeQuotes, and versionCode is also wrapped in quotes. gameId,
                    // fileLength, gameType, id, isDefaultCh, oldGameId, hashSize, inPrivatePath
                    // and zipComment are appended bare. A null text field ends up as the quoted
                    // literal 'null'.
                    sql.append("INSERT OR IGNORE INTO ").append(TABLE_DOWNLOAD_LIST)
                            .append(" (")
                            .append("game_id, ")
                            .append("pkg_name, ")
                            .append("app_name, ")
                            .append("version_name, ")
                            .append("version_code, ")
                            .append("app_url, ")
                            .append("app_dest_path, ")
                            .append("app_icon_url, ")
                            .append("app_icon_dest_path, ")
                            .append("signature, ")
                            .append("file_length, ")
                            .append("game_type, ")
                            .append("category, ")
                            .append("id, ")
                            .append("ch_id, ")
                            .append("is_default_ch , ")
                            .append("old_game_id, ")
                            .append("headMd5, ")
                            .append("tailCrc, ")
                            .append("hashSize, ")
                            .append("rec_id, ")
                            .append("download_from, ")
                            .append("pkg_from, ")
                            .append("task_id, ")
                            .append("happen_version, ")
                            .append("in_private_path, ")
                            .append("zipComment")
                            .append(") VALUES (")
                            .append(downloadRecord.gameId).append(", '")
                            .append(escapeQuotes(downloadRecord.pkgName)).append("', '")
                            .append(escapeQuotes(downloadRecord.appName)).append("', '")
                            .append(escapeQuotes(downloadRecord.versionName)).append("', '")
                            .append(downloadRecord.versionCode).append("', '")
                            .append(escapeQuotes(downloadRecord.appUrl)).append("', '")
                            .append(escapeQuotes(downloadRecord.appDestPath)).append("', '")
                            .append(escapeQuotes(downloadRecord.appIconUrl)).append("', '")
                            .append(escapeQuotes(downloadRecord.appIconDestPath)).append("', '")
                            .append(escapeQuotes(downloadRecord.signature)).append("', ")
                            .append(downloadRecord.fileLength).append(", ")
                            .append(downloadRecord.gameType).append(", '")
                            .append(escapeQuotes(downloadRecord.category)).append("', ")
                            .append(downloadRecord.id).append(", '")
                            .append(escapeQuotes(downChId)).append("'").append(", ")
                            .append(isDefaultCh).append(", ")
                            .append(downloadRecord.oldGameId).append(", '")
                            .append(escapeQuotes(downloadRecord.headMd5)).append("', '")
                            .append(escapeQuotes(downloadRecord.tailCrc)).append("', ")
                            .append(downloadRecord.hashSize).append(", '")
                            .append(escapeQuotes(downloadRecord.recId)).append("' ,")
                            .append("'").append(escapeQuotes(downloadRecord.from)).append("' ,")
                            .append("'").append(escapeQuotes(downloadRecord.pkgFrom)).append("' ,")
                            .append("'").append(escapeQuotes(downloadRecord.taskId)).append("' ,")
                            .append("'").append(escapeQuotes(downloadRecord.happenVersion)).append("' ,")
                            .append(downloadRecord.inPrivatePath).append(",")
                            .append(downloadRecord.zipComment).append(" )");

                    // The full statement, with every URL, path and hash value in it, is written to
                    // the debug log before execution.
                    NgLog.debug(sql.toString());
                    db.execSQL(sql.toString());
                    // True is returned for the new-row branch whether or not INSERT OR IGNORE
                    // actually stored the row.
                    return true;
                } else {
                    sql.delete(0, sql.length());
                    // For an existing pair, only rows currently in state 2 are moved back to state
                    // 0; rows in any other state are left as they are. None of the other columns
                    // are refreshed from downloadRecord, and false is returned in both cases
                    // because a row exists.
                    sql.append("UPDATE ").append(TABLE_DOWNLOAD_LIST)
                            .append(" SET state=").append(0)
                            .append(" WHERE game_id=").append(downloadRecord.gameId)
                            .append(" AND pkg_name='").append(escapeQuotes(downloadRecord.pkgName))
                            .append("' AND state=").append(2);
                    db.execSQL(sql.toString());
                    return false;
                }
            } catch (Exception e) {
                // Any failure, including one while opening the database or during the probe, is
                // logged and falls through to return true. So a true result does not prove a row
                // was written.
                NgLog.error(e);
            } finally {
                // The probe cursor is closed on every path, including the two returns from inside
                // the try block.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return true;
        }
    }

    /**
     * 插入包下载任务记录，已存在时先重置其状态
     *
     * @param downloadRecord 下载任务记录
     * @return 已存在时返回FALSE，否则返回TRUE
     */
    public boolean insertOrUpdatePacketRecord(DownloadRecord downloadRecord) {
        // Unlike insertOrUpdateRecord, the packet table is probed by id alone, and the insert is
        // attempted on both paths. An existing row is first reset from state 2 to 0, then INSERT
        // OR IGNORE runs anyway, and the table's constraints decide whether it stores anything.
        synchronized (sLock) {
            Cursor cursor = null;
            // Starts true and only turns false after the reset UPDATE has executed. An exception
            // before that point therefore still returns true.
            boolean isNew = true;
            try {
                SQLiteDatabase db = getWritableDatabase();

                StringBuilder sql = obtainSqlBuilder();

                // downloadRecord.id is appended as a bare number, so this probe matches on the
                // numeric id only, regardless of game or package.
                sql.append("SELECT 1 FROM ").append(TABLE_DOWNLOAD_PACKET_LIST)
                        .append(" WHERE id=").append(downloadRecord.id);
                cursor = db.rawQuery(sql.toString(), null);

                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    sql.delete(0, sql.length());
                    sql.append("UPDATE ").append(TABLE_DOWNLOAD_PACKET_LIST)
                            .append(" SET state=").append(0)
                            .append(" WHERE id=").append(downloadRecord.id)
                            .append(" AND state=").append(2);
                    db.execSQL(sql.toString());
                    isNew = false;
                }
                sql.delete(0, sql.length());
                // This list has 24 columns. Compared with the main table it adds id and
                // versionUpdateDesc but leaves out file_length, ch_id, is_default_ch and
                // old_game_id. The VALUES below must stay in the same order, with the same quoting
                // rules as the main-table insert.
                sql.append("INSERT OR IGNORE INTO ").append(TABLE_DOWNLOAD_PACKET_LIST)
                        .append(" (")
                        .append("id, ")
                        .append("game_id, ")
                        .append("pkg_name, ")
                        .append("app_name, ")
                        .append("version_name, ")
                        .append("version_code, ")
                        .append("app_url, ")
                        .append("app_dest_path, ")
                        .append("app_icon_url, ")
                        .append("app_icon_dest_path, ")
                        .append("signature, ")
                        .append("game_type, ")
                        .append("category, ")
                        .append("versionUpdateDesc, ")
                        .append("headMd5, ")
                        .append("tailCrc, ")
                        .append("hashSize, ")
                        .append("rec_id, ")
                        .append("download_from, ")
                        .append("pkg_from,")
                        .append("task_id, ")
                        .append("happen_version, ")
                        .append("in_private_path, ")
                        .append("zipComment")
                        .append(") VALUES (")
                        .append(downloadRecord.id).append(", ")
                        .append(downloadRecord.gameId).append(", '")
                        .append(escapeQuotes(downloadRecord.pkgName)).append("', '")
                        .append(escapeQuotes(downloadRecord.appName)).append("', '")
                        .append(escapeQuotes(downloadRecord.versionName)).append("', '")
                        .append(downloadRecord.versionCode).append("', '")
                        .append(escapeQuotes(downloadRecord.appUrl)).append("', '")
                        .append(escapeQuotes(downloadRecord.appDestPath)).append("', '")
                        .append(escapeQuotes(downloadRecord.appIconUrl)).append("', '")
                        .append(escapeQuotes(downloadRecord.appIconDestPath)).append("', '")
                        .append(escapeQuotes(downloadRecord.signature)).append("', ")
                        .append(downloadRecord.gameType).append(", '")
                        .append(escapeQuotes(downloadRecord.category)).append("', '")
                        .append(escapeQuotes(downloadRecord.versionUpdateDesc)).append("', '")
                        .append(escapeQuotes(downloadRecord.headMd5)).append("', '")
                        .append(escapeQuotes(downloadRecord.tailCrc)).append("', ")
                        .append(downloadRecord.hashSize).append(", '")
                        .append(escapeQuotes(downloadRecord.recId)).append("',")
                        .append("'").append(escapeQuotes(downloadRecord.from)).append("',")
                        .append("'").append(escapeQuotes(downloadRecord.pkgFrom)).append("',")
                        .append("'").append(escapeQuotes(downloadRecord.taskId)).append("' ,")
                        .append("'").append(escapeQuotes(downloadRecord.happenVersion)).append("' ,")
                        .append(downloadRecord.inPrivatePath).append(",")
                        .append(downloadRecord.zipComment).append(" )");

                // Runs for new and existing ids alike. If the reset UPDATE succeeded but this
                // statement throws, the catch logs it and false is still returned, because isNew
                // was already cleared.
                db.execSQL(sql.toString());
            } catch (Exception e) {
                NgLog.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Returned while the lock is still held. It reflects only whether the probe found a
            // row, not whether the insert stored one.
            return isNew;
        }
    }

    /**
     * Deletes packet rows by id without taking sLock. Returns the count reported by
     * SQLiteDatabase.delete, which is 0 when no row matched, or -1 when opening the database or
     * the delete threw.
     */
    public int deletePacketRecord(int id) {
        int deleteCount = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder sql = new StringBuilder(64);
            sql.append("id=").append(id);
            deleteCount = db.delete(TABLE_DOWNLOAD_PACKET_LIST, sql.toString(), null);
        } catch (Exception e) {
            NgLog.error(e);
        }
        return deleteCount;
    }

    /**
     * 获取所有下载任务记录
     */
    public HashMap<String, DownloadRecord> getRecordMap() {
        // Created before the lock and returned after it. A failure partway through the scan still
        // returns the rows mapped before the exception.
        HashMap<String, DownloadRecord> records = new HashMap<String, DownloadRecord>();
        synchronized (sLock) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                // The column order here fixes the cursor indexes read below, 0 to 27; adding or
                // moving a column means renumbering every getX call. strftime('%s', ...) returns
                // timestamp as Unix seconds, and the 'utc' modifier treats the stored value as
                // local time.
                cursor = db.rawQuery("SELECT "
                        + "game_id, "
                        + "pkg_name, "
                        + "app_name, "
                        + "version_name, "
                        + "version_code, "
                        + "app_url, "
                        + "app_dest_path, "
                        + "app_icon_url, "
                        + "app_icon_dest_path, "
                        + "signature, "
                        + "downloaded_bytes, "
                        + "file_length, "
                        + "state, "
                        + "error_state, "
                        + "strftime('%s', timestamp, 'utc'), "
                        + "game_type, "
                        + "category, "
                        + "id, "
                        + "headMd5, "
                        + "tailCrc, "
                        + "hashSize, "
                        + "rec_id, "
                        + "download_from, "
                        + "task_id, "
                        + "happen_version, "
                        + "in_private_path, "
                        + "zipComment, "
                        + "pkg_from "
                        + "FROM "
                        + TABLE_DOWNLOAD_LIST
                        + " ORDER BY timestamp DESC", null);
                // On an empty table moveToFirst returns false and the map stays empty. Otherwise
                // the loop visits every row until isAfterLast.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int gameId = cursor.getInt(0);
                        String pkgName = cursor.getString(1);
                        String appName = cursor.getString(2);
                        String versionName = cursor.getString(3);
                        int versionCode = cursor.getInt(4);
                        String appUrl = cursor.getString(5);
                        String appDestPath = cursor.getString(6);
                        String appIconUrl = cursor.getString(7);
                        String appIconDestPath = cursor.getString(8);
                        String signature = cursor.getString(9);
                        long downloadedBytes = cursor.getLong(10);
                        long fileLength = cursor.getLong(11);
                        int state = cursor.getInt(12);
                        int errorState = cursor.getInt(13);
                        long timestamp = cursor.getLong(14);
                        int gameType = cursor.getInt(15);
                        String category = cursor.getString(16);
                        int id = cursor.getInt(17);
                        String headMd5 = cursor.getString(18);
                        String tailCrc = cursor.getString(19);
                        int hashSize = cursor.getInt(20);
                        String recId = cursor.getString(21);
                        String from = cursor.getString(22);
                        String taskId = cursor.getString(23);
                        String happenVersion = cursor.getString(24);
                        int inPrivatePath = cursor.getInt(25);
                        int zipComment = cursor.getInt(26);
                        String pkgFrom = cursor.getString(27);
                        // Built with type 0 and no version update description. ch_id,
                        // is_default_ch and old_game_id are not selected, so they are not set on
                        // these records.
                        DownloadRecord item = DownloadRecord.newBuilder()
                                .withGameId(gameId)
                                .withPkgName(pkgName)
                                .withAppName(appName)
                                .withVersionName(versionName)
                                .withVersionCode(versionCode)
                                .withAppUrl(appUrl)
                                .withAppDestPath(appDestPath)
                                .withAppIconUrl(appIconUrl)
                                .withAppIconDestPath(appIconDestPath)
                                .withSignature(signature)
                                .withDownloadedBytes(downloadedBytes)
                                .withFileLength(fileLength)
                                .withDownloadState(state)
                                .withErrorState(errorState)
                                .withTimestamp(timestamp)
                                .withGameType(gameType)
                                .withCategory(category)
                                .withId(id)
                                .withHeadMd5(headMd5)
                                .withTailCrc(tailCrc)
                                .withHashSize(hashSize)
                                .withRecId(recId)
                                .withFrom(from)
                                .withTaskId(taskId)
                                .withHappenVersion(happenVersion)
                                .withInPrivatePath(inPrivatePath)
                                .withZipComment(zipComment)
                                .withPkgFrom(pkgFrom)
                                .withType(0)
                                .withVersionUpdateDesc(null)
                                .build();
                        // Keyed by buildKey, so a later row with the same key replaces an earlier
                        // one. Rows arrive newest first, so the oldest row for a key is the one
                        // that remains. The HashMap does not keep the DESC order.
                        records.put(buildKey(gameId, pkgName), item);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                NgLog.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return records;
    }

    /**
     * 获取所有下载任务记录
     */
    public List<DownloadRecord> getRecordList() {
        // Performs the same scan as getRecordMap but keeps every row, including repeated pairs, in
        // a list that preserves the newest-first order.
        List<DownloadRecord> resultList = new ArrayList<DownloadRecord>();
        synchronized (sLock) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                // The same SELECT as getRecordMap minus pkg_from, so indexes 0 to 26 line up with
                // the reads below and these records carry no pkgFrom.
                cursor = db.rawQuery("SELECT "
                        + "game_id, "
                        + "pkg_name, "
                        + "app_name, "
                        + "version_name, "
                        + "version_code, "
                        + "app_url, "
                        + "app_dest_path, "
                        + "app_icon_url, "
                        + "app_icon_dest_path, "
                        + "signature, "
                        + "downloaded_bytes, "
                        + "file_length, "
                        + "state, "
                        + "error_state, "
                        + "strftime('%s', timestamp, 'utc'), "
                        + "game_type, "
                        + "category, "
                        + "id, "
                        + "headMd5, "
                        + "tailCrc, "
                        + " hashSize, "
                        + "rec_id, "
                        + "download_from, "
                        + "task_id, "
                        + "happen_version, "
                        + "in_private_path, "
                        + "zipComment "
                        + "FROM "
                        + TABLE_DOWNLOAD_LIST
                        + " ORDER BY timestamp DESC", null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int gameId = cursor.getInt(0);
                        String pkgName = cursor.getString(1);
                        String appName = cursor.getString(2);
                        String versionName = cursor.getString(3);
                        int versionCode = cursor.getInt(4);
                        String appUrl = cursor.getString(5);
                        String appDestPath = cursor.getString(6);
                        String appIconUrl = cursor.getString(7);
                        String appIconDestPath = cursor.getString(8);
                        String signature = cursor.getString(9);
                        long downloadedBytes = cursor.getLong(10);
                        long fileLength = cursor.getLong(11);
                        int state = cursor.getInt(12);
                        int errorState = cursor.getInt(13);
                        long timestamp = cursor.getLong(14);
                        int gameType = cursor.getInt(15);
                        String category = cursor.getString(16);
                        int id = cursor.getInt(17);
                        String headMd5 = cursor.getString(18);
                        String tailCrc = cursor.getString(19);
                        int hashSize = cursor.getInt(20);
                        String recId = cursor.getString(21);
                        String from = cursor.getString(22);
                        String taskId = cursor.getString(23);
                        String happenVersion = cursor.getString(24);
                        int inPrivatePath = cursor.getInt(25);
                        int zipComment = cursor.getInt(26);
                        // Each row is appended with type 0 and a null version update description;
                        // the channel fields are not set here either.
                        resultList.add(DownloadRecord.newBuilder()
                                .withGameId(gameId)
                                .withPkgName(pkgName)
                                .withAppName(appName)
                                .withVersionName(versionName)
                                .withVersionCode(versionCode)
                                .withAppUrl(appUrl)
                                .withAppDestPath(appDestPath)
                                .withAppIconUrl(appIconUrl)
                                .withAppIconDestPath(appIconDestPath)
                                .withSignature(signature)
                                .withDownloadedBytes(downloadedBytes)
                                .withFileLength(fileLength)
                                .withDownloadState(state)
                                .withErrorState(errorState)
                                .withTimestamp(timestamp)
                                .withGameType(gameType)
                                .withCategory(category)
                                .withId(id)
                                .withHeadMd5(headMd5)
                                .withTailCrc(tailCrc)
                                .withHashSize(hashSize)
                                .withRecId(recId)
                                .withFrom(from)
                                .withTaskId(taskId)
                                .withHappenVersion(happenVersion)
                                .withInPrivatePath(inPrivatePath)
                                .withZipComment(zipComment)
                                .withType(0)
                                .withVersionUpdateDesc(null)
                                .build());
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                NgLog.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return resultList;
    }

    /**
     * 查询两张表中状态为0、9、4、7、8且错误码不为202的记录，按时间升序
     */
    public List<DownloadRecord> getUnfinishedRecords() {
        // Filled only inside the lock. Whatever was added before an exception is still returned to
        // the caller.
        List<DownloadRecord> queue = new ArrayList<DownloadRecord>();
        synchronized (sLock) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                // Uses a fresh StringBuffer rather than the cached builder. The two inner SELECTs
                // must keep identical 14-column lists in the same order for the UNION to line up.
                // A NULL error_state makes the <> comparison NULL, so such rows are excluded from
                // both branches.
                StringBuffer strigbuf = new StringBuffer();
                // The outer query converts timestamp to Unix seconds only after the UNION, so
                // ORDER BY uses the raw stored value carried through the subquery. UNION, not
                // UNION ALL, collapses rows identical in all 14 columns, whether they come from
                // one table or both.
                strigbuf.append("SELECT ")
                        .append("game_id, ")
                        .append("pkg_name, ")
                        .append("state, ")
                        .append("strftime('%s', timestamp, 'utc'), ")
                        .append("headMd5, ")
                        .append("tailCrc, ")
                        .append("hashSize, ")
                        .append("app_name, ")
                        .append("task_id, ")
                        .append("download_from, ")
                        .append("happen_version, ")
                        .append("in_private_path, ")
                        .append("zipComment, ")
                        .append("pkg_from ")
                        .append(" FROM (")
                        .append("SELECT ")
                        .append("game_id, ")
                        .append("pkg_name, ")
                        .append("state, ")
                        .append("timestamp, ")
                        .append("headMd5, ")
                        .append("tailCrc, ")
                        .append("hashSize, ")
                        .append("app_name, ")
                        .append("task_id, ")
                        .append("download_from, ")
                        .append("happen_version, ")
                        .append("in_private_path, ")
                        .append("zipComment, ")
                        .append("pkg_from ")
                        .append("FROM ")
                        .append(TABLE_DOWNLOAD_LIST)
                        .append(" ")
                        .append("where state in (")
                        .append(0)
                        .append(", ")
                        .append(9)
                        .append(", ")
                        .append(4)
                        .append(", ")
                        .append(7)
                        .append(", ")
                        .append(8)
                        .append(") and error_state <> ")
                        .append(202)
                        .append(" ")
                        .append("UNION ")
                        .append("SELECT ")
                        .append("game_id, ")
                        .append("pkg_name, ")
                        .append("state, ")
                        .append("timestamp, ")
                        .append("headMd5, ")
                        .append("tailCrc, ")
                        .append("hashSize, ")
                        .append("app_name, ")
                        .append("task_id, ")
                        .append("download_from, ")
                        .append("happen_version, ")
                        .append("in_private_path, ")
                        .append("zipComment, ")
                        .append("pkg_from ")
                        .append("FROM ")
                        .append(TABLE_DOWNLOAD_PACKET_LIST)
                        .append(" ")
                        .append(" where state in (")
                        .append(0)
                        .append(", ")
                        .append(9)
                        .append(", ")
                        .append(4)
                        .append(", ")
                        .append(7)
                        .append(", ")
                        .append(8)
                        .append(") and error_state <> ")
                        .append(202)
                        .append(")")
                        .append("ORDER BY timestamp ASC");
                // This inner try logs and swallows query and cursor errors. The outer catch covers
                // opening the database, and in both cases the records added so far are returned.
                try {
                    cursor = db.rawQuery(strigbuf.toString(), null);
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            int gameId = cursor.getInt(0);
                            String pkgName = cursor.getString(1);
                            int downloadState = cursor.getInt(2);
                            long timestamp = cursor.getLong(3);
                            String headMd5 = cursor.getString(4);
                            String tailCrc = cursor.getString(5);
                            int hashSize = cursor.getInt(6);
                            String appName = cursor.getString(7);
                            String taskId = cursor.getString(8);
                            String from = cursor.getString(9);
                            String happenVersion = cursor.getString(10);
                            int inPrivatePath = cursor.getInt(11);
                            int zipComment = cursor.getInt(12);
                            String pkgFrom = cursor.getString(13);
                            // Only the 14 selected fields are filled, so fields such as appUrl,
                            // id, versionCode and fileLength are not set. The object is the
                            // concrete gamemanager DownloadRecord class, which must be assignable
                            // to the imported DownloadRecord type for this line to compile.
                            DownloadRecord record = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord();
                            record.gameId = gameId;
                            record.pkgName = pkgName;
                            record.downloadState = downloadState;
                            record.timestamp = timestamp;
                            record.headMd5 = headMd5;
                            record.tailCrc = tailCrc;
                            record.hashSize = hashSize;
                            record.appName = appName;
                            record.taskId = taskId;
                            record.from = from;
                            record.happenVersion = happenVersion;
                            record.inPrivatePath = inPrivatePath;
                            record.zipComment = zipComment;
                            record.pkgFrom = pkgFrom;
                            // Rows arrive in ascending stored-timestamp order, so the queue starts
                            // with the oldest unfinished task from either table.
                            queue.add(record);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    NgLog.debug(e.getMessage());
                    NgLog.error(e);
                }
            } catch (Exception e) {
                NgLog.debug(e.getMessage());
                NgLog.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return queue;
    }

    /**
     * Reads the whole packet table under sLock into a map keyed by buildKey(gameId, pkgName). Rows
     * with the same key overwrite each other. Because timestamp is not selected, these items get
     * no timestamp here even though the rows are ordered by it.
     */
    public HashMap<String, DownloadRecord> getPacketRecordMap() {
        HashMap<String, DownloadRecord> records = new HashMap<String, DownloadRecord>();
        synchronized (sLock) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                cursor = db.rawQuery("SELECT "
                        + "id, "
                        + "game_id, "
                        + "pkg_name, "
                        + "app_name, "
                        + "version_name, "
                        + "version_code, "
                        + "app_url, "
                        + "app_dest_path, "
                        + "app_icon_url, "
                        + "app_icon_dest_path, "
                        + "signature, "
                        + "downloaded_bytes, "
                        + "file_length, "
                        + "state, "
                        + "error_state, "
                        + "game_type, "
                        + "category, "
                        + "versionUpdateDesc, "
                        + "headMd5, "
                        + "tailCrc, "
                        + "hashSize, "
                        + "rec_id, "
                        + "download_from, "
                        + "task_id, "
                        + "happen_version, "
                        + "in_private_path, "
                        + "zipComment, "
                        + "pkg_from "
                        + "FROM "
                        + TABLE_DOWNLOAD_PACKET_LIST
                        + " ORDER BY timestamp DESC", null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(0);
                        int gameId = cursor.getInt(1);
                        String pkgName = cursor.getString(2);
                        String appName = cursor.getString(3);
                        String versionName = cursor.getString(4);
                        int versionCode = cursor.getInt(5);
                        String appUrl = cursor.getString(6);
                        String appDestPath = cursor.getString(7);
                        String appIconUrl = cursor.getString(8);
                        String appIconDestPath = cursor.getString(9);
                        String signature = cursor.getString(10);
                        long downloadedBytes = cursor.getLong(11);
                        long fileLength = cursor.getLong(12);
                        int state = cursor.getInt(13);
                        int errorState = cursor.getInt(14);
                        int gameType = cursor.getInt(15);
                        String category = cursor.getString(16);
                        String versionUpdateDesc = cursor.getString(17);
                        String headMd5 = cursor.getString(18);
                        String tailCrc = cursor.getString(19);
                        int hashSize = cursor.getInt(20);
                        String recId = cursor.getString(21);
                        String from = cursor.getString(22);
                        String taskId = cursor.getString(23);
                        String happenVersion = cursor.getString(24);
                        int inPrivatePath = cursor.getInt(25);
                        // pkg_from is read from index 27, the last selected column.
                        String pkgFrom = cursor.getString(27);
                        // The positional 25-argument constructor receives type 1 and the stored
                        // versionUpdateDesc. It gets an empty channel id and zeros for
                        // is_default_ch and old_game_id, which are not selected here. Its argument
                        // order has to match the constructor's parameters exactly.
                        DownloadRecord item = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord(gameId,
                                pkgName,
                                appName,
                                versionName,
                                versionCode,
                                appUrl,
                                appDestPath,
                                appIconUrl,
                                appIconDestPath,
                                signature,
                                downloadedBytes,
                                fileLength,
                                state,
                                errorState,
                                gameType,
                                category,
                                1,
                                versionUpdateDesc,
                                id,
                                "",
                                0,
                                0,
                                headMd5,
                                tailCrc,
                                hashSize);
                        item.recId = recId;
                        item.from = from;
                        item.taskId = taskId;
                        item.happenVersion = happenVersion;
                        item.inPrivatePath = inPrivatePath;
                        item.pkgFrom = pkgFrom;
                        String key = buildKey(gameId, pkgName);
                        records.put(key, item);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                NgLog.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return records;
    }

    /**
     * 更新下载记录（错误码置为100）
     *
     * @param gameId          游戏ID
     * @param pkgName         包名
     * @param downloadedBytes 已下载字节数
     * @param fileLength      下载文件长度
     * @param state           下载状态
     * @return TRUE更新成功，否则失败
     */
    public boolean updateRecord(int gameId,
                                String pkgName,
                                long downloadedBytes,
                                long fileLength,
                                int state) {
        // errorState is never -1 here, so the built UPDATE always has at least one SET clause.
        // This wrapper therefore returns false only when an exception is caught.
        return updateRecordWithErrorState(gameId, pkgName, downloadedBytes, fileLength, state, 100);
    }

    /**
     * 更新下载记录（包括错误码更新），值为-1的字段不更新
     *
     * @param gameId          游戏ID
     * @param pkgName         包名
     * @param downloadedBytes 已下载字节数
     * @param fileLength      下载文件长度
     * @param state           下载状态
     * @param errorState      下载错误码
     * @return TRUE更新成功，否则失败
     */
    public boolean updateRecordState(int gameId, String pkgName, long downloadedBytes, long fileLength, int state) {
        // Delegates to updateRecord, so error_state is written as 100 and cannot be supplied by
        // the caller through this method.
        return updateRecord(gameId, pkgName, downloadedBytes, fileLength, state);
    }

    /**
     * Passes the caller's errorState through unchanged. Passing -1 leaves the stored error_state
     * untouched.
     */
    public boolean updateRecordStateWithError(int gameId, String pkgName, long downloadedBytes, long fileLength, int state, int errorState) {
        return updateRecordWithErrorState(gameId, pkgName, downloadedBytes, fileLength, state, errorState);
    }

    /**
     * Builds one UPDATE on the main table from the arguments that are not -1. The statement starts
     * at the first such field and later ones are appended as ", col=value". For example, (5,
     * "com.x", -1, 2048, 1, -1) gives UPDATE download_list_new2 SET file_length=2048, state=1
     * WHERE game_id=5 AND pkg_name='com.x'. With all four at -1 nothing executes and false is
     * returned. Runs without sLock.
     */
    public boolean updateRecordWithErrorState(int gameId,
                                              String pkgName,
                                              long downloadedBytes,
                                              long fileLength,
                                              int state,
                                              int errorState) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder sql = null;
            if (downloadedBytes != -1) {
                sql = new StringBuilder("UPDATE ")
                        .append(TABLE_DOWNLOAD_LIST)
                        .append(" SET downloaded_bytes=").append(downloadedBytes);
            }
            if (fileLength != -1) {
                if (sql != null) {
                    sql.append(", file_length=").append(fileLength);
                } else {
                    sql = new StringBuilder("UPDATE ").append(TABLE_DOWNLOAD_LIST)
                            .append(" SET file_length=").append(fileLength);

                }
            }
            if (state != -1) {
                if (sql != null) {
                    sql.append(", state=").append(state);
                } else {
                    sql = new StringBuilder("UPDATE ").append(TABLE_DOWNLOAD_LIST)
                            .append(" SET state=").append(state);
                }
            }
            if (errorState != -1) {
                if (sql != null) {
                    sql.append(", error_state=").append(errorState);
                } else {
                    sql = new StringBuilder("UPDATE ").append(TABLE_DOWNLOAD_LIST)
                            .append(" SET error_state=").append(errorState);
                }
            }
            // Reached only when at least one SET clause exists. Every row matching the pair is
            // updated, and true means the statement executed, not that any row matched.
            if (sql != null) {
                sql.append(" WHERE game_id=").append(gameId)
                        .append(" AND pkg_name='").append(escapeQuotes(pkgName)).append('\'');
                db.execSQL(sql.toString());
                return true;
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        return false;
    }

    /**
     * Packet-table counterpart of updateRecord. error_state is always written as 100, so the built
     * statement is never empty.
     */
    public boolean updatePacketRecord(int id, long downloadedBytes, long fileLength, int state) {
        return updatePacketRecordWithErrorState(id, downloadedBytes, fileLength, state, 100);
    }

    /**
     * Uses the same -1-skipping build as updateRecordWithErrorState, but on the packet table and
     * filtered by id alone. For (8, 512, -1, -1, -1) it runs UPDATE download_list_packet_new SET
     * downloaded_bytes=512 WHERE id=8. With all four values at -1 no statement runs and false is
     * returned.
     */
    public boolean updatePacketRecordWithErrorState(int id,
                                                    long downloadedBytes,
                                                    long fileLength,
                                                    int state,
                                                    int errorState) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder sql = null;
            if (downloadedBytes != -1) {
                sql = new StringBuilder("UPDATE ").append(TABLE_DOWNLOAD_PACKET_LIST)
                        .append(" SET downloaded_bytes=").append(downloadedBytes);
            }
            if (fileLength != -1) {
                if (sql != null) {
                    sql.append(", file_length=").append(fileLength);
                } else {
                    sql = new StringBuilder("UPDATE ").append(TABLE_DOWNLOAD_PACKET_LIST)
                            .append(" SET file_length=").append(fileLength);
                }
            }
            if (state != -1) {
                if (sql != null) {
                    sql.append(", state=").append(state);
                } else {
                    sql = new StringBuilder("UPDATE ").append(TABLE_DOWNLOAD_PACKET_LIST)
                            .append(" SET state=").append(state);
                }
            }
            if (errorState != -1) {
                if (sql != null) {
                    sql.append(", error_state=").append(errorState);
                } else {
                    sql = new StringBuilder("UPDATE ").append(TABLE_DOWNLOAD_PACKET_LIST)
                            .append(" SET error_state=").append(errorState);
                }
            }
            if (sql != null) {
                sql.append(" WHERE id=").append(id);
                db.execSQL(sql.toString());
                return true;
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        return false;
    }

    /**
     * Deletes the main-table rows for the pair, then removes the matching entry from the
     * binding_download_ids preference. That preference is a JSON array of strings of the form
     * pkgName + "_" + recodeId, so "com.a" with 7 removes the first "com.a_7" and saves the array
     * back. Packet-table rows are not touched.
     */
    public int deleteRecord(int gameId, String pkgName, int recodeId) {
        int deleteCount = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder sql = new StringBuilder(64);
            sql.append("game_id=").append(gameId)
                    .append(" AND pkg_name='").append(escapeQuotes(pkgName)).append("'");
            // If this delete succeeds but the preference work throws, deleteCount keeps the real
            // count. The method returns -1 only when the failure happened before or during the
            // delete.
            deleteCount = db.delete(TABLE_DOWNLOAD_LIST, sql.toString(), null);

            PrefStore storage = GlobalContext.getInstance().getStorage();
            String bindDownloadIdStr = storage.getString("binding_download_ids", "");
            // A null parse result skips the preference work entirely, leaving the stored string as
            // it was.
            JSONArray idsArray = JSONArray.parseArray(bindDownloadIdStr);
            if (idsArray != null) {
                for (int i = 0; i < idsArray.size(); i++) {
                    String str = idsArray.getString(i);
                    // The loop breaks after the first match, so only one entry is removed and the
                    // index shift from remove(i) never affects the iteration. The preference is
                    // rewritten only when something was actually removed.
                    if (str != null && str.equals(pkgName + "_" + recodeId)) {
                        idsArray.remove(i);
                        storage.putString("binding_download_ids", idsArray.toString());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        return deleteCount;
    }

    /**
     * 将两张表中状态为0或1的任务置为9
     *
     * @return TRUE更新成功，否则失败
     */
    public boolean resetPendingStates() {
        // Runs without sLock, and the two UPDATEs are separate statements outside any transaction.
        // If the packet-table statement throws, the main table has already been changed and false
        // is returned.
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE ").append(TABLE_DOWNLOAD_LIST)
                    .append(" SET state=").append(9)
                    .append(" WHERE state=").append(0)
                    .append(" OR state=").append(1);
            db.execSQL(sql.toString());
            sql.delete(0, sql.length());
            sql.append("UPDATE ").append(TABLE_DOWNLOAD_PACKET_LIST)
                    .append(" SET state=").append(9)
                    .append(" WHERE state=").append(0)
                    .append(" OR state=").append(1);
            db.execSQL(sql.toString());
            return true;
        } catch (Exception e) {
            NgLog.error(e);
        }
        return false;
    }

    /**
     * 将两张表中状态为5或6的任务置为3
     *
     * @return TRUE更新成功，否则失败
     */
    public boolean resetInterruptedStates() {
        // Follows the same two-step pattern as resetPendingStates: main table first, then packet
        // table, with no transaction spanning them. A failure on the second step leaves the first
        // applied and returns false.
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE ").append(TABLE_DOWNLOAD_LIST)
                    .append(" SET state=").append(3)
                    .append(" WHERE state=").append(5)
                    .append(" OR state=").append(6);
            db.execSQL(sql.toString());
            sql.delete(0, sql.length());
            sql.append("UPDATE ").append(TABLE_DOWNLOAD_PACKET_LIST)
                    .append(" SET state=").append(3)
                    .append(" WHERE state=").append(5)
                    .append(" OR state=").append(6);
            db.execSQL(sql.toString());
            return true;
        } catch (Exception e) {
            NgLog.error(e);
        }
        return false;
    }

    /**
     * 计算下载列表中状态不为3的游戏个数
     */
    public int countDistinctGames() {
        // UNION merges and de-duplicates the game ids from both tables before count(*). With
        // main-table ids {1, 2} and packet ids {2, 3}, the result is 3. Rows whose state is NULL
        // fail the != test and are not counted. Returns 0 on an empty result or any error.
        Cursor cursor = null;
        int result = 0;
        try {
            // The main table is named literally here rather than through TABLE_DOWNLOAD_LIST.
            cursor = getReadableDatabase()
                    .rawQuery("select count(*) from (select game_id from download_list_new2 where " +
                            " state!= 3 " +
                            "union select game_id from " +
                            TABLE_DOWNLOAD_PACKET_LIST + " where state!=3)", null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                result = cursor.getInt(0);
            }
        } catch (Exception ex) {
            NgLog.error(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * For each main-table row whose app_dest_path no longer exists on disk, resets
     * downloaded_bytes to 0 and state to 9 in both tables for that game_id and pkg_name. Rows in
     * state 7 or 8 are skipped. Runs without sLock and issues the UPDATEs while its own SELECT
     * cursor is still open on the same database.
     */
    public void resetMissingFileRecords() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.rawQuery("SELECT "
                            + "game_id, "
                            + "pkg_name, "
                            + "app_dest_path "
                            + "FROM " + TABLE_DOWNLOAD_LIST,
                    null);
            if (cursor.moveToFirst()) {
                // One builder serves both statements and is emptied after each, so each execSQL
                // sees only its own text.
                StringBuilder sql = new StringBuilder();
                while (!cursor.isAfterLast()) {
                    int gameId = cursor.getInt(0);
                    String pkgName = cursor.getString(1);
                    String appDestPath = cursor.getString(2);
                    // File.exists is checked for every row. A null app_dest_path makes new File
                    // throw NullPointerException, which ends the scan in the catch after earlier
                    // rows were already updated.
                    if (!new File(appDestPath).exists()) {
                        sql.append("UPDATE ").append(TABLE_DOWNLOAD_LIST)
                                .append(" SET downloaded_bytes=0")
                                .append(", state=").append(9)
                                .append(" WHERE game_id=").append(gameId)
                                .append(" AND pkg_name='").append(escapeQuotes(pkgName)).append('\'')
                                .append("AND state not in(8, 7)");
                        db.execSQL(sql.toString());

                        sql.delete(0, sql.length());
                        // The packet table is matched on game_id and pkg_name rather than its id,
                        // so every packet row for that pair is reset.
                        sql.append("UPDATE ").append(TABLE_DOWNLOAD_PACKET_LIST)
                                .append(" SET downloaded_bytes=0")
                                .append(", state=").append(9)
                                .append(" WHERE game_id=").append(gameId)
                                .append(" AND pkg_name='").append(escapeQuotes(pkgName)).append('\'')
                                .append("AND state not in(8, 7)");
                        db.execSQL(sql.toString());
                        sql.delete(0, sql.length());
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true when at least one main-table row matches the pair. It returns false both when
     * no row exists and when the query fails, so false cannot tell the two apart.
     */
    public boolean hasRecord(int gameId, String pkgName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery("SELECT 1 "
                            + "FROM " + TABLE_DOWNLOAD_LIST
                            + " WHERE game_id=" + gameId
                            + " AND pkg_name='" + escapeQuotes(pkgName) + "'",
                    null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                return true;
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Loads the first main-table row for the pair, or null when there is none or the query fails.
     * gameId and pkgName in the result come from the arguments, so cursor indexes 0 and 1 are
     * selected but not read.
     */
    public DownloadRecord getRecord(int gameId, String pkgName) {
        Cursor cursor = null;
        DownloadRecord downloadRecord = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // In this layout timestamp sits at index 23 as Unix seconds, after hashSize, and the
            // fields after it shift accordingly. This differs from getRecordMap, where timestamp
            // is at index 14.
            cursor = db.rawQuery("SELECT "
                            + "game_id, "
                            + "pkg_name, "
                            + "app_name, "
                            + "version_name, "
                            + "version_code, "
                            + "app_url, "
                            + "app_dest_path, "
                            + "app_icon_url, "
                            + "app_icon_dest_path, "
                            + "signature, "
                            + "downloaded_bytes, "
                            + "file_length, "
                            + "state, "
                            + "error_state, "
                            + "game_type, "
                            + "category, "
                            + "id , "
                            + "ch_id , "
                            + "is_default_ch , "
                            + "old_game_id, "
                            + "headMd5, "
                            + "tailCrc, "
                            + "hashSize, "
                            + "strftime('%s', timestamp, 'utc'), "
                            + "rec_id, "
                            + "download_from, "
                            + "task_id, "
                            + "happen_version, "
                            + "in_private_path, "
                            + "zipComment, "
                            + "pkg_from "
                            + "FROM " + TABLE_DOWNLOAD_LIST
                            + " WHERE game_id=" + gameId
                            + " AND pkg_name='" + escapeQuotes(pkgName) + "'",
                    null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                String appName = cursor.getString(2);
                String versionName = cursor.getString(3);
                int versionCode = cursor.getInt(4);
                String appUrl = cursor.getString(5);
                String appDestPath = cursor.getString(6);
                String appIconUrl = cursor.getString(7);
                String appIconDestPath = cursor.getString(8);
                String signature = cursor.getString(9);
                long downloadedBytes = cursor.getLong(10);
                long fileLength = cursor.getLong(11);
                int state = cursor.getInt(12);
                int errorState = cursor.getInt(13);
                int gameType = cursor.getInt(14);
                String category = cursor.getString(15);
                int id = cursor.getInt(16);
                String chId = cursor.getString(17);
                int isDefaultCh = cursor.getInt(18);
                int oldGameId = cursor.getInt(19);
                String headMd5 = cursor.getString(20);
                String tailCrc = cursor.getString(21);
                int hashSize = cursor.getInt(22);
                long timestamp = cursor.getLong(23);
                String recId = cursor.getString(24);
                String from = cursor.getString(25);
                String taskId = cursor.getString(26);
                String happenVersion = cursor.getString(27);
                int inPrivatePath = cursor.getInt(28);
                int zipComment = cursor.getInt(29);
                String pkgFrom = cursor.getString(30);
                // Positional 25-argument constructor, here with type 0 and an empty version update
                // description. Fields outside the constructor are assigned right after it.
                downloadRecord = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord(gameId,
                        pkgName,
                        appName,
                        versionName,
                        versionCode,
                        appUrl,
                        appDestPath,
                        appIconUrl,
                        appIconDestPath,
                        signature,
                        downloadedBytes,
                        fileLength,
                        state,
                        errorState,
                        gameType,
                        category,
                        0,
                        "",
                        id,
                        chId,
                        isDefaultCh,
                        oldGameId,
                        headMd5,
                        tailCrc,
                        hashSize);
                downloadRecord.timestamp = timestamp;
                downloadRecord.recId = recId;
                downloadRecord.from = from;
                downloadRecord.taskId = taskId;
                downloadRecord.happenVersion = happenVersion;
                downloadRecord.inPrivatePath = inPrivatePath;
                downloadRecord.zipComment = zipComment;
                downloadRecord.pkgFrom = pkgFrom;
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadRecord;
    }

    /**
     * 根据包名、id、下载状态查询DownloadRecord对象
     *
     * @param pkgName       包名
     * @param productId     记录id
     * @param downloadState 下载状态
     * @return 找不到时返回null
     */
    public DownloadRecord getRecordByIdAndState(String pkgName, int productId, int downloadState) {
        // Filters on state, id and pkg_name together, using only the first matching row. The
        // result's id is taken from productId and its pkgName from the argument, so cursor indexes
        // 1 and 16 are not read.
        Cursor cursor = null;
        DownloadRecord downloadRecord = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery("SELECT "
                            + "game_id, "
                            + "pkg_name, "
                            + "app_name, "
                            + "version_name, "
                            + "version_code, "
                            + "app_url, "
                            + "app_dest_path, "
                            + "app_icon_url, "
                            + "app_icon_dest_path, "
                            + "signature, "
                            + "downloaded_bytes, "
                            + "file_length, "
                            + "state, "
                            + "error_state, "
                            + "game_type, "
                            + "category, "
                            + "id , "
                            + "ch_id , "
                            + "is_default_ch , "
                            + "old_game_id, "
                            + "headMd5, "
                            + "tailCrc, "
                            + "hashSize, "
                            + "strftime('%s', timestamp, 'utc'), "
                            + "rec_id, "
                            + "download_from, "
                            + "task_id, "
                            + "happen_version, "
                            + "in_private_path, "
                            + "zipComment, "
                            + "pkg_from "
                            + "FROM " + TABLE_DOWNLOAD_LIST
                            + " WHERE state=" + downloadState
                            + " AND id=" + productId
                            + " AND pkg_name='" + escapeQuotes(pkgName) + "'",
                    null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                int gameId = cursor.getInt(0);
                String appName = cursor.getString(2);
                String versionName = cursor.getString(3);
                int versionCode = cursor.getInt(4);
                String appUrl = cursor.getString(5);
                String appDestPath = cursor.getString(6);
                String appIconUrl = cursor.getString(7);
                String appIconDestPath = cursor.getString(8);
                String signature = cursor.getString(9);
                long downloadedBytes = cursor.getLong(10);
                long fileLength = cursor.getLong(11);
                int state = cursor.getInt(12);
                int errorState = cursor.getInt(13);
                int gameType = cursor.getInt(14);
                String category = cursor.getString(15);
                String chId = cursor.getString(17);
                int isDefaultCh = cursor.getInt(18);
                int oldGameId = cursor.getInt(19);
                String headMd5 = cursor.getString(20);
                String tailCrc = cursor.getString(21);
                int hashSize = cursor.getInt(22);
                long timestamp = cursor.getLong(23);
                String recId = cursor.getString(24);
                String from = cursor.getString(25);
                String taskId = cursor.getString(26);
                String happenVersion = cursor.getString(27);
                int inPrivatePath = cursor.getInt(28);
                int zipComment = cursor.getInt(29);
                String pkgFrom = cursor.getString(30);
                downloadRecord = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord(gameId,
                        pkgName,
                        appName,
                        versionName,
                        versionCode,
                        appUrl,
                        appDestPath,
                        appIconUrl,
                        appIconDestPath,
                        signature,
                        downloadedBytes,
                        fileLength,
                        state,
                        errorState,
                        gameType,
                        category,
                        0,
                        "",
                        productId,
                        chId,
                        isDefaultCh,
                        oldGameId,
                        headMd5,
                        tailCrc,
                        hashSize);
                downloadRecord.timestamp = timestamp;
                downloadRecord.recId = recId;
                downloadRecord.from = from;
                downloadRecord.taskId = taskId;
                downloadRecord.happenVersion = happenVersion;
                downloadRecord.inPrivatePath = inPrivatePath;
                downloadRecord.zipComment = zipComment;
                downloadRecord.pkgFrom = pkgFrom;
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadRecord;
    }

    /**
     * Returns main-table rows for the given game ids, keyed by game id. Each record's byte count
     * and length include the joined packet row's values. A null or empty array skips the query and
     * returns an empty map.
     */
    public HashMap<Integer, DownloadRecord> getRecordsByGameIds(int[] gameIds) {
        Cursor cursor = null;
        HashMap<Integer, DownloadRecord> downloadRecordList = new HashMap<>();
        if (gameIds != null && gameIds.length > 0) {
            StringBuilder gameIdsStr = new StringBuilder();
            gameIdsStr.append("(");
            // Each id is followed by a comma: {3, 7} gives "(3,7,". The delete below cuts the
            // trailing comma and a closing parenthesis is added, producing "(3,7)".
            for (int i = 0; i < gameIds.length; i++) {
                gameIdsStr.append(gameIds[i] + ",");
            }
            gameIdsStr.delete(gameIdsStr.lastIndexOf(","), gameIdsStr.length());
            gameIdsStr.append(")");
            try {
                SQLiteDatabase db = getReadableDatabase();
                // The IN filter is a WHERE clause applied after the LEFT JOIN. The
                // packet columns are null for any main-table row with no joined packet row.
                cursor = db.rawQuery("SELECT "
                                + "d1.game_id, "
                                + "d1.pkg_name, "
                                + "d1.app_name, "
                                + "d1.version_name, "
                                + "d1.version_code, "
                                + "d1.app_url, "
                                + "d1.app_dest_path, "
                                + "d1.app_icon_url, "
                                + "d1.app_icon_dest_path, "
                                + "d1.signature, "
                                + "d1.downloaded_bytes, "
                                + "d1.file_length, "
                                + "d1.state, "
                                + "d1.error_state, "
                                + "d1.game_type, "
                                + "d1.category, "
                                + "d1.id , "
                                + "d1.ch_id , "
                                + "d1.is_default_ch , "
                                + "d1.old_game_id , "
                                + "d2.downloaded_bytes AS packet_downloaded_bytes , "
                                + "d2.file_length AS packet_file_length, "
                                + "d1.rec_id, "
                                + "d1.download_from, "
                                + "d1.task_id, "
                                + "d1.happen_version, "
                                + "d1.in_private_path, "
                                + "d1.zipComment "
                                + "FROM " + TABLE_DOWNLOAD_LIST + " AS d1 "
                                + " LEFT  JOIN " + DownloadRecordDao.TABLE_DOWNLOAD_PACKET_LIST + " AS d2 "
                                + "ON d1.game_id=d2.game_id WHERE d1.game_id IN " + gameIdsStr.toString(), null);

                // A fresh cursor starts before the first row, so moveToNext alone visits every
                // row. The join uses game_id only, so a game with several packet rows, or several
                // main rows with different pkg_name, yields several result rows. The map keeps the
                // last one put for each id.
                while (cursor.moveToNext()) {
                    int gameId = cursor.getInt(0);
                    String packageName = cursor.getString(1);
                    String appName = cursor.getString(2);
                    String versionName = cursor.getString(3);
                    int versionCode = cursor.getInt(4);
                    String appUrl = cursor.getString(5);
                    String appDestPath = cursor.getString(6);
                    String appIconUrl = cursor.getString(7);
                    String appIconDestPath = cursor.getString(8);
                    String signature = cursor.getString(9);
                    long downloadedBytes = cursor.getLong(10);
                    long fileLength = cursor.getLong(11);
                    int downloadState = cursor.getInt(12);
                    int errorState = cursor.getInt(13);
                    int gameType = cursor.getInt(14);
                    String category = cursor.getString(15);
                    int id = cursor.getInt(16);
                    String chId = cursor.getString(17);
                    int isDefaultCh = cursor.getInt(18);
                    int oldGameId = cursor.getInt(19);
                    long packetDownloadBytes = cursor.getLong(20);
                    long packetFileLength = cursor.getLong(21);
                    String recId = cursor.getString(22);
                    String from = cursor.getString(23);
                    String taskId = cursor.getString(24);
                    String happenVersion = cursor.getString(25);
                    int inPrivatePath = cursor.getInt(26);
                    int zipComment = cursor.getInt(27);
                    // Bytes and length are summed across the two tables: 300 of 1000 main bytes
                    // joined with 50 of 200 packet bytes shows 350 of 1200. Type is -1, headMd5
                    // and tailCrc are empty strings and hashSize is 10 here, not stored values.
                    DownloadRecord downloadRecord = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord(gameId, packageName, appName, versionName, versionCode,
                            appUrl, appDestPath, appIconUrl, appIconDestPath,
                            signature, downloadedBytes + packetDownloadBytes, fileLength + packetFileLength, downloadState, errorState,
                            gameType, category, -1, "", id, chId, isDefaultCh, oldGameId, "", "", 10);
                    downloadRecord.recId = recId;
                    downloadRecord.from = from;
                    downloadRecord.taskId = taskId;
                    downloadRecord.happenVersion = happenVersion;
                    downloadRecord.inPrivatePath = inPrivatePath;
                    downloadRecord.zipComment = zipComment;
                    downloadRecordList.put(gameId, downloadRecord);
                }
            } catch (Exception e) {
                // Failures here are printed with printStackTrace instead of NgLog. The partly
                // filled map is still returned.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return downloadRecordList;
    }

    /**
     * Returns the first main-table row with this game id, whichever package it belongs to, or
     * null. pkg_name is selected twice, and pkgName is read from the second copy at index 17. That
     * shifts every later index by one compared with getRecord, and timestamp is not selected.
     */
    public DownloadRecord getRecordByGameId(int gameId) {
        Cursor cursor = null;
        DownloadRecord downloadRecord = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery("SELECT "
                            + "game_id, "
                            + "pkg_name, "
                            + "app_name, "
                            + "version_name, "
                            + "version_code, "
                            + "app_url, "
                            + "app_dest_path, "
                            + "app_icon_url, "
                            + "app_icon_dest_path, "
                            + "signature, "
                            + "downloaded_bytes, "
                            + "file_length, "
                            + "state, "
                            + "error_state, "
                            + "game_type, "
                            + "category, "
                            + "id , "
                            + "pkg_name , "
                            + "ch_id, "
                            + "is_default_ch , "
                            + "old_game_id, "
                            + " headMd5, "
                            + "tailCrc, "
                            + "hashSize, "
                            + "rec_id, "
                            + "download_from, "
                            + "task_id, "
                            + "happen_version, "
                            + "in_private_path, "
                            + "zipComment, "
                            + "pkg_from "
                            + "FROM " + TABLE_DOWNLOAD_LIST
                            + " WHERE game_id=" + gameId,
                    null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                String appName = cursor.getString(2);
                String versionName = cursor.getString(3);
                int versionCode = cursor.getInt(4);
                String appUrl = cursor.getString(5);
                String appDestPath = cursor.getString(6);
                String appIconUrl = cursor.getString(7);
                String appIconDestPath = cursor.getString(8);
                String signature = cursor.getString(9);
                long downloadedBytes = cursor.getLong(10);
                long fileLength = cursor.getLong(11);
                int state = cursor.getInt(12);
                int errorState = cursor.getInt(13);
                int gameType = cursor.getInt(14);
                String category = cursor.getString(15);
                int id = cursor.getInt(16);
                String pkgName = cursor.getString(17);
                String chId = cursor.getString(18);
                int isDefaultCh = cursor.getInt(19);
                int oldGameId = cursor.getInt(20);
                String headMd5 = cursor.getString(21);
                String tailCrc = cursor.getString(22);
                int hashSize = cursor.getInt(23);
                String recId = cursor.getString(24);
                String from = cursor.getString(25);
                String taskId = cursor.getString(26);
                String happenVersion = cursor.getString(27);
                int inPrivatePath = cursor.getInt(28);
                int zipComment = cursor.getInt(29);
                String pkgFrom = cursor.getString(30);
                downloadRecord = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord(gameId,
                        pkgName,
                        appName,
                        versionName,
                        versionCode,
                        appUrl,
                        appDestPath,
                        appIconUrl,
                        appIconDestPath,
                        signature,
                        downloadedBytes,
                        fileLength,
                        state,
                        errorState,
                        gameType,
                        category,
                        0,
                        "",
                        id,
                        chId,
                        isDefaultCh,
                        oldGameId,
                        headMd5,
                        tailCrc,
                        hashSize);
                downloadRecord.recId = recId;
                downloadRecord.from = from;
                downloadRecord.taskId = taskId;
                downloadRecord.happenVersion = happenVersion;
                downloadRecord.inPrivatePath = inPrivatePath;
                downloadRecord.zipComment = zipComment;
                downloadRecord.pkgFrom = pkgFrom;
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadRecord;
    }

    /**
     * Finds rows whose pkg_name contains packageName or whose app_name contains appName. A single
     * hit is returned as is. With several hits the first row is the fallback, and a later row with
     * both the same version_code and file_length replaces it. No hits leave the result null.
     */
    public DownloadRecord findMatchingRecord(String packageName,
                                             String appName,
                                             int versionCode,
                                             long fileLength) {
        Cursor cursor = null;
        DownloadRecord downloadRecord = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The column order must match readRecord's indexes 0 to 29. Only quotes are escaped in
            // the LIKE patterns, so % or _ in the arguments still act as wildcards, and a null
            // argument becomes the pattern '%null%'.
            cursor = db.rawQuery("SELECT "
                            + "game_id, "
                            + "pkg_name, "
                            + "app_name, "
                            + "version_name, "
                            + "version_code, "
                            + "app_url, "
                            + "app_dest_path, "
                            + "app_icon_url, "
                            + "app_icon_dest_path, "
                            + "signature, "
                            + "downloaded_bytes, "
                            + "file_length, "
                            + "state, "
                            + "error_state, "
                            + "game_type, "
                            + "category, "
                            + "id, "
                            + "ch_id, "
                            + "is_default_ch , "
                            + "old_game_id, "
                            + "headMd5, "
                            + "tailCrc, "
                            + "hashSize, "
                            + "rec_id, "
                            + "download_from, "
                            + "task_id, "
                            + "happen_version, "
                            + "in_private_path, "
                            + "zipComment, "
                            + "pkg_from "
                            + "from "
                            + TABLE_DOWNLOAD_LIST
                            + " WHERE pkg_name LIKE '%" + escapeQuotes(packageName) + "%'"
                            + " OR "
                            + "app_name LIKE '%" + escapeQuotes(appName) + "%'",
                    null);
            int cnt = cursor.getCount();
            // Positions the cursor on the first row for readRecord. With a count of 0 this returns
            // false and neither branch below runs.
            cursor.moveToFirst();
            if (cnt == 1) {
                downloadRecord = readRecord(cursor);
            } else if (cnt > 1) {
                // 多条匹配时默认取第一条，再找版本号和文件长度都一致的那条
                downloadRecord = readRecord(cursor);
                // The scan starts from the second row. For versionCode 12 and fileLength 4096,
                // rows (11, 4096) then (12, 4096) give the second row. With no exact match, the
                // first row stays the result.
                while (cursor.moveToNext()) {
                    int dbVersionCode = cursor.getInt(4);
                    long dbFileLength = cursor.getLong(11);
                    if (dbVersionCode == versionCode && fileLength == dbFileLength) {
                        downloadRecord = readRecord(cursor);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadRecord;
    }

    /**
     * Reads the cursor's current row without moving it, using findMatchingRecord's 30-column
     * layout: no timestamp, and rec_id at 23 through pkg_from at 29. Any query passed in must
     * select the same columns in the same order.
     */
    private DownloadRecord readRecord(Cursor cursor) {
        int gameId = cursor.getInt(0);
        String packageName = cursor.getString(1);
        String appName = cursor.getString(2);
        String versionName = cursor.getString(3);
        int cursorVersionCode = cursor.getInt(4);
        String appUrl = cursor.getString(5);
        String appDestPath = cursor.getString(6);
        String appIconUrl = cursor.getString(7);
        String appIconDestPath = cursor.getString(8);
        String signature = cursor.getString(9);
        long downloadedBytes = cursor.getLong(10);
        long fileLength = cursor.getLong(11);
        int state = cursor.getInt(12);
        int errorState = cursor.getInt(13);
        int gameType = cursor.getInt(14);
        String category = cursor.getString(15);
        int id = cursor.getInt(16);
        String chId = cursor.getString(17);
        int isDefaultCh = cursor.getInt(18);
        int oldGameId = cursor.getInt(19);
        String headMd5 = cursor.getString(20);
        String tailCrc = cursor.getString(21);
        int hashSize = cursor.getInt(22);
        String recId = cursor.getString(23);
        String from = cursor.getString(24);
        String taskId = cursor.getString(25);
        String happenVersion = cursor.getString(26);
        int inPrivatePath = cursor.getInt(27);
        int zipComment = cursor.getInt(28);
        String pkgFrom = cursor.getString(29);
        DownloadRecord item = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord(gameId,
                packageName,
                appName,
                versionName,
                cursorVersionCode,
                appUrl,
                appDestPath,
                appIconUrl,
                appIconDestPath,
                signature,
                downloadedBytes,
                fileLength,
                state,
                errorState,
                gameType,
                category,
                0,
                "",
                id,
                chId,
                isDefaultCh,
                oldGameId,
                headMd5,
                tailCrc,
                hashSize);
        item.recId = recId;
        item.from = from;
        item.taskId = taskId;
        item.happenVersion = happenVersion;
        item.inPrivatePath = inPrivatePath;
        item.zipComment = zipComment;
        item.pkgFrom = pkgFrom;
        return item;
    }

    /**
     * Looks up a main-table row by exact package and version code, with a count query choosing the
     * second query. One match is returned regardless of file length. With several matches, only a
     * row whose file_length equals fileLength qualifies. Zero matches return null immediately.
     */
    public DownloadRecord getRecordByPackageVersion(String packageName,
                                                    int versionCode,
                                                    long fileLength) {
        Cursor cursor = null;
        DownloadRecord downloadRecord = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery("SELECT count(*) from "
                            + TABLE_DOWNLOAD_LIST
                            + " WHERE pkg_name='" + escapeQuotes(packageName) + "'"
                            + " AND "
                            + "version_code="
                            + versionCode,
                    null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                int cnt = cursor.getInt(0);
                if (cnt <= 0) {
                    // The early return still passes through finally, which closes the count
                    // cursor.
                    return null;
                }

                // The count cursor is closed here because the variable is about to be reused. The
                // finally block then closes the second cursor.
                cursor.close();

                // 多条记录时再按文件长度筛选
                String sql = null;
                if (cnt == 1) {
                    sql = "SELECT "
                            + "game_id, "
                            + "pkg_name, "
                            + "app_name, "
                            + "version_name, "
                            + "version_code, "
                            + "app_url, "
                            + "app_dest_path, "
                            + "app_icon_url, "
                            + "app_icon_dest_path, "
                            + "signature, "
                            + "downloaded_bytes, "
                            + "file_length, "
                            + "state, "
                            + "error_state, "
                            + "game_type, "
                            + "category, "
                            + "id, "
                            + "ch_id, "
                            + "is_default_ch , "
                            + "old_game_id, "
                            + "headMd5, "
                            + "tailCrc, "
                            + "hashSize, "
                            + "rec_id, "
                            + "download_from, "
                            + "task_id, "
                            + "happen_version, "
                            + "in_private_path, "
                            + "zipComment, "
                            + "pkg_from "
                            + "FROM "
                            + TABLE_DOWNLOAD_LIST
                            + " WHERE pkg_name='" + escapeQuotes(packageName) + "'"
                            + " AND version_code="
                            + versionCode;
                } else {
                    sql = "SELECT "
                            + "game_id, "
                            + "pkg_name, "
                            + "app_name, "
                            + "version_name, "
                            + "version_code, "
                            + "app_url, "
                            + "app_dest_path, "
                            + "app_icon_url, "
                            + "app_icon_dest_path, "
                            + "signature, "
                            + "downloaded_bytes, "
                            + "file_length, "
                            + "state, "
                            + "error_state, "
                            + "game_type, "
                            + "category, "
                            + "id, "
                            + "ch_id, "
                            + "is_default_ch , "
                            + "old_game_id, "
                            + "headMd5, "
                            + "tailCrc, "
                            + "hashSize, "
                            + "rec_id, "
                            + "download_from, "
                            + "task_id, "
                            + "happen_version, "
                            + "in_private_path, "
                            + "zipComment, "
                            + "pkg_from "
                            + "FROM "
                            + TABLE_DOWNLOAD_LIST
                            + " WHERE pkg_name='" + escapeQuotes(packageName) + "'"
                            + " AND version_code=" + versionCode
                            + " AND file_length=" + fileLength;
                }
                // Only the first row of the second query is used, even if several rows share the
                // same length.
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    int gameId = cursor.getInt(0);
                    String appName = cursor.getString(2);
                    String versionName = cursor.getString(3);
                    String appUrl = cursor.getString(5);
                    String appDestPath = cursor.getString(6);
                    String appIconUrl = cursor.getString(7);
                    String appIconDestPath = cursor.getString(8);
                    String signature = cursor.getString(9);
                    long downloadedBytes = cursor.getLong(10);
                    int state = cursor.getInt(12);
                    int errorState = cursor.getInt(13);
                    int gameType = cursor.getInt(14);
                    String category = cursor.getString(15);
                    int id = cursor.getInt(16);
                    String chId = cursor.getString(17);
                    int isDefaultCh = cursor.getInt(18);
                    int oldGameId = cursor.getInt(19);
                    String headMd5 = cursor.getString(20);
                    String tailCrc = cursor.getString(21);
                    int hashSize = cursor.getInt(22);
                    String recId = cursor.getString(23);
                    String from = cursor.getString(24);
                    String taskId = cursor.getString(25);
                    String happenVersion = cursor.getString(26);
                    int inPrivatePath = cursor.getInt(27);
                    int zipComment = cursor.getInt(28);
                    String pkgFrom = cursor.getString(29);
                    // versionCode and fileLength in the result are the caller's arguments, not the
                    // stored columns. With one match whose stored length differs, the record
                    // reports the argument's length. Type 0 and an empty description are used, as
                    // in getRecord.
                    downloadRecord = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord(gameId,
                            packageName,
                            appName,
                            versionName,
                            versionCode,
                            appUrl,
                            appDestPath,
                            appIconUrl,
                            appIconDestPath,
                            signature,
                            downloadedBytes,
                            fileLength,
                            state,
                            errorState,
                            gameType,
                            category,
                            0,
                            "",
                            id,
                            chId,
                            isDefaultCh,
                            oldGameId,
                            headMd5,
                            tailCrc,
                            hashSize);
                    downloadRecord.recId = recId;
                    downloadRecord.from = from;
                    downloadRecord.taskId = taskId;
                    downloadRecord.happenVersion = happenVersion;
                    downloadRecord.inPrivatePath = inPrivatePath;
                    downloadRecord.zipComment = zipComment;
                    downloadRecord.pkgFrom = pkgFrom;
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadRecord;
    }

    /**
     * Delegates to getRecordStatus, which reads the packet table for the pair.
     */
    public DownloadRecord getPacketRecord(int gameId, String pkgName) {
        return getRecordStatus(gameId, pkgName);
    }

    /**
     * Another delegate to getRecordStatus; it returns the same packet-table record, or null.
     */
    public DownloadRecord queryRecord(int gameId, String pkgName) {
        return getRecordStatus(gameId, pkgName);
    }

    /**
     * Reads the packet table rather than the main table and uses only the first row for the pair.
     * The record is built with type 1, the stored versionUpdateDesc and empty channel fields.
     * gameId and pkgName come from the arguments. Returns null when no row exists or on error.
     */
    public DownloadRecord getRecordStatus(int gameId, String pkgName) {
        Cursor cursor = null;
        DownloadRecord downloadRecord = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery("SELECT "
                            + "id, "
                            + "game_id, "
                            + "pkg_name, "
                            + "app_name, "
                            + "version_name, "
                            + "version_code, "
                            + "app_url, "
                            + "app_dest_path, "
                            + "app_icon_url, "
                            + "app_icon_dest_path, "
                            + "signature, "
                            + "downloaded_bytes, "
                            + "file_length, "
                            + "state, "
                            + "error_state, "
                            + "game_type, "
                            + "category, "
                            + "versionUpdateDesc, "
                            + "headMd5, "
                            + "tailCrc, "
                            + "hashSize, "
                            + "rec_id, "
                            + "download_from, "
                            + "task_id, "
                            + "happen_version, "
                            + "in_private_path, "
                            + "zipComment,"
                            + "pkg_from FROM " + TABLE_DOWNLOAD_PACKET_LIST
                            + " WHERE game_id=" + gameId
                            + " AND pkg_name='" + escapeQuotes(pkgName) + "'",
                    null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String appName = cursor.getString(3);
                String versionName = cursor.getString(4);
                int versionCode = cursor.getInt(5);
                String appUrl = cursor.getString(6);
                String appDestPath = cursor.getString(7);
                String appIconUrl = cursor.getString(8);
                String appIconDestPath = cursor.getString(9);
                String signature = cursor.getString(10);
                long downloadedBytes = cursor.getLong(11);
                long fileLength = cursor.getLong(12);
                int state = cursor.getInt(13);
                int errorState = cursor.getInt(14);
                int gameType = cursor.getInt(15);
                String category = cursor.getString(16);
                String versionUpdateDesc = cursor.getString(17);
                String headMd5 = cursor.getString(18);
                String tailCrc = cursor.getString(19);
                int hashSize = cursor.getInt(20);
                String recId = cursor.getString(21);
                String from = cursor.getString(22);
                String taskId = cursor.getString(23);
                String happenVersion = cursor.getString(24);
                int inPrivatePath = cursor.getInt(25);
                int zipComment = cursor.getInt(26);
                String pkgFrom = cursor.getString(27);
                downloadRecord = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord(gameId,
                        pkgName,
                        appName,
                        versionName,
                        versionCode,
                        appUrl,
                        appDestPath,
                        appIconUrl,
                        appIconDestPath,
                        signature,
                        downloadedBytes,
                        fileLength,
                        state,
                        errorState,
                        gameType,
                        category,
                        1,
                        versionUpdateDesc,
                        id,
                        "",
                        0,
                        0,
                        headMd5,
                        tailCrc,
                        hashSize);
                downloadRecord.recId = recId;
                downloadRecord.from = from;
                downloadRecord.taskId = taskId;
                downloadRecord.happenVersion = happenVersion;
                downloadRecord.inPrivatePath = inPrivatePath;
                downloadRecord.zipComment = zipComment;
                downloadRecord.pkgFrom = pkgFrom;
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadRecord;
    }

    /**
     * Returns state, version_code and error_state of the first main-table row for the pair as an
     * org.json object under the keys downloadState, verisonCode and errorState. Returns null when
     * no row exists or anything throws, including a JSONException from put.
     */
    public JSONObject getDownloadStateObject(int gameId, String packageName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The package is quote-escaped before String.format places it inside the literal. A
            // null package is formatted by %s as the text null.
            String query = String.format("SELECT state, version_code, error_state FROM download_list_new2 WHERE game_id=%d AND pkg_name='%s'",
                    Integer.valueOf(gameId), escapeQuotes(packageName));
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                if ((cursor.getCount() > 0) && cursor.moveToFirst() && !cursor.isAfterLast()) {
                    JSONObject object = new JSONObject();
                    object.put("downloadState", cursor.getInt(0));
                    object.put("verisonCode", cursor.getInt(1));
                    object.put("errorState", cursor.getInt(2));
                    return object;
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * True when any main-table row has this game id, for any package. False when none exists or
     * the query fails.
     */
    public boolean hasRecordForGame(int gameId) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery("SELECT 1 "
                            + "FROM "
                            + TABLE_DOWNLOAD_LIST + " WHERE game_id="
                            + gameId,
                    null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                return true;
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns the state of the first packet row for the pair. -1 comes back both when no row
     * exists and on error, so callers cannot tell those apart.
     */
    public int getPacketState(int gameId, String pkgName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery("SELECT "
                            + "state, "
                            + "version_code "
                            + "FROM "
                            + TABLE_DOWNLOAD_PACKET_LIST
                            + " WHERE game_id="
                            + gameId
                            + " AND pkg_name='"
                            + escapeQuotes(pkgName)
                            + "'",
                    null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Reports whether any row in either table is in one of the given states. The main table is
     * queried first, and the packet table only when the main table had no match. A null array
     * returns false, as does any error.
     */
    public boolean hasRecordInStates(int states[]) {
        synchronized (sLock) {
            if (states == null) {
                return false;
            }
            StringBuilder sql = new StringBuilder(" where state in(");
            for (int i = 0; i < states.length; i++) {
                // A comma follows every entry except the last, so {1, 5} yields " where state
                // in(1,5)". The same clause is appended to both table queries.
                sql.append(i < (states.length - 1) ? (states[i] + ",") : states[i]);
            }
            sql.append(")");
            Cursor cursor1 = null;
            Cursor cursor2 = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                String taskSql = "SELECT 1 FROM " + TABLE_DOWNLOAD_LIST + sql.toString();
                cursor1 = db.rawQuery(taskSql,
                        null);
                // getCount counts every matching row, although only whether the count is above
                // zero is used.
                int count = cursor1.getCount();
                boolean hasRecord = count > 0;
                NgLog.debug("%s has app  sql: %s, count: %d", "download", taskSql, count);
                if (!hasRecord) {
                    String packageSql = "SELECT 1 FROM " + TABLE_DOWNLOAD_PACKET_LIST + sql.toString();
                    cursor2 = db.rawQuery(packageSql,
                            null);
                    count = cursor2.getCount();
                    NgLog.debug("%s has packet sql: %s, count: %d", "download", "download", packageSql, count);
                    hasRecord = count > 0;
                }
                return hasRecord;
            } catch (Exception e) {
                NgLog.error(e);
            } finally {
                if (cursor1 != null) {
                    cursor1.close();
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
        }
        return false;
    }

    /**
     * 获取状态为1的任务的【文件总大小】和【已下载大小】
     */
    public JSONObject getAllTasks() {
        // Simple alias: it takes the same lock and returns the same object shape as
        // getDownloadProgressMap.
        return getDownloadProgressMap();
    }

    /**
     * Sums downloaded_bytes and file_length per (game_id, pkg_name) over both tables and returns
     * them as an object of buildKey entries, each holding progress and fileLength. A main row (5,
     * "a", 100, 1000) and a packet row (5, "a", 20, 200) give entry "5a" with progress 120 and
     * fileLength 1200.
     */
    public JSONObject getDownloadProgressMap() {
        synchronized (sLock) {
            JSONObject result = new JSONObject();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                // UNION, not UNION ALL, drops rows identical in all four selected columns before
                // summing. Two rows with the same pair, byte count and length therefore count only
                // once.
                cursor = db.rawQuery("select game_id,pkg_name," +
                                "sum(downloaded_bytes) as total_downloaded_bytes," +
                                "sum(file_length) as total_len from (" +
                                "select game_id,pkg_name,downloaded_bytes,file_length from " +
                                TABLE_DOWNLOAD_LIST + " where state = 1 " +
                                "union select game_id,pkg_name,downloaded_bytes,file_length from " +
                                TABLE_DOWNLOAD_PACKET_LIST + " where state = 1) " +
                                "group by game_id,pkg_name",
                        null);
                while (cursor.moveToNext()) {
                    int gameId = cursor.getInt(0);
                    String pkgName = cursor.getString(1);
                    long downloadedBytes = cursor.getLong(2);
                    long fileLength = cursor.getLong(3);

                    JSONObject item = new JSONObject();
                    item.put("progress", downloadedBytes);
                    item.put("fileLength", fileLength);
                    // Distinct pairs whose buildKey strings coincide overwrite one another in the
                    // result object.
                    result.put(buildKey(gameId, pkgName), item);
                }
            } catch (Exception e) {
                NgLog.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }
    }

    /**
     * Returns downloadBytes and downloadLength for a game: the first matching main-table row plus
     * every matching packet row. A null, empty or blank package name drops the pkg_name filter, so
     * every package of the game qualifies. Main (300, 1000) with packet rows (50, 200) and (10,
     * 100) gives 360 and 1300.
     */
    public JSONObject getDownloadTotals(final int gameId, final String packageName) {
        synchronized (sLock) {
            JSONObject result = new JSONObject();
            Cursor cursor1 = null;
            Cursor cursor2 = null;
            try {
                SQLiteDatabase db = getReadableDatabase();
                String sql = " WHERE game_id=" + gameId;
                if (packageName != null && !"".equals(packageName.trim())) {
                    sql += " and pkg_name='" + escapeQuotes(packageName) + "'";
                }
                cursor1 = db.rawQuery("SELECT downloaded_bytes,file_length FROM " +
                                TABLE_DOWNLOAD_LIST
                                + sql,
                        null);
                long downloadBytes = 0;
                long downloadLength = 0;
                // Only one main-table row is added even when the filter matches several, for
                // example when the package filter was dropped.
                if (cursor1.moveToFirst() && !cursor1.isAfterLast()) {
                    downloadBytes += cursor1.getLong(0);
                    downloadLength += cursor1.getLong(1);
                }
                cursor2 = db.rawQuery("SELECT downloaded_bytes,file_length FROM " +
                                TABLE_DOWNLOAD_PACKET_LIST + sql,
                        null);
                // Every matching packet row is added. With none, the totals are the main row's
                // values, or 0 when that is missing too.
                while (cursor2.moveToNext()) {
                    downloadBytes += cursor2.getLong(0);
                    downloadLength += cursor2.getLong(1);
                }
                result.put("downloadBytes", downloadBytes);
                result.put("downloadLength", downloadLength);
            } catch (Exception e) {
                NgLog.error(e);
            } finally {
                if (cursor1 != null) {
                    cursor1.close();
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
            // Both keys are put only after both queries succeed, so on any failure the object is
            // returned without either key.
            return result;
        }
    }

    /**
     * 获取游戏ID和包名列表
     */
    public List<DownloadRecord> getGameIdAndPackageList() {
        // Lists every main-table row as a record holding only gameId and pkgName. The id column is
        // selected at index 0 but not copied, and the scan runs without sLock.
        List<DownloadRecord> recordList = new ArrayList<DownloadRecord>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(
                    "SELECT id, game_id, pkg_name FROM download_list_new2",
                    null);
            while (cursor.moveToNext()) {
                DownloadRecord downloadRecord = new cn.brivovia.gamemanager.download.model.pojo.DownloadRecord();
                downloadRecord.gameId = cursor.getInt(1);
                downloadRecord.pkgName = cursor.getString(2);
                recordList.add(downloadRecord);
            }
        } catch (Exception ex) {
            NgLog.error(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordList;
    }

    /**
     * Doubles each single quote so the value can sit inside a SQL '...' literal: "it's" becomes
     * "it''s". Null is returned as null, which StringBuilder appends as the text null, so a null
     * field is stored as 'null'. No other characters are changed.
     */
    private static String escapeQuotes(String str) {
        if (str == null) {
            return null;
        }
        return QUOTE_PATTERN.matcher(str).replaceAll("''");
    }

    /**
     * Returns this thread's single cached builder, emptied. A caller must finish with one
     * statement before calling again on the same thread, since every call returns the same object.
     * In this class it is only called while sLock is held.
     */
    private static StringBuilder obtainSqlBuilder() {
        if (sStringBuilderCache == null) {
            sStringBuilderCache = new ThreadLocal<StringBuilder>();
        }
        StringBuilder sqlBuilder = sStringBuilderCache.get();
        if (sqlBuilder == null) {
            sqlBuilder = new StringBuilder();
            sStringBuilderCache.set(sqlBuilder);
        }
        // Cleared on every hand-out, so text left from an earlier statement on this thread never
        // reaches the next one.
        sqlBuilder.delete(0, sqlBuilder.length());

        return sqlBuilder;
    }

    /**
     * Concatenates the id and package with no separator: (12, "com.a") gives "12com.a" and a null
     * package gives "12null". Different pairs can produce the same key, for example (1, "2a") and
     * (12, "a") both give "12a". The maps and JSON results built from it then keep only one of
     * them.
     */
    private static String buildKey(int gameId, String pkgName) {
        return gameId + pkgName;
    }
}
