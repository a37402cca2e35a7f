/*
 * Defines the help and feedback entry with key post_help, a fixed title and the help icon. Tapping
 * it only refreshes its view through ShareItem's fallback branch.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class PostHelpItem extends ShareItem {

    /**
     * Static, so updateKey can use it even though it is called from the base constructor.
     */
    public static final String KEY = "post_help";

    public PostHelpItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "帮助&反馈";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_more_help_icon;
    }

    @Override
    public void updateKey() {
        key = KEY;
    }
}
