/*
 * Keeps one process-wide launcher that opens SDKActivity on request. PaySdkEntry.initCore stores
 * the current Activity through setContext before running a loaded module. A later execute call
 * with ACTION_LAUNCH takes the Intent under the "intent" key of the request Bundle and redirects
 * it to SDKActivity.
 */
package cn.uc.paysdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.uc.paysdk.face.callback.Callback2;

/**
 * Activity启动器，用于启动SDKActivity
 */
public class ActivityLauncher implements Callback2<Bundle, Bundle> {
    private Context context = null;
    private static ActivityLauncher sInstance = null;

    /**
     * Creates the shared instance lazily on first use, so the context set on it stays in place
     * across calls.
     */
    public static ActivityLauncher getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityLauncher();
        }
        return sInstance;
    }

    public ActivityLauncher setContext(Context context) {
        this.context = context;
        return sInstance;
    }

    @Override
    public Bundle execute(int action, Bundle request) {
        Bundle result = new Bundle();
        switch (action) {
        case ActionCodes.ACTION_LAUNCH:
            Intent intent = (Intent) request.getParcelable("intent");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a stored context the Intent is flagged but never started, and the empty
            // result Bundle is still returned.
            if (context != null) {
                intent.setClass(context, SDKActivity.class);
                context.startActivity(intent);
            }
            break;
        default:
            break;
        }

        // Every action, including unknown ones, returns a new empty Bundle.
        return result;
    }
}
