/*
 * Shows an image tip as a drop-down pop window placed below or above an anchor view, and hands it
 * to PopupManager along with a small stats map. Both methods size the image to a 50 dp height with
 * the width in proportion and choose a placement from tabRedPointInfo.showPosition. They differ in
 * the placements, the offsets and the fragment name given as the dismiss fragment.
 */
package cn.brivovia.gamemanager.modules.main.home.index.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.ViewDropPopWindow;
import cn.brivovia.gamemanager.business.common.popwindow.model.TipsConfig;
import cn.brivovia.gamemanager.business.common.popwindow.view.TipsPopView;
import cn.brivovia.gamemanager.modules.main.home.HomeFragment;
import cn.brivovia.gamemanager.modules.main.home.index.IndexFragment;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.TabRedPointInfo;
import cn.brivovia.gamemanager.popup.PopupManager;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.HashMap;

public class TabToastHelper {

    public static void showBottomToast(Context context, Drawable icon, TabRedPointInfo tabRedPointInfo, String pageName, View anchor) {
        // Width follows the icon's aspect ratio. A 200 × 100 icon gives a ratio of 2, so the tip
        // is twice as wide as the 50 dp height.
        float ratio = (icon.getIntrinsicWidth() * 1f) / icon.getIntrinsicHeight();
        int maxHeight = KeyboardUtil.dpToPx(context, 50);
        TipsConfig config = new TipsConfig((int) (ratio * maxHeight), maxHeight, icon);
        TipsPopView tipsPopView = new TipsPopView(context, config);
        ViewDropPopWindow.ViewDropPopWindowBuilder builder = new ViewDropPopWindow.ViewDropPopWindowBuilder();
        int yOffset = 0;
        // showPosition 0 places the tip at the bottom left with a 12 dp y offset. Any other value
        // centres it below the anchor with no offset.
        if (tabRedPointInfo.showPosition == 0) {
            builder.setLocationType(ViewDropPopWindow.LocationType.BOTTOM_LEFT);
            yOffset = BackgroundHelper.dpToPx(context, 12);
        } else {
            builder.setLocationType(ViewDropPopWindow.LocationType.BOTTOM_CENTER);
        }
        // The index page is given as the dismiss fragment, and the caller's page name as the hide
        // fragment.
        builder.setDismissFragmentName(IndexFragment.class.getName()).setHideFragmentName(pageName);
        // Both methods send the same three keys, so the two placements report under the same
        // column name and differ only in the tab name and un values.
        HashMap stats = new HashMap<>();
        stats.put("column_name", "sy_tab_toast");
        stats.put("column_element_name", tabRedPointInfo.showTabName);
        stats.put("k7", tabRedPointInfo.un);
        ViewDropPopWindow popView = (ViewDropPopWindow) builder.build(tipsPopView);
        // yOffset is passed to showDropDown together with the anchor, the stats and the built
        // window.
        PopupManager.getInstance()
                .showDropDown(anchor, stats, "", popView, 1, yOffset, 0);
    }

    public static void showTopToast(Context context, Drawable icon, TabRedPointInfo tabRedPointInfo, String pageName, View anchor) {
        float ratio = 1f * icon.getIntrinsicWidth() / icon.getIntrinsicHeight();
        int maxHeight = KeyboardUtil.dpToPx(context, 50);
        TipsConfig config = new TipsConfig((int) (ratio * maxHeight), maxHeight, icon);
        TipsPopView tipsPopView = new TipsPopView(context, config);
        ViewDropPopWindow.ViewDropPopWindowBuilder builder = new ViewDropPopWindow.ViewDropPopWindowBuilder();
        int yOffset = 0;
        // Three placements here: 0 is top left with +17 dp, 3 is top right with −17 dp, and any
        // other value is top centre with no offset.
        if (tabRedPointInfo.showPosition == 0) {
            builder.setLocationType(ViewDropPopWindow.LocationType.TOP_LEFT);
            yOffset = BackgroundHelper.dpToPx(context, 17);
        } else if (tabRedPointInfo.showPosition == 3) {
            builder.setLocationType(ViewDropPopWindow.LocationType.TOP_RIGHT);
            yOffset = -BackgroundHelper.dpToPx(context, 17);
        } else {
            builder.setLocationType(ViewDropPopWindow.LocationType.TOP_CENTER);
        }
        // Unlike the bottom tip, the dismiss fragment here is the home page rather than the index
        // page.
        builder.setDismissFragmentName(HomeFragment.class.getName()).setHideFragmentName(pageName);
        HashMap stats = new HashMap<>();
        stats.put("column_name", "sy_tab_toast");
        stats.put("column_element_name", tabRedPointInfo.showTabName);
        stats.put("k7", tabRedPointInfo.un);
        ViewDropPopWindow popView = (ViewDropPopWindow) builder.build(tipsPopView);
        PopupManager.getInstance()
                .showDropDown(anchor, stats, "", popView, 1, yOffset, 0);
    }
}
