/*
 * Shared base for pop-up content views that keeps the Context for inflation and the
 * PopStateListener that subclasses notify when clicked.
 */
package cn.brivovia.gamemanager.business.common.popwindow.view;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.popwindow.BasePopWindow;

abstract class BasePopView implements PopView {

    protected Context context;

    /**
     * Null until setConfig is called; subclasses check it at click time.
     */
    protected BasePopWindow.PopStateListener config;

    public BasePopView(Context context) {
        this.context = context;
    }

    @Override
    public void setConfig(BasePopWindow.PopStateListener config) {
        this.config = config;
    }
}
