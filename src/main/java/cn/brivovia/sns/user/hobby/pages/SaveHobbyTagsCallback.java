package cn.brivovia.sns.user.hobby.pages;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.TypedToast;

/**
 * Answer of the guide's save request: on success the guide closes and hands back whether the
 * hobby page should be entered next ("enter_hobby"); on failure the page shows its content again
 * and the error message.
 */
final class SaveHobbyTagsCallback implements RequestManager.RequestListener {
    final HobbyGuideFragment fragment;
    final boolean enterHobby;

    SaveHobbyTagsCallback(HobbyGuideFragment fragment, boolean enterHobby) {
        this.fragment = fragment;
        this.enterHobby = enterHobby;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enter_hobby", enterHobby);
        bundle.putParcelableArrayList("user_hobby_tag", fragment.selectedTags);
        fragment.finishGuide(bundle);
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int code, int extra, String msg) {
        if (fragment.getActivity() != null) {
            fragment.stateView.showContent();
            TypedToast.show(msg, TypedToast.Type.ERROR);
        }
    }
}
