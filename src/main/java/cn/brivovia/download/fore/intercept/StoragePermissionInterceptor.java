/*
 * Pauses a download until storage permission is granted. With a foreground Activity, a
 * downloadable data package and no permission yet, it claims the request and asks for permission.
 * On grant it sends the same Bundle as a start-download message; on denial it shows a toast and
 * drops the request. Both outcomes are logged as stats.
 */
package cn.brivovia.download.fore.intercept;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.permission.PermissionCallback;
import cn.brivovia.library.permission.PermissionHelper;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.ToastUtil;

import com.brivovia.library.permission.PermType;
import com.brivovia.library.permission.PermissionRequest;

/**
 * 存储权限拦截器
 */
public class StoragePermissionInterceptor implements BundleInterceptor {

    @Override
    public boolean intercept(final Bundle data, final IResultListener resultListener) {

        // Without a foreground Activity there is nothing to request permission from, so the
        // request passes unchecked.
        Activity topActivity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (topActivity == null) {
            return false;
        }
        DownLoadItemDataWrapper dataPackage = data.getParcelable("bundle_download_item_data_wrapper");
        // Only wrappers that carry a data package are checked here; everything else passes.
        if (dataPackage == null || !dataPackage.hasDataPackage()) {
            return false;
        }
        if (!PermissionRequest.isGranted(topActivity, PermType.STORAGE)) {
            PermissionHelper.requestStoragePermission(topActivity, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Resends the unchanged Bundle. By then the permission is granted, so a later
                    // pass through this check returns false.
                    Framework.getInstance().getEnvironment().sendMessageForResult(
                            "download_start_download_app", data, resultListener);
                    BizLogBuilder.ofStat("download_data_apk")
                            .put("column_name", "storage")
                            .put("column_element_name", "grant")
                            .commit();
                }

                @Override
                public void onDenied() {
                    ToastUtil.showToast("下载此游戏需要存储权限！");
                    BizLogBuilder.ofStat("download_data_apk")
                            .put("column_name", "storage")
                            .put("column_element_name", "deny")
                            .commit();
                }
            });
            // Claims the request while the permission prompt is open.
            return true;
        }
        return false;
    }
}
