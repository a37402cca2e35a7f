/*
 * Holds the query settings and paging position for a grid of moment content. reload always
 * restarts at page 1, while loadData continues from the nextPage held in pageInfo. Both then go
 * through requestPage. hasMore and getPageInfo both read the same PageInfo instance, so callers
 * see whatever paging state it holds at that moment.
 */
package cn.brivovia.modules.moment.grid.datasource;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import java.util.List;

public class MomentGridDataSource implements PagedDataSource {
    /**
     * Mode constants that are public for callers.
     */
    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;
    private int gameId;
    private int currentPage;
    /**
     * Default number of items requested per page.
     */
    private int pageSize = 12;
    /**
     * Final, so getPageInfo always returns the same object that hasMore and loadData read.
     */
    private final PageInfo pageInfo = new PageInfo();
    private int sortOrder;
    private int viewType;
    private String keyword;
    private int sourceId;
    private int contentType;
    private long startTime;

    public MomentGridDataSource(int contentType, int sourceId, long startTime) {
        this.contentType = contentType;
        this.sourceId = sourceId;
        this.startTime = startTime;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public void reload(boolean loadMore, ListDataCallback callback) {
        // The loadMore flag does not change the outcome: the page is reset to 1 in every case.
        currentPage = 1;
        requestPage(callback);
    }

    @Override
    public void loadData(ListDataCallback callback) {
        // Takes whatever nextPage pageInfo currently holds.
        currentPage = pageInfo.nextPage;
        requestPage(callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    private void handleResult(Bundle resultBundle, List<ContentDetail> newDataList, ListDataCallback pageCallback) {
    }

    private void requestPage(final ListDataCallback callback) {
    }
}
