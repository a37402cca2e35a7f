/*
 * Deprecated page base that nests its content in an ExpandSwitchLayout and starts an expand
 * animation when the view is created. onCreateView first lets the parent build the root, with
 * wrapping disabled because createSwipeBackLayout returns null. It then places that root inside a
 * new ExpandSwitchLayout, which becomes rootView, and runs updateAnimInfo. The animation's start
 * comes from an AnimInfo in the arguments or from a default at mid-screen, and its end comes from
 * the root's window position. Covering the page also broadcasts a notification.
 */
package cn.brivovia.gamemanager.business.common.platformadapter.gundam;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.AnimInfo;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.ExpandSwitchLayout;
import cn.brivovia.gamemanager.business.common.ui.view.switchlayout.SwipeBackLayout;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

@Deprecated
public abstract class ExpandSwitchLayoutFragment extends BaseBizRootViewFragment {

    @Override
    protected View wrapContentView() {
        return createSwipeBackLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {

            // super builds the root only because rootView is still null at this point. Its result
            // is wrapped straight away, so initViews runs on the unwrapped content.
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            rootView = createExpandLayout();
            updateAnimInfo();
        }
        return rootView;
    }

    public void updateAnimInfo() {
        if (expandLayout == null) {
            return;
        }

        Point point = BackgroundHelper.getScreenSize(getContext());
        AnimInfo animInfo = getBundleArguments().getParcelable("anim_info");

        // Without passed-in info the animation starts from a line at half the screen height, with
        // the image at the origin. On a screen 1920 pixels tall, both itemStartTop and
        // itemStartBottom are 960.
        if (animInfo == null) {
            animInfo = new AnimInfo();
            animInfo.imgSrcPos = new Point(0, 0);
            animInfo.itemStartTop = point.y / 2;
            animInfo.itemStartBottom = animInfo.itemStartTop;
        }

        int[] location = new int[2];
        rootView.getLocationInWindow(location);

        // The end position uses the root's current y offset in its window, taken from location[1].
        animInfo.itemEndTop = location[1];
        animInfo.imgDstPos = new Point(0, location[1]);

        expandLayout.startAnimation(animInfo);
    }

    protected ExpandSwitchLayout createExpandLayout() {
        expandLayout = new ExpandSwitchLayout(getContext());
        ViewGroup.LayoutParams layoutParams;

        // The params class follows the type of rootView. FrameLayout and LinearLayout roots get
        // match-parent params centred vertically; any other root gets plain match-parent params.
        if (rootView instanceof FrameLayout) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
        } else if (rootView instanceof LinearLayout) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        expandLayout.addView(rootView, layoutParams);
        expandLayout.sendDownEvent();
        expandLayout.setInterceptTouch(false);

        return expandLayout;
    }

    protected SwipeBackLayout createSwipeBackLayout() {
        return null;
    }

    private boolean skipAnimation;

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    /**
     * 根内容布局
     */
    protected ExpandSwitchLayout expandLayout;

    /**
     * 下拉控制布局
     */
    protected SwipeBackLayout swipeBackLayout2;

    @Override
    public void onCover() {
        super.onCover();
        // Runs after the base foreground check on every call and broadcasts
        // notify_moment_pause_video through the framework environment.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("notify_moment_pause_video"));
    }
}
