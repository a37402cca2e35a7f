package cn.brivovia.library.network.net.model.paging;

import java.util.List;

/**
 * Where a cursor loader stands: its request, the key its pages are kept under, and the cursor of
 * the next page (the pageFlag of the last item loaded, "" before the first page).
 */
public final class DataSource {
    final PagingParams params;
    public final Object key;
    private final PageCursorPaging paging = new PageCursorPaging();

    public DataSource() {
        this(null);
    }

    public DataSource(PagingParams params) {
        this.params = params;
        this.key = params == null ? "" : params.toString();
    }

    /**
     * Takes in a loaded page; an empty or missing page keeps the cursor where it was.
     */
    public final synchronized void setList(List list) {
        paging.processData(list);
    }

    /**
     * The cursor of the next page.
     */
    public final synchronized String getTag() {
        return paging.nextPageIndex();
    }

    /**
     * The request for the page after the given cursor ("" for the first page).
     */
    public final PagingParams getParams(String tag) {
        if (params == null) {
            return null;
        }
        params.maxPage = new PagingParams.MaxPage(tag == null ? "" : tag);
        params.putMaxPage();
        return params;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
