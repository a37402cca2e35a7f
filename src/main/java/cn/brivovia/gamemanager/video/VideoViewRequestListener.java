/*
 * Receives the article video-info request for a VideoView. The "info" string is parsed into an
 * ArticleVideoInfo, stored on the view and played through playVideo, and then
 * VideoInfoHelper.onInfoLoaded is called. Any exception on that path, and any request error, shows
 * the ERROR state.
 */
package cn.brivovia.gamemanager.video;

import android.os.Bundle;

import cn.brivovia.gamemanager.video.info.VideoInfoHelper;
import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class VideoViewRequestListener implements RequestManager.RequestListener2 {

    final VideoView view;

    VideoViewRequestListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        final String info = resultData.getString("info");
        try {
            // videoInfo is assigned before the call so playVideo and later code see it; a parse
            // failure leaves the earlier value in place.
            view.videoInfo = new ArticleVideoInfo(info);
            VideoView.playVideo(view, view.videoInfo);
            // Reached only if playVideo returns without throwing.
            VideoInfoHelper.onInfoLoaded();
        } catch (Exception e) {
            view.setStateView(PlayState.ERROR);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int stateCode, String errorMsg) {
        // errorCode, stateCode and errorMsg are not used, so every request error ends in the same
        // ERROR state.
        view.setStateView(PlayState.ERROR);
    }
}
