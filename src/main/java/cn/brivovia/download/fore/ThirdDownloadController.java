/*
 * Keeps, per package name, a JSON array in preference storage of "<pkgName>_<gameId>" entries that
 * bind third-party downloads to games, and looks up a download record through those bindings. Save
 * and clear commands add or remove entries under "binding_third_download_ids_<pkgName>"; the
 * request command walks that list and returns the first record the DAO finds.
 */
package cn.brivovia.download.fore;

import android.os.Bundle;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.ServiceCommands;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.storage.pref.PrefStore;

import com.alibaba.fastjson.JSONArray;

/**
 * 第三方下载转载条广告下载处理
 *
 */
@ServiceCommands({"msg_clear_sp_third_party_download", "msg_save_sp_third_party_download",
        "msg_get_download_record_by_pkg"})
public class ThirdDownloadController extends BaseController {

    @Override
    public void onCommand(String command, Bundle bundle, IResultListener iResultListener) {
        // Missing arguments still run, using BundleArgs' defaults for pkgName and gameId.
        if ("msg_clear_sp_third_party_download".equals(command)) {
            removeBindingThirdDownloadId(BundleArgs.getString(bundle, "pkgName"), BundleArgs.getInt(bundle, "gameId"));
        } else if ("msg_save_sp_third_party_download".equals(command)) {
            addBindingThirdDownloadId(BundleArgs.getString(bundle, "pkgName"), BundleArgs.getInt(bundle, "gameId"));
        }

    }

    @Override
    public Bundle onRequest(String command, Bundle bundle) {
        Bundle result = new Bundle();
        // When no binding yields a record, the "data" entry holds null.
        if ("msg_get_download_record_by_pkg".equals(command)) {
            result.putParcelable("data", getDownloadRecordByPkg(BundleArgs.getString(bundle, "pkgName")));
        }
        return result;
    }

    private void removeBindingThirdDownloadId(String pkgName, int gameId) {
        PrefStore storage = GlobalContext.getInstance().getStorage();

        String key = "binding_third_download_ids_" + pkgName;

        // A stored value that parses to null means there are no bindings, and nothing is written.
        String ids = storage.getString(key, "");
        JSONArray jsonArray = JSONArray.parseArray(ids);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                String pkgIdStr = jsonArray.getString(i);
                // Only the first matching entry is removed, then the array is saved and the method
                // returns; duplicates added earlier stay.
                if (pkgIdStr != null && pkgIdStr.equals(pkgName + "_" + gameId)) {
                    jsonArray.remove(i);
                    storage.putString(key, jsonArray.toString());
                    return;
                }
            }
        }
    }

    private void addBindingThirdDownloadId(String pkgName, int gameId) {
        PrefStore storage = GlobalContext.getInstance().getStorage();

        String key = "binding_third_download_ids_" + pkgName;

        String ids = storage.getString(key, "");
        JSONArray jsonArray = JSONArray.parseArray(ids);
        // A missing list starts a fresh array; entries are appended without a duplicate check.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        jsonArray.add(pkgName + "_" + gameId);
        storage.putString(key, jsonArray.toString());
    }

    private DownloadRecord getDownloadRecordByPkg(String pkgName) {
        DownloadRecordDao downloadRecordCacheDaoV2 = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);

        DownloadRecord downloadRecord = null;

        try {
            PrefStore storage = GlobalContext.getInstance().getStorage();

            String key = "binding_third_download_ids_" + pkgName;

            String ids = storage.getString(key, "");
            JSONArray jsonArray = JSONArray.parseArray(ids);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String pkgIdStr = jsonArray.getString(i);
                    if (pkgIdStr != null) {
                        // Entries are split on "_", so one whose package name has an underscore,
                        // such as "a_b_7", yields three parts and is skipped.
                        String[] split = pkgIdStr.split("_");
                        if (split.length == 2) {
                            String packageName = split[0];
                            int gameId = 0;
                            try {
                                // A non-numeric id is logged and the lookup still runs with gameId
                                // 0.
                                gameId = Integer.valueOf(split[1]);
                            } catch (NumberFormatException e) {
                                NgLog.error(e);
                            }
                            downloadRecord = downloadRecordCacheDaoV2.getRecord(gameId, packageName);
                            if (downloadRecord != null) {
                                return downloadRecord;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            NgLog.error(e);
        }
        return downloadRecord;
    }
}
