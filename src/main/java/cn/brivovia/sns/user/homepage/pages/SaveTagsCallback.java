/*
 * Handles the reply to saving one hobby category's tags. On success, the selection becomes the new
 * baseline and replaces the matching category's tags. The flat tag list is then rebuilt from every
 * category, both are returned in the result bundle, and the page is popped. On failure, only the
 * wait dialog is dismissed and a toast shows the server message or a network-failure text.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;
import cn.brivovia.sns.user.info.model.pojo.UserHobbyCategory;

import java.util.ArrayList;

import elritia.wk.R;

// 保存标签的回调: on success the page hands back the page info and all tags ("user_tag") and
// closes; on failure it stays with the edits and shows the reason
class SaveTagsCallback implements RequestManager.RequestListener {
    final UserInfoEditTagFragment fragment;

    SaveTagsCallback(UserInfoEditTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        fragment.waitDialog.dismissDialog();
        // This is a copy, so later edits to selectedTags do not alter the saved baseline.
        fragment.originalTags = new ArrayList<>(fragment.selectedTags);
        ArrayList<UserHobbyTag> allTags = new ArrayList<>();
        if (fragment.homePageInfo != null && fragment.homePageInfo.userHobbyCategories != null) {
            for (UserHobbyCategory category : fragment.homePageInfo.userHobbyCategories) {
                // Example: with categories of types 1 and 2 and hobbyType 2, the type-2 category
                // takes the selection. The flat list then holds type 1's tags followed by the new
                // ones.
                if (category.type == fragment.hobbyType) {
                    category.categoryTags = fragment.selectedTags;
                }
                allTags.addAll(category.categoryTags);
            }
            fragment.homePageInfo.userHobbyTags = allTags;
        }
        Bundle result = new Bundle();
        result.putParcelable("user_homepage_info", fragment.homePageInfo);
        // If the page info or its categories are null, allTags stays empty and an empty "user_tag"
        // list is returned.
        result.putParcelableArrayList("user_tag", allTags);
        fragment.setResultBundle(result);
        fragment.popCurrentFragment();
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int statusCode, int errorCode, String msg) {
        fragment.waitDialog.dismissDialog();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(R.string.network_fail);
        } else {
            ToastUtil.showToast(msg);
        }
    }
}
