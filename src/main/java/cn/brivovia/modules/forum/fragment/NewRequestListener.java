/*
 * Handles the results of network requests sent by ForumHomeTabNewFragment, following the same flow
 * as the digest tab's listener. Elapsed time is measured from the fragment's lastRefreshTime for
 * every success and failure statistic. Views are updated only while the fragment is added and has
 * an activity. A thread-list page replaces or extends the fragment's themeList, and the pageInfo
 * saved after it lets the error path tell a first load from a later one. Unlike the digest
 * listener, the error path here is also wrapped so that view errors are ignored.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.os.SystemClock;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.TemplateMarker;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.model.pojo.Forum;
import cn.brivovia.modules.forum.model.pojo.UrlList;

import java.util.ArrayList;

import elritia.wk.R;

final class NewRequestListener implements RequestManager.RequestListener2 {
    /**
     * The owning fragment whose list, footer and state view this listener drives.
     */
    final ForumHomeTabNewFragment fragment;

    NewRequestListener(ForumHomeTabNewFragment homeTabNewFragment) {
        this.fragment = homeTabNewFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Uptime milliseconds since the last refresh; for example, 20000 at the start and 20250
        // now give "250".
        long elapsed = SystemClock.uptimeMillis() - this.fragment.lastRefreshTime;
        StatManager.getInstance().recordWithSub("http_request_success", this.fragment.getStatInfo().from, String.valueOf(elapsed));
        // A detached fragment gets no view updates, only the "_ret" statistic in the else branch.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            StatManager.getInstance().recordWithSub("http_request_success_show", this.fragment.getStatInfo().from, String.valueOf(elapsed));
            // Any exception thrown below is caught and ignored, so the rest of this response's
            // updates are skipped.
            try {
                // thread list request
                if (12004 == request.getRequestType()) {
                    // Content is shown before the payload is read; an empty first page then
                    // switches it to the empty state.
                    if (this.fragment.stateController != null) {
                        this.fragment.stateController.showContent();
                        if (this.fragment.themeAdapter != null) {
                            TemplateMarker adapter = this.fragment.themeAdapter;
                        }
                    }
                    // These keys, together with "urlList" and "forum", must match those used when
                    // the result bundle was filled.
                    ArrayList threads = resultData.getParcelableArrayList("threadList");
                    PageInfo pageInfo = (PageInfo) resultData.getParcelable("page");
                    // A null list leaves all fragment state, including the refresh header,
                    // unchanged.
                    if (threads != null) {
                        ForumHomeTabNewFragment.onThreadListLoaded();
                        this.fragment.themeList.urlList = (UrlList) resultData.getParcelable("urlList");
                        this.fragment.themeList.forum = (Forum) resultData.getParcelable("forum");
                        // forumId follows the forum in this response so that setData below
                        // receives it.
                        this.fragment.themeList.forumId = this.fragment.themeList.forum.fid;
                        StatInfo statInfo = this.fragment.themeList.getStatInfo();
                        // The stat extra becomes the forum id only for a positive id with stat
                        // info present; for example, fid 7 gives "7".
                        if (!(statInfo == null || this.fragment.themeList.forum.fid <= 0)) {
                            statInfo.replaceExtra(String.valueOf(this.fragment.themeList.forum.fid));
                        }
                        boolean isEmpty = threads.size() == 0;
                        // A first page replaces the list and a later page is appended.
                        if (PageInfo.isFirstPage(pageInfo)) {
                            // An empty first page shows the empty state without touching themeList
                            // or the footer.
                            if (isEmpty) {
                                if (this.fragment.stateController != null) {
                                    this.fragment.stateController.showEmpty();
                                }
                            } else {
                                this.fragment.themeList.setData(threads, this.fragment.themeList.urlList, this.fragment.themeList.forum, this.fragment.themeList.forumId);
                                // The footer state comes from whether the page info reports
                                // another page.
                                if (PageInfo.hasNext(pageInfo)) {
                                    this.fragment.loadMoreView.showHasMore();
                                } else {
                                    this.fragment.loadMoreView.showNoMore();
                                }
                            }
                        } else {
                            this.fragment.themeList.addAll(threads);
                            if (PageInfo.hasNext(pageInfo)) {
                                this.fragment.loadMoreView.showHasMore();
                            } else {
                                this.fragment.loadMoreView.showNoMore();
                            }
                        }
                        // The refresh header is ended only for loads started as a refresh.
                        if (this.fragment.needsRefresh && this.fragment.ptrHeaderConfig != null) {
                            this.fragment.ptrHeaderConfig.setRefreshComplete(true);
                        }
                        // Success is reported to the detail listener only when page info is
                        // present.
                        if (this.fragment.detailListener != null && pageInfo != null) {
                            this.fragment.detailListener.onLoadSuccess();
                        }
                        // pageInfo is stored after the list is updated; a null value means no page
                        // has loaded, as the error path assumes.
                        this.fragment.themeList.pageInfo = pageInfo;
                    }
                }
            } catch (Exception e) {
            }
        } else {
            StatManager.getInstance().recordWithSub("http_request_success_ret", this.fragment.getStatInfo().from, String.valueOf(elapsed));
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int netCode, String errorMsg) {
        long elapsed = SystemClock.uptimeMillis() - this.fragment.lastRefreshTime;
        // The failure statistic includes the elapsed time, the error code and the message.
        StatManager.getInstance().recordFields("http_request_fail", this.fragment.getStatInfo().from, String.valueOf(elapsed), String.valueOf(errorCode), errorMsg, null);
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            // Exceptions during the view updates below are caught and ignored.
            try {
                // The refresh header is ended before the type check, so it stops for a failure of
                // any request type.
                if (this.fragment.needsRefresh && this.fragment.ptrHeaderConfig != null) {
                    this.fragment.ptrHeaderConfig.setRefreshComplete(true);
                }
                if (12004 == request.getRequestType()) {
                    // Only a failure before the first page reaches the full-screen state view;
                    // later ones show only in the footer.
                    if (this.fragment.themeList.pageInfo == null) {
                        if (this.fragment.stateController != null) {
                            NGStateView stateView = this.fragment.stateController.getStateView();
                            if (stateView != null) {
                                switch (errorCode) {
                                    // no permission to visit the forum
                                    case 5001203:
                                    case 5001207:
                                        // For these codes, the state view shows an empty state
                                        // with a subtitle instead of a network error.
                                        stateView.setEmptyType(NGStateView.EmptyType.TYPE_WITH_SUBTITLE);
                                        stateView.setEmptySubTitle(this.fragment.app.getString(R.string.no_permission_visit));
                                        break;
                                    default:
                                        // For any other code, the state view is told whether the
                                        // network is unavailable right now.
                                        stateView.setStateByNetworkState(NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getAppContext()) == NetworkType.UNAVAILABLE);
                                        break;
                                }
                            }
                        }
                        if (this.fragment.themeList.pageInfo != null) {
                            DensityUtil.showToast(R.string.refresh_error);
                        }
                        // The detail listener gets "refresh_show_toast" for each failure before
                        // any page has loaded.
                        if (this.fragment.detailListener != null) {
                            this.fragment.detailListener.onEvent("refresh_show_toast");
                        }
                    }
                    // Every failed thread-list request puts the footer into its error state.
                    this.fragment.loadMoreView.showError();
                }
            } catch (Exception e) {
            }
        } else {
            // Failures after detachment are counted under the "_ret" key only.
            StatManager.getInstance().recordFields("http_request_fail_ret", this.fragment.getStatInfo().from, String.valueOf(elapsed), String.valueOf(errorCode), errorMsg, null);
        }
    }
}
