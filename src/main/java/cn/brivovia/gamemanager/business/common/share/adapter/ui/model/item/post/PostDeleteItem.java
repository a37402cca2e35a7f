/*
 * Defines the delete entry with key post_delete, a fixed title and the delete icon. Because
 * ShareItem has no branch for this key, tapping it only refreshes its view.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

/**
 * 删除
 */
public class PostDeleteItem extends ShareItem {
    /**
     * Being static, it is already set when the base constructor calls updateKey, which happens
     * before this class's constructor body runs.
     */
    public static final String KEY = "post_delete";

    public PostDeleteItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "删除";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_more_delete_icon;
    }

    @Override
    public void updateKey() {
        key = KEY;
    }
}
