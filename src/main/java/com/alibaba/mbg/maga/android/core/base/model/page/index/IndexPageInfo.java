/*
 * Page number paging state. init records the request's starting page and size, and refresh
 * restores them and forgets the last reply. nextPage follows the reply's nextPage, while prePage
 * steps down but not below firstPage. updateFrom keeps the reply's pagination, which hasNext
 * reads.
 */
package com.alibaba.mbg.maga.android.core.base.model.page.index;

import com.alibaba.mbg.maga.android.core.base.model.NGPage;
import com.alibaba.mbg.maga.android.core.base.model.NGPagination;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.page.PageInfo;

/**
 * Paging by page number: the request data is an IndexPageRequest, the result an IndexPageResponse.
 */
public class IndexPageInfo extends PageInfo {

    public int firstPage = 1;
    public int size;
    public NGPagination pagination;

    private static NGPage pageOf(NGRequest request) {
        if (request != null && request.data instanceof IndexPageRequest) {
            IndexPageRequest data = (IndexPageRequest) request.data;
            // Creates the page object when it is missing, so the page fields can be set.
            if (data.page == null) {
                data.page = new NGPage();
            }
            return data.page;
        }
        return null;
    }

    @Override
    public void init(NGRequest request) {
        NGPage page = pageOf(request);
        if (page != null) {
            // A page of 0 or less counts as 1.
            firstPage = page.page > 0 ? page.page : 1;
            size = page.size;
        }
    }

    @Override
    public void refresh(NGRequest request) {
        // Without a pagination, hasNext is false until the next reply arrives.
        pagination = null;
        NGPage page = pageOf(request);
        if (page != null) {
            page.page = firstPage;
            page.size = size;
        }
    }

    @Override
    public void nextPage(NGRequest request) {
        NGPage page = pageOf(request);
        if (page != null) {
            // The server's nextPage wins; without a reply yet the next number is taken.
            page.page = pagination != null && pagination.nextPage > 0 ? pagination.nextPage : page.page + 1;
        }
    }

    @Override
    public void prePage(NGRequest request) {
        NGPage page = pageOf(request);
        // With firstPage 1, page 1 stays at 1 and page 3 becomes 2.
        if (page != null && page.page > firstPage) {
            page.page = page.page - 1;
        }
    }

    @Override
    public boolean hasNext() {
        // Example: currPage 2 with totalPage 5 gives true; currPage 5 gives false.
        return pagination != null && pagination.currPage < pagination.totalPage;
    }

    @Override
    protected void updateFrom(Object result) {
        // A result without page keeps the previous pagination.
        if (result instanceof IndexPageResponse && ((IndexPageResponse) result).page != null) {
            pagination = ((IndexPageResponse) result).page;
        }
    }
}
