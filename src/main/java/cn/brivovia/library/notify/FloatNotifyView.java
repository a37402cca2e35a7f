/*
 * Notice view shown in its own window through WindowManager, built on HorizontalMoveableView's
 * swipe handling, whose finished out-swipe calls dismiss(). The constructor fills layoutParams
 * with defaults and the setters only edit them, so they take effect at the next init, since
 * nothing here calls updateViewLayout. init adds the view, first through FloatWindowCompat.Api21
 * and then through WindowManager directly, and records the outcome in showing; hide removes it the
 * same way and fires dismissCallback whatever the outcome. dismiss() notifies floatListener before
 * hiding, while the back key hides without that notice.
 */
package cn.brivovia.library.notify;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FloatNotifyView extends HorizontalMoveableView {

    /**
     * Set by setContentView; when it is the first child, HorizontalMoveableView takes it as the
     * view to drag.
     */
    public View contentView;

    public boolean showing = false;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private boolean canBackDismiss;


    public FloatNotifyView(Context context) {
        this(context, 0, 0);
    }

    /**
     * Reached when a swipe-out animation ends; the listener hears of it before the window is
     * removed.
     */
    @Override
    public final void dismiss() {
        if (floatListener != null) {
            floatListener.onDismiss();
        }
        hide();
    }

    private FloatNotifyView(Context context, int width, int height) {
        super(context);
        windowManager = (WindowManager) getContext()
            .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // The window type depends on the API level: a system alert below KITKAT, a toast window up
        // to N, a phone window above N, and an application overlay window from O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        }

        // Defaults: full width, content height, pinned to the bottom centre with no offset;
        // RGBA_8888 keeps per-pixel transparency.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        layoutParams.y = 0;
    }

    public void setWindowTranslucentStatus(boolean translucent) {
        // Below KITKAT the call changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
        }
    }

    public void setWindowVerticalMargin(float verticalMargin) {
        // As with WindowManager.LayoutParams in general, the margin is a fraction of the
        // container's height.
        layoutParams.verticalMargin = verticalMargin;
    }

    /**
     * Clearing FLAG_NOT_FOCUSABLE lets the window take key focus, which dispatchKeyEvent needs in
     * order to see the back key.
     */
    public void setCanBackDismiss(boolean canBackDismiss) {
        if (canBackDismiss) {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            this.canBackDismiss = true;
        } else {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            this.canBackDismiss = false;
        }
    }

    public void setWindowWidthAndHeight(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
    }

    public void setWindowGravity(int windowGravity) {
        layoutParams.gravity = windowGravity;
    }

    /**
     * attachToRoot is false so the root's XML layout params are kept, then the view is added by
     * hand; each call adds one more child, yet only the first child is dragged.
     */
    public void setContentView(int layoutResId) {
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        if (contentView != null) {
            addView(contentView);
        }
    }

    /**
     * The compat path is tried only above LOLLIPOP and any Throwable from it falls through to the
     * direct add; x and y are reset so every show starts at the gravity position.
     */
    public final boolean init() {
        boolean result = false;
        layoutParams.x = 0;
        layoutParams.y = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                result = FloatWindowCompat.Api21.add(this, layoutParams);
            } catch (Throwable ignore) {}
        }

        if (!result) {
            try {
                result = addToWindow();
            } catch (Exception e) {
                result = false;
            }
        }
        showing = result;
        return showing;
    }

    /**
     * showing is cleared only when removal succeeded, but dismissCallback runs either way.
     */
    public final boolean hide() {
        boolean result = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                result = FloatWindowCompat.Api21.remove();
            } catch (Throwable ignore) {}
        }

        if (!result) {
            try {
                result = removeFromWindow();
            } catch (Exception e) {
                result = false;
            }
        }
        if (result) {
            showing = false;
        }
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
        return result;
    }

    FloatNotifyListener floatListener;

    public void setFloatNotifyListener(FloatNotifyListener listener) {
        this.floatListener = listener;
    }

    public interface FloatNotifyListener {
        void onDismiss();

        void onShow();
    }

    /**
     * With canBackDismiss set, the back key is consumed and hide is called directly, so
     * floatListener.onDismiss is not called on this path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (canBackDismiss && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.hide();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * From KITKAT, isAttachedToWindow guards against adding twice and a second add returns false;
     * below it, getParent is checked and an already added view still reports true.
     */
    private boolean addToWindow() {
        boolean result = true;
        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!isAttachedToWindow()) {
                    windowManager.addView(this, layoutParams);
                } else {
                    result = false;
                }
            } else {
                try {
                    if (getParent() == null) {
                        windowManager.addView(this, layoutParams);
                    }
                } catch (Exception e) {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Mirrors addToWindow: from KITKAT a detached view returns false, below it a view with no
     * parent still returns true.
     */
    private boolean removeFromWindow() {
        boolean result = true;
        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isAttachedToWindow()) {
                    windowManager.removeViewImmediate(this);
                } else {
                    result = false;
                }
            } else {
                try {
                    if (getParent() != null) {
                        windowManager.removeViewImmediate(this);
                    }
                } catch (Exception e) {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Package-visible hook, null unless set from within the package; hide calls it after every
     * removal attempt.
     */
    DismissCallback dismissCallback;

    interface DismissCallback {
        void onDismissed();
    }
}
