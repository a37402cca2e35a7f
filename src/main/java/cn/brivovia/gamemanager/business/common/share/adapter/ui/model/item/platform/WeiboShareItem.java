/*
 * Describes the share-menu entry keyed "sina". The three hooks assign constants to the title,
 * iconRes and key fields inherited from ShareItem.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class WeiboShareItem extends ShareItem {
    public WeiboShareItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "微博";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_share_weibo_icon;
    }

    @Override
    public void updateKey() {
        // The key string is independent of the class name, so renaming the class does not change
        // it.
        key = "sina";
    }
}
