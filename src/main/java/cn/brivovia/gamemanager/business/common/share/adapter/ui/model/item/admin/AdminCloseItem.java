/*
 * Admin toggle whose checked state picks a label and icon. When checked it shows "打开" (open) with
 * the open icon, and when unchecked it shows "关闭" (close) with the close icon. So the label names
 * the action that flips the current state.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class AdminCloseItem extends ShareItem {

    public static final String ADMIN_CLOSE = "admin_close";

    @Override
    public ShareItem onCheckedChanged(Boolean checked) {
        return applySelected(checked);
    }


    public AdminCloseItem(Activity context, ShareDispatcher dispatcher) {
        super(context, dispatcher);
    }

    @Override
    public void updateTitle() {
        if (checked) {
            this.title = "打开";
        } else {
            this.title = "关闭";
        }
    }

    @Override
    public void updateIcon() {
        if (checked) {
            this.iconRes = AppResources.DrawableRes.ng_more_open_icon;
        } else {
            this.iconRes = AppResources.DrawableRes.ng_more_close_icon;
        }
    }

    @Override
    public void updateKey() {
        this.key = ADMIN_CLOSE;
    }

    /**
     * Calls the base handler, stores checked, then refreshes title and icon. This order means the
     * derived label always follows the new value. It returns this as AdminCloseItem.
     */
    public AdminCloseItem applySelected(Boolean checked) {
        super.onCheckedChanged(checked);
        this.checked = checked;
        updateTitle();
        updateIcon();
        return this;
    }
}
