package cn.brivovia.library.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A small window floating over the screen: over one activity when made with an Activity, over the
 * whole app (overlay window) when made with the Application. It follows the touch listener's moves
 * and docks to a side of the screen when let go ({@link #setDockGravity}).
 *
 * @param <T> the context that owns the window
 */
public class GestureController<T extends Context> {
    final T owner;
    final WindowManager windowManager;
    final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    View contentView;
    FloatTouchHelper.ViewOnTouchListenerImpl touchListener;
    int dockGravity;
    boolean showing;

    public GestureController(T owner) {
        this.owner = owner;
        this.windowManager = (WindowManager) owner.getSystemService(Context.WINDOW_SERVICE);
        if (owner instanceof Activity) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public GestureController<T> setContentView(View view) {
        this.contentView = view;
        if (view != null && touchListener != null) {
            view.setOnTouchListener(touchListener);
        }
        return this;
    }

    /** The listener gets this window's moves through {@link #moveBy} and {@link #dock}. */
    public GestureController<T> setOnTouchListener(FloatTouchHelper.ViewOnTouchListenerImpl listener) {
        listener.window = this;
        this.touchListener = listener;
        if (contentView != null) {
            contentView.setOnTouchListener(listener);
        }
        return this;
    }

    /** The sides (Gravity bits) the window docks to when let go. */
    public GestureController<T> setDockGravity(int gravity) {
        this.dockGravity = gravity;
        return this;
    }

    public GestureController<T> setGravity(int gravity) {
        params.gravity = gravity;
        return this;
    }

    public GestureController<T> setWidth(int width) {
        params.width = width;
        return this;
    }

    public GestureController<T> setHeight(int height) {
        params.height = height;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing || contentView == null) {
            return;
        }
        windowManager.addView(contentView, params);
        showing = true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        windowManager.removeViewImmediate(contentView);
        showing = false;
    }

    void moveBy(int dx, int dy) {
        params.x += dx;
        params.y += dy;
        if (showing) {
            windowManager.updateViewLayout(contentView, params);
        }
    }

    /** Moves the window to the nearer of the dock sides (left or right edge). */
    void dock() {
        int horizontal = dockGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == 0 || !showing) {
            return;
        }
        int screenWidth = owner.getResources().getDisplayMetrics().widthPixels;
        int width = contentView.getWidth();
        boolean canLeft = (horizontal & Gravity.LEFT) == Gravity.LEFT;
        boolean canRight = (horizontal & Gravity.RIGHT) == Gravity.RIGHT;
        boolean toLeft = canLeft == canRight ? params.x + width / 2 < screenWidth / 2 : canLeft;
        params.x = toLeft ? 0 : screenWidth - width;
        windowManager.updateViewLayout(contentView, params);
    }
}
