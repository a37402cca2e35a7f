/*
 * Describes the share-menu entry keyed "qzone". Each overridden hook writes one constant into the
 * inherited title, iconRes or key field.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform;

import android.app.Activity;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;

public class QzoneShareItem extends ShareItem {
    public QzoneShareItem(Activity activity, ShareDispatcher dispatcher) {
        super(activity, dispatcher);
    }

    @Override
    public void updateTitle() {
        title = "QQ空间";
    }

    @Override
    public void updateIcon() {
        iconRes = AppResources.DrawableRes.ng_share_qzon;
    }

    @Override
    public void updateKey() {
        // The key string is independent of the class name, so renaming the class does not change
        // it.
        key = "qzone";
    }
}
