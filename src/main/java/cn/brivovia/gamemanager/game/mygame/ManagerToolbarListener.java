/*
 * Handles the toolbar of MyGamesManagerFragment. Back returns through the fragment, the option
 * icon opens ToolsGameFragment through the framework environment, message clicks pass their bundle
 * to the message center, and the download button switches pages and records a stat.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.game.tools.fragment.ToolsGameFragment;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.message.MessageNavigator;

import org.json.JSONObject;

final class ManagerToolbarListener extends ToolBarActionAdapter {
    final MyGamesManagerFragment fragment;

    ManagerToolbarListener(MyGamesManagerFragment myGamesManagerFragment) {
        this.fragment = myGamesManagerFragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.goBack();
    }

    @Override
    public final void onOptionIconClick() {
        // The "from" value sent to ToolsGameFragment is the same tag later recorded with the
        // download-button stat.
        Bundle bundle = new BundleBuilder().putString("from", "grzx_wdyx").bundle;
        GenericFramework.getInstance().getEnvironment().startFragment(ToolsGameFragment.class.getName(), bundle);
    }

    @Override
    public final void onMessageClick(Bundle bundle) {
        MessageNavigator.openMessageCenter(bundle);
    }

    @Override
    public final void onDownloadClick() {
        JSONObject jSONObject = new JSONObject();
        // DensityUtil.put stores tabIndex 1 in the JSON arguments that switchToPage receives for
        // "download_upgrade"; the third argument is passed as null.
        DensityUtil.put(jSONObject, "tabIndex", Integer.valueOf(1));
        AppUtil.switchToPage("download_upgrade", jSONObject, (String) null);
        // The stat is recorded after the page switch is requested, with the same tag as the
        // option-icon bundle.
        StatManager.getInstance().recordArgs("btn_downmanager", "grzx_wdyx");
    }
}
