/*
 * Handles a tap on a status-bar tool. When the start intent carries a non-empty URL extra, the URL
 * is opened through the pull-up handler; otherwise the main screen is launched. Either way the
 * service then stops, so each tap is one short run.
 */
package cn.brivovia.gamemanager.system.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.notify.StatusBarToolsManager;
import cn.brivovia.gamemanager.pullup.PullUpUrlHandler;

/**
 * 通知栏工具的点击：有链接时按拉起链接打开，否则进入应用；处理完即停止。
 */
public class FakeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra(StatusBarToolsManager.EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            PullUpUrlHandler.jumpToUrl(url, true);
        } else {
            Intent launch = new Intent(this, MainActivity.class);
            // Required when an activity is started from a service context.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
