/*
 * Shows its window below an anchor with optional pixel offsets, after PopupWrapper.show() has
 * installed the state listener and logged the show; a custom anchor, when set, replaces the
 * constructor's anchor for placement.
 */
package cn.brivovia.gamemanager.popup.display;

import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.BasePopWindow;

import java.util.HashMap;

/**
 * 下拉弹窗
 *
 */
public class DropDownPopup extends PopupWrapper {

    private int xOffset;
    private int yOffset;
    /**
     * Used only for placement: AutoDismissPopup still binds clicks and watches visibility on
     * anchorView, not on this view.
     */
    private View customAnchor;

    public DropDownPopup(BasePopWindow popWindow, View anchorView, HashMap<Object, Object> statParams) {
        super(popWindow, anchorView, statParams);
    }

    public void setCustomAnchor(View customAnchor) {
        this.customAnchor = customAnchor;
    }

    @Override
    public void show() {
        // The base show() runs first so the state listener is on the window before the window can
        // report onShow.
        super.show();
        if (customAnchor != null) {
            popWindow.showAsDropDown(customAnchor, xOffset, yOffset);
        } else {
            popWindow.showAsDropDown(anchorView, xOffset, yOffset);
        }
    }

    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }
}
