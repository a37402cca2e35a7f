/*
 * Handles the reply to the recommended-tags request for UserInfoEditTagFragment. The result string
 * stored under KEY_BUNDLE_RESULT is parsed into UserRecommendTagInfo. A non-empty category list is
 * stored on the fragment and rendered through showRecommendTags. An empty list, a parse failure or
 * a request error hides the recommendation container. Nothing runs once the fragment is detached.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.sns.user.info.model.pojo.UserRecommendTagInfo;

import org.json.JSONException;
import org.json.JSONObject;

// 推荐标签的回调: shows the recommendations of the edited type, or keeps them hidden (a network
// change asks again while they are hidden)
class RecommendTagsCallback implements RequestManager.RequestListener {
    final UserInfoEditTagFragment fragment;

    RecommendTagsCallback(UserInfoEditTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (!fragment.isAdded()) {
            return;
        }
        UserRecommendTagInfo info;
        try {
            String data = resultData.getString(BrivoViaRequestTask.KEY_BUNDLE_RESULT);
            // A null result string is passed to parse as null. A malformed string throws and falls
            // back to an empty info, which then hides the container.
            info = UserRecommendTagInfo.parse(data != null ? new JSONObject(data) : null);
        } catch (JSONException e) {
            info = new UserRecommendTagInfo();
        }
        if (info.interestCategories == null || info.interestCategories.isEmpty()) {
            fragment.recommendTagContainer.setVisibility(View.GONE);
            return;
        }
        fragment.categories = info.interestCategories;
        UserInfoEditTagFragment.showRecommendTags(fragment);
        // After showRecommendTags, the container stays visible only when the fragment has a
        // current category.
        fragment.recommendTagContainer.setVisibility(fragment.currentCategory != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int statusCode, int errorCode, String msg) {
        if (fragment.isAdded()) {
            fragment.recommendTagContainer.setVisibility(View.GONE);
        }
    }
}
