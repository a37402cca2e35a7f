/*
 * Holds a page's index, title and subtitle; only the title is exposed through PageTitleProvider.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.search.model.pojo.PageTitleProvider;

/**
 * 页面标题
 **/
public final class PageTitleInfo implements PageTitleProvider {
    public int index;
    public String pageTitle;
    public String subtitle;

    @Override
    public final String getPageTitle() {
        return pageTitle;
    }
}
