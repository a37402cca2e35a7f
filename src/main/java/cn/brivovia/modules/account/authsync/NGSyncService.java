/*
 * Bound service exposing a sync adapter whose only sync work is to notify observers of
 * NGAccountProvider.CONTENT_URI. The adapter lives in a static field that onCreate creates once
 * under lock, so every instance shares it, and onBind hands out its binder.
 */
package cn.brivovia.modules.account.authsync;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

public class NGSyncService extends Service {

    private static SyncAdapter syncAdapter = null;
    private static final Object lock = new Object();

    @Override
    public void onCreate() {
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    static final class SyncAdapter extends AbstractThreadedSyncAdapter {

        public SyncAdapter(Context context) {
            // true asks the framework to auto-initialize the adapter's sync state.
            super(context, true);
        }

        @Override
        public final void onPerformSync(final Account account, final Bundle extras, final String authority, final ContentProviderClient provider, final SyncResult syncResult) {
            final Context context = getContext();
            // A null observer and syncToNetwork false mean this change does not request another
            // sync.
            context.getContentResolver().notifyChange(NGAccountProvider.CONTENT_URI, null, false);
        }
    }
}
