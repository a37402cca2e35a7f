/*
 * Builds the tip pop-ups for the video detail page. Each create method sets up a ViewDropPopWindow
 * builder with a location type, a five-second auto-dismiss and a fragment name used for dismissal,
 * wraps a TipsPopView sized in dp, and returns the window without showing it, so the caller must
 * display it, for example through PopupManager.showDropDown. showFinishToast instead builds a
 * closeable LocationPopWindow and shows it at once against the given anchor.
 */
package cn.brivovia.moment.videodetail.viewholder;

import android.content.Context;
import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.BasePopWindow;
import cn.brivovia.gamemanager.business.common.popwindow.LocationPopWindow;
import cn.brivovia.gamemanager.business.common.popwindow.PopAnimatorHelper;
import cn.brivovia.gamemanager.business.common.popwindow.model.TipsConfig;
import cn.brivovia.gamemanager.business.common.popwindow.ViewDropPopWindow;
import cn.brivovia.gamemanager.business.common.popwindow.view.TipsPopView;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.gamemanager.popup.PopupManager;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import java.util.HashMap;

public class GuidePopFactory {

    /**
     * The caller's fragment name goes to setDismissFragmentName, and the returned window has not
     * been shown yet.
     */
    public static ViewDropPopWindow createSlideLeftGuide(Context context, String dismissFragmentName) {
        // The auto-dismiss delay is in milliseconds, so 5 * 1000 gives five seconds.
        BasePopWindow.PopWindowBuilder popWindowBuilder = new ViewDropPopWindow.ViewDropPopWindowBuilder()
                .setLocationType(ViewDropPopWindow.LocationType.BOTTOM_LEFT)
                .setAutoDismissDelay(5 * 1000)
                .setDismissFragmentName(dismissFragmentName);

        // Sizes are given in dp and converted to pixels for the current display, 288 by 59 dp
        // here. Unlike the other guides, the content is a Lottie asset path rather than a
        // drawable.
        TipsConfig tipsConfig = new TipsConfig(BackgroundHelper.dpToPxInt(context, 288.0F), BackgroundHelper.dpToPxInt(context, 59.0F), "lottie/ng_guide_slidetoleft.json");
        // build returns the base type, so this cast relies on ViewDropPopWindowBuilder producing a
        // ViewDropPopWindow.
        return (ViewDropPopWindow) popWindowBuilder.build(new TipsPopView(context, tipsConfig));
    }

    public static ViewDropPopWindow createLikeGuide(Context context, String dismissFragmentName) {
        BasePopWindow.PopWindowBuilder popWindowBuilder = new ViewDropPopWindow.ViewDropPopWindowBuilder()
                .setLocationType(ViewDropPopWindow.LocationType.TOP_CENTER)
                .setAutoDismissDelay(5 * 1000)
                .setDismissFragmentName(dismissFragmentName);

        // Set up like the slide-left guide, but anchored TOP_CENTER and showing a static drawable
        // 193 dp wide.
        TipsConfig tipsConfig = new TipsConfig(BackgroundHelper.dpToPxInt(context, 193.0F), BackgroundHelper.dpToPxInt(context, 59.0F), context.getResources().getDrawable(R.drawable.ng_guide_like_toast));
        return (ViewDropPopWindow) popWindowBuilder.build(new TipsPopView(context, tipsConfig));
    }

    public static ViewDropPopWindow createShareGuide(Context context, String dismissFragmentName) {
        BasePopWindow.PopWindowBuilder popWindowBuilder = new ViewDropPopWindow.ViewDropPopWindowBuilder()
                .setLocationType(ViewDropPopWindow.LocationType.TOP_CENTER)
                .setAutoDismissDelay(5 * 1000)
                .setDismissFragmentName(dismissFragmentName);
        // Narrower at 163 dp and otherwise configured like the like guide.
        TipsConfig tipsConfig = new TipsConfig(BackgroundHelper.dpToPxInt(context, 163.0F), BackgroundHelper.dpToPxInt(context, 59.0F), context.getResources().getDrawable(R.drawable.ng_guide_share_toast_video));
        return (ViewDropPopWindow) popWindowBuilder.build(new TipsPopView(context, tipsConfig));
    }

    public static void showFinishToast(Context context, View anchorView) {
        // Unlike the guides, this uses a LocationPopWindow placed at the bottom, is touchable and
        // fades in from the bottom. It sets no dismiss fragment name.
        BasePopWindow.PopWindowBuilder popWindowBuilder = new LocationPopWindow.LocationPopWindowBuilder()
                .setLocationType(LocationPopWindow.LocationType.BOTTOM)
                .setTouchable2(true)
                .setShowAnimStyle(PopAnimatorHelper.AnimStyle.BOTTOM_ALPHA_IN)
                .setAutoDismissDelay(5 * 1000);
        TipsConfig tipsConfig = new TipsConfig(BackgroundHelper.dpToPxInt(context, 234.0F), BackgroundHelper.dpToPxInt(context, 80.0F), context.getResources().getDrawable(R.drawable.ng_toast_taskgame_finish));
        // Of the four tips built here, this is the only one marked closeable.
        tipsConfig.setCloseable(true);
        LocationPopWindow taskFinishTipsPopView = (LocationPopWindow) popWindowBuilder.build(new TipsPopView(context, tipsConfig));
        // It is shown immediately with an empty stat map, and nothing is returned, so the caller
        // keeps no handle to the window.
        PopupManager.getInstance().showLocation(anchorView, new HashMap<Object, Object>(), taskFinishTipsPopView);
    }

}
