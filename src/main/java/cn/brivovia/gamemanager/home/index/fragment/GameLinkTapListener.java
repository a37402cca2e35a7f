/*
 * Tap handler that jumps to an item's detail redirect URL and records a stat. Types 3 and 6 get an
 * extra source parameter. An empty URL does nothing.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameLinkTapListener implements View.OnClickListener {
    final MyGameExtendItem gameItem;
    final UserCenterFragment fragment;

    GameLinkTapListener(UserCenterFragment fragment, MyGameExtendItem myGameExtendItem) {
        this.fragment = fragment;
        this.gameItem = myGameExtendItem;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.gameItem.detailRedirectUrl)) {
            String str = this.gameItem.detailRedirectUrl;
            if (this.gameItem.contentType == 3 || this.gameItem.contentType == 6) {
                // Added as a further query parameter with "&", so "?a=1" becomes
                // "?a=1&from=grzy_wdyx".
                str = str + "&from=grzy_wdyx";
            }
            UrlJumper.jump(str);
            // The stat key is built with detail flag true, and the id comes from the fragment's
            // current selection.
            StatManager.getInstance().recordWithSub("btn_mygame", this.fragment.getBlockStatKey(this.gameItem.contentType, true), String.valueOf(this.fragment.selectedGameId));
        }
    }
}
