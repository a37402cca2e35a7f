/*
 * Gives every toolbar action a default handler, so subclasses override only the clicks they care
 * about. Most handlers do nothing; the download and message clicks navigate to other pages.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.os.Bundle;

import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.message.MessageNavigator;

import org.json.JSONObject;

public abstract class ToolBarActionAdapter implements SubToolBar.ToolBarActionListener {
    @Override
    public void onBackClick() {
    }

    @Override
    public void onCloseClick() {
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onDownloadClick() {
        // Builds arguments with tabIndex set to 1 and switches to the download_upgrade page with a
        // null string argument.
        JSONObject args = new JSONObject();
        DensityUtil.put(args, "tabIndex", Integer.valueOf(1));
        AppUtil.switchToPage("download_upgrade", args, (String) null);
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void onMessageClick(Bundle bundle) {
        // The bundle is passed straight to the message center.
        MessageNavigator.openMessageCenter(bundle);
    }

    @Override
    public void onOptionTextClick() {
    }

    @Override
    public void onOptionIconClick() {
    }
}
