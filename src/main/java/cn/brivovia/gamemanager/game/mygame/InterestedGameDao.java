/*
 * Maps rows of the interested_game table to InterestedGame objects and back. The four list queries
 * share one row mapping and differ only in their selection. Each returns rows newest first by _id
 * and replaces an empty summary with a localized placeholder text. Writes cover single and batch
 * inserts, targeted and full deletes, and an update keyed by game_id. Every method catches its own
 * exceptions, logs them through StatLogger and reports failure only through its return value: an
 * empty list or map, 0, -1 or false, depending on the method.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.BrivoviaDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import elritia.wk.R;

/**
 * Data access for the interested_game table in the shared BrivoviaDatabase. Read methods return an
 * empty list rather than null when a query fails or finds nothing, so callers can iterate without
 * checks.
 */
public class InterestedGameDao extends BaseDatabase {

    private InterestedGameDao() {
        // The private constructor binds every instance to the single BrivoviaDatabase, so all
        // reads and writes here share one SQLite connection pool.
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    /**
     * Returns every row regardless of user; the column index is looked up by name for each row, so
     * the mapping does not depend on column order.
     */
    public final ArrayList<InterestedGame> getAllInterestedGames() {
        ArrayList<InterestedGame> interestedGames = new ArrayList<InterestedGame>();
        Cursor cursor = null;
        try {
            // A null projection selects all columns, which the getColumnIndex calls below rely on.
            cursor = getReadableDatabase().query("interested_game", null, null, null, null, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int gameId = cursor.getInt(cursor.getColumnIndex("game_id"));
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String summary = cursor.getString(cursor.getColumnIndex("summary"));
                    String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
                    String iconDestPath = cursor.getString(cursor.getColumnIndex("icon_dest_path"));
                    int ucId = cursor.getInt(cursor.getColumnIndex("uc_id"));
                    long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    // Null and empty summaries both get the string resource, so callers never see
                    // a blank summary from these queries.
                    if (TextUtils.isEmpty(summary)) {
                        summary = BrivoViaClientApplication.getUpgradedApplication().getString(
                                R.string.interested_game_no_summary);
                    }
                    interestedGames.add(new InterestedGame(id, gameId, packageName, title, summary, iconUrl, iconDestPath, ucId, createTime));
                    // The loop ends when moveToNext steps past the last row; isAfterLast then
                    // turns true.
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any failure, including one partway through the rows, still returns the rows already
            // added.
            StatLogger.error(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return interestedGames;
    }

    /**
     * String.valueOf turns a null ucId into the text "null" rather than a null bind argument,
     * which Android would reject when binding.
     */
    public final ArrayList<InterestedGame> getInterestedGamesByUcId(String ucId) {
        ArrayList<InterestedGame> interestedGames = new ArrayList<InterestedGame>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("interested_game", null, "uc_id=?",
                    new String[] {String.valueOf(ucId)}, null, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int gameId = cursor.getInt(cursor.getColumnIndex("game_id"));
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String summary = cursor.getString(cursor.getColumnIndex("summary"));
                    String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
                    String iconDestPath = cursor.getString(cursor.getColumnIndex("icon_dest_path"));
                    int ucIdInt = cursor.getInt(cursor.getColumnIndex("uc_id"));
                    long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    if (TextUtils.isEmpty(summary)) {
                        summary = BrivoViaClientApplication.getUpgradedApplication().getString(
                                R.string.interested_game_no_summary);
                    }
                    interestedGames.add(new InterestedGame(id, gameId, packageName, title, summary, iconUrl, iconDestPath, ucIdInt, createTime));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            // Closing sits in its own try so that a failure while closing is logged instead of
            // escaping the finally block.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    StatLogger.error(e2);
                }
            }
        }
        return interestedGames;
    }

    /**
     * Both arguments are bound as given; a null one makes the binding throw, which is caught and
     * yields an empty list.
     */
    public final ArrayList<InterestedGame> getInterestedGamesByUcIdAndGameId(String ucId, String gameId) {
        final ArrayList<InterestedGame> interestedGames = new ArrayList<InterestedGame>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("interested_game", null, "uc_id=? and game_id=?",
                    new String[] {ucId, gameId}, null, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int gameIdInteger = cursor.getInt(cursor.getColumnIndex("game_id"));
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String summary = cursor.getString(cursor.getColumnIndex("summary"));
                    String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
                    String iconDestPath = cursor.getString(cursor.getColumnIndex("icon_dest_path"));
                    int ucIdInt = cursor.getInt(cursor.getColumnIndex("uc_id"));
                    long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    if (TextUtils.isEmpty(summary)) {
                        summary = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.interested_game_no_summary);
                    }
                    interestedGames.add(new InterestedGame(id, gameIdInteger, packageName, title, summary, iconUrl, iconDestPath, ucIdInt, createTime));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return interestedGames;
    }

    /**
     * Returns the games belonging to every other user, using the same mapping and newest-first
     * order as the other queries.
     */
    public final ArrayList<InterestedGame> getInterestedGamesExceptUcId(String ucId) {
        ArrayList<InterestedGame> interestedGames = new ArrayList<InterestedGame>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("interested_game", null, "uc_id<>?",
                    new String[] {String.valueOf(ucId)}, null, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int gameId = cursor.getInt(cursor.getColumnIndex("game_id"));
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String summary = cursor.getString(cursor.getColumnIndex("summary"));
                    String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
                    String iconDestPath = cursor.getString(cursor.getColumnIndex("icon_dest_path"));
                    int ucIdInt = cursor.getInt(cursor.getColumnIndex("uc_id"));
                    long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    if (TextUtils.isEmpty(summary)) {
                        summary = BrivoViaClientApplication.getUpgradedApplication()
                                .getString(R.string.interested_game_no_summary);
                    }
                    interestedGames.add(new InterestedGame(id, gameId, packageName, title, summary, iconUrl, iconDestPath, ucIdInt, createTime));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return interestedGames;
    }

    /**
     * 删除一条指定用户的关注游戏数据
     */
    public final int deleteInterestedGame(String ucId, String gameId) {
        // Stays 0 on an exception, so a failure and a delete that matched nothing look the same to
        // the caller.
        int effects = 0;
        try {
            effects = getWritableDatabase().delete("interested_game", "uc_id=? and "
                    + "game_id=?", new String[] {ucId, gameId});
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return effects;
    }

    /**
     * 删除多条指定用户的关注游戏数据，返回删除的行数，失败返回 - 1
     */
    public final int deleteInterestedGamesByGameIds(String ucId, String[] gameIds) {
        // Unlike the single delete, this starts at -1, so an exception (for example a null gameIds
        // array) is distinguishable from zero deleted rows.
        int effects = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Slot 0 holds ucId for the first placeholder and the game IDs follow in order,
            // matching the order of the question marks in the where clause.
            String[] selectionArgs = new String[gameIds.length + 1];
            selectionArgs[0] = ucId;
            StringBuilder placeholder = new StringBuilder();
            // Builds one "?," per ID; for gameIds {"7","9"} this gives "?,?," and selectionArgs
            // [ucId, "7", "9"].
            for (int i = 0; i < gameIds.length; i++) {
                String gameId = gameIds[i];
                selectionArgs[i + 1] = gameId;
                placeholder.append('?').append(',');
            }
            String placeholderString = placeholder.toString();
            // Drops the trailing comma, so "?,?," becomes "?,?" and the clause reads "uc_id=? and
            // game_id in (?,?)".
            if (placeholderString.endsWith(",")) {
                placeholderString = placeholderString.substring(0, placeholderString.length() - 1);
            }
            effects = db.delete("interested_game", "uc_id=? and "
                    + "game_id in (" + placeholderString + ")", selectionArgs);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return effects;
    }

    /**
     * Both IDs are ints, so they are written straight into the SQL text; only the row count is
     * read, never the selected _id values.
     */
    public final boolean isInterested(int gameId, int ucId) {
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            String sql = "select _id from interested_game where game_id="
                    + String.valueOf(gameId) + " and uc_id="+String.valueOf(ucId);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // Any matching row counts, so duplicate rows for the same pair still give true.
                int count = cursor.getCount();
                return count > 0;
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        // Reached when the cursor is null or the query throws; the finally block has already
        // closed any cursor.
        return false;
    }

    /**
     * 根据传入的参数 gameIds 批量查询出哪些游戏是已经关注的，返回一个key表示游戏ID，value表示兴趣状态的Map
     */
    public final HashMap<Integer, Boolean> getInterestedStateMap(int[] gameIds) {
        Cursor cursor = null;
        final HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        // The early return is required: with no IDs, lastIndexOf(",") below returns -1 and the
        // delete call would throw.
        if (gameIds == null || gameIds.length == 0) {
            return map;
        }
        SQLiteDatabase db = getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        // For gameIds {3, 5} the builder holds "(3,5,"; the trailing comma is removed and ")"
        // added, giving "(3,5)".
        for (int i = 0; i < gameIds.length; i++) {
            sb.append(gameIds[i] + ",");
        }
        sb.delete(sb.lastIndexOf(","), sb.length());
        sb.append(")");
        try {
            String sql = "SELECT game_id FROM interested_game WHERE game_id IN "
                    + sb.toString();
            // The filter is on game_id alone, so a row stored under any uc_id marks the game as
            // interested.
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                // Only IDs found get an entry, always true; a requested ID with no row is absent,
                // so get returns null rather than false, and repeated rows just overwrite the same
                // key.
                map.put(id, true);
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return map;
    }

    /**
     * 插入一条新的关注游戏数据，并返回id值，失败返回-1
     */
    public final long insertInterestedGame(InterestedGame interestedGame) {
        // SQLiteDatabase.insert itself returns -1 on failure, so both a database error and a
        // caught exception give -1.
        long rowId = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            // The object's gameName and logourl fields feed the title and icon_url columns,
            // mirroring the names the read methods use when building InterestedGame.
            values.put("game_id", interestedGame.gameId);
            values.put("package_name", interestedGame.packageName);
            values.put("title", interestedGame.gameName);
            values.put("summary", interestedGame.summary);
            values.put("icon_url", interestedGame.logourl);
            values.put("icon_dest_path", interestedGame.iconDestPath);
            values.put("uc_id", interestedGame.ucId);
            values.put("createTime", interestedGame.createTime);
            rowId = db.insert("interested_game", null, values);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return rowId;
    }

    /**
     * 批量插入数据
     */
    public final boolean insertInterestedGames(ArrayList<InterestedGame> interestedGames) {
        // An empty list runs an empty transaction and still returns true.
        boolean success = true;
        SQLiteDatabase db = getWritableDatabase();

        try {
            StringBuilder insertSql = new StringBuilder("insert into ");
            insertSql.append("interested_game");
            insertSql.append("(");
            insertSql.append("game_id");
            insertSql.append(", ");
            insertSql.append("package_name");
            insertSql.append(", ");
            insertSql.append("title");
            insertSql.append(", ");
            insertSql.append("summary");
            insertSql.append(", ");
            insertSql.append("icon_url");
            insertSql.append(", ");
            insertSql.append("icon_dest_path");
            insertSql.append(", ");
            insertSql.append("uc_id");
            insertSql.append(", ");
            insertSql.append("createTime");
            insertSql.append(") values(?, ?, ?, ?, ?, ?, ?, ?)");
            String sql = insertSql.toString();

            // The statement is compiled once and rebound for each game, avoiding a fresh SQL parse
            // per row.
            SQLiteStatement stmt = db.compileStatement(sql);
            // All inserts share one transaction, so either every row is committed or, after any
            // failure, none are.
            db.beginTransaction();
            for (InterestedGame interestedGame : interestedGames) {
                stmt.bindLong(1, interestedGame.gameId);
                stmt.bindString(2, interestedGame.packageName);
                stmt.bindString(3, interestedGame.gameName);
                // bindString throws on a null value, so a single game with a null text field
                // aborts the whole batch.
                stmt.bindString(4, interestedGame.summary);
                stmt.bindString(5, interestedGame.logourl);
                stmt.bindString(6, interestedGame.iconDestPath);
                stmt.bindLong(7, interestedGame.ucId);
                stmt.bindLong(8, interestedGame.createTime);
                stmt.executeInsert();
            }
            // Marking success before endTransaction is what commits; ending without it rolls every
            // inserted row back.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            StatLogger.warn(e);
            success = false;
            try {
                // Ends the open transaction without the success mark, rolling it back; this is
                // wrapped because compileStatement can fail before any transaction began, and
                // ending one that was never begun throws.
                db.endTransaction();
            } catch (Exception e2) {
                StatLogger.warn(e2);
            }
        }
        return success;
    }

    /**
     * Updates every row with this game_id across all users, applying only the columns present in
     * contentValues, and returns how many rows changed.
     */
    public final int updateInterestedGameByGameId(ContentValues contentValues, int gameId) {
        int effects = 0;
        try {
            effects = getReadableDatabase().update("interested_game", contentValues,
                    "game_id=?", new String[] {String.valueOf(gameId)});
        } catch (Exception e) {
            // Failures here are logged at debug level with the exception text and give 0, the same
            // as when no row matched.
            StatLogger.debug("Interest#update interested game with game id error# exception:" + e);
        }
        return effects;
    }

    /**
     * Alias for deleteAllInterestedGames with the same return value.
     */
    public final int clear() {
        return deleteAllInterestedGames();
    }

    /**
     * 删除全部的关注游戏数据，返回删除的行数，失败返回0
     */
    public final int deleteAllInterestedGames() {
        int effects = 0;
        try {
            // Null where-clause and arguments delete every row of every user.
            effects = getWritableDatabase().delete("interested_game", null, null);
        } catch (Exception e) {
            StatLogger.warn(e);
        }
        return effects;
    }
}
