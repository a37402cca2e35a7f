/*
 * Handles the results of network requests sent by ForumHomeTabDigestFragment. It records timing
 * statistics and updates the fragment's thread list, state view and load-more footer. Both
 * callbacks measure elapsed time from the fragment's lastRefreshTime, so that field must be set
 * when a request starts for the figures to mean anything. View work happens only while the
 * fragment is added and has an activity; otherwise only a "_ret" statistic is recorded. The
 * pageInfo stored after a successful page tells the error path whether anything has loaded yet.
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

final class DigestRequestListener implements RequestManager.RequestListener2 {
    /**
     * The owning fragment; every callback reads and writes its fields directly.
     */
    final ForumHomeTabDigestFragment fragment;

    DigestRequestListener(ForumHomeTabDigestFragment homeTabDigestFragment) {
        this.fragment = homeTabDigestFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Uptime milliseconds since the last refresh began; for example, lastRefreshTime 10000 and
        // uptime 10350 give 350, recorded as the string "350".
        long elapsed = SystemClock.uptimeMillis() - this.fragment.lastRefreshTime;
        StatManager.getInstance().recordWithSub("http_request_success", this.fragment.getStatInfo().from, String.valueOf(elapsed));
        // A response that arrives after the fragment has left its activity skips all view updates
        // and records only the "_ret" statistic in the else branch.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            StatManager.getInstance().recordWithSub("http_request_success_show", this.fragment.getStatInfo().from, String.valueOf(elapsed));
            // Any exception thrown in this block is caught and ignored, so the remaining updates
            // for this response are skipped.
            try {
                // thread list request
                if (12004 == request.getRequestType()) {
                    // The content state is shown before the payload is checked, so an empty first
                    // page first switches to content and then to the empty state below.
                    if (this.fragment.stateController != null) {
                        this.fragment.stateController.showContent();
                        if (this.fragment.themeAdapter != null) {
                            TemplateMarker adapter = this.fragment.themeAdapter;
                        }
                    }
                    // These bundle keys, together with "urlList" and "forum" below, must match the
                    // names under which the result bundle was filled.
                    ArrayList threads = resultData.getParcelableArrayList("threadList");
                    PageInfo pageInfo = (PageInfo) resultData.getParcelable("page");
                    // A null list leaves themeList, the footer, the refresh header and the stored
                    // pageInfo unchanged.
                    if (threads != null) {
                        ForumHomeTabDigestFragment.onThreadListLoaded();
                        this.fragment.themeList.urlList = (UrlList) resultData.getParcelable("urlList");
                        this.fragment.themeList.forum = (Forum) resultData.getParcelable("forum");
                        // forumId is copied from the parsed forum so that setData below receives
                        // the id from this response.
                        this.fragment.themeList.forumId = this.fragment.themeList.forum.fid;
                        StatInfo statInfo = this.fragment.themeList.getStatInfo();
                        // The stat extra is replaced only when stat info exists and the forum id
                        // is positive; for example, fid 12 sets the extra to "12", while fid 0
                        // leaves it unchanged.
                        if (!(statInfo == null || this.fragment.themeList.forum.fid <= 0)) {
                            statInfo.replaceExtra(String.valueOf(this.fragment.themeList.forum.fid));
                        }
                        boolean isEmpty = threads.size() == 0;
                        // A first page replaces the list, and any later page is appended to what
                        // earlier pages built.
                        if (PageInfo.isFirstPage(pageInfo)) {
                            // An empty first page shows the empty state and leaves themeList and
                            // the footer as they were.
                            if (isEmpty) {
                                if (this.fragment.stateController != null) {
                                    this.fragment.stateController.showEmpty();
                                }
                            } else {
                                this.fragment.themeList.setData(threads, this.fragment.themeList.urlList, this.fragment.themeList.forum, this.fragment.themeList.forumId);
                                // The footer follows the server's page info: "has more" when
                                // another page exists, "no more" otherwise.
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
                        // The pull-to-refresh header is ended only when this load was started as a
                        // refresh.
                        if (this.fragment.needsRefresh && this.fragment.ptrHeaderConfig != null) {
                            this.fragment.ptrHeaderConfig.setRefreshComplete(true);
                        }
                        // The detail listener is told of success only when page info came back
                        // with the list.
                        if (this.fragment.detailListener != null && pageInfo != null) {
                            this.fragment.detailListener.onLoadSuccess();
                        }
                        // pageInfo is stored after the list update; the error path treats a null
                        // value here as "nothing loaded yet".
                        this.fragment.themeList.pageInfo = pageInfo;
                    }
                }
            } catch (Exception e) {
            }
        } else {
            // The success is still counted, under a separate key, when the fragment is no longer
            // attached.
            StatManager.getInstance().recordWithSub("http_request_success_ret", this.fragment.getStatInfo().from, String.valueOf(elapsed));
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int netCode, String errorMsg) {
        // Same elapsed-time measure as the success path, recorded together with the error code and
        // message.
        long elapsed = SystemClock.uptimeMillis() - this.fragment.lastRefreshTime;
        StatManager.getInstance().recordFields("http_request_fail", this.fragment.getStatInfo().from, String.valueOf(elapsed), String.valueOf(errorCode), errorMsg, null);
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            // The refresh header is ended before the request type is checked, so a failed refresh
            // of any request type stops its animation.
            if (this.fragment.needsRefresh && this.fragment.ptrHeaderConfig != null) {
                this.fragment.ptrHeaderConfig.setRefreshComplete(true);
            }
            if (12004 == request.getRequestType()) {
                // While no page has loaded, the full-screen state view shows the failure; once a
                // page exists, only the footer reports it.
                if (this.fragment.themeList.pageInfo == null) {
                    if (this.fragment.stateController != null) {
                        NGStateView stateView = this.fragment.stateController.getStateView();
                        if (stateView != null) {
                            switch (errorCode) {
                                // no permission to visit the forum
                                case 5001203:
                                case 5001207:
                                    // For these codes, the state view shows an empty state with a
                                    // subtitle instead of a network error.
                                    stateView.setEmptyType(NGStateView.EmptyType.TYPE_WITH_SUBTITLE);
                                    stateView.setEmptySubTitle(this.fragment.app.getString(R.string.no_permission_visit));
                                    break;
                                default:
                                    // For any other code, the state view is told whether the
                                    // device currently has no network, which decides how it
                                    // presents the failure.
                                    stateView.setStateByNetworkState(NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getAppContext()) == NetworkType.UNAVAILABLE);
                                    break;
                            }
                        }
                    }
                    if (this.fragment.themeList.pageInfo != null) {
                        DensityUtil.showToast(R.string.refresh_error);
                    }
                    // The detail listener receives "refresh_show_toast" on each thread-list
                    // failure that happens before any page has loaded.
                    if (this.fragment.detailListener != null) {
                        this.fragment.detailListener.onEvent("refresh_show_toast");
                    }
                }
                // The footer shows an error for every failed thread-list request, whether or not a
                // page had loaded.
                this.fragment.loadMoreView.showError();
            }
        } else {
            // Failures that arrive after the fragment is detached are counted under a separate
            // key.
            StatManager.getInstance().recordFields("http_request_fail_ret", this.fragment.getStatInfo().from, String.valueOf(elapsed), String.valueOf(errorCode), errorMsg, null);
        }
    }
}
