package cn.brivovia.gamemanager.business.common.popwindow.view;

import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.BasePopWindow;

/**
 * Content shown inside a pop window; width and height are the size the window should use.
 */
public interface PopView {

    View getView();

    void setConfig(BasePopWindow.PopStateListener config);

    int getHeight();

    int getWidth();
}
