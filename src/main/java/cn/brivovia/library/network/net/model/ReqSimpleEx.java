package cn.brivovia.library.network.net.model;

import cn.brivovia.library.annotation.ModelRef;

/**
 * The body of a single request: the common part plus its data and paging.
 */
@ModelRef
public final class ReqSimpleEx extends ReqBodyEx {
    public Object data;
    public RequestPage page;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public RequestPage getPage() {
        return page;
    }

    public void setPage(int page, int size, String order) {
        this.page = new RequestPage(size, page, order);
    }
}
