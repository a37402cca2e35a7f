/*
 * Handles framework actions for the download manager by forwarding each one to the
 * DownloadBizManager singleton. The install action comes in through handleAction with a filePath
 * entry in the bundle, while the seen flag and the download count are answered through handleQuery
 * as new bundles. A query with any other name gets an empty Bundle.
 */
package cn.brivovia.gamemanager;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.ControllerBase;
import cn.brivovia.genericframework.basic.ControllerActions;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Controller for handle action of download manager
 *
 */
@ControllerActions(names = {
        "base_biz_msg_install_file",
        "base_biz_read_download_seen",
        "base_biz_read_download_count"
})
public class GameManagerController extends ControllerBase {

    @Override
    public void handleAction(String action, Bundle bundle, IResultListener callback) {
        // Only the install action is acted on here; the two read actions declared in the
        // annotation are answered by handleQuery.
        if ("base_biz_msg_install_file".equals(action)) {
            String apkFile = BundleArgs.getString(bundle, "filePath");
            DownloadBizManager.getInstance().startInstallFromPath(apkFile);
        }
    }

    @Override
    public Bundle handleQuery(String action, Bundle query) {
        if ("base_biz_read_download_seen".equals(action)) {
            boolean seen = DownloadBizManager.getInstance().hasSeen();
            return new BundleBuilder().putBoolean("have_seen", seen).build();
        } else if ("base_biz_read_download_count".equals(action)) {
            int downloadCount = DownloadBizManager.getInstance().getDownloadCount();
            return new BundleBuilder().putInt("count", downloadCount).build();
        }
        return new Bundle();
    }
}
