/*
 * Stores data-package records in two tables with the same eight columns: packets, and
 * packets_cache, which receives each packet LoadPacketsTask reads. The save methods write all
 * eight fields and the load methods rebuild Packet objects from the same column order. Every
 * method logs and swallows its own exceptions and signals failure through its return value: false,
 * null, -1, or an empty or partial list.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.BrivoviaDatabase;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PacketDatabase extends BaseDatabase {
    /**
     * The constructor is private, so instances can be created only by code inside this class; it
     * opens the shared database of the upgraded application.
     */
    private PacketDatabase() {
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    /**
     * Returns true unless an exception is thrown while writing.
     */
    public final boolean saveDataPacket(Packet dataPacket) {
        boolean result = true;
        try {
            SQLiteDatabase db = getWritableDatabase();
            final StringBuilder sb = DensityUtil.obtainStringBuilder();
            // INSERT OR REPLACE overwrites a row that conflicts on a unique constraint instead of
            // failing, and String.valueOf turns a null field into the text "null", which is then
            // stored.
            sb.append("INSERT OR REPLACE INTO packets")
                    .append(" (id, game_id, pkg_name, app_name, packet_name, packet_path, app_icon_url, packet_bytes)")
                    .append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            // every value is bound as text, like the quoted literals it replaces
            db.execSQL(sb.toString(), new Object[]{
                    String.valueOf(dataPacket.apkpkgId),
                    String.valueOf(dataPacket.gameId),
                    String.valueOf(dataPacket.apkpkgName),
                    String.valueOf(dataPacket.gameName),
                    String.valueOf(dataPacket.datapkgRootEntries),
                    String.valueOf(dataPacket.datapkgInstallPath),
                    String.valueOf(dataPacket.logoImagePath),
                    String.valueOf(dataPacket.datapkgFileSize)});

        } catch (Exception e) {
            StatLogger.logWarning(e);
            result = false;
        }
        return result;
    }

    /**
     * Returns the first row whose pkg_name equals the argument, or null when there is none or the
     * query fails; a null pkgName is searched for as the text "null".
     */
    public final Packet findPacketByPkgName(String pkgName) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT id, game_id, pkg_name, app_name, packet_name, packet_path, app_icon_url, packet_bytes FROM packets WHERE pkg_name=?", new String[]{String.valueOf(pkgName)});
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                // Columns are read by position, so this order must match the SELECT list, and
                // values saved as text are read back as numbers by getInt and getLong.
                int apkpkgId = cursor.getInt(0);
                int gameId = cursor.getInt(1);
                String apkpkgName = cursor.getString(2);
                String gameName = cursor.getString(3);
                String datapkgRootEntries = cursor.getString(4);
                String datapkgInstallPath = cursor.getString(5);
                String logoImagePath = cursor.getString(6);
                long datapkgFileSize = cursor.getLong(7);
                return new Packet(apkpkgId, gameId, apkpkgName, gameName, datapkgRootEntries, datapkgInstallPath, logoImagePath, datapkgFileSize);
            }
        } catch (Exception e) {
            StatLogger.logWarning(e);
        } finally {
            // The cursor is closed on every path, including a return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the number of rows deleted, or -1 if the delete throws; both id and pkg_name must
     * match.
     */
    public final int deletePacket(int id, String pkgName) {
        int deletedRows = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder args = new StringBuilder(64);
            // The int id is written into the clause directly, while the package name is bound as
            // an argument.
            args.append("id=").append(id).append(" AND pkg_name=?");
            deletedRows = db.delete("packets", args.toString(), new String[]{String.valueOf(pkgName)});
        } catch (Exception e) {
            StatLogger.logWarning(e);
        }
        return deletedRows;
    }

    /**
     * Performs the same insert as saveDataPacket, but into packets_cache; LoadPacketsTask calls it
     * once for each packet it reads.
     */
    public final boolean saveCachePacket(Packet dataPacket) {
        boolean result = true;
        try {
            SQLiteDatabase db = getWritableDatabase();
            final StringBuilder sb = DensityUtil.obtainStringBuilder();
            sb.append("INSERT OR REPLACE INTO packets_cache")
                    .append(" (id, game_id, pkg_name, app_name, packet_name, packet_path, app_icon_url, packet_bytes)")
                    .append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            // every value is bound as text, like the quoted literals it replaces
            db.execSQL(sb.toString(), new Object[]{
                    String.valueOf(dataPacket.apkpkgId),
                    String.valueOf(dataPacket.gameId),
                    String.valueOf(dataPacket.apkpkgName),
                    String.valueOf(dataPacket.gameName),
                    String.valueOf(dataPacket.datapkgRootEntries),
                    String.valueOf(dataPacket.datapkgInstallPath),
                    String.valueOf(dataPacket.logoImagePath),
                    String.valueOf(dataPacket.datapkgFileSize)});

        } catch (Exception e) {
            StatLogger.logWarning(e);
            result = false;
        }
        return result;
    }

    /**
     * Returns the cached packets in cursor order. An empty table, or an error before the first
     * row, gives an empty list; an error partway keeps the packets already read.
     */
    public final List<Packet> loadCachedPackets() {
        List<Packet> packets = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT id, game_id, pkg_name, app_name, packet_name, packet_path, app_icon_url, packet_bytes FROM packets_cache", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int apkpkgId = cursor.getInt(0);
                    int gameId = cursor.getInt(1);
                    String apkpkgName = cursor.getString(2);
                    String gameName = cursor.getString(3);
                    String datapkgRootEntries = cursor.getString(4);
                    String datapkgInstallPath = cursor.getString(5);
                    String logoImagePath = cursor.getString(6);
                    long datapkgFileSize = cursor.getLong(7);
                    Packet packet = new Packet(apkpkgId, gameId, apkpkgName, gameName, datapkgRootEntries, datapkgInstallPath, logoImagePath, datapkgFileSize);
                    packets.add(packet);
                    // Without this move, the loop would never reach isAfterLast.
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            StatLogger.logWarning(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return packets;
    }
}
