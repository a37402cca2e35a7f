/*
 * Base activity that reports create, resume and destroy to the framework AppContext. It also
 * records in AppVersionStep storage whether an activity is resumed: onResume writes
 * prefs_is_app_froground as true and onPause writes it as false.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.genericframework.basic.GenericFramework;

public class SimpleActivityWrapper extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
        } catch (RuntimeException e) {
            // If restoring the saved state throws a RuntimeException, creation is retried with
            // null, so the activity starts without its saved state.
            super.onCreate(null);
        }

        final AppContext appContext = GenericFramework.getInstance().getAppContext();
        appContext.notifyActivityCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        final AppContext appContext = GenericFramework.getInstance().getAppContext();
        if (appContext != null) {
            appContext.notifyActivityResume(this);
        }
        AppVersionStep.getInstance().getStorage().putBoolean("prefs_is_app_froground", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppVersionStep.getInstance().getStorage().putBoolean("prefs_is_app_froground", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final AppContext appContext = GenericFramework.getInstance().getAppContext();
        appContext.notifyActivityDestroy(this);
    }

    @Override
    public void finish() {
        // Reports the destroy to AppContext as soon as finish is called, before the lifecycle
        // reaches onDestroy.
        super.finish();

        final AppContext appContext = GenericFramework.getInstance().getAppContext();
        appContext.notifyActivityDestroy(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
