package cn.brivovia.search.simple;

import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.u3wrap.api.WebViewListener;

/**
 * Page events of the search page's browser tab: once a result page starts loading the soft
 * keyboard is put away, so the results are not covered.
 */
final class SearchWebClient extends WebViewListener {
    final SearchWebPageFragment fragment;

    SearchWebClient(SearchWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(String url) {
        if (fragment.searchInput != null) {
            DensityUtil.hideKeyboard(fragment.getContext(), fragment.searchInput.getWindowToken());
        }
    }
}
