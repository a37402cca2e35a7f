/*
 * Handles the results of ForumHomeTabHotFragment's thread requests. Unlike the digest and new
 * listeners, it checks no request type, so any request sent with this listener feeds the thread
 * list. On success, the raw list is first passed through ForumTopTheme.transformWithForumTopTheme.
 * The list is then scanned to collect thread ids into the fragment's contentBuilder, to learn the
 * board id, and to find where pinned threads end so a divider can follow them on the first page.
 * The shaped list then replaces or extends themeList, and pageInfo is stored last so the error
 * path can tell a first load from a later one.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.os.SystemClock;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.TemplateMarker;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.model.pojo.Forum;
import cn.brivovia.modules.forum.model.pojo.ForumTopTheme;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.stat.ForumStat;

import java.util.ArrayList;

import elritia.wk.R;

final class HotRequestListener implements RequestManager.RequestListener2 {
    /**
     * The owning fragment; its themeList, contentBuilder and fid are all changed from here.
     */
    final ForumHomeTabHotFragment fragment;

    HotRequestListener(ForumHomeTabHotFragment homeTabHotFragment) {
        this.fragment = homeTabHotFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Uptime milliseconds since the fragment's last refresh; for example, 10000 at the start
        // and 10420 now give "420".
        long elapsed = SystemClock.uptimeMillis() - this.fragment.lastRefreshTime;
        StatManager.getInstance().recordWithSub("http_request_success", this.fragment.getStatInfo().from, String.valueOf(elapsed));
        // View work happens only while the fragment is attached; otherwise the else branch records
        // only the "_ret" statistic.
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            StatManager.getInstance().recordWithSub("http_request_success_show", this.fragment.getStatInfo().from, String.valueOf(elapsed));
            // Any exception in this block is caught and ignored, leaving the list and footer as
            // they were before the response.
            try {
                // The list is transformed before any other use, so the id scan and the divider
                // work on the transformed themes.
                ArrayList<Theme> threads = ForumTopTheme.transformWithForumTopTheme(resultData.getParcelableArrayList("threadList"));
                PageInfo pageInfo = (PageInfo) resultData.getParcelable("page");
                // A null list skips every update below, including ending the refresh header.
                if (threads != null) {
                    ForumHomeTabHotFragment.onThreadListLoaded();
                    this.fragment.themeList.urlList = (UrlList) resultData.getParcelable("urlList");
                    this.fragment.themeList.forum = (Forum) resultData.getParcelable("forum");
                    // position right after the last pinned theme
                    int nTopThemeIndex = -1;
                    for (int index = 0; index < threads.size(); index++) {
                        Theme theme = threads.get(index);
                        // Each tid is followed by a comma; the trailing comma is trimmed after the
                        // loop, so tids 5 and 9 give "5,9".
                        this.fragment.contentBuilder.append(theme.tid).append(",");
                        // The last pinned theme wins: displayOrder values 2, 1, 0, 0 leave
                        // nTopThemeIndex at 2, the slot just after the pinned pair.
                        if (theme.displayOrder > 0) {
                            nTopThemeIndex = index + 1;
                        }
                    }
                    // fid is taken from the first thread only while it is still 0, and the
                    // exposure statistic is sent with it; once fid is non-zero, later responses
                    // skip this step.
                    if (this.fragment.fid == 0 && !threads.isEmpty()) {
                        this.fragment.fid = threads.get(0).fid;
                        ForumStat fStat = new ForumStat();
                        fStat.page = "recsys_btn_sq";
                        fStat.boardId = this.fragment.fid;
                        fStat.module = this.fragment.statInfo.from;
                        fStat.sendExposure(true);
                    }
                    // Removes the trailing comma left by the loop; a builder of length 0 or 1 is
                    // left alone.
                    if (this.fragment.contentBuilder.length() > 1) {
                        this.fragment.contentBuilder.deleteCharAt(this.fragment.contentBuilder.length() - 1);
                    }
                    // On the first page only, a synthetic Theme with displayOrder 1 and topDivider
                    // set is inserted at nTopThemeIndex, separating pinned threads from the rest.
                    if (nTopThemeIndex > 0 && PageInfo.isFirstPage(pageInfo)) {
                        Theme splitThemeData = new Theme();
                        splitThemeData.displayOrder = 1;
                        splitThemeData.topDivider = true;
                        threads.add(nTopThemeIndex, splitThemeData);
                    }
                    // The content state is shown after the list has been shaped, and is replaced
                    // by the empty state below if the first page has no themes.
                    if (this.fragment.stateController != null) {
                        this.fragment.stateController.showContent();
                        if (this.fragment.themeAdapter != null) {
                            TemplateMarker adapter = this.fragment.themeAdapter;
                        }
                    }
                    // The divider is only added when a pinned theme exists, so an empty response
                    // stays empty here.
                    boolean isEmpty = threads.size() == 0;
                    if (PageInfo.isFirstPage(pageInfo)) {
                        if (isEmpty) {
                            if (this.fragment.stateController != null) {
                                this.fragment.stateController.showEmpty();
                            }
                        } else {
                            // forumId is not refreshed from this response, so setData receives
                            // whatever value themeList already held.
                            this.fragment.themeList.setData(threads, this.fragment.themeList.urlList, this.fragment.themeList.forum, this.fragment.themeList.forumId);
                            if (PageInfo.hasNext(pageInfo)) {
                                this.fragment.loadMoreView.showHasMore();
                            } else {
                                this.fragment.loadMoreView.showNoMore();
                            }
                        }
                    } else {
                        // Later pages are appended without a divider, even if they contain pinned
                        // themes.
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
                    // The detail listener hears of success only when page info came back.
                    if (this.fragment.detailListener != null && pageInfo != null) {
                        this.fragment.detailListener.onLoadSuccess();
                    }
                    // pageInfo is stored last; the error path treats a null value as "no page
                    // loaded yet".
                    this.fragment.themeList.pageInfo = pageInfo;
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
        // The failure statistic carries the elapsed time, the error code and the message.
        StatManager.getInstance().recordFields("http_request_fail", this.fragment.getStatInfo().from, String.valueOf(elapsed), String.valueOf(errorCode), errorMsg, null);
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            // Errors raised while updating views here are caught and ignored, after the failure
            // has already been recorded.
            try {
                // The refresh header is ended first, so the refresh animation stops whatever the
                // error code.
                if (this.fragment.needsRefresh && this.fragment.ptrHeaderConfig != null) {
                    this.fragment.ptrHeaderConfig.setRefreshComplete(true);
                }
                // Before any page has loaded, the full-screen state view reports the failure;
                // afterwards, only the footer does.
                if (this.fragment.themeList.pageInfo == null) {
                    if (this.fragment.stateController != null) {
                        NGStateView stateView = this.fragment.stateController.getStateView();
                        if (stateView != null) {
                            switch (errorCode) {
                                // no permission to visit the forum
                                case 5001203:
                                case 5001207:
                                    // For these codes, an empty state with a subtitle string
                                    // replaces the usual error view.
                                    stateView.setEmptyType(NGStateView.EmptyType.TYPE_WITH_SUBTITLE);
                                    stateView.setEmptySubTitle(this.fragment.app.getString(R.string.no_permission_visit));
                                    break;
                                default:
                                    // For any other code, the state view is told whether the
                                    // network is currently unavailable, and it picks its look from
                                    // that.
                                    stateView.setStateByNetworkState(NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getAppContext()) == NetworkType.UNAVAILABLE);
                                    break;
                            }
                        }
                    }
                    if (this.fragment.themeList.pageInfo != null) {
                        DensityUtil.showToast(R.string.refresh_error);
                    }
                    // The "refresh_show_toast" event goes to the detail listener on each failure
                    // that happens before any page has loaded.
                    if (this.fragment.detailListener != null) {
                        this.fragment.detailListener.onEvent("refresh_show_toast");
                    }
                }
                // The footer shows an error for every failure that reaches this point.
                this.fragment.loadMoreView.showError();
            } catch (Exception e) {
            }
        } else {
            // Failures that arrive after detachment are counted under the "_ret" key and touch no
            // views.
            StatManager.getInstance().recordFields("http_request_fail_ret", this.fragment.getStatInfo().from, String.valueOf(elapsed), String.valueOf(errorCode), errorMsg, null);
        }
    }
}
