/*
 * Builds the five search-result tabs and the H5 URL each tab loads. TAB_PATHS, EMPTY_TAB_TITLES
 * and TAB_TYPES are parallel arrays read with the same index, so they must keep the same length
 * and order. buildTabs creates one SearchBrowserTabFragment entry per path, and each entry's
 * bundle carries its index as tab_id. buildUrl turns such an index plus a keyword into a URL.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.modules.search.fragment.SearchBrowserTabFragment;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.impl.host.NGHost;

import java.util.ArrayList;
import java.util.List;

public class SearchUrlBuilder {

    /**
     * Each path ends in ? or &, so the parameters that buildUrl appends, each starting with &,
     * join the path's query string.
     */
    private static final String[] TAB_PATHS = new String[]{
            "/game/search_list?",
            "/search/content?",
            "/search/topic?",
            "/forum/search?type=forum&",
            "/search/user?"};

    private static final String[] EMPTY_TAB_TITLES = new String[]{
            "",
            "",
            "",
            "",
            ""
    };
    private static final String[] TAB_TYPES = new String[]{
            "",
            "content",
            "topic",
            "quanzi",
            "user"
    };

    public static List<LazyLoadFragmentPagerAdapter.FragmentInfo> buildTabs(String params, KeywordInfo keywordInfo) {
        final List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragments = new ArrayList<>();
        // The loop length comes from TAB_PATHS, and the other two arrays are read at the same
        // index.
        for (int i = 0; i < TAB_PATHS.length; i++) {
            fragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                    EMPTY_TAB_TITLES[i],
                    TAB_TYPES[i],
                    SearchBrowserTabFragment.class.getName(),
                    new BundleBuilder().put("tab_id", i)
                            .put("params", params)
                            .put("fullscreen", true)
                            .put("keyword_parcelable", keywordInfo)
                            .build()));
        }
        return fragments;
    }

    /**
     * index must be 0 to 4. Example: index 2, keyword "abc" from "history", with no queryId and no
     * params, gives host + "/search/topic?&keyword=abc&keyword_type=history".
     */
    public static String buildUrl(KeywordInfo keywordInfo, int index, String params) {
        StringBuilder builder = new StringBuilder(NGHost.H5_SERVICE.getHost());
        builder.append(TAB_PATHS[index]);
        String key = keywordInfo.getKeyword();
        if (!TextUtils.isEmpty(key)) {
            builder.append("&keyword=").append(key);
        }
        String keywordType = keywordInfo.getFrom();
        if (!TextUtils.isEmpty(keywordType)) {
            builder.append("&keyword_type=").append(keywordType);
        }
        String queryId = keywordInfo.getQueryId();
        if (!TextUtils.isEmpty(queryId)) {
            builder.append("&queryId=").append(queryId);
        }

        if (!TextUtils.isEmpty(params)) {
            // params is appended exactly as given, so it must supply its own leading &.
            builder.append(params);
        }
        return builder.toString();
    }
}
