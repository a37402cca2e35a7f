/*
 * Builds a fragment's title-bar overflow menu from a JSON array and wires each entry to a handler.
 * buildMenu parses each entry, reuses the fragment's existing item of the same type, and fills in
 * a default order, icon and title. It attaches the bridge host and sets badge state through
 * framework environment calls. It then hands a fresh TitleMenuModel and the new item list back to
 * the fragment. For each handler slot, assignMenuInfo picks the caller's handler when one is given
 * and this shared instance otherwise. Most handler methods here do nothing; the coin-reminder
 * state is read from storage keyed by the current user id.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.business.common.bridge.BridgeManager;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.title.model.ActionCallback;
import cn.brivovia.library.uilib.adapter.title.model.BrowserHandler;
import cn.brivovia.library.uilib.adapter.title.model.ClickBinder;
import cn.brivovia.library.uilib.adapter.title.model.ClickHandler;
import cn.brivovia.library.uilib.adapter.title.model.DeleteHandler;
import cn.brivovia.library.uilib.adapter.title.model.DownloadHandler;
import cn.brivovia.library.uilib.adapter.title.model.FavoriteHandler;
import cn.brivovia.library.uilib.adapter.title.model.FollowHandler;
import cn.brivovia.library.uilib.adapter.title.model.ItemBinder;
import cn.brivovia.library.uilib.adapter.title.model.LiveHandler;
import cn.brivovia.library.uilib.adapter.title.model.MenuBinder;
import cn.brivovia.library.uilib.adapter.title.model.MenuMore;
import cn.brivovia.library.uilib.adapter.title.model.Sharable;
import cn.brivovia.library.uilib.adapter.title.model.SortHandler;
import cn.brivovia.library.uilib.adapter.title.model.ThreadHandler;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.uilib.adapter.title.model.ToolStateHandler;
import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TitleMenu应用层数据提供者
 *
 */
public class TitleMenuManager implements ActionCallback, ClickHandler, ToolStateHandler, DeleteHandler,
        FollowHandler, FavoriteHandler, SortHandler, MenuBinder,
        BrowserHandler, ClickBinder, DownloadHandler, ItemBinder,
        ThreadHandler, Sharable, LiveHandler {

    /**
     * Lazily created shared instance returned by getInstance; the constructor is public too, so
     * other instances can exist alongside it.
     */
    private static TitleMenuManager instance;
    private Context context;

    /**
     * Environment taken from the framework once at construction; the badge methods below fetch the
     * environment again on each call.
     */
    private Environment2 dispatcher;

    public static TitleMenuManager getInstance() {
        if (instance == null) {
            // Built from the application context on first use, so the instance does not hold any
            // single screen's context.
            instance = new TitleMenuManager(GlobalContext.getInstance().getApplication());
        }
        return instance;
    }


    /**
     * Captures the given context and the framework environment; getInstance passes the
     * application.
     */
    public TitleMenuManager(Context context) {
        this.context = context;
        dispatcher = Framework.getInstance().getEnvironment();
    }

    /**
     * Looks a drawable up by its resource name in the application's own package;
     * Resources.getIdentifier returns 0 when no drawable of that name exists.
     */
    public int getDrawableId(String id) {
        Application x = GlobalContext.getInstance().getApplication();
        return x.getResources().getIdentifier(id, "drawable", x.getPackageName());
    }

    /**
     * Replaces the fragment's menu list and menu model in one pass. Entries appear in the new list
     * in the order they sit in the JSON array.
     */
    public void buildMenu(BaseFragmentWrapper fragment, BridgeHost host, JSONArray menus, TitleMenuModel titleMenuModel) {

        // A null model is swapped for an empty one, so every handler slot in assignMenuInfo falls
        // back to this instance.
        if (titleMenuModel == null) {
            titleMenuModel = new TitleMenuModel();
        }

        // A fresh model receives the handlers, so the caller's model is only read. Only the fields
        // that some entry's case sets are filled in.
        TitleMenuModel menuModel = new TitleMenuModel();
        ArrayList<MenuItem> list = new ArrayList<>();

        // Read before setMenuList below replaces the list, so existing items can be reused and
        // keep their state across rebuilds.
        Map<MenuMore, MenuItem> map = toMenuMap(fragment.getMenuList());

        // An entry that fails to parse is logged and skipped, and the remaining entries are still
        // built.
        for (int index = 0; index < menus.length(); index++) {
            try {
                JSONObject o = menus.getJSONObject(index);
                MenuItem item = MenuItem.fromJson(o);

                // The JSON values are captured before the item may be replaced by the existing
                // one, so the JSON order, icon and title can still override the reused item.
                int order = item.order;
                int icon = item.icon;
                String title = item.title;

                // A CUSTOM entry always stays the freshly parsed item; each other type reuses the
                // fragment's existing item when it has one.
                if (!item.menuMore.equals(MenuMore.CUSTOM) && map.containsKey(item.menuMore)) {
                    item = map.get(item.menuMore);
                }

                //refresh order& icon&title
                if (order == -1) {
                    // Without an explicit order, the enum position is used, so built-in types sort
                    // in their declaration order. For example, SHARE with order -1 gets
                    // SHARE.ordinal().
                    order = item.menuMore.ordinal();
                }
                item.order = order;

                // An icon of 0 means none was given, so the type's default icon is used. Types
                // that getMenuIcon does not cover stay at 0.
                if (icon == 0) {
                    icon = getMenuIcon(item.menuMore, false);
                }
                item.icon = icon;

                // An empty or missing JSON title keeps whatever title the item already has, for
                // example the reused item's title.
                if (!TextUtils.isEmpty(title)) {
                    item.title = title;
                }

                // The host is set on every item. onCustomClick and onRefresh return early when it is
                // null.
                item.host = host;

                // Runs after the order, icon and title refresh, so the COIN_NOTIFICATION case's
                // title and icon win over the JSON values.
                assignMenuInfo(titleMenuModel, menuModel, item);

                // Badges are filled only for GAME_UPGRATE (a count) and SETTING (a dot). Other
                // types keep their existing badge fields.
                if (!item.menuMore.equals(MenuMore.DOWNLOAD_MANAGER)) {
                    if (item.menuMore.equals(MenuMore.GAME_UPGRATE)) {
                        fillUpgradeInfo(item);
                    } else if (item.menuMore.equals(MenuMore.SETTING)) {
                        updateNewVersionState(item);
                    }
                }

                list.add(item);
            } catch (JSONException e) {
                NgLog.warn(e);
            }
        }

        // The model and the list are set together; the model only carries the handlers for the
        // types present in this JSON.
        fragment.setMenuInf(menuModel);
        fragment.setMenuList(list);
    }

    /**
     * For most types, one handler slot of menuModel is set to the caller's handler when it is
     * non-null, and to this otherwise. The slot each type fills is fixed by this switch.
     * DOWNLOAD_MANAGER, GAME_UPGRATE, FEEDBACK and SETTING set a flag instead. CUSTOM always gets
     * this as its click binder, and types without a case change nothing.
     */
    private void assignMenuInfo(TitleMenuModel titleMenuModel, TitleMenuModel menuModel, MenuItem item) {
        switch (item.menuMore) {
            case SHARE:
                if (titleMenuModel.shareHandler != null) {
                    menuModel.shareHandler = titleMenuModel.shareHandler;
                } else {
                    menuModel.shareHandler = this;
                }
                break;
            case DOWNLOAD_MANAGER:
                menuModel.visible = true;
                break;
            case FOLLOW:
                if (titleMenuModel.favoriteAction != null) {
                    menuModel.favoriteAction = titleMenuModel.favoriteAction;
                } else {
                    menuModel.favoriteAction = this;
                }
                break;
            case FOLLOW_FEED:
                if (titleMenuModel.unfavoriteAction != null) {
                    menuModel.unfavoriteAction = titleMenuModel.unfavoriteAction;
                } else {
                    menuModel.unfavoriteAction = this;
                }
                break;
            case FAVORITE:
                if (titleMenuModel.followAction != null) {
                    menuModel.followAction = titleMenuModel.followAction;
                } else {
                    menuModel.followAction = this;
                }
                break;
            case FAVORITE_FEED:
                if (titleMenuModel.unfollowAction != null) {
                    menuModel.unfollowAction = titleMenuModel.unfollowAction;
                } else {
                    menuModel.unfollowAction = this;
                }
                break;
            case GAME_UPGRATE:
                menuModel.selected = true;
                break;
            case FEEDBACK:
                menuModel.showInMenu = true;
                break;
            case OPEN_BY_BROWSER:
                if (titleMenuModel.messageAction != null) {
                    menuModel.messageAction = titleMenuModel.messageAction;
                } else {
                    menuModel.messageAction = this;
                }
                break;
            case REFRESH:
                if (titleMenuModel.shareAction != null) {
                    menuModel.shareAction = titleMenuModel.shareAction;
                } else {
                    menuModel.shareAction = this;
                }
                break;
            case SETTING:
                menuModel.loading = true;
                break;
            case DELETE_POSTS:
                if (titleMenuModel.refreshAction != null) {
                    menuModel.refreshAction = titleMenuModel.refreshAction;
                } else {
                    menuModel.refreshAction = this;
                }
                break;
            case JUMP_PAGE:
                if (titleMenuModel.sortAction != null) {
                    menuModel.sortAction = titleMenuModel.sortAction;
                } else {
                    menuModel.sortAction = this;
                }
                break;
            case JUMP_SORT:
                if (titleMenuModel.threadAction != null) {
                    menuModel.threadAction = titleMenuModel.threadAction;
                } else {
                    menuModel.threadAction = this;
                }
                break;
            case MESSAGE:
                if (titleMenuModel.menuBinder != null) {
                    menuModel.menuBinder = titleMenuModel.menuBinder;
                } else {
                    menuModel.menuBinder = this;
                }
                break;
            case REPORT:
                if (titleMenuModel.liveAction != null) {
                    menuModel.liveAction = titleMenuModel.liveAction;
                } else {
                    menuModel.liveAction = this;
                }
                break;
            case DELETE_FRIEND:
                if (titleMenuModel.callback != null) {
                    menuModel.callback = titleMenuModel.callback;
                } else {
                    menuModel.callback = this;
                }
                break;
            case CUSTOM:
                menuModel.clickBinder = this;
                break;
            case EDIT_POSTS:
                if (titleMenuModel.deleteAction != null) {
                    menuModel.deleteAction = titleMenuModel.deleteAction;
                } else {
                    menuModel.deleteAction = this;
                }
                break;
            case PIN:
                if (titleMenuModel.downloadAction != null) {
                    menuModel.downloadAction = titleMenuModel.downloadAction;
                } else {
                    menuModel.downloadAction = this;
                }
                break;
            case COIN_NOTIFICATION:
                if (titleMenuModel.toolState != null) {
                    menuModel.toolState = titleMenuModel.toolState;
                } else {
                    menuModel.toolState = this;
                }
                // The label and icon show the action the next tap performs. While reminders are
                // shown, the item offers to turn them off, and the reverse.
                if (menuModel.toolState.isShown()) {
                    item.title = "关闭提醒";
                    item.icon = AppResources.Res.ng_get_coin_page_menu_notification_off;
                } else {
                    item.title = "开启提醒";
                    item.icon = AppResources.Res.ng_get_coin_page_menu_notification_on;
                }
                break;
        }
    }

    /**
     * Indexes items by type. A null list gives an empty map, and when two items share a type, the
     * later one wins.
     */
    public static Map<MenuMore, MenuItem> toMenuMap(ArrayList<MenuItem> fragment) {
        Map<MenuMore, MenuItem> map = new HashMap<MenuMore, MenuItem>();
        if (fragment == null) {
            return map;
        }
        for (MenuItem item : fragment) {
            map.put(item.menuMore, item);
        }
        return map;
    }

    /**
     * Maps a menu type to its default drawable. FOLLOW and FOLLOW_FEED share an icon, as do
     * FAVORITE and FAVORITE_FEED, and DELETE_POSTS and DELETE_FRIEND.
     */
    public int getMenuIcon(MenuMore type, boolean isPressed) {
        switch (type) {
            case SHARE:
                return AppResources.Res.more_icon_share;
            case DOWNLOAD_MANAGER:
                return AppResources.Res.more_icon_download;
            case FOLLOW:
            case FOLLOW_FEED:
                return AppResources.Res.more_icon_follow;
            case FAVORITE:
            case FAVORITE_FEED:
                return AppResources.Res.more_icon_mark;
            case GAME_UPGRATE:
                return AppResources.Res.more_icon_update;
            case FEEDBACK:
                return AppResources.Res.more_icon_feedback;
            case OPEN_BY_BROWSER:
                return AppResources.Res.more_icon_browser;
            case REFRESH:
                return AppResources.Res.more_icon_refresh;
            case SETTING:
                return AppResources.Res.more_icon_setting;
            case DELETE_POSTS:
                return AppResources.Res.more_icon_delete;
            case JUMP_PAGE:
                return AppResources.Res.more_icon_jump;
            case JUMP_SORT:
                // JUMP_SORT is the only type with a pressed variant; isPressed has no effect on
                // any other type.
                return isPressed ? AppResources.Res.more_icon_contrary_press : AppResources.Res.more_icon_contrary;
            case MESSAGE:
                return AppResources.Res.more_icon_message;
            case REPORT:
                return AppResources.Res.more_icon_report;
            case DELETE_FRIEND:
                return AppResources.Res.more_icon_delete;
            case EDIT_POSTS:
                return AppResources.Res.more_icon_edit;
            case PIN:
                return AppResources.Res.more_icon_top;
            case MY_THREAD:
                return AppResources.Res.more_icon_post;
        }
        // Types with no case, such as CUSTOM and COIN_NOTIFICATION, get 0, which buildMenu leaves
        // in place.
        return 0;
    }

    public void updateNewVersionState(MenuItem item) {
        // Badge type 3 is used for the new-version marker, which shows without a count.
        item.badgeType = 3;
        Bundle b = Framework.getInstance().getEnvironment().call("base_biz_is_has_new_version");
        // An empty result leaves badgeVisible at its previous value instead of hiding the badge.
        if (!b.isEmpty()) {
            item.badgeVisible = b.getBoolean("bool");
        }
    }

    public void fillUpgradeInfo(MenuItem item) {
        // Badge type 2 shows a number. A count of 0 hides the badge, and a count of 3 shows it
        // with 3.
        item.badgeType = 2;
        Bundle b = Framework.getInstance().getEnvironment().call("base_biz_get_upgrade_app_count");
        int count = b.getInt("count");
        item.badgeVisible = count > 0;
        item.badgeCount = count;
    }

    public void fillDownloadInfo(MenuItem item) {
        Bundle b = Framework.getInstance().getEnvironment().call("download_biz_get_download_record");
        item.badgeType = 2;
        // A null result counts as 0, which hides the badge.
        item.badgeCount = b != null ? b.getInt("count") : 0;
        item.badgeVisible = item.badgeCount > 0;
    }

    @Override
    public void onCustomClick(MenuItem model) {
        // Clicks are ignored without a host, and buildMenu sets the host on every item it builds.
        if (model == null) {
            return;
        }
        if (model.host == null) {
            return;
        }

        // Navigation runs first, and the click event is still sent afterwards when the callback
        // flag is also set.
        if (model.params != null) {
            Navigation.navigateFromJson(model.params);
        }

        // The id is sent as a string inside JSON, so an id of 5 dispatches {"id":"5"} as
        // "menu_item_click".
        if (model.callback) {
            JSONObject o = new JSONObject();
            JsonUtils.putString(o, "id", String.valueOf(model.id));
            BridgeManager.dispatchEvent("menu_item_click", o.toString());
        }
    }

    @Override
    public void onRefresh(MenuItem model) {
        if (model == null) {
            return;
        }
        if (model.host == null) {
            return;
        }
        // The item's host page is closed; items without a host are ignored above.
        model.host.finishPage();
    }

    /**
     * 绑定菜单
     */
    @Override
    public void onMessageClick(TitleMenuModel menu) {
        // Menu binding is handed to TitleMoreMenu with the model the click came from.
        TitleMoreMenu.onMenuPrepare(menu);
    }

    /**
     * This and the following handler methods, up to isShown, are no-op defaults. Every query among
     * them returns false, so a menu that falls back to this instance treats content as unsorted,
     * unfavorited, unfollowed, unpinned and not openable in a browser.
     */
    @Override
    public void onClick() {

    }

    @Override
    public void onAction() {

    }

    @Override
    public void jumpPage() {

    }

    @Override
    public boolean isAscendingOrder() {
        return false;
    }

    @Override
    public void sortAscending() {

    }

    @Override
    public void sortDescending() {

    }

    @Override
    public void report() {

    }

    @Override
    public boolean isFavorited() {
        return false;
    }

    @Override
    public void favorite() {

    }

    @Override
    public void unfavorite() {

    }

    @Override
    public boolean isFollowed() {
        return false;
    }

    @Override
    public void follow() {

    }

    @Override
    public void unfollow() {

    }

    @Override
    public void share() {

    }

    @Override
    public boolean canOpenInBrowser() {
        return false;
    }

    @Override
    public void openByBrowser() {

    }

    @Override
    public void deletePost() {

    }

    @Override
    public void editPost() {

    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public void pin() {

    }

    @Override
    public void unpin() {

    }

    @Override
    public boolean isShown() {
        // The key is per user, so with a user id of 42 it reads "prefs_get_coins_notification_42".
        // When nothing is stored, reminders count as shown.
        return GlobalContext.getInstance().getStorage().getBoolean("prefs_get_coins_notification_" + AccountFacade.getInstance().getUserId(), true);
    }

    @Override
    public void show() {
        setCoinNotification(true);
        showCoinTip("已开启金币提醒", "忘记领金币时，系统会在晚上8点钟提醒你领金币噢");
    }

    @Override
    public void hide() {
        setCoinNotification(false);
        showCoinTip("已关闭金币提醒", "关闭提醒后，可能会忘记领金币噢。如有需要，可再次开启");
    }

    private void setCoinNotification(boolean show) {
    }

    private void showCoinTip(String title, String msg) {
    }

}
