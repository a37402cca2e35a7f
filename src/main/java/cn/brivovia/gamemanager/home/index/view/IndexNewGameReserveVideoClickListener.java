/*
 * Handles a tap on a video thumbnail in a reservation panel item. It sends an index stat with the
 * 1-based position and opens the video screen with a one-entry playlist built from the tapped
 * image. It tags playback with a detail_gamevideo stat naming the game, and records an ad_click
 * stat with the ad index.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppNavigator;

import java.util.ArrayList;

final class IndexNewGameReserveVideoClickListener implements View.OnClickListener {
    final int adIndex;
    final Game game;
    final IndexNewGameReserveItemView itemView;
    final int position;
    final GameImage gameImage;
    final PanelReserve panelReserve;

    IndexNewGameReserveVideoClickListener(IndexNewGameReserveItemView indexNewGameReserveItemView, PanelReserve panelReserve, int position, GameImage gameImage, Game game, int adIndex) {
        this.itemView = indexNewGameReserveItemView;
        this.panelReserve = panelReserve;
        this.position = position;
        this.gameImage = gameImage;
        this.game = game;
        this.adIndex = adIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StatHelper.sendRaw("index", this.panelReserve.getPanelStatA1(), "", "", String.valueOf(this.position + 1));
        // The URL list and the info list each hold one element, so index 0 of both describes the
        // same video.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(this.gameImage.videoUrl);
        ArrayList<ArticleVideoInfo> arrayList2 = new ArrayList<>();
        arrayList2.add(this.gameImage.articleVideoInfo);
        // a1 is fixed to "sy_yuyue" rather than the panel's stat label, and a2 carries the game id
        // as a string.
        StatInfo statInfo = new StatInfo();
        statInfo.action = "detail_gamevideo";
        statInfo.a1 = "sy_yuyue";
        statInfo.a2 = this.game.getGameIdStr();
        AppNavigator.openVideoActivity(arrayList, arrayList2, null, null, statInfo);
        StatManager.getInstance().recordFields("ad_click", "sy_yuyue", "", "", "", this.adIndex + "");
    }
}
