/*
 * Click handler for a my-game extended item in the user center. Content type 3 opens the native
 * game detail page with a stat bundle whose "bool" flag is true. Other types follow the item's
 * list redirect URL when it is not empty. Every click is then recorded.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameActionClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final MyGameExtendItem gameItem;

    GameActionClickListener(UserCenterFragment fragment, MyGameExtendItem myGameExtendItem) {
        this.fragment = fragment;
        this.gameItem = myGameExtendItem;
    }

    @Override
    public final void onClick(View view) {
        if (this.gameItem.contentType == 3) {
            Bundle forGameStat = GameDetailBundles.forGameStat(this.gameItem.gameId, "zq_forum", "", "", "", "", "");
            forGameStat.putBoolean("bool", true);
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), forGameStat);
        } else if (!TextUtils.isEmpty(this.gameItem.listRedirectUrl)) {
            UrlJumper.jump(this.gameItem.listRedirectUrl, null);
        }
        // Recorded even when no navigation happened. Uses detail flag false and the fragment's
        // selected game id, not the item's id.
        StatManager.getInstance().recordWithSub("btn_mygame", this.fragment.getBlockStatKey(this.gameItem.contentType, false), String.valueOf(this.fragment.selectedGameId));
    }
}
