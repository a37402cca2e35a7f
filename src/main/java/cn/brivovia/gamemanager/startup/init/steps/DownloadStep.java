/*
 * Keeps DownloadService running. Both the main and the background process start it, and the main
 * process also subscribes to a "service killed" notification so that onNotify can start the
 * service again. startDownloadService always uses the application context and ignores any
 * exception from startService.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;
import android.content.Intent;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadService;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * 下载启动流程
 * 
 */
public final class DownloadStep extends InitStep implements NotifyListener {

    private static DownloadStep instance = null;

    public static DownloadStep getInstance() {
        if (null == instance) {
            instance = new DownloadStep();
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {
        StatLogger.debug("Download# DownLoadState handleCommon");
    }

    @Override
    protected final void handleMainProcess(Context context) {
        StatLogger.debug("Download# DownLoadState handleMainProcess");
        startDownloadService();
        // 下载服务被杀死时，需要被重新唤起来
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_downloaded_service_killed", this);
    }

    @Override
    protected final void handleBackProcess(Context context) {
        StatLogger.debug("Download# DownLoadState handleBackProcess");
        startDownloadService();
    }

    /**
     * The method is static and takes its context from the application rather than from a
     * parameter, so onNotify, which receives no context, can call it.
     */
    private static void startDownloadService() {
        StatLogger.debug("Download# startDownloadService");

        try {
            Context app = BrivoViaClientApplication.getUpgradedApplication();
            Intent localIntent = new Intent(app, DownloadService.class);
            app.startService(localIntent);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onNotify(BizMessage msg) {
        // This is the only notification name this step registers, and only this name triggers a
        // restart. Any other message is ignored.
        if (msg.name.equals("base_biz_downloaded_service_killed")) {
            DownloadStep.getInstance().startDownloadService();
        }
    }
}
