/*
 * Places its window with Gravity.CENTER and zero offsets against the anchor, after the base show()
 * has installed the state listener and logged the show.
 */
package cn.brivovia.gamemanager.popup.display;

import android.view.Gravity;
import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.BasePopWindow;

import java.util.HashMap;

/**
 * 定位弹窗
 *
 */
public class LocationPopup extends PopupWrapper {

    public LocationPopup(BasePopWindow popWindow, View anchorView, HashMap<Object, Object> statParams) {
        super(popWindow, anchorView, statParams);
    }

    @Override
    public void show() {
        super.show();
        popWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
