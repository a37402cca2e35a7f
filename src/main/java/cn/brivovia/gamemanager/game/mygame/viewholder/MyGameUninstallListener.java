/*
 * Popup-menu callback that uninstalls the game bound to a list row. Picking any entry resolves a
 * package name from the game item, starts the uninstall with the row view's context, and records
 * an uninstall stat. The chosen position and label are not read, and dismissing the menu does
 * nothing.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.content.Context;

import cn.brivovia.gamemanager.game.mygame.GameItem;
import cn.brivovia.gamemanager.game.open.popup.ListPopupMenu;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppNavigator;

final class MyGameUninstallListener implements ListPopupMenu.PopupCallback {
    final MyGameViewHolder holder;
    final GameItem gameInfo;

    @Override
    public final void onDismiss() {}

    MyGameUninstallListener(MyGameViewHolder holder, GameItem gameInfo) {
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public final void onItemSelected(int position, String label) {
        Context context = holder.itemView.getContext();
        GameItem item = this.gameInfo;
        // The package name is taken from installed info first, then the interested-game record,
        // then the download item; if none is present an empty string is passed.
        AppNavigator.uninstallPackage(context,
                item.installedGameInfo != null ? item.installedGameInfo.packageName
                        : item.interestedGame != null ? item.interestedGame.packageName
                        : item.downloadItem != null ? item.downloadItem.getPkgName() : "");
        StatManager.getInstance().recordWithThree("btn_uninstall", "grzy_wdyx_list", String.valueOf(this.gameInfo.getGameId()), "az");
    }
}
