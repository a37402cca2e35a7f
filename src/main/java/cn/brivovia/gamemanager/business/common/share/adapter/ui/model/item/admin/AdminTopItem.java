/*
 * Admin toggle for pinning a post. When checked it shows "取消置顶" (unpin) with the selected icon,
 * and unchecked it shows "置顶" (pin). onCheckedChanged delegates to applySelected so both paths
 * update the same way.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class AdminTopItem extends ShareItem {

    public static final String ADMIN_TOP = "admin_top"; // 置顶或取消置顶，根据当前帖子的置顶状态

    @Override
    public ShareItem onCheckedChanged(Boolean checked) {
        return applySelected(checked);
    }

    public AdminTopItem(Activity context, ShareDispatcher dispatcher) {
        super(context, dispatcher);
    }

    @Override
    public void updateTitle() {
        if (checked) {
            this.title = "取消置顶";
        } else {
            this.title = "置顶";
        }
    }

    @Override
    public void updateIcon() {
        if (checked) {
            this.iconRes = AppResources.DrawableRes.ng_more_up_icon_sel;
        } else {
            this.iconRes = AppResources.DrawableRes.ng_more_up_icon;
        }
    }

    @Override
    public void updateKey() {
        this.key = ADMIN_TOP;
    }

    /**
     * Calls the base handler, then stores checked, then refreshes title and icon. The label
     * therefore reflects the new state, not the old one. It returns this as AdminTopItem.
     */
    public AdminTopItem applySelected(Boolean checked) {
        super.onCheckedChanged(checked);
        this.checked = checked;
        updateTitle();
        updateIcon();
        return this;
    }
}
