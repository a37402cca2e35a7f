/*
 * Defines an abstract pager that turns responses of type T into pages of E keyed by Bundle, on top
 * of PageLoader. Its inner callback reads the page metadata of an IndexPageResponse result, copies
 * it into a PageInfo and records it in the loader's PageStats, marking whether paging moved
 * forward. Subclasses supply the source through getSource.
 */
package com.alibaba.mbg.maga.android.core.network.net.model.paging;

import android.os.Bundle;

import com.alibaba.mbg.maga.android.core.adapter.NGCallback;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.base.model.page.index.IndexPageResponse;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

public abstract class MasoPageLoader<T extends NGResponse,E> extends PageLoader<E,Bundle>{


    private class LoaderCallback implements NGCallback<T> {
        MasoPageLoader loader;
        PageCache<E, Bundle> pageCache;

        @Override
        public void onResponse(Call call, Object response) {
            NGResponse res = (NGResponse)response;
            // Replies are dropped while the loader has no source.
            if (loader.getSource() == null) return;
            if (res != null && res.result instanceof IndexPageResponse) {
                IndexPageResponse pagedResult = (IndexPageResponse) res.result;

                if (pagedResult.page != null) {
                    PageInfo page = new PageInfo();
                    page.currPage = pagedResult.page.currPage;
                    page.pageCount = pagedResult.page.pageCount;
                    page.nextPage = pagedResult.page.nextPage;
                    page.size =  pagedResult.page.size;
                    page.total =  pagedResult.page.total;
                    page.totalPage =  pagedResult.page.totalPage;
                    // Stats are created lazily on the first paged reply.
                    if (loader.stats == null)
                        loader.stats = new PageStats();
                    PageStats holder = loader.stats;
                    // advanced is true only when a previous page exists and the new page is past
                    // page 1 and beyond it; e.g. previous 2, current 3 gives true, while a first
                    // reply or a return to page 1 gives false.
                    holder.advanced = holder.previous != null && (page.currPage > 1 && page.currPage > holder.previous.currPage);
                    holder.previous = page;
                }
            }
            new Bundle();
        }

        @Override
        public void onFailure(Call<T> call, NGState state) {}
    }

    /**
     * A null result here makes the callback ignore replies.
     */
    protected abstract E getSource();
}
