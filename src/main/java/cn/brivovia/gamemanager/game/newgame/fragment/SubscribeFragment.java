/*
 * Shows the reservation list as a web page inside a pull-to-refresh layout. The view is built
 * once: a BrowserTab is added as a tab and into a nested scroll view, then loads the page from a
 * local file URL. A pull goes through SubscribeRefreshHandler, which sets refreshing and calls
 * loadIfReady. The page's later load state or message then ends the pull through ptrHelper, and
 * refreshComplete is called only while refreshing is true.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.game.gamedetail.DetailActionCallback;
import cn.brivovia.gamemanager.game.gamedetail.fragment.SlidingWebFragment;
import cn.brivovia.gamemanager.game.gamedetail.view.WebNestedScrollView;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import in.srain.cube.views.ptr.PtrFrameLayout;

import elritia.wk.R;

/**
 * 预约列表
 */
public class SubscribeFragment extends SlidingWebFragment implements DetailActionCallback {
    /**
     * Null when the layout has no pull-to-refresh frame, and every use checks for that.
     */
    private in.srain.cube.views.ptr.PtrFrameSetup ptrHelper;
    private WebNestedScrollView nestedScrollView;
    /**
     * Set and cleared only by SubscribeRefreshHandler. It gates refreshComplete, so page loads
     * that no pull started leave the header alone.
     */
    boolean refreshing = false;
    private ViewPager viewPager2;
    private DetailActionCallback parentListener;
    private boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The url goes into the extras before super.onCreate runs.
        getExtras().putString("url", "/game/reserve/list.html?a1=xy_xyye");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across calls, so the browser and the refresh layout are created only on
        // the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.child_web_fragment, container, false);
            nestedScrollView = (WebNestedScrollView) findRootViewById(R.id.nested_scrollview);
            browserTab = new BrowserTab(getActivity());
            browserTab.setNGWebViewClient(new BaseTabFragment.BrowserEventListener());
            browserTab.setOwerFragment(this);
            addTab((WebTabPage) browserTab);
            nestedScrollView.addView(browserTab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            PtrFrameLayout refreshLayout = (PtrFrameLayout) findRootViewById(R.id.layout_frame_ptr);
            if (refreshLayout != null) {
                ptrHelper = new in.srain.cube.views.ptr.PtrFrameSetup(refreshLayout);
                ptrHelper.setPtrHandler(new SubscribeRefreshHandler(this));
            }

            StringBuilder builder = new StringBuilder();
            ResourceUnpacker.SingletonHolder.getInstance();
            // The local page uses the same path and query as the url put in the extras.
            String url = builder.append("file://ngame/html/game/reserve/list.html?a1=xy_xyye").toString();
            if (browserTab != null) {
                browserTab.loadUrl(url);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatManager.getInstance().recordWithThree("block_show", "xy_yy", null, null);
        } else {
            // Leaving the page turns touch scrolling of the pager back on.
            setTouchScrollDisabled(false);
        }
    }

    @Override
    public final void onLoadState(BrowserTab browserTab, String tag, int state) {
        // A null tag becomes an empty string, which falls to the default branch and hides the
        // header.
        if (tag == null) {
            tag = "";
        }
        switch (tag) {
            case "start":
                break;
            case "loading":
                // Progress 100 means the load is complete. It ends a running refresh.
                if (state == 100) {
                    onRefresh2();
                }
                break;
            case "end":
                // At the end of a load, only the parent listener, when one is set, is told to
                // refresh.
                if (parentListener != null) {
                    parentListener.onRefresh2();
                }
                break;
            case "open":
                headerShown = true;
                break;
            case "close":
            default:
                headerShown = false;
                break;
        }
    }

    public final void loadIfReady() {
        // An unloaded page is reloaded, and a loaded one gets a pull_refresh event so the page
        // refreshes itself. Either way the pull stays open until onRefresh2 or onMessage completes
        // it.
        if (!browserTab.isLoaded()) {
            browserTab.reload();
        } else {
            // refresh
            browserTab.dispatchEvent("pull_refresh", null);
        }
    }

    @Override
    public final void onRefresh2() {
        if (refreshing && ptrHelper != null) {
            ptrHelper.refreshComplete(true);
        }
    }

    @Override
    public final void onMessage(String type) {
        // Any message ends a running pull with refreshComplete(false). Only refresh_normal also
        // shows the refresh error toast.
        if (refreshing && ptrHelper != null) {
            ptrHelper.refreshComplete(false);
        }
        if ("refresh_normal".equals(type)) {
            DensityUtil.showToast(R.string.refresh_error);
        }
    }

    @Override
    public final void setTouchScrollDisabled(boolean b) {
        if (viewPager2 != null) {
            ((CustomViewPager) viewPager2).setForceDisableTouchScroll(b);
        }
    }
}
