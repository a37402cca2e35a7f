/*
 * Handles the answer to the game folder's window-ad request and drives the folder activity's entry
 * image from it. An error or an answer with no ad hides the image. A usable ad is recorded as an
 * impression, then shown and made clickable. The callback holds only the activity, whose image it
 * changes on each call.
 */
package cn.brivovia.gamemanager.game.folder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.List;

/**
 * Shows the first window ad of the game folder (ad position 1300) on the active entry image, or
 * hides the image on error or when there is no ad.
 */
final class GameFolderRequestCallback implements RequestManager.RequestListener2 {
    final GameFolderActivity activity;

    GameFolderRequestCallback(GameFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int bizCode, String message) {
        this.activity.activeEnterIv.setVisibility(View.GONE);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // A null bundle and a missing list both fall to the hide branch below, so neither can
        // throw here.
        List list = resultData == null ? null : resultData.getParcelableArrayList("bundle_window_adm");
        if (list == null || list.isEmpty()) {
            this.activity.activeEnterIv.setVisibility(View.GONE);
            return;
        }
        // Only the first ad of the list is used, and any others are ignored.
        Adm adm = (Adm) list.get(0);
        // The impression is recorded before the image shows, and a game id of 0 is sent as an
        // empty string.
        StatManager.getInstance().recordFields("ad_show", "wdyxwjj_dp", adm.gameId == 0 ? "" : String.valueOf(adm.gameId), "", String.valueOf(adm.admId), String.valueOf(adm.adpId));
        this.activity.activeEnterIv.setVisibility(View.VISIBLE);
        this.activity.activeEnterIv.setImageURL(adm.imageUrl);
        // The click listener gets this callback and the same ad, so a click acts on the ad that
        // was shown.
        this.activity.activeEnterIv.setOnClickListener(new AdClickListener(this, adm));
    }
}
