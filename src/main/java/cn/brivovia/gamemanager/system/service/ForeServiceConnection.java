package cn.brivovia.gamemanager.system.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Connection of MainForeService.bindToService: the binding itself keeps the process priority up,
 * so the connection only records its state.
 */
final class ForeServiceConnection implements ServiceConnection {
    boolean connected;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        connected = true;
        StatLogger.info("KeepAlive#MainForeService connected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connected = false;
        StatLogger.info("KeepAlive#MainForeService disconnected");
    }
}
