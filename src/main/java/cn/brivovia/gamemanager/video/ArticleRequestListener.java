/*
 * Handles the article video-info request for a VideoActivity. On success the "info" string is
 * parsed into an ArticleVideoInfo, passed to applyVideoInfo, and then VideoInfoHelper is notified.
 * A failure while parsing or applying shows playErrorCode, and a request error shows its numeric
 * code as text.
 */
package cn.brivovia.gamemanager.video;

import android.os.Bundle;

import cn.brivovia.gamemanager.video.info.VideoInfoHelper;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class ArticleRequestListener implements RequestManager.RequestListener2 {

    final VideoActivity activity;

    ArticleRequestListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        final String info = resultData.getString("info");
        try {
            activity.applyVideoInfo(new ArticleVideoInfo(info));
            // Reached only when both parsing and applyVideoInfo return without throwing.
            VideoInfoHelper.onInfoLoaded();
        } catch (Exception e) {
            activity.showError(activity.playErrorCode);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int stateCode, String errorMsg) {
        // The code is converted with String.valueOf, so 404 is shown as "404".
        activity.showError(String.valueOf(errorCode));
    }
}
