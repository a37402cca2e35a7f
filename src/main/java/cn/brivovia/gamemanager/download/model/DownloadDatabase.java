/*
 * Keeps download progress in two SQLite tables: download_list_new2 holds main package rows keyed
 * by game_id plus pkg_name, and download_list_packet_new holds packet rows keyed by id. Writers
 * build SQL text and run it with execSQL. Readers run rawQuery and map each cursor column by its
 * position into a DownloadRecord, so every SELECT list must keep the order its getInt/getString
 * indexes expect. Some methods hold the shared dbLock so their check-then-write steps and
 * full-table reads do not interleave with each other. Every failure is caught and logged through
 * StatLogger, and the method then returns a fallback value: false, -1, null, or an empty or partly
 * filled collection.
 */
package cn.brivovia.gamemanager.download.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.BrivoviaDatabase;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * getWritableDatabase and getReadableDatabase are not declared here, so they are inherited through
 * BaseDatabase. Every query in this class names its tables and columns as literal text, so a
 * renamed column must be changed in each SQL string and in the matching cursor index.
 */
public class DownloadDatabase extends BaseDatabase {

    /**
     * Static, so one monitor is shared by every instance. Only saveRecord, savePacketRecord,
     * getAllRecordMap, getAllRecordList, getUnfinishedRecords, getAllPacketRecordMap,
     * hasRecordInStates, getDownloadProgressJson and getDownloadBytesJson take it. The update,
     * delete, reset and single-record find methods run without it.
     */
    private static final Object dbLock = new Object();

    /**
     * Private, so instances are created only from inside this class. The helper handed to
     * BaseDatabase is BrivoviaDatabase.getInstance applied to the upgraded application object,
     * which means both tables live in whatever database that helper opens.
     */
    private DownloadDatabase() {
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    /**
     * 保存下载进度等下载信息
     *
     * @return 已有记录时为false，否则为true
     */
    public final boolean saveRecord(DownloadRecord record) {
        // The lock is held across the existence check and the following UPDATE or INSERT. Two
        // locked calls for the same game_id and pkg_name therefore cannot both see "no row" and
        // both take the insert branch.
        synchronized (dbLock) {
            // ret stays false on the existing-row path. It is set to true only after the INSERT
            // runs or when the catch block is reached.
            boolean ret = false;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                // The builder from DensityUtil is cleared with delete(0, length) and reused for
                // the second statement. The SELECT text is not needed once rawQuery has been
                // called.
                StringBuilder sb = DensityUtil.getStringBuilder();
                sb.append("SELECT 1 FROM ");
                sb.append("download_list_new2 ");
                sb.append("WHERE game_id=");
                sb.append(record.gameId);
                sb.append(" AND ");
                sb.append("pkg_name");
                sb.append("='");
                sb.append(record.pkgName);
                sb.append('\'');

                cursor = db.rawQuery(sb.toString(), null);
                // moveToFirst returns false on an empty result, so the else branch handles "no row
                // for this game_id and pkg_name".
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    // 已经有了

                    // 将状态为2的记录重置为状态0
                    sb.delete(0, sb.length());
                    // Only a row whose state is 2 is moved to 0. An existing row in any other
                    // state is left exactly as it is, and the method still returns false. For
                    // example, an existing row in state 2 becomes state 0, while a row in state 1
                    // stays in state 1.
                    sb.append("UPDATE ");
                    sb.append("download_list_new2 ");
                    sb.append("SET ");
                    sb.append("state");
                    sb.append("=");
                    sb.append(0);
                    sb.append(" WHERE game_id=");
                    sb.append(record.gameId);
                    sb.append(" AND ");
                    sb.append("pkg_name");
                    sb.append("='");
                    sb.append(record.pkgName);
                    sb.append('\'');
                    sb.append(" AND ");
                    sb.append("state");
                    sb.append("=");
                    sb.append(2);

                    db.execSQL(sb.toString());

                } else {
                    sb.delete(0, sb.length());
                    // OR IGNORE makes SQLite skip the row without raising an error if it breaks a
                    // uniqueness constraint the table defines. ret becomes true in that case as
                    // well.
                    sb.append("INSERT OR IGNORE INTO ");
                    sb.append("download_list_new2 ");
                    // The 26 names in this list must line up one-to-one with the values appended
                    // below. downloaded_bytes, state, error_state and timestamp are not written
                    // here, so they take whatever defaults the table definition supplies.
                    sb.append(
                        "(game_id, pkg_name, app_name, version_name, version_code, app_url, app_dest_path, app_icon_url, "
                            + "app_icon_dest_path, signature, file_length, game_type, category, id, ch_id, is_default_ch , "
                            + "old_game_id, headMd5, tailCrc, hashSize, rec_id, download_from, task_id, "
                            + "happen_version, in_private_path, zipComment) ");
                    sb.append("VALUES ");
                    sb.append("(");
                    sb.append(record.gameId);
                    sb.append(", '");
                    sb.append(record.pkgName);
                    sb.append("', '");
                    // Only the free-text fields go through DensityUtil.escapeSql: appName,
                    // versionName, appUrl, appDestPath, appIconUrl and appIconDestPath. The other
                    // string fields are appended between quotes as they are.
                    sb.append(DensityUtil.escapeSql(record.appName));
                    sb.append("', '");
                    sb.append(DensityUtil.escapeSql(record.versionName));
                    sb.append("', '");
                    // versionCode is written inside quotes. SQLite then stores the value according
                    // to the declared affinity of the version_code column.
                    sb.append(record.versionCode);
                    sb.append("', '");
                    sb.append(DensityUtil.escapeSql(record.appUrl));
                    sb.append("', '");
                    sb.append(DensityUtil.escapeSql(record.appDestPath));
                    sb.append("', '");
                    sb.append(DensityUtil.escapeSql(record.appIconUrl));
                    sb.append("', '");
                    sb.append(DensityUtil.escapeSql(record.appIconDestPath));
                    sb.append("', '");
                    sb.append(record.signature);
                    sb.append("', ");
                    sb.append(record.fileLength);
                    sb.append(", ");
                    sb.append(record.gameType);
                    sb.append(", '");
                    sb.append(record.category);
                    sb.append("', ");
                    sb.append(record.id);
                    sb.append(", '");
                    // StringBuilder.append(null) would write the four letters null, so a null or
                    // empty chId is turned into an empty string instead.
                    sb.append(TextUtils.isEmpty(record.chId) ? "" : record.chId);
                    sb.append("', ");
                    sb.append(record.isDefaultCh);
                    sb.append(", ");
                    sb.append(record.oldGameId);
                    sb.append(", '");
                    sb.append(record.headMd5);
                    sb.append("', '");
                    sb.append(record.tailCrc);
                    sb.append("', ");
                    sb.append(record.hashSize);
                    sb.append(", '");
                    sb.append(record.recId);
                    sb.append("' ,'");
                    sb.append(record.from);
                    sb.append("' ,'");
                    sb.append(record.taskId);
                    sb.append("' ,'");
                    sb.append(record.happenVersion);
                    sb.append("' ,");
                    // inPrivatePath and zipComment are appended unquoted, so they are written as
                    // numeric literals.
                    sb.append(record.inPrivatePath);
                    sb.append(",");
                    sb.append(record.zipComment);
                    sb.append(" )");

                    // The complete INSERT text is logged before it runs, so the logged statement
                    // is the exact one executed.
                    StatLogger.log(sb.toString());

                    db.execSQL(sb.toString());
                    ret = true;
                }
            } catch (Exception e) {
                StatLogger.logError(e);
                // 出错时同样返回true
                ret = true;
            } finally {
                // The finally block closes the SELECT cursor on every path, including when
                // rawQuery succeeded but a later statement threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ret;
        }
    }

    /**
     * 保存packet下载信息
     *
     * @param record downloadRecord
     * @return 已有记录时为false
     */
    public final boolean savePacketRecord(DownloadRecord record) {
        // ret starts true and is set to false only when a row with this id already exists. This is
        // the reverse of saveRecord's initial value.
        synchronized (dbLock) {
            boolean ret = true;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                StringBuilder sb = DensityUtil.getStringBuilder();
                sb.append("SELECT 1 FROM ");
                sb.append("download_list_packet_new ");
                // Packet rows are looked up by id alone. game_id and pkg_name play no part in the
                // existence check.
                sb.append("WHERE id=");
                sb.append(record.id);
                cursor = db.rawQuery(sb.toString(), null);
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {

                    // 将状态为2的记录重置为状态0
                    sb.delete(0, sb.length());
                    sb.append("UPDATE ");
                    sb.append("download_list_packet_new ");
                    sb.append("SET ");
                    sb.append("state");
                    sb.append("=");
                    sb.append(0);
                    sb.append(" WHERE id=");
                    sb.append(record.id);
                    sb.append(" AND ");
                    sb.append("state");
                    sb.append("=");
                    sb.append(2);
                    db.execSQL(sb.toString());

                    // Unlike saveRecord, this branch does not skip the INSERT below. Both the
                    // found and not-found cases fall through to it.
                    ret = false;
                }
                // 插入
                sb.delete(0, sb.length());
                // This runs on both paths. Whether a second row with the same id is kept depends
                // on the table's constraints, because OR IGNORE suppresses only constraint
                // conflicts.
                sb.append("INSERT OR IGNORE INTO ");
                sb.append("download_list_packet_new ");
                // There are 22 columns. file_length, ch_id, is_default_ch, old_game_id and
                // zipComment are not written to the packet table here, while versionUpdateDesc is
                // written only to this table.
                sb.append(
                    "(id, game_id, pkg_name, app_name, version_name, version_code, app_url, app_dest_path, "
                        + "app_icon_url, app_icon_dest_path, signature, game_type, category, "
                        + "versionUpdateDesc, headMd5, tailCrc, hashSize, rec_id, download_from, "
                        + "task_id, happen_version, in_private_path) ");
                sb.append("VALUES ");
                sb.append("(");
                sb.append(record.id);
                sb.append(", ");
                sb.append(record.gameId);
                sb.append(", '");
                sb.append(record.pkgName);
                sb.append("', '");
                sb.append(DensityUtil.escapeSql(record.appName));
                sb.append("', '");
                sb.append(DensityUtil.escapeSql(record.versionName));
                sb.append("', '");
                sb.append(record.versionCode);
                sb.append("', '");
                sb.append(DensityUtil.escapeSql(record.appUrl));
                sb.append("', '");
                sb.append(DensityUtil.escapeSql(record.appDestPath));
                sb.append("', '");
                sb.append(DensityUtil.escapeSql(record.appIconUrl));
                sb.append("', '");
                sb.append(DensityUtil.escapeSql(record.appIconDestPath));
                sb.append("', '");
                sb.append(record.signature);
                sb.append("', ");
                sb.append(record.gameType);
                sb.append(", '");
                sb.append(record.category);
                sb.append("', '");
                sb.append(DensityUtil.escapeSql(record.versionUpdateDesc));
                sb.append("', '");
                sb.append(record.headMd5);
                sb.append("', '");
                sb.append(record.tailCrc);
                sb.append("', ");
                sb.append(record.hashSize);
                sb.append(", '");
                sb.append(record.recId);
                sb.append("','");
                sb.append(record.from);
                sb.append("','");
                sb.append(record.taskId);
                sb.append("' ,'");
                sb.append(record.happenVersion);
                sb.append("' ,");
                sb.append(record.inPrivatePath);
                sb.append(" )");
                db.execSQL(sb.toString());
            } catch (Exception e) {
                // ret keeps the value it held when the exception hit. A failure in the SELECT
                // returns true, while a failure in the UPDATE or INSERT after a row was found
                // returns false.
                StatLogger.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ret;
        }
    }

    /**
     * 删除packed文件的记录
     *
     * @param packetId 根据id定位packet文件
     * @return 删除的条目数
     */
    public final int deletePacketRecord(int packetId) {
        // -1 means the delete threw. Otherwise the value is the row count from
        // SQLiteDatabase.delete, which is 0 when no row has this id.
        int count = -1;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder sb = new StringBuilder(64);
            sb.append("id=");
            sb.append(packetId);
            // The where clause is a fixed literal with no bound arguments, so null is passed for
            // whereArgs. Only the packet table is touched.
            count = db.delete("download_list_packet_new", sb.toString(), null);
        } catch (Exception e) {
            StatLogger.logError(e);
        }

        return count;
    }

    /**
     * Reads every main-table row newest first and keys each one by AppUtil.joinIdAndName(gameId,
     * pkgName). If two rows produce the same key, the later put wins. Because rows arrive in
     * timestamp DESC order, that later row is the older one.
     */
    public final HashMap<String, DownloadRecord> getAllRecordMap() {
        synchronized (dbLock) {
            HashMap<String, DownloadRecord> records = new HashMap<String, DownloadRecord>();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                // strftime('%s', timestamp, 'utc') treats the stored value as local time, shifts
                // it to UTC and returns epoch seconds as text, which getLong at index 14 parses.
                // Column order here fixes the indexes 0 to 26 used below.
                cursor = db.rawQuery(
                    "SELECT game_id, pkg_name, app_name, version_name, version_code, app_url, app_dest_path, "
                        + "app_icon_url, app_icon_dest_path, signature, downloaded_bytes, file_length, state, error_state, "
                        + "strftime('%s', timestamp, 'utc'), game_type, category, id, headMd5, tailCrc, "
                        + "hashSize, rec_id, download_from, task_id, "
                        + "happen_version, in_private_path, zipComment FROM download_list_new2 "
                        + "ORDER BY timestamp DESC", null);
                // On an empty table moveToFirst is false and the map is returned empty.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // game_id, 0
                        int gameId = cursor.getInt(0);
                        // pkg_name, 1
                        String pkgName = cursor.getString(1);

                        DownloadRecord.Builder builder = DownloadRecord.newRecordBuilder();
                        builder.gameId = gameId;
                        builder.pkgName = pkgName;
                        builder.appName = cursor.getString(2);
                        builder.versionName = cursor.getString(3);
                        builder.versionCode = cursor.getInt(4);
                        builder.appUrl = cursor.getString(5);
                        builder.appDestPath = cursor.getString(6);
                        builder.appIconUrl = cursor.getString(7);
                        builder.appIconDestPath = cursor.getString(8);
                        builder.signature = cursor.getString(9);
                        builder.downloadedBytes = cursor.getLong(10);
                        builder.fileLength = cursor.getLong(11);
                        builder.downloadState = cursor.getInt(12);
                        builder.errorState = cursor.getInt(13);
                        // This is epoch seconds, not milliseconds, because it comes from the %s
                        // format above.
                        builder.timestamp = cursor.getLong(14);
                        builder.gameType = cursor.getInt(15);
                        builder.category = cursor.getString(16);
                        builder.id = cursor.getInt(17);
                        builder.headMd5 = cursor.getString(18);
                        builder.tailCrc = cursor.getString(19);
                        builder.hashSize = cursor.getInt(20);
                        builder.recId = cursor.getString(21);
                        builder.from = cursor.getString(22);
                        builder.taskId = cursor.getString(23);
                        builder.happenVersion = cursor.getString(24);
                        builder.inPrivatePath = cursor.getInt(25);
                        builder.zipComment = cursor.getInt(26);
                        // Rows from download_list_new2 are built with type 0 and with no
                        // versionUpdateDesc, since this table has no such column in the query.
                        builder.type = 0;
                        builder.versionUpdateDesc = null;

                        DownloadRecord record = builder.build();

                        records.put(AppUtil.joinIdAndName(gameId, pkgName), record);

                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Rows already put into the map before the failure stay in the returned map.
                StatLogger.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return records;
        }
    }

    /**
     * Same query and column indexes as getAllRecordMap, but every row is kept in newest-first
     * order. No rows are merged by key here.
     */
    public final List<DownloadRecord> getAllRecordList() {
        synchronized (dbLock) {
            List<DownloadRecord> records = new ArrayList<DownloadRecord>();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                cursor = db.rawQuery(
                    "SELECT game_id, pkg_name, app_name, version_name, version_code, app_url, app_dest_path, "
                        + "app_icon_url, app_icon_dest_path, signature, downloaded_bytes, file_length, state, error_state, "
                        + "strftime('%s', timestamp, 'utc'), game_type, category, id, headMd5, tailCrc, "
                        + " hashSize, rec_id, download_from, task_id, "
                        + "happen_version, in_private_path, zipComment FROM download_list_new2 "
                        + "ORDER BY timestamp DESC", null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // game_id, 0
                        int gameId = cursor.getInt(0);
                        // pkg_name, 1
                        String pkgName = cursor.getString(1);

                        DownloadRecord.Builder builder = DownloadRecord.newRecordBuilder();
                        builder.gameId = gameId;
                        builder.pkgName = pkgName;
                        builder.appName = cursor.getString(2);
                        builder.versionName = cursor.getString(3);
                        builder.versionCode = cursor.getInt(4);
                        builder.appUrl = cursor.getString(5);
                        builder.appDestPath = cursor.getString(6);
                        builder.appIconUrl = cursor.getString(7);
                        builder.appIconDestPath = cursor.getString(8);
                        builder.signature = cursor.getString(9);
                        builder.downloadedBytes = cursor.getLong(10);
                        builder.fileLength = cursor.getLong(11);
                        builder.downloadState = cursor.getInt(12);
                        builder.errorState = cursor.getInt(13);
                        builder.timestamp = cursor.getLong(14);
                        builder.gameType = cursor.getInt(15);
                        builder.category = cursor.getString(16);
                        builder.id = cursor.getInt(17);
                        builder.headMd5 = cursor.getString(18);
                        builder.tailCrc = cursor.getString(19);
                        builder.hashSize = cursor.getInt(20);
                        builder.recId = cursor.getString(21);
                        builder.from = cursor.getString(22);
                        builder.taskId = cursor.getString(23);
                        builder.happenVersion = cursor.getString(24);
                        builder.inPrivatePath = cursor.getInt(25);
                        builder.zipComment = cursor.getInt(26);
                        builder.type = 0;
                        builder.versionUpdateDesc = null;

                        DownloadRecord record = builder.build();

                        records.add(record);

                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                StatLogger.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return records;
        }
    }

    /**
     * <p>取出数据库中未完成的所有任务,
     *
     * @return 状态为0、9、4、7、8且error_state不为202的记录
     */
    public final List<DownloadRecord> getUnfinishedRecords() {
        // The lock covers only the read. The states checked below are the same list for both
        // tables, so any change to it must be made in both branches.
        synchronized (dbLock) {
            List<DownloadRecord> records = new ArrayList<DownloadRecord>();
            Cursor cursor = null;
            try {
                // 构造查询
                StringBuffer conditonStr = new StringBuffer();

                // The outer SELECT converts timestamp to epoch seconds only after the two tables
                // are merged. The inner branches select the raw timestamp, which the final ORDER
                // BY uses.
                conditonStr.append("SELECT game_id, pkg_name, state, strftime('%s', timestamp, 'utc'),"
                    + " headMd5, tailCrc, hashSize, app_name, task_id, download_from, happen_version, in_private_path,"
                    + " zipComment FROM (");

                // Each branch must yield the same 13 columns in the same order, because UNION
                // pairs them by position.
                conditonStr.append(
                    "SELECT game_id, pkg_name, state, timestamp, "
                        + "headMd5, tailCrc, hashSize, app_name, task_id, download_from, happen_version, in_private_path, zipComment"
                        + " FROM download_list_new2 ");
                // 构造应用查询
                conditonStr.append("where state in (");
                // Only states 0, 9, 4, 7 and 8 count as unfinished here. resetPendingStates moves
                // 0 and 1 to 9, so those rows stay in this list.
                conditonStr.append(0);
                conditonStr.append(", ");
                conditonStr.append(9);
                conditonStr.append(", ");
                conditonStr.append(4);
                conditonStr.append(", ");
                conditonStr.append(7);
                conditonStr.append(", ");
                conditonStr.append(8);
                // A row whose error_state is NULL is also excluded, because a comparison with NULL
                // using <> is not true in SQL.
                conditonStr.append((") and error_state <> ")).append(202)
                    .append(" ");

                // UNION, not UNION ALL, so a main row and a packet row with identical values in
                // all 13 columns collapse into one record.
                conditonStr.append("UNION ");
                // 构造 packet

                conditonStr.append("SELECT game_id, pkg_name, state, timestamp, "
                    + "headMd5, tailCrc, hashSize, app_name, task_id, download_from, happen_version, in_private_path,"
                    + " NULL AS zipComment FROM download_list_packet_new ");

                // The packet branch supplies NULL AS zipComment in position 13, so both branches
                // have 13 columns.
                conditonStr.append(" where state in (");
                conditonStr.append(0);
                conditonStr.append(", ");
                conditonStr.append(9);
                conditonStr.append(", ");
                conditonStr.append(4);
                conditonStr.append(", ");
                conditonStr.append(7);
                conditonStr.append(", ");
                conditonStr.append(8);
                // The closing parenthesis ends the FROM ( subquery opened in the first append.
                conditonStr.append((") and error_state <> ")).append(202)
                    .append(")");

                // No space is needed before ORDER, because SQLite tokenizes the parenthesis on its
                // own. The result is oldest first.
                conditonStr.append("ORDER BY timestamp ASC");

                SQLiteDatabase db = this.getReadableDatabase();

                cursor = db.rawQuery(conditonStr.toString(), null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Records are built with the no-argument constructor and get only these 13
                        // fields. Nothing in them records which of the two tables a row came from.
                        DownloadRecord record = new DownloadRecord();
                        record.gameId = cursor.getInt(0);
                        record.pkgName = cursor.getString(1);
                        record.downloadState = cursor.getInt(2);
                        // Index 3 is the outer strftime result, so this holds epoch seconds.
                        record.timestamp = cursor.getLong(3);

                        record.headMd5 = cursor.getString(4);
                        record.tailCrc = cursor.getString(5);
                        record.hashSize = cursor.getInt(6);
                        record.appName = cursor.getString(7);
                        record.taskId = cursor.getString(8);
                        record.from = cursor.getString(9);
                        record.happenVersion = cursor.getString(10);
                        record.inPrivatePath = cursor.getInt(11);
                        record.zipComment = cursor.getInt(12);

                        records.add(record);

                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // The message is logged on its own before the full exception.
                StatLogger.log(e.getMessage());
                StatLogger.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return records;
        }
    }

    /**
     * Keys packet rows by joinIdAndName(gameId, pkgName), not by their id. Several packet rows for
     * one game and package therefore collapse to the last one read, which is the oldest under
     * timestamp DESC. timestamp is not selected, so record.timestamp keeps its default.
     */
    public final HashMap<String, DownloadRecord> getAllPacketRecordMap() {
        synchronized (dbLock) {
            HashMap<String, DownloadRecord> records = new HashMap<String, DownloadRecord>();
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.getReadableDatabase();
                cursor = db.rawQuery("SELECT id, game_id, pkg_name, app_name, version_name, version_code, " +
                    "app_url, app_dest_path, app_icon_url, app_icon_dest_path, signature, downloaded_bytes, file_length," +
                    " state, error_state, game_type, category, versionUpdateDesc," +
                    " headMd5, tailCrc, hashSize, rec_id, download_from, task_id, " +
                    "happen_version, in_private_path " +
                    "FROM download_list_packet_new " +
                    "ORDER BY " +
                    "timestamp DESC", null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int packetId = cursor.getInt(0);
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
                        int downloadState = cursor.getInt(13);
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

                        // The constructor gets 1 and versionUpdateDesc where the main-table
                        // readers pass 0 and "", and packetId in the id position. chId,
                        // isDefaultCh and oldGameId are fixed at "", 0 and 0.
                        DownloadRecord record = new DownloadRecord(gameId, pkgName, appName, versionName, versionCode,
                            appUrl,
                            appDestPath, appIconUrl, appIconDestPath, signature, downloadedBytes, fileLength,
                            downloadState, errorState, gameType, category, 1, versionUpdateDesc, packetId, "", 0, 0,
                            headMd5, tailCrc, hashSize);
                        // These fields are not constructor parameters, so they are assigned after
                        // construction. zipComment is not read for packet rows.
                        record.recId = recId;
                        record.from = from;
                        record.taskId = taskId;
                        record.happenVersion = happenVersion;
                        record.inPrivatePath = inPrivatePath;
                        records.put(AppUtil.joinIdAndName(gameId, pkgName), record);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                StatLogger.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return records;
        }
    }

    /**
     * 更新下载的进度等信息
     *
     * @param gameId          游戏ID
     * @param pkgName         package name
     * @param downloadedBytes 当前已下的字节数
     * @param fileLength      文件总长度
     * @param downloadState   下载状态
     * @return 是否成功
     */
    public final boolean updateRecord(int gameId, String pkgName, long downloadedBytes, long fileLength,
                                      int downloadState) {
        // The default 100 is not -1, so this overload always overwrites error_state with 100 along
        // with the other columns.
        return updateRecord(gameId, pkgName, downloadedBytes, fileLength, downloadState,
            100);
    }

    /**
     * 更新下载的进度等信息
     *
     * @param gameId          游戏ID
     * @param pkgName         package name
     * @param downloadedBytes 当前已下的字节数
     * @param fileLength      文件总长度
     * @param downloadState   下载状态
     * @param errorState      错误状态
     * @return 是否成功
     */
    public final boolean updateRecord(int gameId, String pkgName, long downloadedBytes, long fileLength,
                                      int downloadState, int errorState) {
        // Each argument equal to -1 is left out of the statement. The first kept column opens
        // "UPDATE ... SET" and each later one adds ", col=value". For example, (5, "a", -1, 2048,
        // 1, -1) runs UPDATE download_list_new2 SET file_length=2048, state=1 WHERE game_id=5 AND
        // pkg_name='a'.
        try {
            // count only records that a statement was executed. execSQL does not report matched
            // rows, so the result is true even when no row has this game_id and pkg_name.
            int count = 0;
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder sb = null;
            if (downloadedBytes != -1) {
                sb = new StringBuilder("UPDATE ");
                sb.append("download_list_new2 ");
                sb.append("SET ");
                sb.append("downloaded_bytes");
                sb.append("=");
                sb.append(downloadedBytes);
            }
            if (fileLength != -1) {
                if (sb != null) {
                    sb.append(", ");
                    sb.append("file_length");
                    sb.append("=");
                    sb.append(fileLength);
                } else {
                    sb = new StringBuilder("UPDATE ");
                    sb.append("download_list_new2 ");
                    sb.append("SET ");
                    sb.append("file_length");
                    sb.append("=");
                    sb.append(fileLength);
                }
            }
            if (downloadState != -1) {
                if (sb != null) {
                    sb.append(", ");
                    sb.append("state");
                    sb.append("=");
                    sb.append(downloadState);
                } else {
                    sb = new StringBuilder("UPDATE ");
                    sb.append("download_list_new2 ");
                    sb.append("SET ");
                    sb.append("state");
                    sb.append("=");
                    sb.append(downloadState);
                }
            }
            if (errorState != -1) {
                if (sb != null) {
                    sb.append(", ");
                    sb.append("error_state");
                    sb.append("=");
                    sb.append(errorState);
                } else {
                    sb = new StringBuilder("UPDATE ");
                    sb.append("download_list_new2 ");
                    sb.append("SET ");
                    sb.append("error_state");
                    sb.append("=");
                    sb.append(errorState);
                }
            }
            // sb is still null only when all four values are -1. In that case no SQL runs and the
            // method returns false.
            if (sb != null) {
                sb.append(" WHERE game_id=");
                sb.append(gameId);
                sb.append(" AND ");
                sb.append("pkg_name");
                sb.append("='");
                // Here pkgName passes through DensityUtil.escapeSql before it is quoted, unlike
                // the where clauses built in saveRecord and deleteRecord.
                sb.append(DensityUtil.escapeSql(pkgName));
                sb.append('\'');
                db.execSQL(sb.toString());
                count++;
            }

            return count > 0;
        } catch (Exception e) {
            StatLogger.logError(e);
        }

        return false;
    }

    /**
     * 更新下载的进度等信息
     *
     * @param packetId        根据id更新packet的进度
     * @param downloadedBytes 当前已下的字节数
     * @param fileLength      文件总长度
     * @param downloadState   下载状态
     * @return 是否成功
     */
    public final boolean updatePacketRecord(int packetId, long downloadedBytes, long fileLength, int downloadState) {
        // As in the main-table overload, the default error_state of 100 is always written.
        return updatePacketRecord(packetId, downloadedBytes, fileLength, downloadState,
            100);
    }

    /**
     * 更新下载的进度等信息
     *
     * @param packetId        根据id更新packet的进度
     * @param downloadedBytes 当前已下的字节数
     * @param fileLength      文件总长度
     * @param downloadState   下载状态
     * @param errorState      错误状态
     * @return 是否成功
     */
    public final boolean updatePacketRecord(int packetId, long downloadedBytes, long fileLength, int downloadState,
                                            int errorState) {
        // Uses the same -1-means-skip assembly as updateRecord, but against the packet table and
        // keyed only by id. A true result means the statement executed, not that a row matched.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder sb = null;
            if (downloadedBytes != -1) {
                sb = new StringBuilder("UPDATE ");
                sb.append("download_list_packet_new ");
                sb.append("SET ");
                sb.append("downloaded_bytes");
                sb.append("=");
                sb.append(downloadedBytes);
            }
            if (fileLength != -1) {
                if (sb != null) {
                    sb.append(", ");
                    sb.append("file_length");
                    sb.append("=");
                    sb.append(fileLength);
                } else {
                    sb = new StringBuilder("UPDATE ");
                    sb.append("download_list_packet_new ");
                    sb.append("SET ");
                    sb.append("file_length");
                    sb.append("=");
                    sb.append(fileLength);
                }
            }
            if (downloadState != -1) {
                if (sb != null) {
                    sb.append(", ");
                    sb.append("state");
                    sb.append("=");
                    sb.append(downloadState);
                } else {
                    sb = new StringBuilder("UPDATE ");
                    sb.append("download_list_packet_new ");
                    sb.append("SET ");
                    sb.append("state");
                    sb.append("=");
                    sb.append(downloadState);
                }
            }
            if (errorState != -1) {
                if (sb != null) {
                    sb.append(", ");
                    sb.append("error_state");
                    sb.append("=");
                    sb.append(errorState);
                } else {
                    sb = new StringBuilder("UPDATE ");
                    sb.append("download_list_packet_new ");
                    sb.append("SET ");
                    sb.append("error_state");
                    sb.append("=");
                    sb.append(errorState);
                }
            }
            if (sb != null) {
                sb.append(" WHERE id=");
                sb.append(packetId);
                db.execSQL(sb.toString());

                return true;
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        }

        // Reached when every argument is -1 or when the statement threw.
        return false;
    }

    /**
     * 删除记录
     *
     * @param gameId  游戏ID
     * @param pkgName package name
     * @return 删除的条目数
     */
    public final int deleteRecord(int gameId, String pkgName) {
        // Only the main table is affected. Packet rows for the same game stay until
        // deletePacketRecord is called with their id.
        int count = -1;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder sb = new StringBuilder(64);
            sb.append("game_id=");
            sb.append(gameId);
            sb.append(" AND ");
            sb.append("pkg_name");
            sb.append("='");
            sb.append(pkgName);
            sb.append("'");
            // The where text quotes pkgName without escaping, and no bound arguments are passed.
            count = db.delete("download_list_new2", sb.toString(), null);
        } catch (Exception e) {
            StatLogger.logError(e);
        }

        return count;
    }

    /**
     * 将状态为0或1的任务复位为状态9
     *
     * @return true=成功，false=失败
     */
    public final boolean resetPendingStates() {
        // There is no transaction. If the first UPDATE succeeds and the second throws, the main
        // table stays changed and the method returns false.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE ");
            sb.append("download_list_new2 ");
            sb.append("SET ");
            sb.append("state");
            sb.append("=");
            // State 9 is in the state list used by getUnfinishedRecords, so the rows moved here
            // are still returned there.
            sb.append(9);
            sb.append(" WHERE state=");
            sb.append(0);
            sb.append(" OR state=");
            sb.append(1);
            // execSQL只执行一条语句，两张表分开更新
            db.execSQL(sb.toString());

            sb.delete(0, sb.length());
            sb.append("UPDATE ");
            sb.append("download_list_packet_new ");
            sb.append("SET ");
            sb.append("state");
            sb.append("=");
            sb.append(9);
            sb.append(" WHERE state=");
            sb.append(0);
            sb.append(" OR state=");
            sb.append(1);
            db.execSQL(sb.toString());

            return true;
        } catch (Exception e) {
            StatLogger.logError(e);
        }

        return false;
    }

    /**
     * 将状态为5或6的任务复位为状态3
     *
     * @return true=成功，false=失败
     */
    public final boolean resetFailedStates() {
        // After this reset, rows that were in state 5 or 6 are in state 3. State 3 is left out of
        // countUnfinishedRecords and is not in getUnfinishedRecords' state list. Like
        // resetPendingStates, the two updates are not atomic together.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE ");
            sb.append("download_list_new2 ");
            sb.append("SET ");
            sb.append("state");
            sb.append("=");
            sb.append(3);
            sb.append(" WHERE state=");
            sb.append(5);
            sb.append(" OR state=");
            sb.append(6);
            db.execSQL(sb.toString());

            sb.delete(0, sb.length());
            sb.append("UPDATE ");
            sb.append("download_list_packet_new ");
            sb.append("SET ");
            sb.append("state");
            sb.append("=");
            sb.append(3);
            sb.append(" WHERE state=");
            sb.append(5);
            sb.append(" OR state=");
            sb.append(6);
            db.execSQL(sb.toString());

            return true;
        } catch (Exception e) {
            StatLogger.logError(e);
        }

        return false;
    }

    /**
     * Counts distinct game_id values in either table whose state is not 3, because UNION removes
     * duplicates. For example, main rows (7, state 1), (7, state 0) and (8, state 3) plus a packet
     * row (7, state 4) give 1. The filter is broader than getUnfinishedRecords: a state-5 row
     * counts here but is not listed there.
     */
    public final int countUnfinishedRecords() {
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery("select count(*) from (select game_id from download_list_new2" +
                " where " + " state" + "!= 3 union select game_id from download_list_packet_new where state!=3" +
                ")", null);
            if (cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    // count(*) always yields one row, so these checks only guard the cursor. A
                    // failure returns 0.
                    count = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * 更新主包记录的进度和状态，同 {@link #updateRecord(int, String, long, long, int, int)}
     */
    public final boolean updateRecordWithErrorState(int gameId, String pkgName, long downloadedBytes, long fileLength,
                                                    int downloadState, int errorState) {
        // A -1 in any progress or state argument leaves that column unchanged, as in updateRecord.
        return updateRecord(gameId, pkgName, downloadedBytes, fileLength, downloadState, errorState);
    }

    public final boolean updateRecordState(int gameId, String pkgName, long downloadedBytes, long fileLength,
                                           int downloadState, int errorState) {
        // Identical in behavior to updateRecordWithErrorState. Both forward all six arguments
        // unchanged.
        return updateRecord(gameId, pkgName, downloadedBytes, fileLength, downloadState, errorState);
    }

    /**
     * 按 id 更新数据包记录的进度和状态，同 {@link #updatePacketRecord(int, long, long, int, int)}
     */
    public final boolean updatePacketRecordWithErrorState(int packetId, long downloadedBytes, long fileLength,
                                                          int downloadState, int errorState) {
        // Same -1-means-skip rule as updatePacketRecord, applied to the packet row with this id.
        return updatePacketRecord(packetId, downloadedBytes, fileLength, downloadState, errorState);
    }

    public final boolean updateRecordStateById(int packetId, long downloadedBytes, long fileLength,
                                               int downloadState, int errorState) {
        // Despite the parameter set, this updates the packet table by packet id and not the main
        // table.
        return updatePacketRecord(packetId, downloadedBytes, fileLength, downloadState, errorState);
    }

    /**
     * 指定游戏、包名的记录，同 {@link #findFirstRecordByGameId(int, String)}
     */
    public final DownloadRecord findRecord(int gameId, String pkgName) {
        // Matches both game_id and pkg_name and returns null when there is no such row.
        return findFirstRecordByGameId(gameId, pkgName);
    }

    /**
     * 指定游戏的第一条记录，同 {@link #findFirstRecordByGameId(int)}
     */
    public final DownloadRecord getRecordByGameId(int gameId) {
        // Scans every main-table row in memory. See findFirstRecordByGameId(int).
        return findFirstRecordByGameId(gameId);
    }

    /**
     * 寻找指定游戏的第一条记录，不论包名
     */
    public final DownloadRecord findFirstRecordByGameId(int gameId) {
        // Loads the whole main table through getAllRecordList, which takes dbLock, and scans it in
        // Java. Because that list is newest first, the record returned is the most recent one for
        // this game, whatever its package. findRecord(int) instead filters in SQL and gets no
        // ordering.
        for (DownloadRecord record : getAllRecordList()) {
            if (record.gameId == gameId) {
                return record;
            }
        }
        return null;
    }

    /**
     * 寻找指定应用的一条记录
     *
     * @param gameId  游戏ID
     * @param pkgName package name
     * @return 下载记录
     */
    public final DownloadRecord findFirstRecordByGameId(int gameId, String pkgName) {
        // Only the first matching row is read, and null is returned when nothing matches or the
        // query throws.
        Cursor cursor = null;
        DownloadRecord record = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // timestamp sits at index 23 in this list, which shifts rec_id and later columns by
            // one against cursorToRecord's layout. That helper therefore cannot read this cursor.
            final String sql = "SELECT game_id, pkg_name, app_name, version_name, version_code, app_url, "
                + "app_dest_path, app_icon_url, app_icon_dest_path, signature, downloaded_bytes, file_length, "
                + "state, error_state, game_type, category, id , ch_id , is_default_ch , old_game_id, "
                + "headMd5, tailCrc, hashSize, strftime('%s', timestamp, 'utc'), rec_id, download_from, task_id, "
                + "happen_version, in_private_path, zipComment FROM download_list_new2 "
                + "WHERE game_id=" + gameId + " AND " + "pkg_name" + "='" + pkgName + "'";

            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    // game_id and pkg_name at indexes 0 and 1 are not read. The record takes them
                    // from the arguments.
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

                    // The constructor gets 0 and "" in the two positions where the packet readers
                    // pass 1 and versionUpdateDesc.
                    record = new DownloadRecord(gameId, pkgName, appName, versionName, versionCode, appUrl,
                        appDestPath, appIconUrl, appIconDestPath, signature, downloadedBytes, fileLength,
                        downloadState, errorState, gameType, category, 0, "", id, chId, isDefaultCh, oldGameId,
                        headMd5, tailCrc, hashSize);
                    // The epoch-seconds timestamp is set only by this lookup and the bulk readers.
                    // cursorToRecord and findRecord(int) leave it at its default.
                    record.timestamp = timestamp;
                    record.recId = recId;
                    record.from = from;
                    record.taskId = taskId;
                    record.happenVersion = happenVersion;
                    record.inPrivatePath = inPrivatePath;
                    record.zipComment = zipComment;
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return record;
    }

    /**
     * The length check is outside any try, so a null array throws here. An empty array returns an
     * empty map without querying.
     */
    public final HashMap<Integer, DownloadRecord> getRecordsByGameIds(int[] gameIds) {
        HashMap<Integer, DownloadRecord> list = new HashMap<Integer, DownloadRecord>();
        if (gameIds.length > 0) {
            Cursor cursor = null;
            StringBuilder conditLstId = new StringBuilder();
            conditLstId.append("(");
            // Builds the IN list with a trailing comma that the next line removes. For example,
            // {3, 5, 9} gives "(3,5,9)".
            for (int i = 0; i < gameIds.length; i++) {
                conditLstId.append(gameIds[i] + ",");
            }
            conditLstId.delete(conditLstId.lastIndexOf(","), conditLstId.length());
            conditLstId.append(")");

            // The LEFT JOIN on game_id alone keeps main rows that have no packet row. The d2
            // columns are then NULL, and CursorWindow's getLong turns them into 0.
            String sql = "SELECT d1.game_id, d1.pkg_name, d1.app_name, d1.version_name, d1.version_code, "
                + "d1.app_url, d1.app_dest_path, d1.app_icon_url, d1.app_icon_dest_path, d1.signature, d1"
                + ".downloaded_bytes, d1.file_length, d1.state, "
                + "d1.error_state, d1.game_type, d1.category, d1.id , d1.ch_id , d1.is_default_ch , d1.old_game_id , "
                + "d2.downloaded_bytes " +
                "AS packet_downloaded_bytes " +
                ", d2.file_length AS packet_file_length, " +
                "d1.rec_id, d1.download_from, d1.task_id, d1.happen_version," +
                " d1.in_private_path, d1.zipComment FROM download_list_new2 AS d1 "
                + " LEFT " +
                " JOIN download_list_packet_new AS d2 ON d1.game_id=d2.game_id WHERE d1.game_id IN " + conditLstId
                .toString();

            try {
                SQLiteDatabase db = this.getReadableDatabase();

                cursor = db.rawQuery(sql, null);
                // moveToNext from the initial position visits every row and ends the loop at once
                // on an empty result.
                while (cursor.moveToNext()) {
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
                    int downloadState = cursor.getInt(12);
                    int errorState = cursor.getInt(13);
                    int gameType = cursor.getInt(14);
                    String category = cursor.getString(15);
                    int id = cursor.getInt(16);
                    String chId = cursor.getString(17);
                    int isDefaultCh = cursor.getInt(18);
                    int oldGameId = cursor.getInt(19);
                    // packet_downloaded_bytes, 20
                    long packet_downloaded_bytes = cursor.getLong(20);
                    // packet_file_length, 21
                    long packet_file_length = cursor.getLong(21);

                    String recId = cursor.getString(22);
                    String from = cursor.getString(23);
                    String taskId = cursor.getString(24);
                    String happenVersion = cursor.getString(25);
                    int inPrivatePath = cursor.getInt(26);
                    int zipComment = cursor.getInt(27);

                    // 合计 downloaded_bytes: download_list_new2+download_list_packet_new
                    DownloadRecord record = new DownloadRecord(gameId, pkgName, appName, versionName, versionCode,
                        appUrl, appDestPath,
                        appIconUrl, appIconDestPath, signature, downloadedBytes + packet_downloaded_bytes,
                        fileLength + packet_file_length, downloadState, errorState, gameType, category, -1, "", id, chId, isDefaultCh,
                        oldGameId, "",
                        "", 10);
                    // The record above combines both tables: main 100 of 400 bytes plus packet 50
                    // of 200 gives downloadedBytes 150 and fileLength 600. It passes -1 where
                    // other readers pass 0 or 1, and fixed "", "" and 10 instead of the stored
                    // headMd5, tailCrc and hashSize.
                    record.recId = recId;
                    record.from = from;
                    record.taskId = taskId;
                    record.happenVersion = happenVersion;
                    record.inPrivatePath = inPrivatePath;
                    record.zipComment = zipComment;
                    // Keyed only by gameId. When a game has several main rows or several packet
                    // rows, the join yields several rows and the last one read replaces the
                    // others. Only that row's packet bytes are added.
                    list.put(gameId, record);
                }
            } catch (Exception e) {
                // 出错时返回已读取的记录
                return list;
            } finally {
                // The early return in the catch still passes through this finally, so the cursor
                // is closed on both exits.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return list;
    }

    /**
     * There is no ORDER BY, so when several rows share this game_id, which one is read first is
     * left to SQLite.
     */
    public final DownloadRecord findRecord(int gameId) {
        Cursor cursor = null;
        DownloadRecord record = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // pkg_name appears twice in the list, at index 1 and index 17. Every later column is
            // shifted by one against cursorToRecord's layout.
            cursor = db.rawQuery(
                "SELECT game_id, pkg_name, app_name, version_name, version_code, app_url, "
                    + "app_dest_path, app_icon_url, app_icon_dest_path, signature, downloaded_bytes, file_length, "
                    + "state, error_state, game_type, category, id , " + "pkg_name" + " , " +
                    "ch_id, is_default_ch , old_game_id,  headMd5, tailCrc, hashSize, " +
                    "rec_id, download_from, task_id, happen_version," +
                    " in_private_path, zipComment FROM download_list_new2 "
                    + "WHERE game_id=" + gameId, null);
            if (cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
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
                    // The package name is read from the second pkg_name column at 17. game_id
                    // comes from the argument.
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

                    // Like findRecord(int, String), the record gets 0 and "" in the type and
                    // update-description positions. timestamp is not selected, so it is not set.
                    record = new DownloadRecord(gameId, pkgName, appName, versionName, versionCode, appUrl,
                        appDestPath, appIconUrl, appIconDestPath, signature, downloadedBytes, fileLength,
                        downloadState, errorState, gameType, category, 0, "", id, chId, isDefaultCh, oldGameId,
                        headMd5, tailCrc, hashSize);
                    record.recId = recId;
                    record.from = from;
                    record.taskId = taskId;
                    record.happenVersion = happenVersion;
                    record.inPrivatePath = inPrivatePath;
                    record.zipComment = zipComment;
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return record;
    }

    /**
     * 搜索一个记录
     *
     * @param pkgName     package name
     * @param appName     应用名称
     * @param versionCode 版本号
     * @param fileLength  总大小
     * @return 下载记录
     */
    public final DownloadRecord searchRecord(String pkgName, String appName, int versionCode, long fileLength) {
        // Matches rows whose pkg_name or app_name contains the given text. Bound arguments carry
        // the patterns, so quotes in them need no escaping. SQLite's LIKE ignores ASCII case, and
        // a null argument is concatenated as the text null.
        Cursor cursor = null;
        DownloadRecord record = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // This list is exactly the 29-column layout, indexes 0 to 28, that cursorToRecord
            // reads. The two must change together.
            cursor = db.rawQuery("SELECT game_id, pkg_name, app_name, version_name, version_code, app_url, " +
                "app_dest_path, app_icon_url, app_icon_dest_path, signature, downloaded_bytes, file_length, " +
                "state, error_state, game_type, category, id, ch_id, is_default_ch , old_game_id, " +
                "headMd5, tailCrc, hashSize, rec_id, download_from, task_id, " +
                "happen_version, in_private_path, zipComment from download_list_new2 " +
                "WHERE " + "pkg_name" + " LIKE ? OR app_name LIKE ?",
                new String[] {"%" + pkgName + "%", "%" + appName + "%"});

            try {
                // With count 0 nothing is read, so the result of moveToFirst is not needed.
                int count = cursor.getCount();
                cursor.moveToFirst();
                // Zero matches give null, and one match gives that row regardless of version or
                // length.
                if (count == 1) {
                    record = cursorToRecord(cursor);
                } else if (count > 1) {
                    // 多个匹配，需要版本匹配；没有匹配的则保留第一条
                    record = cursorToRecord(cursor);
                    // With several matches the first row is the fallback. The loop looks from the
                    // second row on for one whose version_code and file_length both equal the
                    // arguments. For example, rows (v12, 500) and (v12, 800) with arguments 12 and
                    // 800 return the second row, while arguments 12 and 700 return the first.
                    while (cursor.moveToNext()) {
                        int itemVersionCode = cursor.getInt(4);
                        long itemLength = cursor.getLong(11);
                        if (itemVersionCode == versionCode && fileLength == itemLength) {
                            record = cursorToRecord(cursor);
                            break;
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return record;
    }

    /**
     * 读取游标当前行为下载记录
     *
     * @param cursor 游标
     * @return DownloadRecord
     */
    private static DownloadRecord cursorToRecord(Cursor cursor) {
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
        int downloadState = cursor.getInt(12);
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
        DownloadRecord record = new DownloadRecord(gameId, pkgName, appName, versionName, versionCode, appUrl,
            appDestPath, appIconUrl, appIconDestPath, signature, downloadedBytes, fileLength, downloadState,
            errorState, gameType, category, 0, "", id, chId, isDefaultCh, oldGameId, headMd5, tailCrc,
            hashSize);
        record.recId = recId;
        record.from = from;
        record.taskId = taskId;
        record.happenVersion = happenVersion;
        record.inPrivatePath = inPrivatePath;
        record.zipComment = zipComment;

        return record;
    }

    /**
     * 按包名与版本号查找下载记录
     */
    public final DownloadRecord findRecordByVersion(String pkgName, int versionCode, long fileLength) {
        Cursor cursor = null;
        DownloadRecord record = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery("SELECT count(*) from download_list_new2 WHERE " + "pkg_name" + "='" +
                pkgName + "' AND version_code=" + versionCode, null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                final int hasRecordCount = cursor.getInt(0);
                if (hasRecordCount > 0) {
                    // The count cursor is closed before the variable is reassigned, because the
                    // finally block closes only the last cursor held in it.
                    cursor.close();
                    String sql;

                    if (hasRecordCount == 1) { //只有一个, 不需要进行文件大小判断
                        sql = "SELECT game_id, pkg_name, app_name, version_name, version_code, " +
                            "app_url," +
                            " app_dest_path, app_icon_url, app_icon_dest_path, signature, downloaded_bytes," +
                            " file_length, state, error_state, game_type, category, id, ch_id, "
                            + "is_default_ch , old_game_id, headMd5, tailCrc, hashSize, rec_id, " +
                            "download_from, task_id, happen_version, in_private_path, zipComment FROM " +
                            "download_list_new2 WHERE " + "pkg_name" + "='" + pkgName + "' AND " +
                            "version_code=" + versionCode;
                    } else { //需要文件大小判断
                        sql = "SELECT game_id, pkg_name, app_name, version_name, version_code, app_url, " +
                            "app_dest_path, app_icon_url, app_icon_dest_path, signature, downloaded_bytes, " +
                            "file_length, " +
                            "state, error_state, game_type, category, id, ch_id, is_default_ch , " +
                            "old_game_id, headMd5, tailCrc, hashSize, rec_id, download_from, task_id, " +
                            "happen_version, in_private_path, zipComment FROM download_list_new2 WHERE " + "pkg_name" +
                            "='" + pkgName + "' AND version_code=" + versionCode + " AND file_length=" + fileLength;
                    }

                    cursor = db.rawQuery(sql, null);
                    // versionCode and fileLength in the record come from the arguments, not from
                    // the row. With a single match, the stored file_length at index 11 may differ
                    // from the value the record reports.
                    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                        // game_id, 0
                        int gameId = cursor.getInt(0);
                        // pkg_name, 1
                        String appName = cursor.getString(2);
                        String versionName = cursor.getString(3);
                        // app_url, 5
                        String appUrl = cursor.getString(5);
                        String appDestPath = cursor.getString(6);
                        // app_icon_url, 7
                        String appIconUrl = cursor.getString(7);
                        String appIconDestPath = cursor.getString(8);
                        String signature = cursor.getString(9);
                        // downloaded_bytes, 10
                        long downloadedBytes = cursor.getLong(10);
                        // file_length, 11
                        int downloadState = cursor.getInt(12);
                        int errorState = cursor.getInt(13);
                        int gameType = cursor.getInt(14);
                        String category = cursor.getString(15);
                        int id = cursor.getInt(16);
                        String chId = cursor.getString(17);
                        int isDefaultCh = cursor.getInt(18);
                        // old_game_id, 19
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

                        record = new DownloadRecord(gameId, pkgName, appName, versionName, versionCode,
                            appUrl, appDestPath,
                            appIconUrl, appIconDestPath, signature, downloadedBytes, fileLength,
                            downloadState, errorState, gameType, category, 0, "", id, chId, isDefaultCh,
                            oldGameId, headMd5, tailCrc, hashSize);
                        record.recId = recId;
                        record.from = from;
                        record.taskId = taskId;
                        record.happenVersion = happenVersion;
                        record.inPrivatePath = inPrivatePath;
                        record.zipComment = zipComment;
                    }
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return record;
    }

    /**
     * 查询指定的packet下载记录
     *
     * @return 下载记录
     */
    public final DownloadRecord findPacketRecord(int gameId, String pkgName) {
        // Looks in the packet table by game_id and pkg_name and reads only the first row. It
        // returns null when none exists or the query throws.
        Cursor cursor = null;
        DownloadRecord record = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db
                .rawQuery("SELECT id, game_id, pkg_name, app_name, version_name, version_code, app_url," +
                    " " + "app_dest_path, app_icon_url, app_icon_dest_path, signature, downloaded_bytes, " +
                    "file_length, "
                    + "state, error_state, game_type, category, versionUpdateDesc, headMd5, tailCrc, "
                    + "hashSize, rec_id, download_from, task_id,"
                    + " happen_version, in_private_path FROM download_list_packet_new WHERE game_id=" + gameId +
                    " AND " + "pkg_name" + "='" + pkgName + "'", null);

            // id at index 0 goes into the id position. game_id and pkg_name at 1 and 2 are not
            // read, and the arguments are used instead.
            if (cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    // id, 0
                    int id = cursor.getInt(0);
                    // game_id, 1
                    // pkg_name, 2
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
                    int downloadState = cursor.getInt(13);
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

                    // Built like getAllPacketRecordMap's records: 1, versionUpdateDesc and the
                    // packet id, with chId, isDefaultCh and oldGameId fixed at "", 0 and 0.
                    // zipComment is not read.
                    record = new DownloadRecord(gameId, pkgName, appName, versionName, versionCode, appUrl,
                        appDestPath,
                        appIconUrl, appIconDestPath, signature, downloadedBytes, fileLength, downloadState,
                        errorState, gameType, category, 1, versionUpdateDesc, id, "", 0, 0, headMd5, tailCrc,
                        hashSize);
                    record.recId = recId;
                    record.from = from;
                    record.taskId = taskId;
                    record.happenVersion = happenVersion;
                    record.inPrivatePath = inPrivatePath;
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return record;
    }

    /**
     * JSON格式提供下载状态
     *
     * @return JSON格式下载状态
     */
    public final JSONObject getRecordStateJson(int gameId, String pkgName) {
        // Returns an object with the three keys downloadState, verisonCode and errorState, taken
        // from the first matching main-table row. The version key is spelled verisonCode, so
        // readers must use that exact spelling. The result is null when no row matches or when a
        // query or JSON put throws.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // %d and %s place the game id and the unescaped package name into the text. No bound
            // arguments are used.
            cursor = db.rawQuery(
                String.format(
                    "SELECT state, version_code, error_state FROM download_list_new2 WHERE game_id=%d AND pkg_name" +
                        "='%s'",
                    gameId, pkgName), null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        if (!cursor.isAfterLast()) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("downloadState", cursor.getInt(0));
                            jsonObject.put("verisonCode", cursor.getInt(1));
                            jsonObject.put("errorState", cursor.getInt(2));
                            return jsonObject;
                        }
                    }
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 获取指定PACKET的下载状态
     *
     * @return downloadState
     */
    public final int getPacketState(int gameId, String pkgName) {
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            c = db.rawQuery(
                "SELECT state, version_code FROM download_list_packet_new WHERE game_id=" + gameId + " AND " +
                    "pkg_name" + "='" + pkgName + "'", null);
            if (c.moveToFirst()) {
                if (!c.isAfterLast()) {
                    return c.getInt(0);
                }
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return -1;
    }

    /**
     * A null array returns false without querying. An empty array produces " where state in()",
     * which SQLite accepts as an always-false list.
     */
    public final boolean hasRecordInStates(int[] downloadStates) {
        Cursor cursor = null;
        Cursor cursor2 = null;
        boolean result = false;
        if (downloadStates == null) {
            return false;
        }

        synchronized (dbLock) {

            StringBuilder stringBuilder = new StringBuilder(" where state in(");

            // Commas go between values only. For example, {1, 4} builds " where state in(1,4)",
            // and the same clause is reused for both tables.
            for (int i = 0; i < downloadStates.length; i++) {
                stringBuilder.append(i < downloadStates.length - 1 ? (downloadStates[i] + ",") : downloadStates[i]);
            }
            stringBuilder.append(")");

            try {
                SQLiteDatabase db = this.getReadableDatabase();
                String sql = "SELECT 1 FROM download_list_new2" + stringBuilder.toString();

                cursor = db.rawQuery(sql, null);
                // getCount makes the cursor run the query and count every matching row, even
                // though only "more than zero" is used.
                int count = cursor.getCount();
                result = count > 0;
                StatLogger.log("%s has app  sql: %s, count: %d", "Download#", sql, count);

                // The packet table is queried only when no main-table row matched, so a main hit
                // skips the second query.
                if (!result) {
                    // 构造 packet查询语句
                    String packetSql = "SELECT 1 FROM download_list_packet_new" + stringBuilder.toString();
                    cursor2 = db.rawQuery(packetSql, null);
                    count = cursor2.getCount();
                    StatLogger.log("%s has packet sql: %s, count: %d", "Download#", packetSql, count);
                    result = count > 0;
                }
            } catch (Exception e) {
                StatLogger.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                if (cursor2 != null) {
                    cursor2.close();
                }
            }
            return result;
        }
    }

    /**
     * JSON格式提供状态为1的游戏的下载进度，格式如下：
     * {
     * "(游戏id, 包名)": {
     * "progress": "progress", //下载进度, 字节单位
     * "fileLength": "fileLength" //游戏文件总长度, 字节单位
     * },
     * }
     *
     * @return 下载进度
     */
    public final JSONObject getDownloadProgressJson() {
        synchronized (dbLock) {
            Cursor cursor = null;

            JSONObject jsonObject = new JSONObject();
            try {
                SQLiteDatabase db = this.getReadableDatabase();

                // 只查询状态为1的游戏
                cursor = db.rawQuery(
                    "select game_id,pkg_name,sum(downloaded_bytes) as total_downloaded_bytes,sum(file_length) as " +
                        "total_len from " +
                        "(select game_id,pkg_name,downloaded_bytes,file_length from download_list_new2 where state " +
                        "= 1 union select game_id,pkg_name,downloaded_bytes,file_length from download_list_packet_new " +
                        "where state = 1" +
                        ") group by game_id,pkg_name", null
                );
                while (cursor.moveToNext()) {
                    int gameId = cursor.getInt(0);
                    String pkgName = cursor.getString(1);
                    long progress = cursor.getLong(2);
                    long fileLength = cursor.getLong(3);

                    JSONObject o = new JSONObject();
                    o.put("progress", progress);
                    o.put("fileLength", fileLength);
                    // The JSON key is built by the same joinIdAndName used by getAllRecordMap, so
                    // keys match between the two.
                    jsonObject.put(AppUtil.joinIdAndName(gameId, pkgName), o);
                }
            } catch (Exception e) {
                StatLogger.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return jsonObject;
        }
    }

    /**
     * Holds dbLock while reading. Adds the first matching main row to the sum of all matching
     * packet rows. For example, main 200 of 1000 with packets 50 of 100 and 30 of 60 gives
     * downloadBytes 280 and downloadLength 1160.
     */
    public final JSONObject getDownloadBytesJson(int gameId, String pkgName) {
        synchronized (dbLock) {
            Cursor cursor = null;
            Cursor cursor1 = null;

            JSONObject jsonObject = new JSONObject();
            long downloadBytes = 0;
            long downloadLength = 0;
            try {
                SQLiteDatabase db = this.getReadableDatabase();

                // 查询指定id的已下载字节数,含packet的合计
                StringBuilder whereSb = new StringBuilder(" WHERE game_id=");
                whereSb.append(gameId);
                // A null, empty or whitespace-only pkgName drops the package filter, so every row
                // for the game matches. Only the first main row is still counted.
                if (pkgName != null && !"".equals(pkgName.trim())) {
                    whereSb.append(" and ").append("pkg_name").append("='").append(pkgName).append("'");
                }
                cursor =
                    db.rawQuery("SELECT downloaded_bytes,file_length FROM download_list_new2" + whereSb.toString(),
                        null);

                // The main table contributes one row at most, while the loop below adds every
                // packet row.
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    downloadBytes += cursor.getLong(0);
                    downloadLength += cursor.getLong(1);
                }

                // 整合packet的downloadBytes - downloadLength

                cursor1 =
                    db.rawQuery(
                        "SELECT downloaded_bytes,file_length FROM download_list_packet_new" + whereSb.toString(), null);
                while (cursor1.moveToNext()) {
                    downloadBytes += cursor1.getLong(0);
                    downloadLength += cursor1.getLong(1);
                }

                // Both keys are put only after both queries succeed, so a failure returns an empty
                // object.
                jsonObject.put("downloadBytes", downloadBytes);
                jsonObject.put("downloadLength", downloadLength);
            } catch (Exception e) {
                StatLogger.logError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                if (cursor1 != null) {
                    cursor1.close();
                }
            }

            return jsonObject;
        }
    }

    /** Same as {@link #findRecord(int, String)}. */
    public final DownloadRecord getRecord(int gameId, String pkgName) {
        // Goes through findRecord to findFirstRecordByGameId(int, String), matching both game_id
        // and pkg_name.
        return findRecord(gameId, pkgName);
    }

    /** The patch (packet table) record of a game, see {@link #findPacketRecord(int, String)}. */
    public final DownloadRecord getDiffRecord(int gameId, String pkgName) {
        // Returns null when the game has no packet row for this package.
        return findPacketRecord(gameId, pkgName);
    }

    /**
     * Returns false when a main row already exists for this game and package, and true after an
     * insert or on failure, as saveRecord does.
     */
    public final boolean insertRecord(DownloadRecord record) {
        return saveRecord(record);
    }

    /**
     * Goes to savePacketRecord, whose INSERT runs even when a row with the same id was found.
     */
    public final boolean insertDiffRecord(DownloadRecord record) {
        return savePacketRecord(record);
    }

    /** Deletes a patch record by its id. */
    public final int deleteRecordById(int id) {
        // Returns -1 on failure and 0 when no packet row has this id.
        return deletePacketRecord(id);
    }

    /**
     * A null array gives false. The main table is checked before the packet table.
     */
    public final boolean hasRecordsInStates(int[] downloadStates) {
        return hasRecordInStates(downloadStates);
    }

    /**
     * The result is the per-game, per-package progress object for state-1 downloads built by
     * getDownloadProgressJson.
     */
    public final JSONObject getDownloadStatJson() {
        return getDownloadProgressJson();
    }
}
