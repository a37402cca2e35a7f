/*
 * Stands in for a PopupWindow's own scroll listener. On each scroll it reads the popup's anchor
 * field by reflection and forwards to the original listener only while that anchor still refers to
 * a live view. ShareManager installs it only below API 14.
 */
package cn.brivovia.library.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import cn.brivovia.library.stat.log.StatLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 修复Popupwindow View在Android 4以下版本泄漏的问题
 */
final class ScrollChangedWrapper implements ViewTreeObserver.OnScrollChangedListener {

    final Field scrollField;
    final PopupWindow popupWindow;
    final ViewTreeObserver.OnScrollChangedListener originalListener;

    ScrollChangedWrapper(Field scrollField, PopupWindow popupWindow, ViewTreeObserver.OnScrollChangedListener originalListener) {
        this.scrollField = scrollField;
        this.popupWindow = popupWindow;
        this.originalListener = originalListener;
    }

    public void onScrollChanged() {

        try {
            // The field must hold a WeakReference; any other type throws ClassCastException, which
            // is caught and logged below.
            final WeakReference<View> wr = (WeakReference<View>) scrollField.get(popupWindow);
            // A cleared or collected anchor leaves the popup nothing to follow, so the original
            // listener is skipped.
            if (wr == null || wr.get() == null) {
                return;
            }
            originalListener.onScrollChanged();
        } catch (IllegalAccessException ignored) {
            StatLogger.logException(ignored);
        } catch (Exception e) {
            StatLogger.logException(e);
        }

    }
}
