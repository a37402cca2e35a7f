/*
 * Runs a single web page as a tab and as the pull-to-refresh handler of its container. The
 * protected onRefresh hook, empty here, fires once per fragment instance, when the view exists and
 * the user-visible hint is true, in either order. Hiding the page reloads initialUrl into
 * browserTab, and getTitle2 answers with pageUrl rather than the stored title.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SlidingWebFragment extends SingleWebPageFragment implements WebTabPage, in.srain.cube.views.ptr.PtrHandler {

    public String initialUrl;
    public String pageUrl;

    private String pageTitle;
    private BaseTabFragment ownerFragment;
    private boolean urlLoaded = false;
    private boolean viewCreated = false;
    private boolean userVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        viewCreated = true;
        loadIfReady();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so loadIfReady waits for the next view; urlLoaded is not reset, so a recreated
        // view does not call onRefresh again.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically with -1 asks whether the page can still scroll up, so this returns
        // true exactly when the page is not at its top.
        if (browserTab != null && android.support.v4.view.ViewCompat.canScrollVertically(browserTab, -1)) {
            return true;
        }
        return false;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public final void onRefreshFinished() {
    }

    @Override
    public final void onStatusChange(int scrollY) {
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            loadIfReady();
        } else {
            userVisible = false;
        }
    }

    private void loadIfReady() {
        if (userVisible && viewCreated && !urlLoaded) {
            urlLoaded = true;
            onRefresh();
        }
    }

    protected void onRefresh() {
    }

    @Override
    public final void onPageHidden() {
        if (browserTab != null) {
            browserTab.loadUrl(initialUrl);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        pageTitle = title;
    }

    @Override
    public final String getTitle2() {
        return pageUrl;
    }

    @Override
    public void setOwerFragment(BaseTabFragment fragment) {
        ownerFragment = fragment;
    }
}
