/*
 * Feed for the digest tab. refresh asks for page 1 and onRelease asks for
 * themeList.pageInfo.nextPage, both through requestThemes. requestThemes fixes the filter
 * parameters on themeList and sends a forum-display request whose reply goes to
 * DigestRequestListener. onShow and onHide broadcast this tab's foreground state under its fixed
 * name.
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

public class ForumHomeTabDigestFragment extends ForumBaseTabFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final StatInfo getStatInfo() {
        // Creates the stat info on first use, or again if its from value is empty; later calls
        // return the same object.
        if (statInfo == null || TextUtils.isEmpty(statInfo.from)) {
            statInfo = new StatInfo().replaceFrom("bksy_jh_xxl");
        }
        return statInfo;
    }

    @Override
    public final void refresh4() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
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
        // requestThemes calls getStatInfo before returning, so statInfo is set by the time the
        // next line reads statInfo.from.
        requestThemes(themeList.pageInfo.nextPage, true);
        StatManager.getInstance().recordArgs("btn_loadmore",statInfo.from);
    }

    private void requestThemes(int pageNo, final boolean next) {
        // The chained assignments store displayLimit 1, list type "filter" and thread type 0 on
        // themeList as well as in locals, so themeList always holds the parameters of the last
        // request.
        int displayLimit = themeList.displayLimit = 1;
        String listType = themeList.listType = "filter";
        int threadType = themeList.threadType = 0;
        // These are the gameId and fid that the base onCreate stored in sortMode and pageNo.
        int listGameId = themeList.sortMode;
        int listFid = themeList.pageNo;
        int pageSize = 20;
        lastRefreshTime = SystemClock.uptimeMillis();

        StatManager.getInstance().recordWithThree("http_request",getStatInfo().from,null,null);
        // The next flag separates a load-more request (true) from a refresh (false); page size is
        // always 20.
        NetworkRequestManager.getInstance().execute(ApiRequests.getForumDisplay(listGameId, listFid, displayLimit, listType, threadType, true, pageNo, pageSize, next),
                new DigestRequestListener(this));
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
            .put("args_name","bksy_jh_xxl")
            .bundle));
    }

    @Override
    public final void onHide() {
        super.onHide();
        GenericFramework.getInstance().getDispatcher().send(BizMessage.create("forum_flow_page_state_change",new BundleBuilder()
                .put("args_state_foreground",false)
                .put("args_name","bksy_jh_xxl")
                .bundle));
    }
}
