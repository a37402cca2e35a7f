package cn.brivovia.install.interceptor;

import android.os.Bundle;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.install.hijack.HijackTipsManager;
import cn.brivovia.library.stat.BizLogBuilder;

/**
 * Looks at an install before it starts. On phones of the brands whose system installer takes over
 * installs, the tip page about it is shown once (the install still goes on). When an install has
 * finished, the result is logged and handed to the caller's listener.
 */
public class InstallInterceptor {

    /**
     * @return true when the interceptor took the install over (the caller then stops); this one
     * only shows the tip and lets the install go on
     */
    public boolean intercept(Bundle bundle, IResultListener listener) {
        DownloadRecord record = bundle.getParcelable("install_download_record");
        if (record != null && HijackTipsManager.INSTANCE.checkNeedShowTips()) {
            HijackTipsManager.INSTANCE.showTips(record.gameId);
            BizLogBuilder.ofStat("install_hijack_tips_show")
                .put("k1", record.gameId)
                .commit();
        }
        return false;
    }

    public void onInstallComplete(Bundle bundle, IResultListener listener) {
        DownloadRecord record = bundle.getParcelable("install_download_record");
        if (record != null) {
            BizLogBuilder.ofStat("install_complete")
                .put("k1", record.gameId)
                .put("k2", record.pkgName)
                .commit();
        }
        if (listener != null) {
            listener.onResult(bundle);
        }
    }
}
