/*
 * Detects the soft keyboard from layout changes. On each global layout pass it compares the root
 * view height with the window's visible frame and treats a large gap as the keyboard. It keeps a
 * shown/hidden flag and notifies registered listeners only when that flag flips, recording the
 * height on each show.
 */
package cn.brivovia.gamemanager.modules.community.comment.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Height from the latest shown notification; it is not cleared when the keyboard hides.
     */
    private int height;

    public interface KeyboardListener {

        /**
         * 键盘弹出时回调
         *
         * @param height 键盘的高度
         */
        void onKeyboardShown(int height);

        /**
         * 键盘收起时回调
         */
        void onKeyboardHidden();
    }

    private final List<KeyboardListener> listeners = new LinkedList<>();

    private final View view;
    private boolean keyboardShown;

    /**
     * alreadyShown seeds the flag, so an already-open keyboard is not reported as newly shown;
     * registration with the view tree starts immediately.
     */
    public SoftKeyboardListener(final View layout, boolean alreadyShown) {
        view = layout;
        keyboardShown = alreadyShown;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardListener(final View layout) {
        this(layout, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        final int screenHeight = view.getRootView().getHeight();
        // Gap between the root height and the visible frame, e.g. a 2000 px root with a 1200 px
        // tall frame gives 800.
        final int keyboardHeight = screenHeight - (r.bottom - r.top);
        // The threshold is 15% of the root height: with 2000 px, 800 > 300 flips to shown, and
        // only a gap below 300 flips back; exactly 300 changes nothing.
        if (!keyboardShown && keyboardHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
            keyboardShown = true;
            notifyKeyboardShown(keyboardHeight);
        } else if (keyboardShown && keyboardHeight < screenHeight * 0.15) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * 设置键盘是否已弹出。
     *
     * @param shown 是否已弹出
     */
    public void setKeyboardShown(boolean shown) {
        // Changes only the flag, not the stored height, and sends no notification.
        keyboardShown = shown;
    }

    /**
     * 键盘是否弹出
     *
     * @return true 表示键盘弹出
     */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * 获得键盘高度，value >= 0
     * 弹出的话值大于0
     *
     * @return 键盘高度
     */
    public int getKeyboardHeight() {
        return height;
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    private void notifyKeyboardShown(int height) {
        // Stored before the listeners run, so getKeyboardHeight is already current inside their
        // callbacks.
        this.height = height;
        for (KeyboardListener l : listeners) {
            // Null entries added through addListener are skipped.
            if (l != null) {
                l.onKeyboardShown(height);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener l : listeners) {
            if (l != null) {
                l.onKeyboardHidden();
            }
        }
    }
}
