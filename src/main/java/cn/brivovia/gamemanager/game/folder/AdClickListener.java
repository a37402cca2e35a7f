/*
 * Handles a tap on one ad in the game folder. It first lets the scheme navigator claim the ad url;
 * if that fails, it opens either the native game detail page or the url. It then records two click
 * statistics, whichever path was taken.
 */
package cn.brivovia.gamemanager.game.folder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.link.scheme.SchemeNavigator;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class AdClickListener
implements View.OnClickListener {
    final GameFolderRequestCallback owner;
    final Adm adm;

    AdClickListener(GameFolderRequestCallback gameFolderRequestCallback, Adm adm) {
        this.owner = gameFolderRequestCallback;
        this.adm = adm;
    }

    public final void onClick(View view) {
        // tryNavigate gets the url with no extra arguments; only when it returns false does the
        // listener choose a fallback itself.
        if (!SchemeNavigator.tryNavigate(this.adm.url, new String[0])) {
            // game ads pointing at a detail page open the native detail page
            if (this.adm.admTypeId == 1 && this.adm.gameId > 0) {
                // The whole url must match the detail-page pattern, e.g.
                // ".../game/detail.html?gameId=42"; other game ad urls fall through to the generic
                // url opener.
                if (GameFolderActivity.gameDetailPattern.matcher(this.adm.url).matches()) {
                    // Passes the game id with the folder's stat source and the ad position and ad
                    // ids as strings; the remaining slots are left empty.
                    Bundle bundle = GameDetailBundles.forGameStatExtended(this.adm.gameId, "", "", "wdyxwjj_dp", "", "", "", String.valueOf(this.adm.adpId), String.valueOf(this.adm.admId), "");
                    GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
                } else {
                    AppUtil.openUrl(this.adm.url);
                }
            } else {
                AppUtil.openUrl(this.adm.url);
            }
        }
        // A game id of 0 is logged as an empty string rather than "0", in both records.
        StatManager.getInstance().recordFields("ad_click", "wdyxwjj_dp", this.adm.gameId == 0 ? "" : String.valueOf(this.adm.gameId), "", String.valueOf(this.adm.admId), String.valueOf(this.adm.adpId));
        StatManager.getInstance().recordWithSub("btn_click", "wdyxwjj_dp", this.adm.gameId == 0 ? "" : String.valueOf(this.adm.gameId));
    }
}
