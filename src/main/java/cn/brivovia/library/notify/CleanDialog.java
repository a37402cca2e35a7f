package cn.brivovia.library.notify;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * The desktop float dialog (the clean-up suggestion): one at a time, centred, in its own float
 * window ({@link #floatWindow}).
 */
public final class CleanDialog {

    private static CleanDialog instance;

    public FloatNotifyView floatWindow;

    private CleanDialog() {
    }

    public static synchronized CleanDialog getInstance() {
        if (instance == null) {
            instance = new CleanDialog();
        }
        return instance;
    }

    /**
     * Shows the layout in a new float window; does nothing while the dialog is showing.
     */
    public final void show(int layoutRes) {
        if (isShowing()) {
            return;
        }
        floatWindow = new FloatNotifyView(BrivoViaClientApplication.getUpgradedApplication());
        floatWindow.setWindowGravity(Gravity.CENTER);
        floatWindow.setWindowWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatWindow.setContentView(layoutRes);
        StatLogger.log("cleanDialog#show");
        floatWindow.init();
    }

    public final View getView() {
        return floatWindow == null ? null : floatWindow.contentView;
    }

    public final boolean isShowing() {
        return floatWindow != null && floatWindow.showing;
    }

    /**
     * Whether back and swipes close the dialog.
     */
    public final void setCancelable(boolean cancelable) {
        if (floatWindow != null) {
            floatWindow.swipeEnabled = cancelable;
            floatWindow.setCanBackDismiss(cancelable);
        }
    }

    /**
     * Moves the showing window (and applies the window settings made since it was shown).
     */
    public final void setPosition(int x, int y) {
        if (!isShowing() || !(floatWindow.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatWindow.getLayoutParams();
        params.x = x;
        params.y = y;
        try {
            WindowManager windowManager = (WindowManager) floatWindow.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.updateViewLayout(floatWindow, params);
        } catch (RuntimeException e) {
            StatLogger.logError(e);
        }
    }

    public final void dismiss() {
        if (floatWindow != null) {
            floatWindow.hide();
            floatWindow = null;
        }
    }
}
