package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;

final class AdItemClickListener implements View.OnClickListener {
    final PanelGameAd ad;
    final IndexGameAdViewHolder holder;

    AdItemClickListener(IndexGameAdViewHolder indexGameAdViewHolder, PanelGameAd panelGameAd) {
        this.holder = indexGameAdViewHolder;
        this.ad = panelGameAd;
    }

    @Override
    public final void onClick(View v) {
        // The detail page gets admId and adpId as strings, while the click record uses admIdMain
        // and adpIdMain; an admId of 12 is passed as "12".
        String admIdString = String.valueOf(this.ad.admId);
        String adpIdString = String.valueOf(this.ad.adpId);
        GameDetailNavigator.openGameDetail(this.ad.downLoadItemDataWrapper.getGameId(), this.ad.getPanelStatA1(), admIdString, adpIdString);
        StatManager.getInstance().recordFields("ad_click", this.ad.getPanelStatA1(), "", "", String.valueOf(this.ad.admIdMain), String.valueOf(this.ad.adpIdMain));
        StatHelper.sendRaw("index", this.ad.getPanelStatA1(), "", "", "1");
    }
}
