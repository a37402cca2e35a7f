/*
 * Builds a tip popup that drops from a target view and hands it to the shared PopupManager. The
 * window sits at the target's bottom right, closes after 5000 ms or when the page named by
 * fragmentName closes, and holds a fixed-size image. PopupManager also receives lastShowTimeKey
 * with the popup.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.content.Context;
import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.BasePopWindow;
import cn.brivovia.gamemanager.business.common.popwindow.ViewDropPopWindow;
import cn.brivovia.gamemanager.business.common.popwindow.model.TipsConfig;
import cn.brivovia.gamemanager.business.common.popwindow.view.TipsPopView;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.popup.PopupManager;
import cn.brivovia.gamemanager.popup.display.DropDownPopup;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import java.util.HashMap;

/**
 * 列表项的分享引导弹窗: shown under the item's share button, closed with the list page it belongs to.
 */
public class ShareGuideHelper {

    /**
     * @param fragmentName page the guide is tied to (closed when that page goes)
     * @param lastShowTimeKey key under which PopupManager records the last show time
     */
    public static void showShareGuide(Context context, View targetView, HashMap actionStatParams,
                                      String fragmentName, String lastShowTimeKey) {
        // With no context there is nothing to size or load the image with, and with no target
        // there is nothing to drop from, so the guide is skipped.
        if (context == null || targetView == null) {
            return;
        }
        BasePopWindow.PopWindowBuilder builder = new ViewDropPopWindow.ViewDropPopWindowBuilder()
                .setLocationType(ViewDropPopWindow.LocationType.BOTTOM_RIGHT)
                .setAutoDismissDelay(5000L)
                .setDismissFragmentName(fragmentName);
        // The tip is 163 by 59 dp, turned into pixels for this context's screen density.
        TipsConfig tipsConfig = new TipsConfig(BackgroundHelper.dpToPx(context, 163.0F), BackgroundHelper
                .dpToPx(context, 59.0F), context.getResources().getDrawable(CommunityResources.drawable.ng_guide_share_toast_article));
        BasePopWindow tipsWindow = builder.build(new TipsPopView(context, tipsConfig));
        DropDownPopup dropDownPopup = new DropDownPopup(tipsWindow, targetView, actionStatParams);
        // The offset of 10 is passed as it is, without going through dpToPx the way the tip size
        // does.
        dropDownPopup.setYOffset(10);
        PopupManager manager = PopupManager.getInstance();
        // The popup goes through createClickDismiss before it is shown, and the key is passed
        // alongside.
        manager.showPopup(PopupManager.createClickDismiss(dropDownPopup), lastShowTimeKey);
    }
}
