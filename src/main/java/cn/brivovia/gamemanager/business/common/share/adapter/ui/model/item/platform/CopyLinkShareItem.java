/*
 * Defines the copy-link entry of the share menu. Each of the three ShareItem hooks assigns one
 * constant to an inherited field: title, iconRes or key.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class CopyLinkShareItem extends ShareItem {
    public CopyLinkShareItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "复制链接";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_more_copy_icon;
    }

    @Override
    public void updateKey() {
        // Calling any of these hooks again assigns the same constant again, so repeated calls
        // leave the item's state unchanged.
        key = "copy_link";
    }
}
