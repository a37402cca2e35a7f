/*
 * Subscribes one NotifyListener to a fixed set of 29 app-wide notification names through the
 * framework's AppContext, or unsubscribes it. registerEvents and unregisterEvents walk the same
 * names in the same order. The names cover download lifecycle, package install and extraction
 * state, upgrade lists, game reservations, download and install checks, and payment. A caller
 * should pass the same listener instance to unregisterEvents that it passed to registerEvents so
 * that it is removed from every name. Both lists must be edited together: a name added only to
 * registerEvents stays subscribed after unregistration.
 */
package cn.brivovia.gamemanager.home.main.common;

import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;

/**
 * 首页注册和反注册消息
 */
public final class HomeEventBinder {

    public static void registerEvents(NotifyListener notifyListener){
        // The AppContext is looked up again on each call instead of being cached, so both methods
        // use whatever context the framework singleton returns at that moment.
        final AppContext context = GenericFramework.getInstance().getAppContext();
        // Download lifecycle notifications: prepare, file length received, pause, resume, cancel,
        // complete, error, progress and pending, then deletion of a download record.
        context.registerNotification("base_biz_download_event_prepare", notifyListener);
        context.registerNotification("base_biz_download_event_receive_file_length", notifyListener);
        context.registerNotification("base_biz_download_event_pause", notifyListener);
        context.registerNotification("base_biz_download_event_resume", notifyListener);
        context.registerNotification("base_biz_download_event_cancel", notifyListener);
        context.registerNotification("base_biz_download_event_complete", notifyListener);
        context.registerNotification("base_biz_download_event_error", notifyListener);
        context.registerNotification("base_biz_download_event_progress_update", notifyListener);
        context.registerNotification("base_biz_download_event_pending", notifyListener);
        context.registerNotification("base_biz_delete_download_record_complete", notifyListener);
        // Package state notifications: installed, uninstalled, silent install started,
        // data-package extraction started and in progress, and the clearing of installing or
        // extracting state.
        context.registerNotification("base_biz_package_installed", notifyListener);
        context.registerNotification("base_biz_package_uninstalled", notifyListener);
        context.registerNotification("base_biz_package_start_silent_install", notifyListener);
        context.registerNotification("base_biz_package_start_extracting_data_package", notifyListener);
        context.registerNotification("base_biz_package_extracting_data_package", notifyListener);
        context.registerNotification("base_biz_package_clear_installing_or_extracting_state", notifyListener);
        // Further download states (retry, queue, stop) come after the package group; their
        // position only matters for keeping this list aligned with unregisterEvents.
        context.registerNotification("base_biz_download_event_retry", notifyListener);
        context.registerNotification("base_biz_download_event_queue", notifyListener);
        context.registerNotification("base_biz_download_event_stop", notifyListener);
        // The upgradable-app list, game reservation success under both a base_biz name and a plain
        // name, and reservation status changes on login.
        context.registerNotification("base_biz_has_upgrade_app_list", notifyListener);
        context.registerNotification("base_biz_game_reserve_success", notifyListener);
        context.registerNotification("game_reserve_success", notifyListener);
        context.registerNotification("base_biz_game_reserve_status_change_when_login", notifyListener);
        // Begin and end markers for download checks and install checks, followed by payment
        // success and device binding success.
        context.registerNotification("notification_download_check_begin", notifyListener);
        context.registerNotification("notification_download_check_end", notifyListener);
        context.registerNotification("notification_install_check_begin", notifyListener);
        context.registerNotification("notification_install_check_end", notifyListener);
        context.registerNotification("payment_pay_success", notifyListener);
        context.registerNotification("payment_bind_device_success", notifyListener);
    }

    /**
     * Mirrors registerEvents name for name; a name registered above but missing here would leave
     * the listener subscribed to it.
     */
    public static void unregisterEvents(NotifyListener notifyListener){
        final AppContext context = GenericFramework.getInstance().getAppContext();
        context.unregisterNotification("base_biz_download_event_prepare", notifyListener);
        context.unregisterNotification("base_biz_download_event_receive_file_length", notifyListener);
        context.unregisterNotification("base_biz_download_event_pause", notifyListener);
        context.unregisterNotification("base_biz_download_event_resume", notifyListener);
        context.unregisterNotification("base_biz_download_event_cancel", notifyListener);
        context.unregisterNotification("base_biz_download_event_complete", notifyListener);
        context.unregisterNotification("base_biz_download_event_error", notifyListener);
        context.unregisterNotification("base_biz_download_event_progress_update", notifyListener);
        context.unregisterNotification("base_biz_download_event_pending", notifyListener);
        context.unregisterNotification("base_biz_delete_download_record_complete", notifyListener);
        context.unregisterNotification("base_biz_package_installed", notifyListener);
        context.unregisterNotification("base_biz_package_uninstalled", notifyListener);
        context.unregisterNotification("base_biz_package_start_silent_install", notifyListener);
        context.unregisterNotification("base_biz_package_start_extracting_data_package", notifyListener);
        context.unregisterNotification("base_biz_package_extracting_data_package", notifyListener);
        context.unregisterNotification("base_biz_package_clear_installing_or_extracting_state", notifyListener);
        context.unregisterNotification("base_biz_download_event_retry", notifyListener);
        context.unregisterNotification("base_biz_download_event_queue", notifyListener);
        context.unregisterNotification("base_biz_download_event_stop", notifyListener);
        context.unregisterNotification("base_biz_has_upgrade_app_list", notifyListener);
        context.unregisterNotification("base_biz_game_reserve_success", notifyListener);
        context.unregisterNotification("game_reserve_success", notifyListener);
        context.unregisterNotification("base_biz_game_reserve_status_change_when_login", notifyListener);
        context.unregisterNotification("notification_download_check_begin", notifyListener);
        context.unregisterNotification("notification_download_check_end", notifyListener);
        context.unregisterNotification("notification_install_check_begin", notifyListener);
        context.unregisterNotification("notification_install_check_end", notifyListener);
        context.unregisterNotification("payment_pay_success", notifyListener);
        context.unregisterNotification("payment_bind_device_success", notifyListener);
    }
}
