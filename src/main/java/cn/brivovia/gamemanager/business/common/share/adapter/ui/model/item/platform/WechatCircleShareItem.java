/*
 * Defines the share-menu entry keyed "weixin_circle". The three hooks assign constant values to
 * the title, iconRes and key fields inherited from ShareItem.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class WechatCircleShareItem extends ShareItem {
    public WechatCircleShareItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "朋友圈";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_share_wechatcircle_icon;
    }

    @Override
    public void updateKey() {
        // The key string is independent of the class name, so renaming the class leaves this value
        // untouched.
        key = "weixin_circle";
    }
}
