/*
 * Applies one page of guest results to GuestListFragment. pageType holds the page number that was
 * requested. A failure on page 1 shows the full-page error state, and a failure on a later page
 * shows a toast and refreshes the footer.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.user.info.model.pojo.UserGuest;

import java.util.ArrayList;

import elritia.wk.R;

final class PageLoadCallback implements RequestManager.RequestListener {
    final GuestListFragment fragment;

    final int pageType;

    PageLoadCallback(GuestListFragment guestListFragment, int i) {
        fragment = guestListFragment;
        pageType = i;
    }

    @Override
    public final void onRequestFinished(Request req, Bundle resultData) {
        // A response that arrives after the fragment is detached is dropped, so no views or
        // resources are touched without an activity.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            PageInfo pageInfo = resultData.getParcelable("result_page");
            ArrayList<UserGuest> results = resultData.getParcelableArrayList("result_list");
            // A missing page info or list is treated the same as a request error.
            if (pageInfo == null || results == null) {
                if (pageType == 1)
                    fragment.pageStateView.showError();
                else {
                    DensityUtil.showToast("数据加载失败，请重试");
                    fragment.updateLoadState();
                }
            } else {
                // Paging state is copied from the server so that LoadMoreClickListener and
                // updateLoadState decide from it. Results are appended to guests, not swapped in.
                fragment.currentPage = pageInfo.currPage;
                fragment.totalPage = pageInfo.totalPage;
                fragment.nextPage = pageInfo.nextPage;
                fragment.guests.addAll(results);
                fragment.adapter.notifyDataSetChanged();
                fragment.updateLoadState();
                // Only on page 1 does an empty result switch to the empty state with the default
                // guest-list text instead of the list.
                if (pageType == 1) {
                    if (results.size() > 0)
                        fragment.pageStateView.showContent();
                    else {
                        fragment.pageStateView.showEmpty(fragment.getResources().getString(R.string.txt_guest_list_default_content));
                    }
                }
            }
        }
    }

    @Override
    public final void onRequestError(Request req, Bundle resultData, int statusCode, int errorCode, String errorMsg) {
        if (pageType == 1)
            fragment.pageStateView.showError();
        else {
            DensityUtil.showToast("数据加载失败，请重试");
            fragment.updateLoadState();
        }
    }
}
