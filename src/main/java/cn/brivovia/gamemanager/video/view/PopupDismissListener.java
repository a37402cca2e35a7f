/*
 * Turns the popup's dismissal into the option listener's onCancel. With no listener set, the
 * dismissal reports nothing.
 */
package cn.brivovia.gamemanager.video.view;

import android.widget.PopupWindow;

/**
 * 清晰度弹窗关闭时通知监听者
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final VideoOptionsPopup popup;

    PopupDismissListener(VideoOptionsPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        if (popup.optionListener != null) {
            popup.optionListener.onCancel();
        }
    }
}
