/*
 * Click handler that opens an item's detail redirect URL, adding a source parameter for content
 * types 3 and 6. An empty URL means no jump and no stat.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameLinkClickListener implements View.OnClickListener {
    final MyGameExtendItem gameItem;
    final UserCenterFragment fragment;

    GameLinkClickListener(UserCenterFragment fragment, MyGameExtendItem myGameExtendItem) {
        this.fragment = fragment;
        this.gameItem = myGameExtendItem;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.gameItem.detailRedirectUrl)) {
            String str = this.gameItem.detailRedirectUrl;
            if (this.gameItem.contentType == 3 || this.gameItem.contentType == 6) {
                // Joined with "&", e.g. a URL ending "?id=5" becomes "?id=5&from=grzy_wdyx".
                str = str + "&from=grzy_wdyx";
            }
            UrlJumper.jump(str);
            // Recorded only after a jump, with detail flag true and the fragment's selected game
            // id.
            StatManager.getInstance().recordWithSub("btn_mygame", this.fragment.getBlockStatKey(this.gameItem.contentType, true), String.valueOf(this.fragment.selectedGameId));
        }
    }
}
