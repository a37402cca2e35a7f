/*
 * Runnable that opens the extend menu layout with only keyboardPadding visible inside it. It hides
 * the emoticon selector and the sub-menu container, then reports true to the visibility listener.
 */
package cn.brivovia.modules.im.common.emoticon;

import android.view.View;

/**
 * 显示菜单
 */
final class ShowMenuTask implements Runnable {			
    
    final ExtendMenuController.KeyboardStateListener keyboardListener;

    ShowMenuTask(ExtendMenuController.KeyboardStateListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
    
    @Override
    public final void run() {
        // Unlike the other views this one is not null-checked, so extendMenuLayout must already be
        // set before this runs.
        keyboardListener.controller.extendMenuLayout.setVisibility(View.VISIBLE);
        if (keyboardListener.controller.emoticonSelector != null) {
            keyboardListener.controller.emoticonSelector.setVisibility(View.GONE);
        }
        if (keyboardListener.controller.subMenuContainer != null) {
            keyboardListener.controller.subMenuContainer.setVisibility(View.GONE);
        }
        if (keyboardListener.controller.keyboardPadding != null) {
            keyboardListener.controller.keyboardPadding.setVisibility(View.VISIBLE);
        }
        if (keyboardListener.controller.visibilityListener != null) {
            keyboardListener.controller.visibilityListener.onVisibilityChanged(true);
        }
    }
}
