/*
 * Handles the response to the daily popup ad request on the home fragment. On success it takes the
 * first Adm from the "bundle_window_adm" list. Only when no popup board view exists yet, it
 * creates one, adds it to the container, logs an ad show action and loads the ad image and button
 * image into it. On error the daily ad task is removed from the fragment's task list, and the next
 * ready task is run if the task was still there.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.home.main.home.view.IndexPopupShowBoardView;
import cn.brivovia.gamemanager.home.main.home.view.PopupAdImageListener;
import cn.brivovia.gamemanager.home.main.home.view.PopupAdLoadListener;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageLoaderBase.ScaleMode;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;

import java.util.List;

import elritia.wk.R;

final class HomePopupRequestCallback implements RequestManager.b {
    final HomeFragment.DailyAdTask fragment;

    HomePopupRequestCallback(HomeFragment.DailyAdTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        List admList = bundle.getParcelableArrayList("bundle_window_adm");
        if (admList != null && admList.size() != 0) {
            Adm adm = (Adm) admList.get(0);
            // When a board view already exists, a later response adds nothing.
            if (this.fragment.homeFragment.popupBoardView == null) {
                this.fragment.homeFragment.popupBoardView = new IndexPopupShowBoardView(this.fragment.homeFragment.getContext());
                ((ViewGroup) this.fragment.homeFragment.findRootViewById(R.id.container)).addView(this.fragment.homeFragment.popupBoardView);
                IndexPopupShowBoardView v = this.fragment.homeFragment.popupBoardView;
                StatLogger.logAction("adshow");
                // The key is today's date in the date-only format, passed to the load listener
                // with the ad.
                String key = DateTimeUtil.getDateOnlyFormat().format(Long.valueOf(System.currentTimeMillis()));
                // Sizes are converted from dp to pixels for the current screen: the main image is
                // 270 by 270 dp, the button image below is 120 by 36 dp.
                DisplayOptions option = ImageOptions.getSizedOptions(DensityUtil.dipToPx(v.getContext(), 270.0f), DensityUtil.dipToPx(v.getContext(), 270.0f));
                option.scaleMode = ScaleMode.EXACTLY;
                v.animatedImage.setImageURL(adm.imageUrl, option, new PopupAdLoadListener(v, adm, key));
                DisplayOptions buttonOption = ImageOptions.getSizedOptions(DensityUtil.dipToPx(v.getContext(), 120.0f), DensityUtil.dipToPx(v.getContext(), 36.0f));
                option.scaleMode = ScaleMode.EXACTLY;
                // The button image comes from the ad's p2 field, not from imageUrl.
                v.actionButton.setImageURL(adm.p2, buttonOption, new PopupAdImageListener(v));
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errorMsg) {
        // The remove call is false when the task is already gone, so the next task is not started
        // twice.
        if (this.fragment.homeFragment.tasks.remove(this.fragment.homeFragment.dailyAdTask)) {
            this.fragment.homeFragment.runFirstReadyTask();
        }
    }
}
