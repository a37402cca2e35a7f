/*
 * Admin toggle for marking a post as featured ("精华"). When checked, the label becomes "取消精华"
 * (remove featured) and the selected icon is used. This matches the existing note on the key that
 * a single item both adds and removes the mark.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class AdminDigestItem extends ShareItem {

    public static final String ADMIN_DIGEST = "admin_digest"; // 加精或者去精，根据当前数据判断

    @Override
    public ShareItem onCheckedChanged(Boolean checked) {
        return applySelected(checked);
    }


    public AdminDigestItem(Activity context, ShareDispatcher dispatcher) {
        super(context, dispatcher);
    }

    @Override
    public void updateTitle() {
        if (checked) {
            this.title = "取消精华";
        } else {
            this.title = "精华";
        }
    }

    @Override
    public void updateIcon() {
        if (checked) {
            this.iconRes = AppResources.DrawableRes.ng_more_jing_icon_sel;
        } else {
            this.iconRes = AppResources.DrawableRes.ng_more_jing_icon;
        }
    }

    @Override
    public void updateKey() {
        this.key = ADMIN_DIGEST;
    }

    /**
     * Calls the base handler first, then stores the state and recomputes title and icon from it.
     * It returns this as AdminDigestItem for chaining.
     */
    public AdminDigestItem applySelected(Boolean checked) {
        super.onCheckedChanged(checked);
        this.checked = checked;
        updateTitle();
        updateIcon();
        return this;
    }
}
