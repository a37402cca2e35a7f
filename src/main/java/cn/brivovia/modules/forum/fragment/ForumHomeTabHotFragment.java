/*
 * Feed for the hot tab, with a header and its own ThemeList(5). It registers three row types, and
 * each row type gets its own ThemeActionHandler bound to themeList. refresh and onRelease both go
 * through requestPage, which sends a HotThreadRequest whose reply goes to HotRequestListener. A
 * listener for new-theme events inserts themes tagged for the hot page. onShow and onHide send
 * exposure statistics, including how long the tab was visible, and broadcast the tab's foreground
 * state.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.forum.adapter.ThemeActionHandler;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.request.HotThreadRequest;
import cn.brivovia.modules.forum.stat.ForumStat;
import cn.brivovia.modules.forum.viewholder.ThemeFlowItemVH;
import cn.brivovia.modules.forum.viewholder.ThemeFlowTopDividerItemVH;
import cn.brivovia.modules.forum.viewholder.ThemeFlowTopItemsViewHolder;

import com.norrirel.adapter.viewholder.ItemViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import elritia.wk.R;

public class ForumHomeTabHotFragment extends ForumBaseTabFragment {

    private long pageStartTime;

    @Override
    public final boolean hasHeader() {
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initThemeList() {
        // Replaces the list object; the action handlers built in registerViewTypes capture
        // whichever themeList exists when that method runs.
        themeList = new ThemeList(5);
    }

    @Override
    public final StatInfo getStatInfo() {
        if (statInfo == null || TextUtils.isEmpty(statInfo.from)) {
            statInfo = new StatInfo().replaceFrom("bksy_zr_xxl");
        }
        return statInfo;
    }

    @Override
    public final ViewTypeRegistry<Theme> registerViewTypes(ViewTypeRegistry<Theme> registry) {
        // Type ids 0 (top items), 2 (top divider) and 1 (normal theme row) must match the types
        // given to the themes in themeList.
        registry.registerFactory(0, new ItemViewHolderFactory(ThemeFlowTopItemsViewHolder.layoutId, ThemeFlowTopItemsViewHolder.class, new ThemeActionHandler(themeList)));
        registry.registerFactory(2, new ItemViewHolderFactory(ThemeFlowTopDividerItemVH.layoutRes, ThemeFlowTopDividerItemVH.class, new ThemeActionHandler(themeList)));
        registry.registerFactory(1, new ItemViewHolderFactory(R.layout.theme_flow_item_vh, ThemeFlowItemVH.class, new ThemeActionHandler(themeList)));
        return registry;
    }

    @Override
    public final void registerEvents() {
        // The extra listener is registered here and removed in unregisterEvents, keeping the two
        // calls paired.
        super.registerEvents();
        registerListener("forum_new_theme", this);
    }

    @Override
    public final void unregisterEvents() {
        super.unregisterEvents();
        unregisterListener("forum_new_theme", this);
    }

    @Override
    public void onNotify(final BizMessage message) {
        super.onNotify(message);
        // The same event is also handled by ForumHomeTabNewFragment; the "page" value decides
        // which tab takes the theme, so only the hot-page tag reaches refreshTheme here.
        if ("forum_new_theme".equals(message.name)) {
            final Theme theme = message.data.getParcelable("forum_new_theme");
            final String page = message.data.getString("page");
            if ("new_theme_forum_hot_page".equals(page)) {
                refreshTheme(theme);
            }
        }
    }

    @Override
    public final void refresh4() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public final void refresh() {
        // A pull-to-refresh starts with a fresh builder before page 1 is requested.
        contentBuilder = new StringBuilder();
        requestPage(1);
    }

    @Override
    public final void onRelease() {
        // requestPage calls getStatInfo, so statInfo is set before the next line reads it.
        requestPage(themeList.pageInfo.nextPage);
        StatManager.getInstance().recordArgs("btn_loadmore",statInfo.from);
    }

    private void requestPage(int pageNo) {
        lastRefreshTime = SystemClock.uptimeMillis();
        StatManager.getInstance().recordWithThree("http_request",getStatInfo().from,null,null);

        // Unlike the digest and new tabs, the request uses the fid and gameId fields directly,
        // with an empty string as the third argument.
        NetworkRequestManager.getInstance().execute(HotThreadRequest.create(fid, gameId, "", pageNo), new HotRequestListener(this));
    }

    @Override
    public final boolean needsVisibilityCheck() {
        return true;
    }
    @Override
    public final void onShow() {
        super.onShow();
        // Start of the visible period that onHide measures.
        pageStartTime = SystemClock.uptimeMillis();
        // The opening exposure is sent only for a positive board id; the closing one in onHide has
        // no such check.
        if (fid > 0){
            ForumStat statItem = new ForumStat();
            statItem.page = "recsys_btn_sq";
            statItem.boardId = fid;
            statItem.module = getStatInfo().from;
            statItem.sendExposure(true);
        }
        GenericFramework.getInstance().getDispatcher().send(BizMessage.create("forum_flow_page_state_change",new BundleBuilder()
                .put("args_state_foreground",true)
                .put("args_name","bksy_zr_xxl")
                .bundle));
    }

    @Override
    public final void onHide() {
        super.onHide();
        // Visible time in uptime milliseconds: shown at 10,000 and hidden at 13,500 gives an
        // eventValue of 3,500; a zero result sends no closing exposure.
        long onShowTime = SystemClock.uptimeMillis() - pageStartTime;
        if (onShowTime > 0){
            ForumStat statItem = new ForumStat();
            statItem.page = "recsys_btn_sq_end";
            statItem.boardId = fid;
            statItem.module = statInfo.from;
            statItem.eventValue = onShowTime;
            statItem.sendExposure(true);
        }

        GenericFramework.getInstance().getDispatcher().send(BizMessage.create("forum_flow_page_state_change",new BundleBuilder()
                .put("args_state_foreground",false)
                .put("args_name","bksy_zr_xxl")
                .bundle));

    }

    StringBuilder contentBuilder = new StringBuilder();
}
