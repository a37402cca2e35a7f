/*
 * Builds three tabs for a category detail web page, one for each ranking. Each tab URL joins
 * baseUrl, a fixed per-tab path and the query string copied from the page's "url" extra.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import cn.brivovia.library.uilib.adapter.webFragment.AbstractMultiWebPage;
import cn.brivovia.library.uilib.adapter.webFragment.PageTitleInfo;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class CategoryDetailPage extends AbstractMultiWebPage {
    @Override
    public final List<PageTitleInfo> getExtraTabs() {
        // params stays empty when there is no url extra or it has no '?'; otherwise it keeps the
        // '?' itself. For example, "a?cid=5" gives "?cid=5", so tab 1 loads baseUrl +
        // "/category/detail-2.html?cid=5".
        String params = "";
        String url = getExtras().getString("url");
        if (url != null) {
            int index = url.indexOf('?');
            if (index != -1) {
                params = url.substring(index);
            }
        }

        List<PageTitleInfo> tabs = new ArrayList<PageTitleInfo>();

        PageTitleInfo title = new PageTitleInfo();
        title.index = 0;
        title.pageTitle = app.getString(R.string.txt_tab_download_most);
        title.subtitle = buildTabUrl(title.index, params);
        tabs.add(title);

        title = new PageTitleInfo();
        title.index = 1;
        title.pageTitle = app.getString(R.string.txt_tab_up_fast);
        title.subtitle = buildTabUrl(title.index, params);
        tabs.add(title);

        title = new PageTitleInfo();
        title.index = 2;
        title.pageTitle = app.getString(R.string.txt_tab_publish_newest);
        title.subtitle = buildTabUrl(title.index, params);
        tabs.add(title);

        return tabs;
    }

    /**
     * Indexes 0 to 2 map to detail-1 to detail-3; any other index yields baseUrl followed only by
     * params.
     */
    private String buildTabUrl(int index, String params) {
        String sub = "";
        switch (index) {
            case 0:
                sub = "/category/detail-1.html";
                break;
            case 1:
                sub = "/category/detail-2.html";
                break;
            case 2:
                sub = "/category/detail-3.html";
                break;
            default:
                break;
        }
        return baseUrl + sub + params;
    }
}
