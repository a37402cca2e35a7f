/*
 * Shows a small draggable floating button that takes the user back to the package that launched
 * this app, keyed by a static package name shared by every instance. The intent parser stores that
 * name through setPullUpPkg. Each showIfNeeded call removes any current window and, if the name is
 * set and the package is installed, builds a new GestureController around an inflated layout and
 * shows it. Tapping the button moves back to that package and clearing the name, and the close
 * icon only clears it. Both also dismiss the window, so later showIfNeeded calls stay hidden until
 * a new name is set.
 */
package cn.brivovia.gamemanager.business.common.pullup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.library.floatwindow.FloatTouchHelper;
import cn.brivovia.library.floatwindow.GestureController;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.AppUtil;

/**
 * 被外部应用拉起后显示的返回悬浮窗
 */
public class PullUpFloatManager {
    /**
     * Static, so every manager instance sees the same value; null or empty means no window should
     * be shown.
     */
    private static String pullUpPkg;
    /**
     * The current window, or null when there is none; dismissFloat resets it to null so the next
     * showIfNeeded builds a fresh one.
     */
    private GestureController floatView;

    public static void setPullUpPkg(String pkg) {
        pullUpPkg = pkg;
    }

    public static void clearPullUpPkg() {
        pullUpPkg = null;
    }

    public void showIfNeeded(Context context) {
        if (!hasPullUpPkg()) {
            dismissFloat();
            return;
        }

        // A window already showing is dismissed first, so repeated calls replace it rather than
        // adding a second one.
        if (isFloatShowing()) {
            dismissFloat();
        }

        // An uninstalled package gets no window, since there is nothing to return to and no icon
        // to load; the stored name is kept.
        if (AppUtil.getInstalledPackageInfo(context, pullUpPkg) == null) {
            return;
        }

        createFloatView(context, pullUpPkg);
        onFloatShown();
    }

    private void onFloatShown() {
        if (floatView != null) {
            floatView.show();
            // The show event is logged only when a controller was actually built.
            BizLogBuilder.ofStat("block_show").put("column_name", "fhyxfb").commit();
        }
    }

    private void dismissFloat() {
        if (floatView != null) {
            floatView.dismiss();
            floatView = null;
        }
    }

    private void createFloatView(Context context, String pkg) {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.layout_back_pullup_float_view, null, false);
        int width = BackgroundHelper.dpToPxInt(context, 96.0F);
        int height = BackgroundHelper.dpToPxInt(context, 48.0F);

        // An Activity context gives a controller tied to that activity; any other context falls
        // back to the application context, which the cast requires to be an Application.
        if (context instanceof Activity) {
            floatView = new GestureController<>((Activity) context);
        } else {
            floatView = new GestureController<>((Application) context.getApplicationContext());
        }

        FloatTouchHelper.ViewOnTouchListenerImpl listener = new FloatTouchHelper.ViewOnTouchListenerImpl(context, new FloatTouchHelper.OnTouchCallback() {
            // Set by onMove and reset on every down and up, so only a gesture that really moved
            // logs a drag event on release.
            boolean moved = false;

            @Override
            public void onDown(View view, float x, float y) {
                moved = false;
            }

            @Override
            public void onUp(View view, float x, float y) {
                if (moved) {
                    BizLogBuilder.ofStat("block_drag").put("column_name", "fhyxfb").commit();
                }
                moved = false;
            }

            /**
             * 悬浮窗的点击回调
             */
            @Override
            public void onClick(View view) {
                // The window is removed and the name cleared before leaving, so coming back to
                // this app does not show the button again unless a new name is set.
                dismissFloat();
                clearPullUpPkg();
                openApp(context, pkg);
            }

            /**
             * 悬浮窗的移动回调
             */
            @Override
            public void onMove(View view, float x, float y) {
                moved = true;
            }
        });
        floatView.setContentView(view)
            .setOnTouchListener(listener)
            .setDockGravity(112)
            .setGravity(19)
            .setWidth(width)
            .setHeight(height);

        bindFloatView(context, view, pkg);
    }

    private void bindFloatView(Context context, View view, String pkg) {
        view.findViewById(AppResources.id.iv_back_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        ImageLoadView iconView = (ImageLoadView) view.findViewById(AppResources.id.ic_app_icon);
        iconView.setCircle(true);
        iconView.setCornerRadius(BackgroundHelper.dpToPxInt(context, 13.0F));
        // The icon is read from the installed package at build time, which is why showIfNeeded
        // checks installation first.
        Bitmap bitmap = AppUtil.getAppIcon(context, pkg);
        iconView.setImageBitmap(bitmap);
    }

    private void onCloseClick() {
        dismissFloat();
        clearPullUpPkg();

        BizLogBuilder.ofStat("block_click")
            .put("column_name", "fhyxfb")
            .put("column_element_name", "gban")
            .commit();
    }

    private void openApp(Context context, String pkg) {
        // Back to the app that pulled this one up: this task goes behind it.
        if (context instanceof Activity) {
            ((Activity) context).moveTaskToBack(true);
        } else {
            // Without an Activity there is no task to send back, so the source package is launched
            // directly instead.
            AppUtil.launchApp(context, pkg);
        }
        BizLogBuilder.ofStat("block_click")
            .put("column_name", "fhyxfb")
            .put("column_element_name", "fhan")
            .commit();
    }

    private boolean hasPullUpPkg() {
        // An empty string counts as unset, the same as null.
        return !TextUtils.isEmpty(pullUpPkg);
    }

    private boolean isFloatShowing() {
        if (floatView != null) {
            return floatView.isShowing();
        }
        return false;
    }
}
