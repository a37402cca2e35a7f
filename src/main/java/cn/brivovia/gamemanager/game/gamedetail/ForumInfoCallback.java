/*
 * Handles the outcome of a forum-info request for the game detail page. On either outcome it
 * switches the page's second state view to content and shows the floating guide with the stored
 * arguments. On success it also decides how many tabs the pager will hold.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.modules.forum.model.pojo.ForumInfo;

final class ForumInfoCallback implements RequestManager.b {
    final GameDetailNativePage page;
    final Bundle args;

    ForumInfoCallback(GameDetailNativePage gameDetailNativePage, Bundle bundle) {
        super();
        this.page = gameDetailNativePage;
        this.args = bundle;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Both handlers skip all work once the page is no longer added or has no activity.
        if (page.isAdded() && page.getActivity() != null) {
            page.stateView2.setState(NGStateView.ViewState.CONTENT);
            ForumInfo forumInfo = (ForumInfo) bundle.getParcelable("forum_info_result");
            // A non-null ForumInfo gives layoutMode 3, which adds the third tab; otherwise it is
            // 2. GameDetailPagerAdapter.getCount returns this value.
            page.layoutMode = forumInfo != null ? 3 : 2;
            page.showFloatGuide(this.args);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int statusCode, int errorCode, String errorMessage) {
        if (page.isAdded() && page.getActivity() != null) {
            page.stateView2.setState(NGStateView.ViewState.CONTENT);
            // On error layoutMode keeps whatever value it already had.
            page.showFloatGuide(this.args);
        }
    }
}
