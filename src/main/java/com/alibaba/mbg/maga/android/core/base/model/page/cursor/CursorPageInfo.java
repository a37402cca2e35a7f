/*
 * Cursor paging state. refresh starts with no cursor, and each reply records the pageFlag of its
 * last list item. nextPage sends that cursor and pushes it on a stack, so prePage can restore the
 * one before. Requests whose data is not a CursorPageRequest are left untouched, though refresh
 * still resets the state.
 */
package com.alibaba.mbg.maga.android.core.base.model.page.cursor;

import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.page.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging by server cursor: the next request sends back the pageFlag of the last item received.
 */
public class CursorPageInfo extends PageInfo {

    /**
     * Cursors of the pages sent so far, the first being null; prePage steps back through them.
     */
    private final List<String> flags = new ArrayList<>();
    /**
     * Cursor of the last item in the latest reply; it is null before any reply.
     */
    private String lastFlag;
    /**
     * Starts true so that a fresh call may ask for a page before any reply arrives.
     */
    private boolean more = true;

    private static CursorPageRequest dataOf(NGRequest request) {
        return request != null && request.data instanceof CursorPageRequest ? (CursorPageRequest) request.data : null;
    }

    @Override
    public void init(NGRequest request) {
        flags.clear();
        lastFlag = null;
        more = true;
    }

    @Override
    public void refresh(NGRequest request) {
        init(request);
        CursorPageRequest data = dataOf(request);
        if (data != null) {
            data.maxPageFlag = null;
            flags.add(null);
        }
    }

    @Override
    public void nextPage(NGRequest request) {
        CursorPageRequest data = dataOf(request);
        if (data != null) {
            data.maxPageFlag = lastFlag;
            flags.add(lastFlag);
        }
    }

    @Override
    public void prePage(NGRequest request) {
        CursorPageRequest data = dataOf(request);
        // The bottom entry is kept: with flags [null, A], prePage removes A and sends null, and a
        // further prePage changes nothing.
        if (data != null && flags.size() > 1) {
            flags.remove(flags.size() - 1);
            data.maxPageFlag = flags.get(flags.size() - 1);
        }
    }

    @Override
    public boolean hasNext() {
        return more;
    }

    @Override
    protected void updateFrom(Object result) {
        if (result instanceof CursorPageResponseBase) {
            CursorPageResponseBase.ResponseData data = ((CursorPageResponseBase) result).data;
            List list = data != null ? data.list : null;
            // No items, or a last item without a pageFlag, ends the paging; a result of another
            // type leaves the state as it was.
            if (list == null || list.isEmpty()) {
                more = false;
            } else {
                Object last = list.get(list.size() - 1);
                lastFlag = last instanceof CursorPageResponse ? ((CursorPageResponse) last).pageFlag : null;
                more = lastFlag != null;
            }
        }
    }
}
