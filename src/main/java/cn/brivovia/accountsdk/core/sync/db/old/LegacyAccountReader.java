/*
 * Reads accounts from an older SQLite file on external storage and turns them into SyncAccount
 * objects. The constructor opens the st_history table only when the file exists and is readable;
 * otherwise historyTable stays null and loadAll returns an empty list. loadAll asks for up to 30
 * rows by last login time, drops rows whose category has no login type or whose status marks them
 * deleted, and keeps one entry per ucid.
 */
package cn.brivovia.accountsdk.core.sync.db.old;

import android.content.Context;

import cn.brivovia.accountsdk.base.db.sqlite.DbException;
import cn.brivovia.accountsdk.base.db.sqlite.DbManager;
import cn.brivovia.accountsdk.base.db.sqlite.TableDao;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.sync.SyncAccount;
import cn.brivovia.accountsdk.core.sync.db.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LegacyAccountReader {
    private TableDao<ServiceTicketLoginHistory> historyTable;
    public static final String LEGACY_DIR_NAME = "ucgamesdk";
    public static String LEGACY_DB_NAME = "ucgame_sdk";
    public static int LEGACY_DB_VERSION = 71901;

    public LegacyAccountReader(Context cxt) {
        String legacyDbFolder = this.getLegacyDbDirectory();
        // The path is <external root>/ucgamesdk/db/ucgame_sdk.db; with no writable external
        // storage the root is "", so the path starts at /ucgamesdk.
        String dbPath = legacyDbFolder + File.separator + LEGACY_DB_NAME + ".db";
        File db = new File(dbPath);
        if (db.exists() && db.canRead()) {
            try {
                DbManager sqlDb = new DbManager(cxt, dbPath, LEGACY_DB_VERSION);
                this.historyTable = new TableDao<>(sqlDb, ServiceTicketLoginHistory.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    private String getLegacyDbDirectory() {
        String path = StorageUtils.getExternalStorageRoot();
        return path + File.separator + "ucgamesdk" + File.separator + "db";
    }

    public List<SyncAccount> loadAll() {
        List<SyncAccount> list = new ArrayList<>();
        if (this.historyTable == null) {
            return list;
        } else {
            Set<String> ucidSet = new HashSet<>();
            List<ServiceTicketLoginHistory> data = new ArrayList<>();
            String sql = this.historyTable.selectLatest("last_login_time", 30);
            // The loop is bounded by the count queryWhere returns, not by data.size(), and it
            // reads data by index.
            int total = this.historyTable.queryWhere(sql, data);

            for(int i = 0; i < total; ++i) {
                ServiceTicketLoginHistory o = data.get(i);
                String loginType = this.loginTypeName(o.mCategory);
                if (loginType != null && !o.isDeleted()) {
                    String ucid = String.valueOf(o.mUCID);
                    // The first row seen for a ucid wins and later rows with that ucid are
                    // skipped; only ucid, login type, account, state and last time are copied.
                    if (!ucidSet.contains(ucid)) {
                        ucidSet.add(ucid);
                        SyncAccount info = new SyncAccount();
                        info.setUcid(ucid);
                        info.setLoginType(loginType);
                        info.setAccount(o.getAccount());
                        info.setState(o.mServiceTicket);
                        info.setLastTime(o.mLastLoginTime);
                        if (LogManager.isLoggingEnabled()) {
                            LogManager.logDebug("LocalAccountSync", "读取老数据: ucid:" + info.getUcid() + " loginName:" + info.getLoginName() + " loginType:" + info.getLoginType() + " lastTime:" + info.getLastTime());
                        }

                        list.add(info);
                    }
                }
            }

            return list;
        }
    }

    private String loginTypeName(int oldCategory) {
        // Category 2 maps to PHONE and 1 to UC; anything else, such as 3 (CATEGORY_THIRD_TOKEN),
        // gives null and loadAll skips the row.
        return oldCategory == 2 ? LoginType.PHONE.typeName() : (oldCategory == 1 ? LoginType.UC.typeName() : null);
    }
}
