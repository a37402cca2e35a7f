package cn.brivovia.library.network.net.model.paging;

import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.Collections;
import java.util.List;

/**
 * One page of a list: its items (never null) and the server's page info.
 */
public class PagedResult<T> {
    public final List<T> items;
    public final PageInfo pageInfo;

    public PagedResult(List<T> items, PageInfo pageInfo) {
        this.items = items == null ? Collections.<T>emptyList() : items;
        this.pageInfo = pageInfo;
    }
}
