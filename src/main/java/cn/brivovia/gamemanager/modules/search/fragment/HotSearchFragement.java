/*
 * Shows a full-screen web page under a styled toolbar: initViews sets up the toolbar first, then
 * embeds a WebViewFragment that loads the "url" string taken from this fragment's own arguments
 * into the layout's container.
 */
package cn.brivovia.gamemanager.modules.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.genericframework.bundle.BundleBuilder;

public class HotSearchFragement extends BaseBizRootViewFragment {

    private ToolBar toolBar;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view is not attached to the container here.
        return inflater.inflate(R.layout.fragment_hot_search, null);
    }

    @Override
    public void initViews() {
        initToolBar();

        WebViewFragment webViewFragment = new WebViewFragment();
        // The child fragment gets its own arguments, with only the full-screen flag and the
        // forwarded url.
        BundleBuilder bundle = new BundleBuilder()
                .putBoolean("fullscreen", true)
                .putString("url", getBundleArguments().getString("url"));
        webViewFragment.setBundleArguments(bundle.create());
        // commitAllowingStateLoss lets the transaction go ahead even after state has been saved,
        // though the embedded fragment may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.container, webViewFragment).commitAllowingStateLoss();
    }

    private void initToolBar() {
        toolBar = (ToolBar) findView(R.id.tool_bar);
        toolBar.setBarColor(getContext().getResources().getColor(R.color.color_bg));
        toolBar.setBackVisible(true);
        toolBar.setTitleStyle(getResources().getString(R.string.search_hot_rank));
        toolBar.setCenterTextSize(18);
        toolBar.setCenterTextColor(getResources().getColor(R.color.color_main_grey_1));
    }
}
