/*
 * Acts as a message handler for home-level business events that the framework routes by name.
 * handleCall runs one-off actions such as launching or uninstalling a package or showing a toast.
 * onNotify caches values from broadcast messages in three public fields, and queryValue reads them
 * back to callers. Those fields are the only state shared between the methods, and a query only
 * reflects notifications that arrived earlier. Until then it answers false or 0.
 */
package cn.brivovia.gamemanager.startup;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizController;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.HandledEvents;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.uilib.adapter.toast.AnimationsToastInfo;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.DensityUtil;

/**
 * Home的bizController
 */
@HandledEvents(names = {
        "base_biz_launch_app",
        "base_biz_uninstall_app",
        "base_biz_is_has_new_version",
        "base_biz_get_upgrade_app_count",
        "base_biz_show_animations_toast",
        "base_biz_show_account_toast",
        "base_biz_use_system_installer_in_activity",
        "base_biz_should_show_download_tip",
        "install_biz_install_result_handle"
})
@RegisteredEvents(names = {
        "base_biz_has_new_version",
        "base_biz_update_upgrade_app_count",
        "base_biz_download_event_new_download_task",
        "base_biz_hide_download_num_tips",
        "base_biz_games_info_for_installed_games_loaded"
})
public class HomeController extends BizController {

    //记录是不是有新版本信息
    public boolean hasNewVersion;

    //记录可升级应用的数量
    public int upgradeAppCount;

    //记录是否显示下载tip
    public boolean showDownloadTip;

    /**
     * 方法名：handleCall(String name, Bundle bundle, IResultListener resultListener)
     * 功能：处理 call 类型的业务消息
     * 描述：name：消息名称；
     * bundle:调用方传过来的包裹数据；
     */
    @Override
    public final void handleCall(String name, Bundle bundle, IResultListener resultListener) {
        // Dispatch is by exact string match, so name must be non-null. A name matching no branch
        // does nothing, and no branch here invokes resultListener.
        if (name.equals("base_biz_launch_app")) {
            // The package name comes from the "pkg_name" key, so bundle must be non-null for
            // either app action. The same key serves launch and uninstall.
            String tPackagename = bundle.getString("pkg_name");
            AppNavigator.launchOtherApp(AppContextProvider.getAppContext(), tPackagename);
        } else if (name.equals("base_biz_uninstall_app")) {
            String pkg = bundle.getString("pkg_name");
            AppNavigator.uninstallPackage(AppContextProvider.getAppContext(), pkg);
        } else if (name.equals("base_biz_show_animations_toast")) {
            // Both toast messages take the identical path, reading an AnimationsToastInfo parcel
            // under "animation_toast_info" and showing it with the application context.
            AnimationsToastInfo tAnimationsToastInfo = bundle.getParcelable("animation_toast_info");
            DensityUtil.showAnimationsToast(AppContextProvider.getAppContext(), tAnimationsToastInfo);
        } else if (name.equals("base_biz_show_account_toast")) {
            AnimationsToastInfo tAnimationsToastInfo = bundle.getParcelable("animation_toast_info");
            DensityUtil.showAnimationsToast(AppContextProvider.getAppContext(), tAnimationsToastInfo);
        }
    }

    /**
     * 方法名：queryValue(String name, Bundle bundle)
     * 功能：处理 get 类型的业务消息
     * 描述：name：消息名称；
     * bundle:调用方传过来的包裹数据；
     */
    @Override
    public final Bundle queryValue(String name, Bundle bundle) {
        // Each query gets a fresh Bundle. An unrecognised name returns it empty, so a caller
        // reading "bool" or "count" gets the Bundle default of false or 0.
        Bundle res = new Bundle();
        if (name.equals("base_biz_is_has_new_version")) {
            // The "bool" key is shared with the download-tip query, so callers must know which
            // name they asked.
            res.putBoolean("bool", hasNewVersion);
        } else if (name.equals("base_biz_get_upgrade_app_count")) {
            res.putInt("count", upgradeAppCount);
        } else if (name.equals("base_biz_should_show_download_tip")) {
            res.putBoolean("bool", showDownloadTip);
        }
        return res;
    }

    /**
     * 方法名：onNotify(BizMessage message)
     * 功能：处理对外发布的业务消息
     */
    @Override
    public void onNotify(BizMessage message) {
        // Each branch only overwrites one cached field, and later queries return whatever the
        // latest message set.
        if (message.name.equals("base_biz_has_new_version")) {
            hasNewVersion = message.data.getBoolean("bool");
        } else if (message.name.equals("base_biz_update_upgrade_app_count")) {
            upgradeAppCount = message.data.getInt("count");
        } else if (message.name.equals("base_biz_download_event_new_download_task")) {
            // Any new download task turns the tip on. Only the hide message turns it off again, so
            // repeated tasks keep it true.
            showDownloadTip = true;
        } else if (message.name.equals("base_biz_hide_download_num_tips")) {
            showDownloadTip = false;
        } else if ("base_biz_games_info_for_installed_games_loaded".equals(message.name)) {
            // 手动通知
            GenericFramework.getInstance().getBizHub().dispatch("msg_game_short_init");
        }
    }
}
