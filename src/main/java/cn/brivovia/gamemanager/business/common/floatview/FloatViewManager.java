/*
 * Process-wide holder that shows a single floating view in the current activity's window, anchored
 * bottom-centre. Both a view (attachView) and an activity (setActivity) are needed, in either
 * order, before the view is added. Adding happens 500 ms later and is skipped when the dynamic
 * config value flex_ver_toast_switch is false. setActivity moves the view by removing it from the
 * previous window first. detachActivity removes it only for the matching activity, and detachView
 * removes and forgets the view only when it is the held one.
 */
package cn.brivovia.gamemanager.business.common.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskExecutor;

public class FloatViewManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FloatViewManager instance;
    private Activity activity;
    private View view;
    /**
     * Set true only when addView succeeds in the delayed task, and cleared by
     * removeViewFromWindow.
     */
    private boolean attached;

    public static FloatViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatViewManager.class) {
                if (instance == null) {
                    instance = new FloatViewManager();
                }
            }
        }
        return instance;
    }

    public boolean attachView(View view) {
        // The first view wins; any later view is ignored until detachView clears it.
        if (this.view != null) {
            NgLog.debug("FloatViewManager already has a view, ignore this view:" + view);
            return false;
        }
        this.view = view;

        // The view stays stored even when this returns false, so a later setActivity still shows
        // it.
        if (activity == null || attached) {
            return false;
        }

        showDelayed();
        return true;
    }

    public FloatViewManager setActivity(Activity activity) {
        // Removes the view from the old activity's window before switching, which also clears
        // attached so the view can be shown again below.
        if (attached && this.activity != null) {
            removeViewFromWindow();
        }
        this.activity = activity;
        // Without a view, or while still attached, there is nothing to show.
        if (view == null || attached) return this;

        showDelayed();
        return this;
    }

    public FloatViewManager detachActivity(Activity activity) {
        // Calls for any other activity are ignored. For example, a late detach from an old
        // activity does not remove the view from the new one.
        if (this.activity != activity) {
            return this;
        }

        if (attached) {
            removeViewFromWindow();
        }
        this.activity = null;
        return this;
    }

    private void removeViewFromWindow() {
        // Only removes the view when it is still attached to a window; either way attached is
        // cleared.
        if (activity == null || !attached || view == null) return;
        if (ViewCompat.isAttachedToWindow(view)) {
            activity.getWindowManager().removeViewImmediate(view);
        }
        attached = false;
    }

    private void showDelayed() {
        // 是否可以展示
        // The switch defaults to on while the dynamic config has no value for it.
        String flexSwitch = DynamicConfig.getInstance().getConfig("flex_ver_toast_switch");
        // Any value other than a parseable "true" turns showing off; only a missing value counts
        // as on.
        boolean isFlexVersionAvailable = flexSwitch == null || Boolean.parseBoolean(flexSwitch);
        if (!isFlexVersionAvailable) {
            return;
        }
        TaskExecutor.scheduleDelayed(500, new Runnable() {
            @Override
            public void run() {
                // State may change during the delay, so the activity and view are checked again
                // before adding.
                if (activity == null || activity.isFinishing() || view == null) {
                    return;
                }

                WindowManager windowManager = activity.getWindowManager();
                try {
                    windowManager.addView(view, buildLayoutParams(activity));
                    attached = true;
                } catch (Exception e) {
                    NgLog.error(e);
                }
            }
        });
    }

    public boolean hasView() {
        return view != null;
    }

    private WindowManager.LayoutParams buildLayoutParams(Context context) {
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        localLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Lifts the view off the bottom edge by 9% of the container height.
        localLayoutParams.verticalMargin = 0.09F;
        // Not focusable, so key input stays with the activity underneath.
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        localLayoutParams.format = PixelFormat.TRANSLUCENT;
        return localLayoutParams;
    }

    public void detachView(View view) {
        // Ignores views other than the held one.
        if (view != this.view) {
            return;
        }
        removeViewFromWindow();
        clearView();
    }

    private void clearView() {
        this.view = null;
    }
}
