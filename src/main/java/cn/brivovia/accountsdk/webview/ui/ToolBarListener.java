/*
 * Routes the toolbar's close and cancel buttons to WebActivity.callSuperOnBackPressed, so either
 * button closes the screen at once, skipping WebView history and the close_by_back_key setting.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.view.View;

import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;

final class ToolBarListener extends TopToolBar.ToolBarClickAdapter {
    final WebActivity activity;

    ToolBarListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCloseClick(View view) {
        super.onCloseClick(view);
        activity.callSuperOnBackPressed();
    }

    @Override
    public final void onCancelClick(View view) {
        super.onCancelClick(view);
        activity.callSuperOnBackPressed();
    }
}
