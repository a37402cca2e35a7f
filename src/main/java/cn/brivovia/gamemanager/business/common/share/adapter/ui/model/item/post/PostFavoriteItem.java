/*
 * Defines the favourite entry, whose title and icon switch between favourite and unfavourite forms
 * according to checked. A tap goes through ShareItem's fallback branch. The dispatcher's
 * apply(selected) then sets the state through onCheckedChanged.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class PostFavoriteItem extends ShareItem {

    public static final String KEY = "post_favorite";

    public PostFavoriteItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        // During construction the base class has already set checked to false, so the item starts
        // with the plain favourite text.
        if (checked) {
            title = "取消收藏";
        } else {
            title = "收藏";
        }
    }

    @Override
    public void updateIcon() {
        if (checked) {
            iconRes = AppResources.DrawableRes.ng_more_collect_icon_sel;
        } else {
            iconRes = AppResources.DrawableRes.ng_more_collect_icon;
        }
    }

    @Override
    public void updateKey() {
        key = KEY;
    }


    @Override
    public ShareItem onCheckedChanged(Boolean isChecked) {
        return setChecked(isChecked);
    }

    /**
     * Stores the flag, then recomputes the title and icon from it. For example, passing true gives
     * the cancel text and the selected icon. A null argument would fail when updateTitle unboxes
     * it. Returns this so calls can be chained.
     */
    public PostFavoriteItem setChecked(Boolean isChecked) {
        super.onCheckedChanged(isChecked);
        this.checked = isChecked;
        updateTitle();
        updateIcon();
        return this;
    }
}
