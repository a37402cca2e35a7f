/*
 * Extends TextSwitcher so a listener is told, after the framework's own attach and detach
 * handling, whether the view has just joined or left a window.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

import cn.brivovia.library.stat.log.NgLog;

public class NGTextSwitcher extends TextSwitcher {

    /**
     * A single optional listener; setting a new one replaces the old.
     */
    private OnWindowChangedListener windowChangedListener;

    public NGTextSwitcher(Context context) {
        super(context);
    }

    public NGTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWindowChangedListener(OnWindowChangedListener windowChangedListener) {
        this.windowChangedListener = windowChangedListener;
    }

    /**
     * Logs, then reports true after the superclass attach work.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NgLog.d("NGTextSwitcher# onAttachedToWindow");
        if (windowChangedListener != null) {
            windowChangedListener.onWindowChanged(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NgLog.d("NGTextSwitcher# onDetachedFromWindow");
        if (windowChangedListener != null) {
            windowChangedListener.onWindowChanged(false);
        }
    }

    public interface OnWindowChangedListener {
        /**
         * True on attach to a window, false on detach.
         */
        void onWindowChanged(boolean attacted);
    }
}
