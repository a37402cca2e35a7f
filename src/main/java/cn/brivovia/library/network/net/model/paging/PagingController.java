/*
 * Page-number paging in which subclasses build the Request for a page and parse the result. Each
 * load stores the callback, asks createRequest for a page and sends it through
 * NetworkRequestManager with a ControllerCallback bound to this controller. The nextPage value in
 * pageInfo decides which page loadNextPage asks for.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.ResultCallback;

/**
 * 分页控制器，处理基于页码的分页，处理基于cursor的分页，需做相应的扩展。
 *
 */
@Deprecated
public abstract class PagingController<T> {
    public PageInfo pageInfo = new PageInfo();
    public boolean loading;
    ResultCallback<T> callback;

    public final int loadFirstPage(ResultCallback<T> callback) {
        this.callback = callback;
        // Resetting pageInfo drops the earlier paging state; page 1 is always requested and
        // returned.
        pageInfo = new PageInfo();

        Request request = createRequest(1);
        executeRequest(request);

        return 1;
    }

    public int loadNextPage(ResultCallback<T> callback) {
        if (callback == null) {
            return -1;
        }

        this.callback = callback;

        // A nextPage of 0 maps to page 1. For example, nextPage 3 calls createRequest(3) and
        // returns 3. A null callback skips the request and returns -1.
        int pageToLoad = pageInfo.nextPage == 0 ? 1 : pageInfo.nextPage;
        Request request = createRequest(pageToLoad);

        executeRequest(request);

        return pageToLoad;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public final int getCurrPage() {
        // pageInfo is public and can be set to null, which yields -1 here.
        return this.pageInfo != null ? this.pageInfo.currPage : -1;
    }

    public final boolean isFirstPage() {
        return this.pageInfo != null && this.pageInfo.currPage == 1;
    }

    private void executeRequest(Request request) {
        NetworkRequestManager.getInstance().execute(request, new ControllerCallback(this));
    }

    public abstract Request createRequest(int page);

    public abstract T parseResult(Bundle bundle);
}
