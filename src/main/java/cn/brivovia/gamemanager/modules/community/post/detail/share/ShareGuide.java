/*
 * Shows a share tip below a target view on the post detail page, gated by PopupManager.
 * showShareGuide asks the manager whether the popup under a fixed key may show; only then does it
 * build the tip window, wrap it in a drop-down popup with a y offset of 10 and the caller's stat
 * params, and hand it to the manager wrapped to dismiss on click.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.share;

import android.content.Context;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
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
 * 分享提示
 */
public class ShareGuide {

    /**
     * 显示分享引导弹窗
     *
     * @param context
     * @param targetView
     */
    public static void showShareGuide(Context context, View targetView, HashMap actionStatParams) {
        // The same key goes to shouldShow and showPopup, so the check and the showing refer to one
        // entry.
        String lastShowTimeArgs = "post_detail_share_guide_show_last_time";
        final PopupManager manager = PopupManager.getInstance();
        if (manager.shouldShow(lastShowTimeArgs)) {
            BasePopWindow tipsWindow = buildPopWindow(context);
            DropDownPopup dropDownPopup = new DropDownPopup(tipsWindow, targetView, actionStatParams);
            dropDownPopup.setYOffset(10);
            manager.showPopup(PopupManager.createClickDismiss(dropDownPopup), lastShowTimeArgs);
        }
    }

    private static BasePopWindow buildPopWindow(Context context) {
        // The window anchors at the target's bottom right, dismisses itself after 5000 ms, and is
        // bound by class name to the post detail page for dismissal.
        BasePopWindow.PopWindowBuilder builder = new ViewDropPopWindow.ViewDropPopWindowBuilder()
                .setLocationType(ViewDropPopWindow.LocationType.BOTTOM_RIGHT)
                .setAutoDismissDelay(5000L)
                .setDismissFragmentName(PageType.POST_DETAIL.targetClassName);

        // 配置创建View的属性
        TipsConfig tipsConfig = new TipsConfig(BackgroundHelper.dpToPx(context, 163.0F), BackgroundHelper
                .dpToPx(context, 59.0F), context.getResources().getDrawable(CommunityResources.drawable.ng_guide_share_toast_article));
        // 创建View
        TipsPopView contentView = new TipsPopView(context, tipsConfig);

        return builder.build(contentView);
    }
}
