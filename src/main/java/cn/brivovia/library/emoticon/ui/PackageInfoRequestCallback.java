/*
 * Receives the package detail response and fills the package screen. On success it hides the
 * loading view, stores the package on the fragment, shows its banner, title and remark, and hands
 * its emoticons to the grid adapter before redrawing. On error it hides the loading view and shows
 * the server message as a toast.
 */
package cn.brivovia.library.emoticon.ui;

import android.os.Parcelable;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.listener.RequestCallback;
import cn.brivovia.library.util.DensityUtil;

final class PackageInfoRequestCallback implements RequestCallback {
    final EmoticonPackageFragment fragment;

    PackageInfoRequestCallback(EmoticonPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Parcelable result) {
        EmoticonPackageInfo packageInfo = (EmoticonPackageInfo) result;
        this.fragment.dismissLoading();
        // Stored on the fragment so later code on the screen can read the loaded package.
        this.fragment.packageInfo = packageInfo;
        this.fragment.bannerView.setImageURL(packageInfo.getBannerUrl());
        this.fragment.titleText.setText(packageInfo.getTitle());
        this.fragment.remarkText.setText(packageInfo.getRemark());
        // The adapter does not redraw on its own, so the notifyDataSetChanged call that follows is
        // needed to show the new emoticons.
        this.fragment.packageAdapter.setEmoticons(packageInfo.getEmoticons());
        this.fragment.packageAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onRequestError(Request request, long errCode, int http, String msg) {
        this.fragment.dismissLoading();
        DensityUtil.showToast(msg);
    }
}
