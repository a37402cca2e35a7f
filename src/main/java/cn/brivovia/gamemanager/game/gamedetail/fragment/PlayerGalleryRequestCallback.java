/*
 * Receives the result of the player image request for the gallery fragment. On success it converts
 * the returned list to gallery items, stores the raw list on the fragment and shows the items from
 * index 0; on error it only shows a load-error toast.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

final class PlayerGalleryRequestCallback implements RequestManager.RequestListener2 {
    final PlayerImageGalleryFragment fragment;


    PlayerGalleryRequestCallback(PlayerImageGalleryFragment playerImageGalleryFragment) {
        this.fragment = playerImageGalleryFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Results that arrive after the fragment is no longer added are ignored, so a detached
        // fragment is not updated.
        if (fragment.isAdded()) {
            ArrayList<GamePlayerImgInfo> list = bundle.getParcelableArrayList("list");
            // A null or empty list leaves the gallery and playerImages unchanged.
            if (list != null && list.size() > 0) {
                List galleryItems = PlayerImageGalleryFragment.convertPlayerInfos(list);
                fragment.playerImages = list;
                fragment.showImages(galleryItems, 0);
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int errScope, String str) {
        DensityUtil.showToast(R.string.text_player_load_data_error);
    }
}
