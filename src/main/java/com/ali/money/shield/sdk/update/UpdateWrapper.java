package com.ali.money.shield.sdk.update;

import android.content.Context;

import com.ali.money.shield.sdk.cleaner.update.DataTypeEnum;
import com.ali.money.shield.sdk.cleaner.update.UpdateListener;
import com.ali.money.shield.sdk.cleaner.update.UpdateManager;

/**
 * Keeps the junk rule database up to date: asks the rule server for a newer version and installs
 * it (on wifi; otherwise the download waits for wifi).
 */
public final class UpdateWrapper {

    public enum UpdateState {
        WAITING_FOR_WIFI,
        DOWNLOADING,
        UPDATING,
        SUCCESS,
        FAILED
    }

    public interface UpdateStateListener {

        void onUpdateState(UpdateState state);

        void onUpdateSuccess(String resourceId);

        void onUpdateFailed(String resourceId, Throwable t);
    }

    private UpdateWrapper() {
    }

    /**
     * Checks the full junk rule database; the listener hears the states and the outcome.
     */
    public static void checkForUpdate(Context context, UpdateStateListener listener) {
        new UpdateManager(context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .updateDatabaseFromServer(0, DataTypeEnum.JUNK_CACHE_ALL, listener,
                        UpdateListener.sJunkCacheAllUpdateListener);
    }
}
