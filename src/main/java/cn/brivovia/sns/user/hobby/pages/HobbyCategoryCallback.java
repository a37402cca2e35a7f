/*
 * Handles the reply to the guide's category request for a HobbyGuideFragment. On a finished reply
 * the JSON string is parsed and its categories replace the fragment's list, then the fragment
 * shows them and its content. On an error the state view shows the message. Both paths do nothing
 * once the fragment has no activity.
 */
package cn.brivovia.sns.user.hobby.pages;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.sns.user.info.model.pojo.UserRecommendTagInfo;

import org.json.JSONObject;

/**
 * Answer of the guide's category request: the categories (with their tags) are shown, or the
 * error state when the request fails.
 */
final class HobbyCategoryCallback implements RequestManager.RequestListener {
    final HobbyGuideFragment fragment;

    HobbyCategoryCallback(HobbyGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // A reply that arrives after the fragment has left its activity is dropped, so no view is
        // touched.
        if (fragment.getActivity() == null) {
            return;
        }
        String data = resultData == null ? null : resultData.getString(BrivoViaRequestTask.KEY_BUNDLE_RESULT);
        try {
            // A missing result passes null to parse; if building the JSON or parsing throws, the
            // clear is skipped and the old categories stay.
            UserRecommendTagInfo info = UserRecommendTagInfo.parse(data == null ? null : new JSONObject(data));
            fragment.categories.clear();
            if (info.interestCategories != null) {
                fragment.categories.addAll(info.interestCategories);
            }
        } catch (Exception e) {
            StatLogger.error("HobbyGuideFragment# category parse failed: " + e);
        }
        // Content is shown even after a parse failure, so the page then shows whatever categories
        // it already had.
        fragment.showCategories();
        fragment.stateView.showContent();
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int code, int extra, String msg) {
        if (fragment.getActivity() != null) {
            fragment.stateView.showError(msg);
        }
    }
}
