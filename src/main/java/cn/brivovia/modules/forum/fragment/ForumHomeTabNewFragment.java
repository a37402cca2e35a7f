/*
 * Feed for the newest-posts tab, following the same request pattern as the digest tab.
 * requestThemes forces only threadType to 0 and takes displayLimit and listType from themeList as
 * they stand, sending the request to NewRequestListener. It also listens for new-theme events and
 * inserts those tagged for the new page. onShow and onHide broadcast this tab's foreground state
 * under its own name.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.forum.model.pojo.Theme;

public class ForumHomeTabNewFragment extends ForumBaseTabFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final StatInfo getStatInfo() {
        // Created on first use or when from is empty, and reused afterwards.
        if (statInfo == null || TextUtils.isEmpty(statInfo.from)) {
            statInfo = new StatInfo().replaceFrom("bksy_zx_xxl");
        }
        return statInfo;
    }

    @Override
    public final void registerEvents() {
        super.registerEvents();
        // Paired with unregisterListener in unregisterEvents for the same event name.
        registerListener("forum_new_theme", this);
    }

    @Override
    public final void unregisterEvents() {
        super.unregisterEvents();
        unregisterListener("forum_new_theme", this);
    }

    @Override
    public final void refresh4() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onNotify(final BizMessage message) {
        super.onNotify(message);
        if ("forum_new_theme".equals(message.name)) {
            final Theme theme = message.data.getParcelable("forum_new_theme");
            final String page = message.data.getString("page");
            // Only themes sent with the new-page tag are inserted; the hot-page tag is left to
            // ForumHomeTabHotFragment.
            if ("new_theme_forum_new_page".equals(page)) {
                refreshTheme(theme);
            }
        }
    }

    // 下拉刷新
    @Override
    public final void refresh() {
        requestThemes(1, false);
    }

    // 加载更多
    @Override
    public final void onRelease() {
        // requestThemes runs getStatInfo first, so statInfo exists before its from value is read.
        requestThemes(themeList.pageInfo.nextPage, true);
        StatManager.getInstance().recordArgs("btn_loadmore",statInfo.from);
    }

    private void requestThemes(int pageNo, final boolean next) {
        // Only threadType is overwritten; displayLimit and listType keep whatever themeList
        // already holds.
        themeList.threadType = 0;
        int displayLimit = themeList.displayLimit;
        String listType = themeList.listType;
        // The gameId and fid the base onCreate stored in sortMode and pageNo.
        int listGameId = themeList.sortMode;
        int listFid = themeList.pageNo;
        int threadType = themeList.threadType;
        int pageSize = 20;
        lastRefreshTime = SystemClock.uptimeMillis();

        StatManager.getInstance().recordWithThree("http_request",getStatInfo().from,null,null);
        // Page size is fixed at 20; next is true for load-more and false for a refresh.
        NetworkRequestManager.getInstance().execute(ApiRequests.getForumDisplay(listGameId, listFid, displayLimit, listType, threadType, true, pageNo, pageSize, next),
                new NewRequestListener(this));
    }

    @Override
    public final boolean needsVisibilityCheck() {
        return true;
    }

    @Override
    public final void onShow() {
        super.onShow();
        GenericFramework.getInstance().getDispatcher().send(BizMessage.create("forum_flow_page_state_change",new BundleBuilder()
                .put("args_state_foreground",true)
                .put("args_name","bksy_zx_xxl")
                .bundle));
    }

    @Override
    public final void onHide() {
        super.onHide();
        GenericFramework.getInstance().getDispatcher().send(BizMessage.create("forum_flow_page_state_change",new BundleBuilder()
                .put("args_state_foreground",false)
                .put("args_name","bksy_zx_xxl")
                .bundle));
    }
}
