/*
 * Page-number paging: it keeps the latest PageInfo from the server and derives the current,
 * previous and next page numbers from it, with 1 as the fallback. It also records whether the
 * newest PageInfo moved forward past the previous one, which marks a load-more.
 * setupTaskPageParams writes a start and fetch pair into the TaskParams and needs the constructor
 * that takes one.
 */
package cn.brivovia.library.network.net.model.paging;

import android.support.annotation.NonNull;

import cn.brivovia.library.network.protocal.model.IPaging;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.util.check.ArgChecker;

/**
 * 默认页索引从1开始，每页取10条
 */
public class PageIndexPaging implements IPaging<Integer> {

    /**
     * 每页加载个数，默认10个
     */
    public static final int FETCH_PAGE_SIZE = 10;

    private TaskParams mTaskParams;

    public PageIndexPaging() {
        super();
    }

    public PageIndexPaging(@NonNull TaskParams taskParams) {
        super();
        mTaskParams = taskParams;
    }

    /**
     * 分页信息
     */
    private PageInfo mPageInfo = new PageInfo();

    /**
     * @return the mPageInfo
     */
    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    /**
     * @return 当前页索引
     */
    public int getPageIndex() {
        // -1 can only appear after setPageInfo(null), since the field otherwise always holds a
        // PageInfo.
        return mPageInfo != null ? mPageInfo.currPage : -1;
    }

    /**
     * 是否第一页
     */
    public boolean isFirstPage() {
        return mPageInfo != null && mPageInfo.currPage == 1;
    }

    /**
     * 设置start 和 fetch
     */
    public TaskParams setupTaskPageParams(int start, int fetch) {
        ArgChecker.checkNotNull(mTaskParams);
        return mTaskParams.appendParamsPage((TaskParams.ParamsPage) TaskParams.identity().apply(start, fetch));
    }

    /**
     * 网络是否还有数据
     */
    public boolean hasNext() {
        return PageInfo.hasNext(mPageInfo);
    }

    /**
     * 获取上一页页索引
     */
    public Integer prePageIndex() {
        int currPage = getPageIndex();
        // Example: current page 3 gives 2, while page 1, or -1 with no PageInfo, gives 1.
        return currPage > 1 ? currPage - 1 : 1;
    }

    @Override
    public Integer nextPageIndex() {
        // A nextPage of 0, or no PageInfo at all, maps to page 1.
        return mPageInfo == null ? 1 : (mPageInfo.nextPage == 0 ? 1 : mPageInfo.nextPage);
    }

    @Override
    public Integer firstPageIndex() {
        return 1;
    }

    public PageInfo resetPage() {
        mPageInfo = new PageInfo();
        return mPageInfo;
    }

    /**
     * 最近设置的分页是否为加载更多的页
     */
    private boolean mIsLoadMorePage;

    public boolean isLoadMorePage() {
        return mIsLoadMorePage;
    }

    public void setPageInfo(PageInfo pageInfo) {
        // Compared before the field is replaced: current 2 then new 3 gives true, while 3 then 1,
        // or 2 then 2, gives false.
        mIsLoadMorePage = pageInfo != null && mPageInfo != null && pageInfo.currPage > 1 && pageInfo.currPage > mPageInfo.currPage;
        this.mPageInfo = pageInfo;
    }

}
