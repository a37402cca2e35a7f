/*
 * Puts a web page inside the game detail screen, in a nested scroll view. The first onCreateView
 * inflates the layout and finds the WebNestedScrollView before createBrowserTab, because that
 * method adds the new BrowserTab into the scroll view. It then registers the scroll listeners and
 * stores the "url" extra as initialUrl. Load-state callbacks from the tab toggle headerShown and
 * call loadStateListener.onRefresh2 when loading finishes. notifyGiftCountChanged tears the tab
 * down, after which the tab-dependent methods that check browserTab do nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.game.gamedetail.DetailActionCallback;
import cn.brivovia.gamemanager.game.gamedetail.view.ToggleCallback;
import cn.brivovia.gamemanager.game.gamedetail.view.WebNestedScrollView;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.u3wrap.widget.NGWebView;
import elritia.wk.R;

public class GameDetailWebChildFragment extends SlidingWebFragment {
    public AppBarLayout appBarLayout;
    public WebNestedScrollView nestedScrollView;
    /**
     * Cleared in onDestroy along with loadStateListener.
     */
    public ToggleCallback scrollableView;
    /**
     * Called with onRefresh2 when a load ends; null after onDestroy, so calls are guarded.
     */
    public DetailActionCallback loadStateListener;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final NGWebView createWebView() {
        // Each call builds and attaches a new tab through createBrowserTab.
        return this.createBrowserTab();
    }

    @Override
    public final boolean isRecyclable() {
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final BrowserTab createBrowserTab() {
        // The web view client gets this fragment, so scroll events from the page reach it.
        this.browserTab = new BrowserTab(this.getActivity());
        this.browserTab.setNGWebViewClient(new GameDetailWebScrollListener(this));
        // On API 21 the nested scroll view uses a software layer. The tab itself uses no
        // layer. Failures are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    this.nestedScrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                this.browserTab.setLayerType(View.LAYER_TYPE_NONE, null);
            } catch (Exception e) {
                StatLogger.warn(e);
            }
        }

        // Registers the tab as a page, then adds it to fill the nested scroll view;
        // nestedScrollView must already be set or this fails.
        this.addTab((WebTabPage) this.browserTab);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.nestedScrollView.addView(this.browserTab, params);
        return this.browserTab;
    }

    @Override
    public final void notifyGiftCountChanged() {
        if (this.browserTab != null) {
            // Detaches the view before destroying the tabs. Nulling the field afterwards makes
            // broadcastEvent and scrollToTop no-ops; a second call does nothing.
            this.nestedScrollView.removeView(this.browserTab);
            this.destroyTabs();
            this.browserTab = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call, because rootView is reused later; the URL is only
        // stored here, not loaded.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.game_detail_web_fragment, container, false);
            this.nestedScrollView = (WebNestedScrollView) this.findRootViewById(R.id.nested_scrollview);
            this.browserTab = this.createBrowserTab();
            this.nestedScrollView.setOnScrollChangeListener(new WebChildScrollChangeListener(this));
            this.nestedScrollView.setNestedScrollHandler(new WebChildScrollChecker(this));
            Bundle extras = this.getExtras();
            if (extras != null && extras.containsKey("url")) {
                this.initialUrl = extras.getString("url");
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Listeners are dropped before the base teardown, so late load callbacks find them null.
        this.loadStateListener = null;
        this.scrollableView = null;
        super.onDestroy();
    }

    @Override
    public final void broadcastEvent(String event, String params) {
        if (this.browserTab != null) {
            this.browserTab.sendEvent(event, params);
        }

    }

    @Override
    public final void onRefresh() {
        // Reloads the URL taken from extras; this requires a live browserTab.
        this.browserTab.loadUrl(this.initialUrl);
    }

    @Override
    public final boolean canHandleBack() {
        // Back is handled only while the web content is scrolled down; at scrollY 0 it falls
        // through.
        return this.browserTab != null && this.browserTab.getCoreView().getScrollY() > 0;
    }

    @Override
    public final void scrollToTop() {
        if (this.browserTab != null) {
            this.browserTab.scrollToTop();
        }

    }

    @Override
    public final void onLoadState(BrowserTab tab, String key, int value) {
        if (key == null) {
            // A switch on a null String throws, so null becomes "", which falls to the default
            // branch and hides the header.
            key = "";
        }

        switch (key) {
            case "loading":
                // Progress updates notify only when they reach 100.
                if (value == 100 && this.loadStateListener != null) {
                    this.loadStateListener.onRefresh2();
                }
                break;
            case "start":
                // A start event leaves headerShown as it was.
                break;
            case "open":
                this.headerShown = true;
                break;
            case "end":
                if (this.loadStateListener != null) {
                    this.loadStateListener.onRefresh2();
                }
                break;
            case "close":
            default:
                // "close" and any unknown key both hide the header.
                this.headerShown = false;
        }

    }

    public final void loadIfReady() {
        // A tab that has not loaded yet is reloaded; a loaded tab instead gets a "pull_refresh"
        // event with null params, so the page itself refreshes.
        if (!this.browserTab.isLoaded()) {
            this.browserTab.reload();
        } else {
            this.browserTab.sendEvent("pull_refresh", null);
        }

    }
}
