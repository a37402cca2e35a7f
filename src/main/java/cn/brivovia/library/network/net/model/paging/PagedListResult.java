package cn.brivovia.library.network.net.model.paging;

import android.os.Parcelable;

import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

/**
 * One page of a list as its request answered it: the items and the page info (null when the
 * answer had none).
 */
public class PagedListResult {
    public final ArrayList<Parcelable> list;
    public final PageInfo pageInfo;

    public PagedListResult(ArrayList<Parcelable> list, PageInfo pageInfo) {
        this.list = list == null ? new ArrayList<Parcelable>() : list;
        this.pageInfo = pageInfo;
    }
}
