/*
 * Shows a post search screen: a search toolbar, and after the first search a WebViewFragment in
 * the container below that shows the results page. Each new keyword builds a forum search URL,
 * scoped to the board_id argument when one is given. The URL is either passed to a newly added web
 * fragment or loaded into the existing one. Repeating the current keyword does nothing until the
 * toolbar is cleared.
 */
package cn.brivovia.gamemanager.modules.community.search.post;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.search.SearchToolBar;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 搜索帖子的Fragment
 */
public class SearchPostFragment extends BaseBizRootViewFragment {

    private SearchToolBar toolBar;
    private String lastKeyword;
    private WebViewFragment webFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so the superclass receives no saved state to
        // restore.
        super.onCreate(null);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CommunityResources.LayoutIds.fragment_search_post, container, false);
    }

    @Override
    public void initViews() {
        initToolBar();

        // Runs 300 ms later on the task runner. It relies on initToolBar having already set
        // toolBar.
        TaskRunner.postDelayed(300L, new Runnable() {
            @Override
            public void run() {
                toolBar.hideKeyboard();
            }
        });
    }

    private void initToolBar() {
        toolBar = (SearchToolBar) findRootView(CommunityResources.ViewIds.toolbar);
        toolBar.setHint("试试搜索感兴趣的帖子吧")
                .setListener(new SearchToolBar.SearchActionListener() {

                    @Override
                    public void onKeywordChanged(String keyword) {

                    }

                    @Override
                    public void onBack() {
                        onBackPressed();
                    }

                    @Override
                    public void onClear() {
                        // Forgetting the last keyword lets the same text be searched again after
                        // clearing. The page already shown stays in place.
                        lastKeyword = null;
                    }

                    @Override
                    public void onSearch(String keyword) {
                        search(keyword);
                    }

                });

    }

    private void search(String keyword) {
        // Empty text and a repeat of the last searched keyword are ignored, so pressing search
        // twice does not reload the page.
        if (TextUtils.isEmpty(keyword) || TextUtils.equals(keyword, lastKeyword)) {
            return;
        }
        lastKeyword = keyword;
        String url = buildSearchUrl(keyword);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("fullscreen", true);

        // The web fragment is created and added only once. Later searches reuse it:
        // setBundleArguments must come before loadCurrentUrl so that the new URL is the one
        // loaded.
        if (webFragment == null) {
            webFragment = (WebViewFragment) loadFragment(WebViewFragment.class.getName());
            webFragment.setBundleArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .add(CommunityResources.ViewIds.container_layout, webFragment)
                    .commitAllowingStateLoss();
        } else {
            webFragment.setBundleArguments(bundle);
            webFragment.loadCurrentUrl();
        }

        KeyboardUtil.hideSoftInput(getContext(), rootView.getWindowToken());
    }

    private String buildSearchUrl(String keyword) {
        // Example: keyword "a b" with board_id 12 gives host +
        // "/forum/search?keyword_type=normal&ng_ssl=1&keyword=a%20b&fid=12", because Uri.encode
        // escapes spaces and reserved characters. A missing or non-positive board_id leaves out
        // the fid parameter.
        int boardId = BundleArgs.getInt(getBundleArguments(), "board_id");
        String url = NGHost.H5_SERVICE.getHost() + "/forum/search?keyword_type=normal&ng_ssl=1&keyword=" + Uri.encode(keyword);
        if (boardId > 0) {
            url += "&fid=" + boardId;
        }
        return url;
    }
}
