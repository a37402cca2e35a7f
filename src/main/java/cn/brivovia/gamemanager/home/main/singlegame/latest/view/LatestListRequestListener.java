/*
 * Consumes each page of latest-games list data for the recycler view. The first non-null result
 * builds the adapter, its headers and a load-more footer, then fills the first rows. Later results
 * are appended through a posted task. Each non-null result advances the page, and the footer then
 * shows pending for a non-empty page or no-more for an empty one.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;

import java.util.ArrayList;

import elritia.wk.R;

final class LatestListRequestListener implements RequestManager.RequestListener2 {
    final SingleGameLatestRecyclerView recyclerView;

    LatestListRequestListener(SingleGameLatestRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        ArrayList items = resultData.getParcelableArrayList("bundle_data");
        if (items != null){
            SingleGameLatestRecyclerView listView = this.recyclerView;
            if (items != null) {
                listView.stopScroll();
                listView.errorMessage = "";
                // the first result builds the adapter, its headers and the load-more footer
                if (listView.adapter == null) {
                    ViewTypeRegistry factories = new ViewTypeRegistry<>();
                    factories.add(0, new LatestViewHolderFactory(listView));
                    listView.adapter = new RecyclerAdapter<>(listView.getContext(), factories);
                    listView.setAdapter(listView.adapter);
                    // The footer's retry goes through LoadMoreListener to loadData, and its
                    // no-more state is a plain empty View, so nothing visible marks the end.
                    listView.loadMoreView = LoadMoreView.create(listView.adapter, new LoadMoreListener(listView));
                    listView.loadMoreView.noMoreView = new View(listView.getContext());
                    // The headers are added in this order, so the header view sits above the title
                    // block and both come before the data rows.
                    listView.adapter.addHeader(listView.headerView);
                    LinearLayout titleBlock = (LinearLayout) LayoutInflater.from(listView.getContext())
                            .inflate(R.layout.layout_singlegame_recomend_block, listView, false);
                    ((TextView) titleBlock.findViewById(R.id.titleTextView)).setText("\u6700\u65b0\u4e0a\u67b6");
                    // This hides the "more" link on the title block.
                    titleBlock.findViewById(R.id.titleMoreView).setVisibility(View.GONE);
                    listView.adapter.addHeader(titleBlock);
                    listView.adapter.addAllData(items);
                } else {
                    // Later pages are appended on a posted task, so the adapter change runs on a
                    // later pass of the view's message queue rather than inside this callback.
                    listView.post(new LatestListUpdateTask(listView, items));
                }
            }
            // A null list leaves page unchanged, while an empty but non-null list still advances
            // it.
            recyclerView.page++;
        }
        if (items != null && !items.isEmpty()){
            recyclerView.loadMoreView.showPending();
        }else if (recyclerView.loadMoreView != null) {
            recyclerView.loadMoreView.showNoMore();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int netErrorCode, int bizErrorCode, String errorDesc) {
        // The footer shows its error state only when page is above 1; its retry then calls
        // loadData again.
        if (recyclerView.page > 1){
            recyclerView.loadMoreView.showError();
        }
    }
}
