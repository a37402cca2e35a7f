/*
 * Toolbar actions for the theme flow screen. Only back and download do anything: back closes the
 * fragment and download opens another page.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

final class ThemeFlowToolbarListener extends ToolBarActionAdapter {
    final ThemeFlowBaseFragment fragment;

    ThemeFlowToolbarListener(ThemeFlowBaseFragment themeFlowBaseFragment) {
        this.fragment = themeFlowBaseFragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.handleBackPress();
    }

    @Override
    public final void onDownloadClick() {
        // Download opens the "download_upgrade" page with a JSON argument of tabIndex 1 and null
        // as the third argument.
        JSONObject jSONObject = new JSONObject();
        DensityUtil.putJson(jSONObject, "tabIndex", Integer.valueOf(1));
        AppUtil.switchToPage("download_upgrade", jSONObject, null);
    }

    /**
     * This and each override below has an empty body, so pressing those toolbar items does nothing
     * on this screen.
     */
    @Override
    public final void onCloseClick() {
    }

    @Override
    public final void onTitleClick() {
    }

    @Override
    public final void onOptionTextClick() {
    }

    @Override
    public final void onOptionIconClick() {
    }

    @Override
    public final void onMoreClick() {
    }

    @Override
    public final void onShareClick() {
    }

    @Override
    public final void onMessageClick(Bundle bundle) {
    }

    @Override
    public final void onSearchClick() {
    }
}
