/*
 * TextSwitcher that writes a log line and calls an optional WindowChangedListener each time it is
 * attached to or detached from a window, passing true or false. The listener can be replaced, or
 * cleared with null, at any time.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Logs window attach and detach and reports them to the listener.
 */
public class NGTextSwitcher extends TextSwitcher {

    private WindowChangedListener windowListener;

    public NGTextSwitcher(Context context) {
        super(context);
    }

    public NGTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWindowChangedListener(WindowChangedListener listener) {
        windowListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first, so the view is already attached when the listener is told.
        super.onAttachedToWindow();
        StatLogger.log("NGTextSwitcher# onAttachedToWindow");
        if (windowListener != null) windowListener.onWindowChanged(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Likewise, the detach is complete before the listener is called with false.
        super.onDetachedFromWindow();
        StatLogger.log("NGTextSwitcher# onDetachedFromWindow");
        if (windowListener != null) windowListener.onWindowChanged(false);
    }

    public interface WindowChangedListener {
        void onWindowChanged(boolean isAttached);
    }
}
