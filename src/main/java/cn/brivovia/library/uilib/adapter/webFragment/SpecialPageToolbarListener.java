/*
 * Toolbar handler for the special page. Back and more go to the page, and a title tap calls
 * refresh4 while back can be handled. Search opens the suggestion page, passing along a "from"
 * value read from the h5Params extra when there is one.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ShareManager;
import cn.brivovia.search.SearchSuggestionFragment;

import org.json.JSONObject;

/**
 * 顶部 Toolbar 点击回调
 **/
final class SpecialPageToolbarListener extends ToolBarActionAdapter {
    final SpecialPage page;

    SpecialPageToolbarListener(SpecialPage page) {
        this.page = page;
    }

    @Override
    public final void onBackClick() {
        page.handleBackPress();
    }

    @Override
    public final void onTitleClick() {
        if (page.canHandleBack()) {
            page.refresh4();
        }
    }

    @Override
    public final void onSearchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("init_tab_alias", "game");
        // h5Params is a JSON string in the page extras and may be absent.
        String h5Param = page.getExtras().getString("h5Params");
        if (!TextUtils.isEmpty(h5Param)) {
            JSONObject param = DensityUtil.parseJson(h5Param);
            // An empty string comes back when "from" is missing, so the search then opens without
            // it.
            String from = DensityUtil.optString(param, "from", "");
            if (!TextUtils.isEmpty(from)) {
                bundle.putString("from", from);
                // The search click is recorded only when a non-empty "from" exists.
                StatManager.getInstance().recordArgs("btn_search", from);
            }
        }
        // The bundle always carries the "game" tab alias, whether or not "from" was added.
        page.startFragment(SearchSuggestionFragment.class, bundle);
    }

    @Override
    public final void onMoreClick() {
        ShareManager.getInstance().showMoreMenu(page.getActivity(), page.toolBar, page.getTitleBar(), page.getTitleMenuItems());
    }
}
