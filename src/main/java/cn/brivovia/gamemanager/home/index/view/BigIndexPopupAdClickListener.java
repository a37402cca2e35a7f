/*
 * Handles a tap on the popup ad once its image has loaded. It records a btn_click stat and an
 * ad_click stat under "sy_dtp", opens the ad's URL when one is set, and starts a download when the
 * ad's p1 field is "1". It then removes the popup. It reads all its data from the image-load
 * listener that created it.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.library.stat.tracking.StatManager;

final class BigIndexPopupAdClickListener implements View.OnClickListener {
    final BigIndexPopupAdListener adListener;

    BigIndexPopupAdClickListener(BigIndexPopupAdListener bannerAdListener) {
        this.adListener = bannerAdListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StatManager.getInstance().recordWithSub("btn_click", "sy_dtp", this.adListener.statLabel);
        // ad_click carries the ad's admId and adpId as strings, in the same order as the ad_show
        // record written when the image loaded.
        StatManager.getInstance().recordFields("ad_click", "sy_dtp", this.adListener.statLabel, "", String.valueOf(this.adListener.adm.admId), String.valueOf(this.adListener.adm.adpId));
        if (!TextUtils.isEmpty(this.adListener.adm.url)) {
            UrlJumper.jump(this.adListener.adm.url, null);
        }
        if (TextUtils.equals("1", this.adListener.adm.p1)) {
            DownloadHelper.startDownloadWithOptions(this.adListener.downloadData, "sy_dtp", true, true, new BigIndexPopupResultListener(this));
        }
        this.adListener.popupView.removeFromParent();
    }
}
