/*
 * Handles each page of head data. A non-empty result replaces the head's wrapper list, redraws it
 * and advances the page. An empty one rewinds to page 1 and reloads, so repeated loads cycle
 * through the pages.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

final class LatestHeadRequestListener implements RequestManager.RequestListener2 {
    final SingleGameLatestHead head;

    LatestHeadRequestListener(SingleGameLatestHead head) {
        this.head = head;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        ArrayList items = resultData.getParcelableArrayList("bundle_data");
        if (items != null && items.size() >0){
            head.wrappers.clear();
            head.wrappers.addAll(items);
            SingleGameLatestHead.refreshList(head, head.wrappers);
            // The page advances only after a non-empty result, so the next loadData asks for the
            // following page. At page 1 an empty result stops here, which keeps the
            // rewind-and-reload from repeating endlessly.
            head.page++;
        }else {
            // an empty page past the first one starts over from page 1
            if (head.page != 1){
                SingleGameLatestHead.setPage(head, 1);
                head.loadData();
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int netCode, int bizCode, String msg) {
        request.getRequestPath();
    }
}
