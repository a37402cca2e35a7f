/*
 * Two of the three constructors add the translucent-status window flag. The constructor that takes
 * a theme leaves the window as that theme sets it.
 */
package cn.brivovia.library.uikit.generic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog with a translucent status bar on KitKat and later; errors while showing are ignored.
 */
public class StatusBarDialog extends Dialog {

    public StatusBarDialog(Context ctx) {
        super(ctx, cn.brivovia.library.uikit.R.style.Theme_Dialog_NoTitleBar);
        enableTranslucentStatus();
    }

    public StatusBarDialog(Context ctx, int themeResId) {
        super(ctx, themeResId);
    }

    protected StatusBarDialog(Context ctx, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(ctx, cancelable, cancelListener);
        enableTranslucentStatus();
    }

    private void enableTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // This flag lets window content draw under a see-through status bar. The version check
            // is needed because the flag exists only from KitKat onward.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void show() {
        // The catch is on Throwable, so Errors as well as exceptions from super.show are dropped
        // without any trace.
        try {
            super.show();
        } catch (Throwable ignored) {
        }
    }
}
