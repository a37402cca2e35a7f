/*
 * Runnable that settles the panel area once pending show requests are known. It reads two one-shot
 * flags on the keyboard listener and, after reapplying the keyboard height, reveals either the
 * emoticon selector or the sub-menu container. It then tells the visibility listener that the menu
 * is no longer shown, mirroring ShowMenuTask, which reports true.
 */
package cn.brivovia.modules.im.common.emoticon;

import android.view.View;

/**
 * 激活菜单状态
 */
final class ApplyMenuStateTask implements Runnable {
    
    final ExtendMenuController.KeyboardStateListener keyboardListener;

    ApplyMenuStateTask(ExtendMenuController.KeyboardStateListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
    
    @Override
    public final void run() {
        // Emoticon wins if both flags are set. Each flag is cleared before acting, so running the
        // same task twice only hides keyboardPadding the second time.
        if (keyboardListener.isEmoticonShowing) {
            // 显示表情
            keyboardListener.isEmoticonShowing = false;
            keyboardListener.controller.applyKeyboardHeight();
            if (keyboardListener.controller.keyboardPadding != null) {
                keyboardListener.controller.keyboardPadding.setVisibility(View.GONE);
            }
            if (keyboardListener.controller.emoticonSelector != null) {
                keyboardListener.controller.emoticonSelector.setVisibility(View.VISIBLE);
            }
            if (keyboardListener.controller.subMenuContainer != null) {
                keyboardListener.controller.subMenuContainer.setVisibility(View.GONE);
            }
        } else if (keyboardListener.isSubMenuShowing) { 
            keyboardListener.isSubMenuShowing = false;
            keyboardListener.controller.applyKeyboardHeight();
            if (keyboardListener.controller.keyboardPadding != null) {
                keyboardListener.controller.keyboardPadding.setVisibility(View.GONE);
            }
            if (keyboardListener.controller.emoticonSelector != null) {
                keyboardListener.controller.emoticonSelector.setVisibility(View.GONE);
            }
            if (keyboardListener.controller.subMenuContainer != null) {
                keyboardListener.controller.subMenuContainer.setVisibility(View.VISIBLE);
            }
        } else if (keyboardListener.controller.keyboardPadding != null) {
            keyboardListener.controller.keyboardPadding.setVisibility(View.GONE);
        }
        // Reached from every branch, including when neither flag was set.
        if (keyboardListener.controller.visibilityListener != null) {
            keyboardListener.controller.visibilityListener.onVisibilityChanged(false);
        }
    }
}
