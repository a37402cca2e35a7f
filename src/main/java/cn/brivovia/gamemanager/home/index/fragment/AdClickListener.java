/*
 * Handles a tap on the user center ad. It records the click stats, then lets the link router try
 * the ad url, and only if the router declines does it choose between the native game detail page
 * and a plain url open.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.hybird.link.router.LinkRouter;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class AdClickListener implements View.OnClickListener {
    final Adm adm;
    final AdCallback parent;

    AdClickListener(AdCallback adCallback, Adm adm) {
        this.parent = adCallback;
        this.adm = adm;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        StatManager.getInstance().recordArgs("ad_click", "wo");
        StatManager.getInstance().recordArgs("ad", "wo");
        if (!LinkRouter.handle(this.adm.url, new String[0])) {
            // For example, admTypeId 1, gameId 42 and a url that fits gamePageUrlPattern open the
            // native page for game 42; any other type, or a gameId of 0 or less, opens the url.
            if (this.adm.admTypeId != 1 || this.adm.gameId <= 0) {
                AppUtil.openUrl(this.adm.url);
            } else if (UserCenterFragment.gamePageUrlPattern.matcher(this.adm.url).matches()) {
                GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailBundles.forGameStatExtended(this.adm.gameId, "", "", "yxzx", "", "", "", String.valueOf(this.adm.adpId), String.valueOf(this.adm.admId), ""));
            } else {
                AppUtil.openUrl(this.adm.url);
            }
        }
    }
}
