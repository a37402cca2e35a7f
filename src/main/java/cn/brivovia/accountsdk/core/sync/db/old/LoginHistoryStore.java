/*
 * Opens a legacy login-history SQLite database on external storage if the file is there, and
 * exposes its ServiceTicketLoginHistory table through ticketHistory; getCategoryName converts
 * stored category codes to LoginType strings.
 */
package cn.brivovia.accountsdk.core.sync.db.old;

import android.content.Context;

import cn.brivovia.accountsdk.base.db.sqlite.DbException;
import cn.brivovia.accountsdk.base.db.sqlite.DbManager;
import cn.brivovia.accountsdk.base.db.sqlite.TableDao;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.sync.db.SdkStorageDirs;

import java.io.File;

/**
 * 登录历史记录的DB访问类。
 */
public final class LoginHistoryStore {
    public static String dbName = "ucgame_sdk";
    public static int dbVersion = 71901;
    public TableDao<ServiceTicketLoginHistory> ticketHistory;

    /**
     * 仅当外部存储中的旧 DB 存在且可读时才打开。
     */
    public LoginHistoryStore(Context context) {
        // The path is rooted at SdkStorageDirs.getExternalStorageRoot, so it follows whatever that
        // method returns when external storage is not writable.
        String path = SdkStorageDirs.getExternalStorageRoot()
                + File.separator + ""
                + File.separator + ""
                + File.separator + dbName + "";

        File dbfile = new File(path);
        // ticketHistory stays null when the file is missing or unreadable, or when creating the
        // DbManager or TableDao throws DbException, so callers must check it before use.
        if (dbfile.exists() && dbfile.canRead()) {
            try {
                DbManager dbManager = new DbManager(context, path, dbVersion);
                ticketHistory = new TableDao<>(dbManager, ServiceTicketLoginHistory.class);
            } catch (DbException e) {
            }
        }
    }

    public static String getCategoryName(int category) {
        switch (category) {
            case ServiceTicketLoginHistory.CATEGORY_MOBILE:
                return LoginType.PHONE.value;
            case ServiceTicketLoginHistory.CATEGORY_UC:
                return LoginType.UC.value;
            default:
                // Any other category code yields null.
                return null;
        }
    }

}
