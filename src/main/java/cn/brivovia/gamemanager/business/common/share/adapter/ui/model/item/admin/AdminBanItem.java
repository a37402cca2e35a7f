/*
 * Admin toggle for muting a user; its checked state picks both the label and the icon. When
 * checked it reads "取消禁言" (unmute) with the selected icon, otherwise "禁言" (mute). onCheckedChanged
 * routes to applySelected.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class AdminBanItem extends ShareItem {

    public static final String ADMIN_BAN = "admin_ban";

    @Override
    public ShareItem onCheckedChanged(Boolean checked) {
        return applySelected(checked);
    }

    public AdminBanItem(Activity context, ShareDispatcher dispatcher) {
        super(context, dispatcher);
    }

    @Override
    public void updateTitle() {
        if (checked) {
            this.title = "取消禁言";
        } else {
            this.title = "禁言";
        }
    }

    @Override
    public void updateIcon() {
        if (checked) {
            this.iconRes = AppResources.DrawableRes.ng_more_notalk_icon_sel;
        } else {
            this.iconRes = AppResources.DrawableRes.ng_more_notalk_icon;
        }
    }

    @Override
    public void updateKey() {
        this.key = ADMIN_BAN;
    }

    /**
     * Runs the base change handler first, then stores the new state, and only then recomputes
     * title and icon so they match it. It returns this typed as AdminBanItem so calls can be
     * chained.
     */
    public AdminBanItem applySelected(Boolean checked) {
        super.onCheckedChanged(checked);
        this.checked = checked;
        updateTitle();
        updateIcon();
        return this;
    }
}
