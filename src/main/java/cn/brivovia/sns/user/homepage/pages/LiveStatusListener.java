/*
 * Handles the reply to the live-status request for the shown user. The live label is shown, with
 * the item's image and a stat event, only when the first returned item has count 1. Every other
 * reply, and any error, hides it.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.sns.user.homepage.widget.LivingStatusItem;
import cn.brivovia.sns.user.homepage.widget.UserLivingStatusInfoEx;

// 直播状态: a user who is live gets the live label
final class LiveStatusListener implements RequestManager.RequestListener {
    final OtherHomePageFragment fragment;

    LiveStatusListener(OtherHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Replies that arrive after the fragment is detached are dropped.
        if (!fragment.isAdded()) {
            return;
        }
        // The class loader must be set before getParcelable can rebuild the result type.
        bundle.setClassLoader(UserLivingStatusInfoEx.class.getClassLoader());
        UserLivingStatusInfoEx data = bundle.getParcelable("key_bundle_result");
        UserLivingStatusInfoEx.LivingStatusData livingData = data == null ? null : data.data;
        // A missing result, missing data or an empty item list each hide the label.
        if (livingData == null || livingData.getItems() == null || livingData.getItems().isEmpty()) {
            fragment.livingLabel.setVisibility(View.GONE);
            return;
        }
        // Only the first item is read, and the cast throws if it isn't a LivingStatusItem.
        LivingStatusItem item = (LivingStatusItem) livingData.getItems().get(0);
        // Only a count of exactly 1 shows the label; 0 or any other value hides it.
        if (item.count == 1) {
            fragment.livingLabel.setVisibility(View.VISIBLE);
            fragment.livingLabel.setImageURL(item.content);
            StatManager.getInstance().addStat("show_living", "", String.valueOf(fragment.targetUcid));
        } else {
            fragment.livingLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errorMsg) {
        if (fragment.isAdded()) {
            fragment.livingLabel.setVisibility(View.GONE);
        }
    }
}
