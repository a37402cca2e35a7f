/*
 * Forwards home toolbar events. Both search entries open the same search. The download button
 * switches to the download page with tabIndex 1 and records a stat. Message clicks pass their
 * bundle straight to the message center.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.MainToolBar;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.message.MessageNavigator;

import org.json.JSONObject;

final class ToolBarListener implements MainToolBar.ToolBarEventListener {
    final HomeIndexFragment fragment;

    ToolBarListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchTextClick() {
        // Text and icon taps share one path, so they behave the same.
        HomeIndexFragment.openSearch(this.fragment);
    }

    @Override
    public final void onSearchIconClick() {
        HomeIndexFragment.openSearch(this.fragment);
    }

    @Override
    public final void onDownloadClick() {
        JSONObject args = new JSONObject();
        DensityUtil.put(args, "tabIndex", Integer.valueOf(1));
        // The page is chosen by name with the JSON arguments; the third argument is null.
        AppUtil.switchToPage("download_upgrade", args, (String) null);
        StatManager.getInstance().recordArgs("btn_downmanager", "sy_all");
    }

    @Override
    public final void onMessageClick(Bundle bundle) {
        MessageNavigator.openMessageCenter(bundle);
    }

    // The home toolbar shows no "more" or extra button, so these two clicks never come from it.
    @Override
    public final void onMoreClick() {
    }

    @Override
    public final void onExtraClick() {
    }
}
