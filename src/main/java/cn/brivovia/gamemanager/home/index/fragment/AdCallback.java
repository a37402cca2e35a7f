/*
 * Loads the user center's ad slot into the fragment's activeImage. A failed request or an empty ad
 * list hides the image. Otherwise the first ad is shown, logged as shown and given an
 * AdClickListener that holds that ad.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.List;

final class AdCallback implements RequestManager.RequestListener2 {
    final UserCenterFragment fragment;

    AdCallback(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int biizCode, String message) {
        // Hiding uses View.GONE, so the hidden image takes no layout space.
        this.fragment.activeImage.setVisibility(View.GONE);
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The list may be absent from the bundle, so null is treated like an empty list.
        List parcelableArrayList = resultData.getParcelableArrayList("bundle_window_adm");
        if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
            this.fragment.activeImage.setVisibility(View.GONE);
            return;
        }
        // Only index 0 is used, so with three ads in the list the other two are ignored.
        Adm adm = (Adm) parcelableArrayList.get(0);
        // The two show stats are recorded before the image is made visible, once for each
        // successful response.
        StatManager.getInstance().recordArgs("ad_show", "wo");
        StatManager.getInstance().recordArgs("block_show", "ad_wo");
        this.fragment.activeImage.setVisibility(View.VISIBLE);
        this.fragment.activeImage.setImageURL(adm.imageUrl);
        this.fragment.activeImage.setOnClickListener(new AdClickListener(this, adm));
    }
}
