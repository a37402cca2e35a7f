/*
 * Defines the message entry with key post_message, a fixed title and the message icon. It is the
 * one post item whose badge starts visible.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class PostMessageItem extends ShareItem {
    public static final String KEY = "post_message";

    public PostMessageItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "消息";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_more_message_icon;
    }

    @Override
    public void updateKey() {
        key = KEY;
    }

    /**
     * Replaces the base default of false. The base constructor calls this, so the badge is visible
     * from the moment the item is created.
     */
    @Override
    public void initBadge() {
        badgeVisible = true;
    }
}
