/*
 * Handles the reply to one home-page panel page request. On success it records how long the
 * request took, reads the panel list and the page info from the result Bundle, and stores the page
 * info on the loader. For pages after the first, it then drops picture ads that the loader's
 * adapter list already holds before handing the list to the PageListener. On error it records the
 * failure and forwards the code and message to the listener.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Bundle;
import android.os.SystemClock;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelPicture;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * function:首页分页回调
 */
final class IndexPageCallback implements RequestManager.b {

    /**
     * Shared with the loader: its pageInfo field is overwritten here, and its adapter list is read
     * to find ads that are already shown.
     */
    final PanelPageLoader model;
    /**
     * Timestamp on the SystemClock.uptimeMillis clock; both stat calls subtract it from the
     * current uptime to get the elapsed milliseconds.
     */
    final long startTime;
    final int page;
    final PageListener listener;

    IndexPageCallback(PanelPageLoader model, long startTime, int page, PageListener listener) {
        this.model = model;
        this.startTime = startTime;
        this.page = page;
        this.listener = listener;
    }

    @Override
    public final void onRequestFinished(Request pRequest, Bundle resultData) {
        StatManager.getInstance().recordFields("http_request_success", "pf_sy", String.valueOf(SystemClock.uptimeMillis() - startTime), null, String.valueOf(page), null);
        // 解析数据
        ArrayList<AbsPanelData> responseItems = resultData.getParcelableArrayList("index_page_data");
        // Stored before the null check, so a reply without page info also clears any page info the
        // loader held from an earlier page.
        model.pageInfo = (PageInfo) resultData.getParcelable("page");

        // A reply with no page info is reported as failure code 0, even when panel items were
        // parsed.
        if (model.pageInfo == null) {
            if (listener != null) {
                listener.onFailure(0, "pageInfo is null");
            }
            return;
        }

        if (listener != null) {
            // 广告去重
            if (page > 1) {
                PanelPageLoader loader = model;
                if (responseItems != null && !responseItems.isEmpty()) {
                    // The first item is kept aside so the listener never gets an empty list. For
                    // example, page 2 returns only an ad with admId 5 that the adapter already
                    // shows; it is removed, the list becomes empty, and that ad is put back as the
                    // single item.
                    AbsPanelData virtual = responseItems.get(0);
                    Iterator<AbsPanelData> itr = responseItems.iterator();
                    List<AbsPanelData> adapterData = loader.adapter;
                    AbsPanelData itrPD, itemPD;
                    while (itr.hasNext()) {
                        itrPD = itr.next();
                        // 当待插入的是广告时
                        if (itrPD instanceof PanelPicture) {
                            PanelPicture itrPD2 = (PanelPicture) itrPD;
                            // Pictures with admId 0 are never compared or removed.
                            if (itrPD2.admId != 0) {
                                Iterator<AbsPanelData> itemItr = adapterData.iterator();
                                while (itemItr.hasNext()) {
                                    itemPD = itemItr.next();
                                    // 比较广告admId是否一致
                                    if (itemPD instanceof PanelPicture && ((PanelPicture) itemPD)
                                            .admId == itrPD2.admId) {
                                        // 从集合中去除admId一致的item
                                        itr.remove();
                                        // Stop after the first match, because itr.remove() may
                                        // only be called once per next() call.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (responseItems.size() == 0) {
                        responseItems.add(virtual);
                    }
                }
            }
            listener.onSuccess(responseItems, page);
        }
    }

    @Override
    public final void onRequestError(Request pRequest, Bundle errorInfo, int errorCode, int resumeInfo, String info) {
        // The failure detail is logged as "errorCode_info", for example "404_not found".
        StatManager.getInstance().recordFields("http_request_fail", "pf_sy", String.valueOf(SystemClock.uptimeMillis() - startTime), errorCode + "_" + info, String.valueOf(page), null);

        if (listener != null) {
            listener.onFailure(errorCode, info);
        }
    }
}
