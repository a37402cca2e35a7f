/*
 * Handles the response to the big ad request for the home fragment. It takes the first game from
 * the "result_list" bundle entry, and if that game has an ad with an image URL whose id is not yet
 * in the stored big ad list, it binds it into a full-screen popup view. That view is created once
 * and added to the container. In every other outcome, including a request error, the big ad task
 * is removed from the fragment's task list, and the next ready task is run if the task was still
 * there, so the home tasks keep going in turn.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.home.index.view.BigIndexPopupView;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

import elritia.wk.R;

final class BigAdRequestCallback implements RequestManager.b {
    final HomeFragment.BigAdTask fragment;

    BigAdRequestCallback(HomeFragment.BigAdTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        List<DownLoadItemDataWrapper> items = bundle.getParcelableArrayList("result_list");
        // A null or empty list goes straight to removing the task, so the queue moves on.
        if (!(items == null || items.isEmpty())) {
            DownLoadItemDataWrapper dataWrapper = (DownLoadItemDataWrapper) items.get(0);
            Adm adm = dataWrapper.getGame().adm;
            if (!(adm == null || TextUtils.isEmpty(adm.imageUrl))) {
                int i = adm.admId;
                // an ad already listed in the prefs is not shown again
                if (!AppVersionStep.getInstance().getStorage().getString("prefs_key_big_ad_list", "").contains(String.valueOf(i))) {
                    // The popup view is reused across responses; only the first bound ad creates
                    // it and attaches it to the container at full width and height.
                    if (this.fragment.homeFragment.bigPopupView == null) {
                        this.fragment.homeFragment.bigPopupView = new BigIndexPopupView(this.fragment.homeFragment.getContext());
                        ((ViewGroup) this.fragment.homeFragment.findRootViewById(R.id.container)).addView(this.fragment.homeFragment.bigPopupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    this.fragment.homeFragment.bigPopupView.bindData(dataWrapper);
                    // Returning here leaves the big ad task in the list, so this callback does not
                    // start the next task while the ad is bound.
                    return;
                }
            }
        }
        // The remove call is false when the task is already gone, which stops the next task from
        // being started a second time.
        if (this.fragment.homeFragment.tasks.remove(this.fragment.homeFragment.bigAdTask)) {
            this.fragment.homeFragment.runFirstReadyTask();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        if (this.fragment.homeFragment.tasks.remove(this.fragment.homeFragment.bigAdTask)) {
            this.fragment.homeFragment.runFirstReadyTask();
        }
    }
}
