package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.search.model.pojo.SearchTab;

/**
 * 页面标题
 **/
public final class PageTitleInfo implements SearchTab {
    public int index;
    public String pageTitle;
    public String subtitle;

    @Override
    public final String getPageTitle() {
        return pageTitle;
    }
}
