package cn.brivovia.gamemanager.system.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Goes to the foreground with the same notification id as MainForeService and stops at once;
 * stopping it takes the shared notification away while MainForeService stays in the foreground.
 */
public class MainAssistService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainForeService.promoteToForeground(this);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
