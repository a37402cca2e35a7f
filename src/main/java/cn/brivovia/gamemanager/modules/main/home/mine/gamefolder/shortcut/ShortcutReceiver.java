/*
 * Receives the result broadcast of ShortcutCreator's pin request on Android 8.0 and up, and only
 * logs that it arrived.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.library.stat.log.NgLog;

class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NgLog.info("zq onReceive: 固定快捷方式的回调");
    }
}
