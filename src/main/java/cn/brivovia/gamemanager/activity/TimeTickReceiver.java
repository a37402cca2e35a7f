/*
 * Updates the lock-screen clock when ACTION_TIME_TICK arrives and ignores a null or any other
 * intent.
 */
package cn.brivovia.gamemanager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 每分钟的系统时间广播到来时刷新锁屏上的时间
 */
final class TimeTickReceiver extends BroadcastReceiver {
    final LockScreenActivity activity;

    TimeTickReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // ACTION_TIME_TICK reaches only receivers registered in code, not ones declared in the
        // manifest.
        if (intent != null && Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            activity.updateTime();
        }
    }
}
