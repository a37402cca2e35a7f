/*
 * Shows a guide tip as a drop-down popup anchored to a given view. buildPopWindow makes a window
 * placed top-left that dismisses itself after 5000 ms and is tied to the given fragment name. It
 * holds a tips view sized 163 by 59 dp that shows a guide drawable. showGuide wraps that window in
 * a DropDownPopup shifted 14 dp on x, makes it dismiss on click and hands it to the PopupManager
 * singleton under sidPrefix.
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

class DropGuideHelper {


    public static void showGuide(Context context, View draggedView, HashMap customView, String dropDownPopupDismissFragment, String sidPrefix) {
        BasePopWindow popWindow = buildPopWindow(context, dropDownPopupDismissFragment);
        //设置显示
        DropDownPopup dropDownPopup = new DropDownPopup(popWindow, draggedView, customView);
        // The offset is given in dp and converted to pixels, so it keeps the same physical size on
        // any screen density.
        dropDownPopup.setXOffset(BackgroundHelper.dpToPixelInt(context, 14));
        PopupManager.getInstance().showPopup(PopupManager.createClickDismiss(dropDownPopup), sidPrefix);
    }

    private static BasePopWindow buildPopWindow(Context context, String dismissFragmentName) {
        BasePopWindow.PopWindowBuilder builder = new ViewDropPopWindow.ViewDropPopWindowBuilder()
                .setLocationType(ViewDropPopWindow.LocationType.TOP_LEFT)
                .setAutoDismissDelay(5000L)
                .setDismissFragmentName(dismissFragmentName);

        // Width and height are passed in pixels, converted from dp for the current display.
        TipsConfig tipsConfig = new TipsConfig(BackgroundHelper.dpToPixelInt(context, 163),
                BackgroundHelper.dpToPixelInt(context, 59),
                context.getResources().getDrawable(CommunityResources.BackgroundIds.ng_guide_share_toast_flows));
        TipsPopView tipsPopView = new TipsPopView(context, tipsConfig);

        return builder.build(tipsPopView);
    }
}
