/*
 * Defines the share-menu entry keyed "im". The three overridden hooks fill the inherited title,
 * iconRes and key fields with constants. The constructor only passes the activity and dispatcher
 * up to ShareItem.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class ImShareItem extends ShareItem {
    public ImShareItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "我的好友";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_share_im_icon;
    }

    @Override
    public void updateKey() {
        key = "im";
    }
}
