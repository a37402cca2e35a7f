/*
 * Describes the share-menu entry keyed "weixin". Each of the three overridden hooks sets one
 * constant on the inherited title, iconRes or key field.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class WechatShareItem extends ShareItem {
    public WechatShareItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "微信";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_share_wechat_icon;
    }

    @Override
    public void updateKey() {
        // Unlike the sibling entry, this key has no suffix, so "weixin" and "weixin_circle" remain
        // distinct values.
        key = "weixin";
    }
}
