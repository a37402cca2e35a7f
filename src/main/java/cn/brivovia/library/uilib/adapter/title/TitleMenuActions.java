/*
 * Supplies the behaviour behind the title bar's more menu: a lazily created single instance
 * implements many menu callback interfaces, most as no-ops or fixed false answers. Static helpers
 * index menu items by type, pick each type's icon and fill in red-point state by asking the
 * framework's AppContext for the new-version flag or the upgradable-app count. Binding an item
 * opens a window in its browser tab and may send a click event there. The coin-notification toggle
 * saves a per-user preference, sends the new value over IPC and then confirms with a dialog on the
 * current activity.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.home.usercenter.CoinBackIPCHandler;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.uilib.adapter.dialog.custom.confirm.ConfirmDialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.title.model.MenuMore;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.uilib.adapter.title.menu.TitleAttachable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleBinder;
import cn.brivovia.library.uilib.adapter.title.menu.TitleDecor;
import cn.brivovia.library.uilib.adapter.title.menu.TitleExpandable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleExtension;
import cn.brivovia.library.uilib.adapter.title.menu.TitleHeader;
import cn.brivovia.library.uilib.adapter.title.menu.TitleLoadable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMarker;
import cn.brivovia.library.uilib.adapter.title.menu.TitlePreparable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleRefreshable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleSelectable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleStateCallback;
import cn.brivovia.library.uilib.adapter.title.menu.TitleTag;
import cn.brivovia.library.uilib.adapter.title.menu.TitleUnbinder;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 右上角更多按钮的菜单项
 */
public final class TitleMenuActions implements TitleSelectable, TitlePreparable, TitleStateCallback, TitleTag, TitleLoadable, TitleExpandable, TitleHeader, TitleAttachable, TitleRefreshable, TitleBinder, TitleMarker, TitleUnbinder, TitleDecor, TitleExtension {

    /**
     * Holds the application passed in by getInstance(); here it is used only to read strings.
     */
    public Context context;
    private AppContext dispatcher;

    private TitleMenuActions(Context context) {
        this.context = context;
        this.dispatcher = GenericFramework.getInstance().getAppContext();
    }

    // singleton
    private static TitleMenuActions instance;

    /**
     * Created on the first call with the application as context and reused after that.
     */
    public static TitleMenuActions getInstance() {
        if (instance == null) {
            instance = new TitleMenuActions(BrivoViaClientApplication.getUpgradedApplication());
        }
        return instance;
    }

    /**
     * When two items share a type the later one replaces the earlier; a null list gives an empty
     * map.
     */
    public static Map<MenuMore, MenuItemData> indexByType(ArrayList<MenuItemData> data) {
        Map<MenuMore, MenuItemData> dataMap = new HashMap<MenuMore, MenuItemData>();
        if (data != null) {
            for (MenuItemData item : data) {
                dataMap.put(item.type, item);
            }
        }
        return dataMap;
    }

    /**
     * Returns 0 for types without a menu icon; a null id throws NullPointerException in the enum
     * switch.
     */
    public static int iconFor(MenuMore id, boolean pressed) {
        int icon;
        switch (id) {
            case REFRESH:
                icon = R.drawable.more_icon_refresh;
                break;
            case FAVORITE:
            case FAVORITE_FEED:
                icon = R.drawable.more_icon_mark;
                break;
            case SHARE:
                icon = R.drawable.more_icon_share;
                break;
            case DOWNLOAD_MANAGER:
                icon = R.drawable.more_icon_download;
                break;
            case FEEDBACK:
                icon = R.drawable.more_icon_feedback;
                break;
            case GAME_UPGRATE:
                icon = R.drawable.more_icon_update;
                break;
            case SETTING:
                icon = R.drawable.more_icon_setting;
                break;
            case FOLLOW:
            case FOLLOW_FEED:
                icon = R.drawable.more_icon_follow;
                break;
            case DELETE_FRIEND:
            case DELETE_POSTS:
                icon = R.drawable.more_icon_delete;
                break;
            case OPEN_BY_BROWSER:
                icon = R.drawable.more_icon_browser;
                break;
            case MESSAGE:
                icon = R.drawable.more_icon_message;
                break;
            case REPORT:
                icon = R.drawable.more_icon_report;
                break;
            case JUMP_PAGE:
                icon = R.drawable.more_icon_jump;
                break;
            case JUMP_SORT:
                // JUMP_SORT is the only type whose icon depends on pressed.
                icon = pressed ? R.drawable.more_icon_contrary_press : R.drawable.more_icon_contrary;
                break;
            case PIN:
                icon = R.drawable.more_icon_top;
                break;
            case EDIT_POSTS:
                icon = R.drawable.more_icon_edit;
                break;
            case MY_THREAD:
                icon = R.drawable.more_icon_post;
                break;
            case LIVE_RECHARGE:
                icon = R.drawable.live_toolbar_more_icon_recharge;
                break;
            case LIVE_CONSUME_SETTING:
                icon = R.drawable.live_toolbar_more_icon_setting;
                break;
            case LIVE_NOTICE:
                icon = R.drawable.live_toolbar_more_icon_liveremind;
                break;
            case LIVE_BE_AUTHOR:
                icon = R.drawable.live_toolbar_more_icon_behost;
                break;
            default:
                icon = 0;
        }
        return icon;
    }

    /**
     * 标记是否有新版本
     *
     * @param itemData MenuItemData
     * @see MenuItemData
     */
    public static void markNewVersion(MenuItemData itemData) {
        // Type 3 is the new-icon style noted on MenuItemData.
        itemData.redPointType = 3;
        final AppContext appContext = GenericFramework.getInstance().getAppContext();
        Bundle counts = appContext.request("base_biz_is_has_new_version");
        // An empty reply leaves showRedPoint unchanged, so a previously set value survives.
        if (!counts.isEmpty()) {
            itemData.showRedPoint = counts.getBoolean("bool");
        }
    }

    /**
     * 可更新的游戏数量
     *
     * @param itemData MenuItemData
     * @see MenuItemData
     */
    public static void markUpgradeCount(MenuItemData itemData) {
        // Type 2 shows a number.
        itemData.redPointType = 2;
        final AppContext appContext = GenericFramework.getInstance().getAppContext();
        Bundle counts = appContext.request("base_biz_get_upgrade_app_count");
        // getInt gives 0 when the reply lacks the key, which hides the point; a count of 3 shows
        // the point with number 3.
        int count = counts.getInt("count");
        itemData.showRedPoint = count > 0;
        itemData.redPointNumber = count;
    }

    @Override
    public void onBind(MenuItemData data) {
        // Both actions need a browser tab, so items without one are ignored.
        if (data != null && data.browserTab != null) {
            if (data.params != null) {
                // A window opens only when params were supplied in the item's JSON; the callback
                // event is independent of it.
                BrivoViaClientJSBridge.openWindow(data.browserTab, data.params);
            }
            if (data.isCallback) {
                // The event payload is the JSON text of an object built with the item id, sent
                // under the name menu_item_click.
                JSONObject object = new JSONObject();
                DensityUtil.putInt(object, "id", data.id);
                String eventName = "menu_item_click";
                JSBridgeDispatcher.sendEvent(data.browserTab, eventName, object.toString());
            }
        }
    }

    @Override
    public void onUnbind(MenuItemData data) {
        if (data != null && data.browserTab != null) {
            // Reloading the tab is the only unbind action.
            data.browserTab.reload();
        }
    }

    @Override
    public void onSelect(MenuOptions menuOptions) {
        TitleMoreMenu.openForumPageAfterLogin(menuOptions);
    }

    /**
     * The callbacks from here to onUnload are empty or return a fixed false, so those menu events
     * have no effect through this class.
     */
    @Override
    public void onDismiss() {

    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void onExpand() {
    }

    @Override
    public void onCollapse() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onUnload() {

    }

    // 金币通知开关
    @Override
    public boolean isActive() {
        // The key joins a fixed prefix with the current user id, so each account keeps its own
        // switch; it reads as on when never saved.
        return AppVersionStep.getInstance().getStorage().getBoolean(
                "prefs_get_coins_notification_" + AccountManagerProvider.getInstance().getUserId(), true);
    }

    @Override
    public void onStart() {
        // The setting is saved and sent before the dialog appears, so it does not depend on what
        // the user does with the dialog.
        setCoinNotification(true);
        showConfirmDialog(context.getString(R.string.already_open_coin_notification), context.getString(R.string.open_coin_notification_tip));
    }

    @Override
    public void onStop() {
        setCoinNotification(false);
        showConfirmDialog(context.getString(R.string.already_close_coin_notification), context.getString(R.string.close_coin_notification_tip));
    }

    private void showConfirmDialog(String title, String message) {
        // Uses the current Activity rather than the stored application because a dialog needs an
        // Activity window; this local shadows the field.
        Activity context = GenericFramework.getInstance().getAppContext().getActivity();
        ConfirmDialogBuilder contentBuilder = new ConfirmDialogBuilder(context);
        contentBuilder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);

        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder<>(context);
        builder.contentView = contentBuilder.build();
        // Built as not cancelable but closable by a touch outside; any dialog action dismisses it
        // through DialogActionListener.
        builder.cancelable = false;
        builder.canceledOnTouchOutside = true;
        builder.actionListener = new DialogActionListener(this);
        builder.gravity = CustomDialog.DialogGravity.CENTER;
        builder.build().show();
    }

    private static void setCoinNotification(boolean toggle) {
        // 按用户保存开关
        AppVersionStep.getInstance().getStorage().putBoolean("prefs_get_coins_notification_" + AccountManagerProvider.getInstance().getUserId(), toggle);

        // 通知金币处理进程
        Bundle bundle = new Bundle();
        // The bundle carries command code 8 and the new value, addressed to CoinBackIPCHandler;
        // the preference is written first so local reads see the new value at once.
        bundle.putInt("cmd", 8);
        bundle.putBoolean("prefs_get_coins_notification_", toggle);
        IpcClient.getInstance().send(CoinBackIPCHandler.class, null, bundle);
    }
}
