/*
 * Receives the result of the floating-ad request started by HomeIndexFragment.loadFloatingAd and
 * applies it to the fragment's floating ad view. A non-null Adm with a non-empty image URL is
 * stored on the view, and its image is loaded through a FloatingAdLoadListener. A null result or a
 * failure is only logged.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.text.TextUtils;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.home.main.home.view.FloatingAdLoadListener;
import cn.brivovia.gamemanager.home.main.home.view.IndexFloatingShowBoardView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;

final class FloatingAdCallback implements ResultCallback {
    final HomeIndexFragment fragment;

    FloatingAdCallback(HomeIndexFragment homeIndexFragment) {
        fragment = homeIndexFragment;
    }

    @Override
    public final void onSuccess(Object result) {
        Adm adm = (Adm) result;
        if (adm != null) {
            StatLogger.log("get floating ad: id=%d, url=%s", Integer.valueOf(adm.admId), adm.url);
            IndexFloatingShowBoardView view = fragment.floatingAdView;
            if (adm != null && !TextUtils.isEmpty(adm.imageUrl)) {
                view.adm = adm;
                view.setImageURL(adm.imageUrl, null, new FloatingAdLoadListener(view, adm));
            }
            // The shower is built once per fragment from the view and the bottom margin captured
            // in onCreateView, then reused on later ad results, even when the ad had no image.
            if (fragment.floatingAdShower == null) {
                fragment.floatingAdShower = new IndexFloatingShowBoardView.FloatingAdShower(fragment.floatingAdView, fragment.floatingAdBottomMargin);
            }
        } else {
            StatLogger.log("no floating ad");
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        StatLogger.log("fail to get floating ad");
    }
}
