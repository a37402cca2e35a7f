package com.alibaba.mbg.maga.android.core.base.model.page;

import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.retrofit.Response;

/**
 * Paging state of one call: it moves the request's page before each send and reads the reply's
 * paging after it.
 */
public abstract class PageInfo {

    /**
     * Takes the starting page from the first request.
     */
    public abstract void init(NGRequest request);

    /**
     * Points the request at the first page.
     */
    public abstract void refresh(NGRequest request);

    public abstract void nextPage(NGRequest request);

    public abstract void prePage(NGRequest request);

    public abstract boolean hasNext();

    protected abstract void updateFrom(Object result);

    /**
     * Reads the paging of a reply; a null response or body leaves the state as it was.
     */
    public void update(Response<?> response) {
        if (response == null || !(response.body instanceof NGResponse)) {
            return;
        }
        Object result = ((NGResponse) response.body).result;
        if (result != null) {
            updateFrom(result);
        }
    }
}
