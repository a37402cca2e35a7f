/*
 * Records an "ad_down" stat event under "sy_dtp" when a result arrives, using the label and the
 * admId and adpId of the ad held by the wrapped click listener.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * @see BigIndexPopupAdClickListener
 */
class BigIndexPopupResultListener extends IResultListener {
    final BigIndexPopupAdClickListener clickListener;

    BigIndexPopupResultListener(BigIndexPopupAdClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    /**
     * The bundle is not read; only the click listener's ad data feeds the record.
     */
    @Override
    public void onResult(Bundle bundle) {
        // 上报广告统计
        StatManager.getInstance().recordWithKeys("ad_down", "sy_dtp",
                clickListener.adListener.statLabel, "",
                String.valueOf(clickListener.adListener.adm.admId),
                String.valueOf(clickListener.adListener.adm.adpId));
    }
}
