package com.brivovia.library.permissionmanaager.source;

import android.content.Context;
import android.content.Intent;

/**
 * A context that is no activity: activities start in a new task and no rationale can be asked.
 */
public class ContextSource extends PermissionSource {

    private final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivity(intent);
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return false;
    }
}
