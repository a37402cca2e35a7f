/*
 * When a popup window is dismissed, sends a popup_menu_shadow notification through the framework
 * environment with bundle_key set to false. Anything listening for that message can then react to
 * the popup closing.
 */
package cn.brivovia.modules.forum.viewholder;

import android.os.Bundle;
import android.widget.PopupWindow;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ThemeFlowItemVH holder;

    PopupDismissListener(ThemeFlowItemVH holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        Bundle data = new Bundle();
        data.putBoolean("bundle_key", false);
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("popup_menu_shadow", data));
    }
}
