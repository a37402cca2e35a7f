/*
 * Tab page that shows nothing of its own. It inflates a placeholder layout, and each time it comes
 * to the foreground it passes a string read from its arguments to Navigation, so another page
 * opens in its place.
 */
package cn.brivovia.gamemanager.modules.game.detail.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.library.nav.Navigation;

/**
 * Tab页, url 跳转, 不展示自己
 *
 */
public class TabUrlFragment extends BaseBizRootViewFragment {
    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GameResources.GameLayout.fragment_navigation_url, null);
    }

    /**
     * Returning true turns on the onForeground callback, and the navigation below runs only from
     * that callback.
     */
    @Override
    protected boolean observeForeground() {
        return true;
    }


    @Override
    protected void onForeground() {
        super.onForeground();
        // Navigation gets no extra Bundle, so the target depends only on the string argument, and
        // it fires again on every return to the foreground.
        Navigation.navigate(BundleArgs.getStringLegacy(getBundleArguments(),""), (Bundle) null);
    }

    @Override
    public void initViews() {

    }
}
