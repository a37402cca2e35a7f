/*
 * A Page2 that also holds the shared CheckTree model and a toolbar, with helpers that recolour the
 * toolbar or show the dark download icon on it.
 */
package cn.brivovia.moneyshield.ui.base;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.moneyshield.R;
import cn.brivovia.moneyshield.model.CheckTree;

/**
 * 清理的时候用到的
 */
public abstract class ToolBarPage extends Page2 {

    private ToolBar toolBar;
    private CheckTree model;

    public CheckTree getModel() {
      return this.model;
    }

    public CheckTree inflateView() {
        return this.model;
    }

    public void setModel(CheckTree model) {
        this.model = model;
    }

    public void setToolBar(ToolBar toolBar) {
        // A null toolbar is ignored and any earlier toolbar is kept; the helpers below do nothing
        // until a toolbar is set.
        if (toolBar == null) {
            return;
        }
        this.toolBar = toolBar;
    }

    public void setToolBarColorRes(@ColorRes int color) {
        if (toolBar != null) {
            // Resolves the color resource through the page's context, then passes the packed color
            // value to the toolbar.
            toolBar.setBarColor(this.getContext3().getResources().getColor(color));
        }
    }

    public void setToolBarColor(@ColorInt int color) {
        if (toolBar != null) {
            toolBar.setBarColor(color);
        }
    }
    public void showDarkDownloadIcon() {
        if (toolBar != null) {
            // 设置下载图标
            toolBar.setRightIcon1Res(R.drawable.ng_navbar_download_icon_dark);
            // 显示图标
            toolBar.setRightIcon1Visible(true);
        }
    }
}
