/*
 * Receives update callbacks from the shield SDK's UpdateWrapper and logs each state change,
 * success and failure. Only a success records the current wall-clock time, under
 * prefs_key_shield_last_check_time in AppVersionStep's storage.
 */
package cn.brivovia.library.moneyshield;

import android.util.Log;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

import com.ali.money.shield.sdk.update.UpdateWrapper;

/**
 * money shield sdk的更新回调
 */
public final class ShieldUpdateListener implements UpdateWrapper.UpdateStateListener {
    @Override
    public void onUpdateState(UpdateWrapper.UpdateState state) {
        Log.e("Shield###", "update state: " + state);
    }

    @Override
    public void onUpdateSuccess(String resourceId) {
        Log.e("Shield###", "update complete");
        AppVersionStep.getInstance().getStorage().putLong("prefs_key_shield_last_check_time", System.currentTimeMillis());
    }

    @Override
    public void onUpdateFailed(String resourceId, Throwable t) {
        Log.e("Shield###", "update fail");
    }
}
