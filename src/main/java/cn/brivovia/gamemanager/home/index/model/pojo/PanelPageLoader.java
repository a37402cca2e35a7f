/*
 * Fills a paging list with home panels by issuing HomeSectionRequest calls of six items per page.
 * loadData always starts from page 1, while refreshData asks for pageInfo's next page. hasMore and
 * getCurrentPage read the shared pageInfo. Each request gets an IndexPageCallback holding this
 * loader, the send time, the page number and the caller's PageListener, and that callback receives
 * the response.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.SystemClock;

import cn.brivovia.gamemanager.home.index.model.GiftReceivePromptManager;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.request.HomeSectionRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import com.norrirel.adapter.observable.ObservableList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PanelPageLoader implements PagingCallback {
    /**
     * Both fields are package-visible. pageInfo stays null until it is assigned from outside this
     * class; the callback is given this loader.
     */
    ObservableList<AbsPanelData> adapter;
    PageInfo pageInfo;

    public PanelPageLoader(ObservableList<AbsPanelData> adapter) {
        this.adapter = adapter;
    }

    /**
     * -1 means no page info has arrived yet.
     */
    public final int getCurrentPage() {
        return this.pageInfo != null ? this.pageInfo.currPage : -1;
    }

    @Override
    public final void loadData(boolean refresh, PageListener pageListener) {
        loadPage(1, refresh, pageListener);
    }

    @Override
    public final void refreshData(PageListener pageListener) {
        // Without page info there is no next page number, so the listener fails at once with code
        // 0 and an empty message.
        if (this.pageInfo != null) {
            loadPage(this.pageInfo.nextPage, true, pageListener);
        } else {
            pageListener.onFailure(0, "");
        }
    }

    @Override
    public final boolean hasMore() {
        // A nextPage of -1 marks the last page, and missing page info also reports nothing more.
        return this.pageInfo != null && this.pageInfo.nextPage != -1;
    }

    public void loadPage(int page, boolean forceRequest, PageListener pageListener) {
        List<JSONObject> userMsgBehaviors = null;
        // Only page 1 carries the pending gift prompt behaviors. They are copied into a new list
        // only when non-empty; otherwise null is passed to the request.
        if (page == 1) {
            List<JSONObject> msgBehaviorList = GiftReceivePromptManager.getInstance().toJsonList();
            if (msgBehaviorList != null && msgBehaviorList.size() > 0) {
                userMsgBehaviors = new ArrayList<>();
                userMsgBehaviors.addAll(msgBehaviorList);
            }
        }
        // uptimeMillis does not jump when the wall clock changes, so the send time given to the
        // callback stays comparable to later uptime readings.
        long sendTime = SystemClock.uptimeMillis();
        StatManager.getInstance().recordFields("http_request", "pf_sy", null, null, String.valueOf(page), null);
        // The page size is fixed at 6 here.
        NetworkRequestManager.getInstance().execute(new HomeSectionRequest(page, 6, forceRequest, userMsgBehaviors), new IndexPageCallback(this, sendTime, page, pageListener));
    }
}
