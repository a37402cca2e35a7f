/*
 * Hosts a full-size browser tab as one page of the single-game section, and loads its web page
 * only the first time that page is selected. On construction the tab is added as a child,
 * subscribed to a fixed set of framework notifications and given a view client bound to this
 * layout; release removes the same subscriptions. Each selection change records a stat when shown
 * and tells the page through the JS bridge whether it is visible. setUrl must be called before the
 * first selection, because the URL is read only then.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameBaseLayout;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.library.browser.BrowserTabWithNotification;
import cn.brivovia.library.stat.tracking.StatManager;

public class SingleGameWebLayout extends SingleGameBaseLayout {

    /**
     * This is read once, on the first selection; changes made after that are never loaded, because
     * loaded is then true.
     */
    private String url;

    /**
     * Becomes true after the first loadUrl and is never reset, so reselecting the page does not
     * reload it.
     */
    private boolean loaded = false;

    /**
     * Created in initView by both constructors, so it is non-null for the life of the layout.
     */
    private BrowserTabWithNotification browserTab;

    public SingleGameWebLayout(Context context) {
        super(context);
        // Both constructors end in initView, so each instance gets one browser tab and one set of
        // notification registrations.
        initView();
    }

    public SingleGameWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        browserTab = new BrowserTabWithNotification(getContext());
        // Match-parent in both directions, so the tab fills the layout.
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        browserTab.setLayoutParams(webParams);
        addView(browserTab);
        BrowserTabWithNotification browser = browserTab;
        // the browser tab listens to these framework notifications until release()
        Environment environment = FrameworkFacade.getInstance().getEnvironment();
        // This list must match the one in release name for name; a name left out there keeps the
        // tab registered with the environment after release.
        environment.registerNotification("base_biz_webview_pkg_states_change", browser);
        environment.registerNotification("base_biz_network_state_changed", browser);
        environment.registerNotification("base_biz_package_installed", browser);
        environment.registerNotification("base_biz_package_uninstalled", browser);
        environment.registerNotification("base_biz_game_id_for_installed_games_loaded", browser);
        environment.registerNotification("base_biz_package_start_extracting_data_package", browser);
        environment.registerNotification("base_biz_package_start_silent_install", browser);
        environment.registerNotification("base_biz_package_clear_installing_or_extracting_state", browser);
        environment.registerNotification("base_biz_settings_changed", browser);
        environment.registerNotification("base_biz_main_activity_finished", browser);
        environment.registerNotification("base_biz_gift_state_change", browser);
        environment.registerNotification("base_biz_follow_state_change", browser);
        environment.registerNotification("base_biz_webview_event_triggered", browser);
        environment.registerNotification("base_biz_gift_new_count_changed", browser);
        environment.registerNotification("base_biz_account_status_change", browser);
        environment.registerNotification("base_biz_has_upgrade_app_list", browser);
        environment.registerNotification("base_biz_account_task_completed", browser);
        environment.registerNotification("base_biz_web_favorite_state_change", browser);
        environment.registerNotification("notification_download_check_begin", browser);
        environment.registerNotification("notification_download_check_end", browser);
        environment.registerNotification("notification_install_check_begin", browser);
        environment.registerNotification("notification_install_check_end", browser);
        // The client keeps a reference back to this layout.
        browserTab.setNGWebViewClient(new SingleGameWebViewClient(this));
    }

    /**
     * Only stores the URL, which takes effect only if set before the first selection.
     */
    public void setUrl(String url){
        this.url = url;
    }

    /**
     * Undoes the registrations from initView, with the same names in the same order. It neither
     * removes the tab nor resets loaded.
     */
    @Override
    public final void release() {
        BrowserTabWithNotification browser = browserTab;
        Environment environment = FrameworkFacade.getInstance().getEnvironment();
        environment.unregisterNotification("base_biz_webview_pkg_states_change", browser);
        environment.unregisterNotification("base_biz_network_state_changed", browser);
        environment.unregisterNotification("base_biz_package_installed", browser);
        environment.unregisterNotification("base_biz_package_uninstalled", browser);
        environment.unregisterNotification("base_biz_game_id_for_installed_games_loaded", browser);
        environment.unregisterNotification("base_biz_package_start_extracting_data_package", browser);
        environment.unregisterNotification("base_biz_package_start_silent_install", browser);
        environment.unregisterNotification("base_biz_package_clear_installing_or_extracting_state", browser);
        environment.unregisterNotification("base_biz_settings_changed", browser);
        environment.unregisterNotification("base_biz_main_activity_finished", browser);
        environment.unregisterNotification("base_biz_gift_state_change", browser);
        environment.unregisterNotification("base_biz_follow_state_change", browser);
        environment.unregisterNotification("base_biz_webview_event_triggered", browser);
        environment.unregisterNotification("base_biz_gift_new_count_changed", browser);
        environment.unregisterNotification("base_biz_account_status_change", browser);
        environment.unregisterNotification("base_biz_has_upgrade_app_list", browser);
        environment.unregisterNotification("base_biz_account_task_completed", browser);
        environment.unregisterNotification("base_biz_web_favorite_state_change", browser);
        environment.unregisterNotification("notification_download_check_begin", browser);
        environment.unregisterNotification("notification_download_check_end", browser);
        environment.unregisterNotification("notification_install_check_begin", browser);
        environment.unregisterNotification("notification_install_check_end", browser);
    }

    @Override
    public final void onPageSelected(boolean isSelected) {
        if (isSelected){
            // The stat is recorded on every selection, not only the first.
            StatManager.getInstance().recordArgs("block_show", "dj_tab_jpdj");
            // the page is loaded lazily on first selection
            if (!loaded){
                browserTab.loadUrl(url);
                loaded = true;
            }
            // Visibility is sent on every selection, after the first load has been started, so the
            // page is told on each switch.
            JSBridgeDispatcher.sendWebViewVisible(browserTab, true);
        }else {
            // Leaving the page clears the tab's interceptDisallowed flag before the tab is
            // reported as hidden.
            browserTab.interceptDisallowed = false;
            JSBridgeDispatcher.sendWebViewVisible(browserTab, false);
        }
    }
}
