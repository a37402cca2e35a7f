/*
 * Describes the share-menu entry keyed "qq". Its three update hooks set constant values in the
 * inherited title, iconRes and key fields.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class QqShareItem extends ShareItem {
    public QqShareItem(Activity activity, ShareDispatcher dispatcher) {
        // This constructor only forwards the activity and dispatcher; the entry's values are
        // filled by the hooks below, not here.
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "QQ好友";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_share_qq_icon;
    }

    @Override
    public void updateKey() {
        key = "qq";
    }
}
