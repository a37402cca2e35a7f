/*
 * Defines the report entry with key post_report, a fixed title and the report icon. Tapping it
 * only refreshes its view through ShareItem's fallback branch.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class PostReportItem extends ShareItem {

    /**
     * Static, so it is already set when the base constructor calls updateKey.
     */
    public static final String KEY = "post_report";

    public PostReportItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "举报";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_more_report_icon;
    }

    @Override
    public void updateKey() {
        key = KEY;
    }
}
