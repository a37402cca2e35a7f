/*
 * Maps toolbar actions on the download upgrade screen to navigation. The option icon opens
 * ToolsGameFragment with "from" set to "xzgl". The message button opens the message center with
 * the bundle the toolbar supplies, and back is delegated to the fragment's handleBackPress.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.tools.fragment.ToolsGameFragment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.modules.message.MessageNavigator;

final class DownloadUpgradeToolbarListener extends ToolBarActionAdapter {
    final DownloadUpgradeFragment fragment;

    DownloadUpgradeToolbarListener(DownloadUpgradeFragment downloadUpgradeFragment) {
        this.fragment = downloadUpgradeFragment;
    }

    @Override
    public final void onDownloadClick() {
    }

    @Override
    public final void onOptionIconClick() {
        // BundleBuilder collects the arguments, and its bundle field is the Bundle handed to the
        // navigator.
        Bundle bundle = new BundleBuilder().put("from", "xzgl").bundle;
        GenericFramework.getInstance().getNavigator().open(ToolsGameFragment.class.getName(), bundle);
    }

    @Override
    public final void onMessageClick(Bundle bundle) {
        MessageNavigator.openMessageCenter(bundle);
    }

    @Override
    public final void onBackClick() {
        this.fragment.handleBackPress();
    }
}
