/*
 * Hosts a row of web tab pages behind a tab layout and view pager, with a toolbar title and a
 * pull-to-refresh header. Pages join through addTab, which gives BrowserTab pages a
 * BrowserEventListener; that listener feeds page titles into the toolbar, reveals the tab strip
 * once a page loads and ends any running refresh when a page starts or sends an event. Load states
 * reported through onLoadState install the refresh header once and trigger or end refreshes, with
 * headerShown shared with PullRefreshHandler. Tab selection, refresh and back handling all act on
 * the tab at the view pager's current index, and onDestroy tears the browser pages down.
 */
package cn.brivovia.hybird;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.title.menu.TitleBackHandler;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.Logger;
import cn.brivovia.modules.im.common.summary.HtmlTextUtils;
import cn.brivovia.u3wrap.api.WebViewListener;

import in.srain.cube.views.ptr.PendingHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import elritia.wk.R;

public class BaseTabFragment extends BaseFragmentWrapper implements TitleBackHandler {
    public TabLayout tabLayout;
    public CustomViewPager viewPager;


    public PtrFrameLayout ptrLayout;
    public SubToolBar toolBar;

    public View headerView;
    /**
     * Tab pages in pager order; selection, refresh and back handling read this list at the pager's
     * current item.
     */
    public ArrayList<WebTabPage> tabs = new ArrayList<WebTabPage>();

    @Override
    public Class getPageClass() {
        // The navigator starts this activity when the fragment cannot be pushed into the current
        // activity.
        return BrivoviaBizActivity.class;
    }

    //////////////////////////////////////////////////////////////Fragment生命周期函数///////////////////////////////////////////////////////////////
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyTabs();
    }

    public final void destroyTabs() {
        // Only BrowserTab pages have a core to destroy; other pages are just dropped when the list
        // is cleared.
        for (WebTabPage mPageView : tabs) {
            if (mPageView != null && mPageView instanceof BrowserTab) {
                ((BrowserTab) mPageView).coreDestroy();
            }
        }
        tabs.clear();
    }

    ///////////////////////////////////////////////////////////////Tab管理函数///////////////////////////////////////////////////////////////
    public final void addTab(final WebTabPage tab) {
        Logger.logObject(tab);
        tab.setOwerFragment(this);
        tabs.add(tab);
        // 创建了一个新的Tab Page, 将管理权交给Fragment
        if (tab instanceof BrowserTab) {
            final BrowserTab BrowserTab = (BrowserTab) tab;

            // A client already set on the tab is kept; only tabs without one get this fragment's
            // listener.
            if (BrowserTab.webViewClient == null) {
                final BrowserEventListener listener = new BrowserEventListener();
                BrowserTab.setNGWebViewClient(listener);
            }
        }
    }

    /** Puts the page as the first (only) tab. */
    public final void setTab(final WebTabPage tab) {
        setTab(0, tab);
    }

    /**
     * Replaces the page at index, or appends when index is past the end, e.g. with two tabs index
     * 5 lands at position 2; unlike addTab it sets no owner and no listener, and a null tab is
     * ignored.
     */
    public final void setTab(int index, final WebTabPage tab) {
        if (tab == null) {
            return;
        }

        if (index < tabs.size()) {
            tabs.set(index, tab);
        } else {
            tabs.add(tab);
        }
    }

    public void setTabTitle(int index, String title) {
        // Out-of-range indexes are ignored.
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setTitle(title);
        }
    }

    public final void setTabTitle(WebTabPage tab, String title) {

        // Only a page that is in the list gets the title; indexOf finds it by equals.
        int index = tabs.indexOf(tab);
        if (index == -1) {
            return;
        }

        tab.setTitle(title);
    }

    public void setTouchScrollDisabled(boolean disabled) {
        if (viewPager != null) {
            viewPager.setForceDisableTouchScroll(disabled);
        }
    }

    public void setTitle(String html) {
        // 如果title有html内容，那么提取出text部分，设置到标题栏里面。
        if (toolBar != null) {
            toolBar.setTitle(HtmlTextUtils.parseHtmlLabel(html));
            Bundle args = getBundleArguments();
            // The a1 stat value from the fragment arguments is attached to the toolbar each time
            // the title changes.
            StatInfo statInfo = args.getParcelable("statInfo");
            if (statInfo != null) {
                toolBar.setStateMsgA1(statInfo.a1);
            }
        }
    }

    /**
     * True once startPullHeader has configured the header; PullRefreshHandler allows a pull only
     * while it is true, and null, "close" or unknown load states reset it.
     */
    public boolean headerShown = false;

    public class BrowserEventListener extends WebViewListener {

        @Override
        public final void onTitleReceived(String title) {
            BaseTabFragment.this.setTitle(title);
        }

        @Override
        public final void onPageLoaded(String url) {
            // A loaded page reveals the tab strip and lets the pager swipe again.
            if (tabLayout != null && viewPager != null) {
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setForceDisableTouchScroll(false);
            }
        }

        @Override
        public void onPageStarted(String url) {
            // A new page load ends a refresh that is still running.
            if (ptrLayout != null && ptrLayout.currentStatus != PtrFrameLayout.PTR_STATUS_COMPLETE) {
                ptrLayout.refreshComplete(false, true);
            }
        }

        @Override
        public void onEventReceived(String event, String info) {
            if (ptrLayout != null && ptrLayout.currentStatus != PtrFrameLayout.PTR_STATUS_COMPLETE) {
                ptrLayout.refreshComplete(false, false);
            }
        }
    }

    /**
     * Drives the pull header from a page's load state: "open" sets the header up, "start" sets it
     * up and auto-refreshes, and "end" or "loading" at 100 ends the refresh.
     */
    public void onLoadState(final BrowserTab mPageView, String state, int loadProgress) {

        if (ptrLayout != null) {
            if (state == null) {
                headerShown = false;
            } else {
                switch (state) {
                    case "open":
                        startPullHeader(mPageView, false);
                        break;
                    case "start":
                        startPullHeader(mPageView, true);
                        break;
                    case "end":
                        ptrLayout.refreshComplete(false, true);
                        break;
                    case "close":
                        headerShown = false;
                        break;
                    case "loading":
                        // Progress below 100 leaves the refresh running.
                        if (loadProgress == 100) {
                            ptrLayout.refreshComplete(false, true);
                        }
                        break;
                    default:
                        headerShown = false;
                        break;
                }
            }
        }
    }

    public void onTabShow(WebTabPage tab, boolean fromRestore) {
        if (tab != null) {
            tab.refresh4();
        }
    }

    public boolean selectTab(int index, boolean required) {
        // A tab already shown is only selected again when required
        if (index < 0 || index >= tabs.size() || (!required && tabLayout.a(index).a != null) || viewPager == null) {
            return false;
        }

        final WebTabPage tab = tabs.get(index);
        tab.onPageHidden(); // WebTabPage names its load step onPageHidden
        // Marks the index so later calls with required false return false for it.
        tabLayout.a(index).a = Boolean.TRUE;
        viewPager.setCurrentItem(index, true);
        return true;
    }

    @Override
    public void refresh4() {
        // Without a pager, the first tab is treated as current.
        int index = viewPager != null ? viewPager.getCurrentItem() : 0;
        onTabShow(tabs.get(index), false);
    }

    public final void switchTab(int index) {
        if (viewPager != null) {
            // required is true only for the current index, so the shown tab is reloaded, while
            // another index that was already marked just moves the pager, e.g. current 1 and index
            // 2 marked earlier gives selectTab false and then setCurrentItem(2).
            if (!selectTab(index, index == viewPager.getCurrentItem())) {
                viewPager.setCurrentItem(index, true);
            }
        }
    }

    public final void switchTabByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // Stays 0 when no title matches, so an unknown name switches to the first tab.
            int index = 0;
            for (int i = 0; i < tabs.size(); i++) {
                if (name.equals(tabs.get(i).getTitle2())) {
                    index = i;
                    break;
                }
            }
            switchTab(index);
        }
    }

    @Override
    public boolean canHandleBack() {
        // Back goes to the page at the pager's current index, or index 0 without a pager; no page
        // there means back is not handled here.
        int index = 0;
        if (viewPager != null) {
            index = viewPager.getCurrentItem();
        }
        if (index < tabs.size()) {
            final WebTabPage tab = tabs.get(index);
            if (tab != null) {
                return tab.canHandleBack();
            }
        }
        return false;
    }

    private void startPullHeader(BrowserTab tab, boolean isEnded) {
        // Repeated "open" or "start" states skip this setup until headerShown is reset.
        if (!headerShown) {
            headerShown = true;
            ptrLayout.setKeepHeaderWhenRefresh(true);
            ptrLayout.setOffsetToKeepHeaderWhileLoading(app.getResources().getDimensionPixelSize(R.dimen.size_65));
            ptrLayout.setOffsetToRefresh(app.getResources().getDimensionPixelSize(R.dimen.size_65));


            // The header view and handler are created only once for the fragment's life, so the
            // handler stays bound to the first tab passed here.
            if (headerView == null) {
                headerView = new PendingHeader(app);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(app, 300.0F)));
                headerView.setBackgroundColor(app.getResources().getColor(R.color.page_bg));

                ptrLayout.setHeaderView(headerView);
                ptrLayout.setPtrHandler(new PullRefreshHandler(this, tab));
            }
        }

        if (isEnded) {
            // Only the "start" state triggers an automatic refresh.
            ptrLayout.autoRefresh(false);
        }
    }
}
