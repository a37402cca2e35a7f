package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.modules.message.MessageNavigator;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.MainToolBar;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

/**
 * The main toolbar of the category rank page inside the home screen: search opens the search
 * page, download the download manager.
 */
final class MainToolBarListener implements MainToolBar.ToolBarEventListener {
    final CategoryRankFragment fragment;

    MainToolBarListener(CategoryRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchTextClick() {
        this.fragment.openSearch();
    }

    @Override
    public final void onSearchIconClick() {
        this.fragment.openSearch();
    }

    @Override
    public final void onDownloadClick() {
        JSONObject args = new JSONObject();
        DensityUtil.put(args, "tabIndex", Integer.valueOf(1));
        AppUtil.switchToPage("download_upgrade", args, (String) null);
        StatManager.getInstance().recordArgs("btn_downmanager", "flbd");
    }

    @Override
    public final void onMessageClick(Bundle bundle) {
        MessageNavigator.openMessageCenter(bundle);
    }

    // This toolbar shows no "more" or extra button.
    @Override
    public final void onMoreClick() {
    }

    @Override
    public final void onExtraClick() {
    }
}
