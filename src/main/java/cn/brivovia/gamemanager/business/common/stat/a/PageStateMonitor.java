/*
 * Logs technical events for a fragment page's loading states. reportState receives a state view's
 * content state and finds the BaseBizFragment that owns the monitored view by walking up the view
 * tree for a fragment tag. It logs a start event on LOADING, and a success, error or empty event
 * with the time elapsed since the last LOADING. Each event carries the page name, the fragment's
 * simple class name and its argument bundle.
 */
package cn.brivovia.gamemanager.business.common.stat.a;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewParent;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.BizLogBuilder;

import java.lang.ref.WeakReference;

public class PageStateMonitor {

    private static final String KEY_DURATION = "duration";

    /**
     * Uptime in milliseconds at the latest LOADING, reused by every later CONTENT, ERROR or EMPTY
     * report until the next LOADING.
     */
    private long loadStartTime;

    private View view;

    private Bundle arguments;

    private String pageKey;

    /**
     * Weak, so the monitor does not keep the fragment alive; it is looked up again once cleared.
     */
    private WeakReference<BaseBizFragment> fragmentRef;

    public PageStateMonitor(View view) {
        this.view = view;
    }

    /**
     * A null state, or any state other than the four handled below, logs nothing.
     */
    public void reportState(@Nullable NGStateView.ContentState contentState) {
        BaseBizFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        // Matches the simple name only, so any fragment class called WebViewFragment in any
        // package produces no events.
        if (isExcluded(fragment.getClass().getSimpleName())) {
            return;
        }
        arguments = fragment.getBundleArguments();

        if (NGStateView.ContentState.LOADING == contentState) {
            // uptimeMillis is monotonic, so wall-clock changes do not skew durations; LOADING at
            // 5,000 and CONTENT at 5,820 log a duration of 820.
            loadStartTime = SystemClock.uptimeMillis();
            BizLogBuilder.ofTech("page_monitor_start")
                    .put("k1", fragment.getPageName())
                    .put("k2", fragment.getClass().getSimpleName())
                    .putBundle(arguments)
                    .commit();
        } else if (NGStateView.ContentState.CONTENT == contentState) {
            BizLogBuilder.ofTech("page_monitor_success")
                    .put("k1", fragment.getPageName())
                    .put("k2", fragment.getClass().getSimpleName())
                    .putBundle(arguments)
                    .put(KEY_DURATION, String.valueOf(SystemClock.uptimeMillis() - loadStartTime))
                    .commit();
        } else if (NGStateView.ContentState.ERROR == contentState) {
            // Set only when no network is available; otherwise k4 carries null.
            String errorCode = null;
            if (!NetworkStateManager.isNetworkAvailable()) {
                errorCode = "networkUnavailable";
            }
            BizLogBuilder.ofTech("page_monitor_error")
                    .put("k1", fragment.getPageName())
                    .put("k2", fragment.getClass().getSimpleName())
                    .putBundle(arguments)
                    .put("k4", errorCode)
                    .put(KEY_DURATION, String.valueOf(SystemClock.uptimeMillis() - loadStartTime))
                    .commit();
        } else if (NGStateView.ContentState.EMPTY == contentState) {
            BizLogBuilder.ofTech("page_monitor_empty")
                    .put("k1", fragment.getPageName())
                    .put("k2", fragment.getClass().getSimpleName())
                    .putBundle(arguments)
                    .put(KEY_DURATION, String.valueOf(SystemClock.uptimeMillis() - loadStartTime))
                    .commit();
        }
    }

    private BaseBizFragment getFragment() {
        // If the last lookup found nothing, a reference to null was stored, so each call searches
        // the tree again until a fragment turns up.
        if (fragmentRef == null || fragmentRef.get() == null) {
            fragmentRef = new WeakReference<>(findFragment(view));
        }
        return fragmentRef.get();
    }

    private boolean isExcluded(String className) {
        return "WebViewFragment".equals(className);
    }

    /**
     * The search starts at the parent, not the view itself, and climbs while the parent is a View,
     * returning the first ancestor tagged with a BaseBizFragment; only a view with no parent has
     * its own tag checked. A null view or no tagged ancestor gives null.
     */
    private BaseBizFragment findFragment(View view) {
        BaseBizFragment fragment = null;
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                while (viewParent != null && viewParent instanceof View) {
                    View viewParentItem = (View) viewParent;
                    Object tag = viewParentItem.getTag(AppResources.id.tag_fragment);
                    if (tag instanceof BaseBizFragment) {
                        fragment = (BaseBizFragment) tag;
                        break;
                    }
                    viewParent = viewParentItem.getParent();
                }
            } else {
                Object tag = view.getTag(AppResources.id.tag_fragment);
                if (tag instanceof BaseBizFragment) {
                    fragment = (BaseBizFragment) tag;
                }
            }
        }
        return fragment;
    }
}
