/*
 * Handles an IPC request that installs a downloaded package. handleBusiness reads "cmd" from the
 * request bundle and, for INSTALL, opens the system install page for the given APK path and shows
 * a toast naming the app. It always replies with null.
 */
package cn.brivovia.gamemanager.game.packagemanager.helper;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcCallback;
import cn.brivovia.framework.ipc.IpcRequest;
import cn.brivovia.gamemanager.install.AppInstaller;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * 安装游戏包的业务接口
 *
 */
public class InstallExecutor implements IpcRequest {
    public static final int INSTALL = 0;

    private static final String TAG = InstallExecutor.class.getSimpleName();

    private Context mContext = BrivoViaClientApplication.getUpgradedApplication();

    public IpcRequest getBusiness() {
        return this;
    }

    @Override
    public Bundle handleBusiness(Bundle bundle, IpcCallback callback) {

        // Bundle.getInt returns 0 when "cmd" is absent, which equals INSTALL, so a bundle without
        // a command still installs.
        int cmd = bundle.getInt("cmd");

        switch (cmd) {
            case INSTALL:
                install(bundle);
                break;
        }

        return null;
    }

    /**
     * 安装当前下载的安装文件
     *
     * @param bundle 启动安装需要的参数
     */
    private void install(Bundle bundle) {
        // A null bundle does nothing, but either key read below may still come back null.
        if (null != bundle) {
            String apkPath = bundle.getString("bundle_install_apk_path_key");
            String apkName = bundle.getString("bundle_install_apk_name_key");
            Context applicationContext = BrivoViaClientApplication.getUpgradedApplication();
            AppInstaller.getInstance();
            AppInstaller.openInstallPage(apkPath);
            String startInstallTips = String.format(applicationContext.getResources().getString(R.string.pkgs_start_silent_install_tips_text),
                    apkName);
            DensityUtil.showToast(startInstallTips);
        }
    }


}
