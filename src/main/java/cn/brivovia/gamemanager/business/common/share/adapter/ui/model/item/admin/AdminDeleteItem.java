/*
 * Admin delete action with a fixed "删除" (delete) label, icon and key. Unlike the other admin items
 * it does not override onCheckedChanged, so its checked state never changes the label or the icon.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class AdminDeleteItem extends ShareItem {

    public static final String ADMIN_DEL = "admin_del";

    public AdminDeleteItem(Activity context, ShareDispatcher dispatcher) {
        super(context, dispatcher);
    }

    @Override
    public void updateTitle() {
        this.title = "删除";
    }

    @Override
    public void updateIcon() {
        this.iconRes = AppResources.DrawableRes.ng_more_delete_icon;
    }

    @Override
    public void updateKey() {
        this.key = ADMIN_DEL;
    }
}
