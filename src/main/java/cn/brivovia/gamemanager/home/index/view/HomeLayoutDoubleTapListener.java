/*
 * Turns a double tap into a home_bottom_tab_double_click message on the shared message center. The
 * message carries the tab index that is current at that moment, so receivers act on that tab.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

final class HomeLayoutDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final HomeLayout homeLayout;

    HomeLayoutDoubleTapListener(HomeLayout homeLayout) {
        this.homeLayout = homeLayout;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        BizMessage bizMessage = new BizMessage("home_bottom_tab_double_click");
        bizMessage.bundleData = new Bundle();
        bizMessage.bundleData.putInt("double_click_tab_index", this.homeLayout.currentTabIndex);
        GenericFramework.getInstance().getMessageCenter().sendMessage(bizMessage);
        // Returning true marks the double tap as consumed.
        return true;
    }
}
