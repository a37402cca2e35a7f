/*
 * Builds a drop-down popup list of title-bar menu rows and sends a click on a row to the matching
 * callback. Rows come from one of two sources. One is the built-in entries plus one row per
 * non-null action on a TitleMenuModel. The other is the page's own MenuItemData entries, whose
 * clicks go to MenuOptions listeners. Either way the rows land in the shared items list, are
 * sorted and are drawn by the inner adapter. A click first tries the page's listeners through an
 * identity map from row to entry, then falls back to a switch that calls into the model's fields,
 * reports a statistic and dismisses the popup.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatReporter;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.uilib.adapter.title.model.MenuMore;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * 通用弹出列表
 */
public class TitleMoreMenu extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Used for resource lookup, inflation and each row's BadgeView; it is the same context handed
     * to PopupWindow's constructor.
     */
    private Context context;
    /**
     * Null until the first refreshAdapter call creates it and attaches it to listView; after that
     * each refresh only notifies it. The download tip's UI callback also notifies it directly.
     */
    MenuAdapter adapter;
    /**
     * The rows shown, in the order left by the latest sort. When a caller passes its own list,
     * that object replaces this one, so the clears and sorts below act on the caller's list too.
     */
    private ArrayList<MenuItem> items = new ArrayList<>();

    /**
     * Fallback title color, read once from color_31; getView uses it for any row whose textColor
     * is -1.
     */
    private int textColor;

    //list View
    private ListView listView;
    /**
     * May be null, as it is for the page-entry constructor. Then buildBaseItems adds all four
     * built-in rows and buildConfigItems adds nothing, and only the four built-in cases in
     * onItemClick's switch work without it.
     */
    private TitleMenuModel menuConfig;

    private Object placeholderTag;

    /**
     * Delegates with no caller list, so init builds the built-in and model rows.
     */
    public TitleMoreMenu(Context context, TitleMenuModel menuConfig) {
        this(context, menuConfig, null);
    }

    /**
     * Context and menuConfig are stored before init because init inflates the content view and may
     * build rows from menuConfig. A null or empty list gives the built-in and model rows; a
     * non-empty list is shown as given, only sorted.
     */
    public TitleMoreMenu(Context context, TitleMenuModel menuConfig, ArrayList<MenuItem> items) {
        super(context);
        this.context = context;
        this.menuConfig = menuConfig;
        textColor = this.context.getResources().getColor(AppResources.color.color_31);
        if (items != null) {
            this.items = items;
        }

        init();
    }

    /** The page's menu options; their listeners act on the page's own entries. */
    public MenuOptions menuOptions;
    /** The page's own entries (for example an H5 page's menu); empty gives the built-in ones. */
    public ArrayList<MenuItemData> menuItems = new ArrayList<>();
    /**
     * Maps each row built by buildItems back to the page entry it came from. Keys compare by
     * identity, so a lookup finds only the exact row object, whatever MenuItem's equals or sorting
     * rules say; built-in rows are never put here, so their lookup gives null.
     */
    private final java.util.IdentityHashMap<MenuItem, MenuItemData> itemData = new java.util.IdentityHashMap<>();

    /**
     * The two-argument constructor runs first, so init already fills items with the four built-in
     * rows, since menuConfig is null. When the page supplies entries, buildItems then discards
     * those rows and builds its own. A null menuItems keeps the empty default list and so leaves
     * the built-in rows in place.
     */
    public TitleMoreMenu(Context context, MenuOptions menuOptions, ArrayList<MenuItemData> menuItems) {
        this(context, (TitleMenuModel) null);
        this.menuOptions = menuOptions;
        if (menuItems != null) {
            this.menuItems = menuItems;
        }
        if (!this.menuItems.isEmpty()) {
            buildItems();
        }
    }

    /**
     * Rebuilds the rows from menuItems (the built-in entries when it is empty).
     */
    public void buildItems() {
        // Both collections are cleared together so that no row left over from an earlier build can
        // still resolve to a page entry in onItemClick.
        items.clear();
        itemData.clear();
        // With no page entries this falls back to the built-in rows, which carry no itemData, so
        // their clicks go straight to onItemClick's switch.
        if (menuItems.isEmpty()) {
            buildBaseItems();
            return;
        }
        TitleMenuManager manager = TitleMenuManager.getInstance();
        // Rows follow the entries one to one, in list order until refreshAdapter sorts them.
        for (MenuItemData data : menuItems) {
            MenuItem mi = new MenuItem();
            mi.id = data.id;
            mi.menuMore = data.type;
            mi.title = data.title;
            // A positive iconRes wins; otherwise, for example with iconRes 0, the manager's icon
            // for the entry's type is used in its unselected state.
            mi.icon = data.iconRes > 0 ? data.iconRes : manager.getMenuIcon(data.type, false);
            mi.order = data.order;
            mi.badgeType = data.redPointType;
            mi.badgeVisible = data.showRedPoint;
            mi.badgeCount = data.redPointNumber;
            mi.params = data.params;
            mi.callback = data.isCallback;
            // The entry's stat object becomes the row's statJson, which onItemClick reports in
            // place of a stat id.
            mi.statJson = data.statInfo;
            // Keyed by this exact object, so the later sort can reorder rows without losing the
            // mapping.
            itemData.put(mi, data);
            items.add(mi);
        }
        refreshAdapter();
    }

    /**
     * A click on one of the page's own entries goes to the page's listeners in menuOptions; true
     * when handled. The built-in entries are left to onItemClick.
     */
    private boolean dispatchPageItem(MenuItem mi, MenuItemData data) {
        // Returns false only for the four built-in kinds, whose handling in onItemClick needs no
        // menuConfig. Every other kind returns true even when the matching listener is missing, so
        // the click is still consumed and reported, and the popup is dismissed.
        switch (mi.menuMore) {
            case DOWNLOAD_MANAGER:
            case GAME_UPGRATE:
            case FEEDBACK:
            case SETTING:
                return false;
            case SHARE:
                if (menuOptions != null && menuOptions.shareListener != null) {
                    menuOptions.shareListener.onShareClick();
                }
                return true;
            case REFRESH:
                if (menuOptions != null && menuOptions.menuCallback != null) {
                    menuOptions.menuCallback.onRefresh();
                }
                return true;
            case FAVORITE:
                if (menuOptions != null && menuOptions.favoriteListener != null) {
                    // Chooses by the listener's current state: a loaded entry is unloaded,
                    // otherwise it is loaded.
                    if (menuOptions.favoriteListener.isLoaded()) {
                        menuOptions.favoriteListener.onUnload();
                    } else {
                        menuOptions.favoriteListener.onLoad();
                    }
                }
                return true;
            default:
                // Any other kind, such as MESSAGE or CUSTOM, is passed with its entry to the item
                // listener's onUnbind.
                if (menuOptions != null && menuOptions.itemListener != null) {
                    menuOptions.itemListener.onUnbind(data);
                }
                return true;
        }
    }

    /**
     * Focusable plus outside-touchable lets a touch outside the popup dismiss it, and on older
     * Android versions PopupWindow needs a background drawable for that, hence the empty
     * BitmapDrawable. initView must run before rows are built, because refreshAdapter attaches the
     * adapter to listView.
     */
    private void init() {
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        initView();
        if (items == null || items.size() == 0) {
            buildBaseItems();
        } else {
            refreshAdapter();
        }
    }

    /**
     * Swaps in a new model and rebuilds the built-in and model rows from it, discarding the
     * current rows; the existing adapter is only notified, not replaced.
     */
    public void updateMenu(TitleMenuModel menuConfig) {
        this.menuConfig = menuConfig;
        this.items.clear();
        buildBaseItems();
    }

    /**
     * Each built-in row appears when there is no model or when its model flag is set; with
     * menuConfig null all four appear. Model-driven rows follow from buildConfigItems, and the
     * final refresh sorts and redraws everything at once.
     */
    private void buildBaseItems() {
        final TitleMenuManager manager = TitleMenuManager.getInstance();
        Framework.getInstance().getEnvironment();

        if (menuConfig == null || menuConfig.visible) {
            // 下载管理菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.DOWNLOAD_MANAGER;
            mi.title = "下载更新";
            // The download badge is filled through a background task and a UI-thread post, so the
            // values set after this call are what shows until that callback may switch the badge
            // on with the real count.
            loadDownloadTip(mi);
            mi.badgeVisible = false;
            // Unused while the badge is hidden; the download callback overwrites it whenever it
            // turns the badge on.
            mi.badgeCount = 15;
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.DOWNLOAD_MANAGER.ordinal();
            items.add(mi);
        }

        if (menuConfig == null || menuConfig.selected) {// 游戏更新菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.GAME_UPGRATE;
            mi.title = "游戏更新";
            manager.fillUpgradeInfo(mi);
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.GAME_UPGRATE.ordinal();
            items.add(mi);
        }
        if (menuConfig == null || menuConfig.showInMenu) {// 意见反馈菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.FEEDBACK;
            mi.title = "意见反馈";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.FEEDBACK.ordinal();
            items.add(mi);
        }
        if (menuConfig == null || menuConfig.loading) {// 设置菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.SETTING;
            mi.title = "设置";
            manager.updateNewVersionState(mi);
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.SETTING.ordinal();
            items.add(mi);
        }
        buildConfigItems();
        refreshAdapter();
    }

    /**
     * Queries the download record count off the UI thread, then applies the result on the UI
     * thread, where views may be touched. The number badge (type 2) turns on only when the tip has
     * not been clicked and the count is positive: count 7 with the preference false shows 7, and
     * count 150 shows 99+ through getView. A missing reply counts as 0 and a missing preference
     * reads as true, so both leave the badge off.
     */
    private void loadDownloadTip(final MenuItem mi) {
        TaskRunner.runOnBackground(new Runnable() {

            @Override
            public void run() {
                Bundle result = Framework.getInstance().getEnvironment().sendMessageSync("download_biz_get_download_record");
                final int count = result != null ? result.getInt("count") : 0;
                final boolean tipClicked = GlobalContext.getInstance().getStorage().getBoolean("prefs_download_tip_click", true);
                TaskRunner.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!tipClicked && count > 0) {
                            mi.badgeVisible = true;
                            mi.badgeType = 2;
                            mi.badgeCount = count;
                            // Only the visible case redraws. The captured row object itself is
                            // updated, so a re-sort in between does not misplace the badge.
                            adapter.notifyDataSetChanged();
                        } else {
                            mi.badgeVisible = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds one row per non-null action field on the model, and no rows when the model is null.
     * Each field checked here is the one onItemClick calls for that row's type; for instance a
     * REFRESH row comes from shareAction and its click calls shareAction.onRefresh. Changing one
     * side without the other sends the click to a field that may be null.
     */
    private void buildConfigItems() {
        final TitleMenuManager manager = TitleMenuManager.getInstance();
        if (menuConfig == null) {
            return;
        }

        if (menuConfig.menuBinder != null) {
            MenuItem mi = createMessageItem();
            items.add(mi);
        }
        if (menuConfig.menuAttacher != null) {
            MenuItem mi = createStarMessageItem();
            items.add(mi);
        }
        if (menuConfig.shareHandler != null) {// 分享菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.SHARE;
            mi.title = "分享";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.SHARE.ordinal();
            items.add(mi);
        }

        if (menuConfig.favoriteAction != null) {// 关注菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.FOLLOW;
            // The title reflects the state when the menu is built; the click handler reads
            // isFollowed again rather than relying on this title.
            mi.title = menuConfig.favoriteAction.isFollowed() ? "取消关注" : "关注";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.FOLLOW.ordinal();
            items.add(mi);
        }

        if (menuConfig.unfavoriteAction != null) {// 关注ta菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.FOLLOW_FEED;
            mi.title = menuConfig.unfavoriteAction.isFollowed() ? "取消关注" : "关注TA";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.FOLLOW_FEED.ordinal();
            items.add(mi);
        }

        if (menuConfig.followAction != null) {// 收藏菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.FAVORITE;

            if (menuConfig.followAction.isFavorited()) {
                mi.title = "取消收藏";
            } else {
                mi.title = "收藏";
            }

            // The icon's second argument picks the favorited variant, matching the title chosen
            // above.
            mi.icon = manager.getMenuIcon(mi.menuMore, menuConfig.followAction.isFavorited());
            mi.order = MenuMore.FAVORITE.ordinal();
            items.add(mi);
        }
        if (menuConfig.unfollowAction != null) {// 收藏Ta的动态菜单
            MenuItem mi = new MenuItem();

            mi.menuMore = MenuMore.FAVORITE_FEED;
            if (menuConfig.unfollowAction.isFavorited()) {
                mi.title = "取消收藏";
            } else {
                mi.title = "收藏动态";
            }
            mi.icon = manager.getMenuIcon(mi.menuMore, menuConfig.unfollowAction.isFavorited());
            mi.order = MenuMore.FAVORITE_FEED.ordinal();
            items.add(mi);
        }

        if (menuConfig.shareAction != null) {// 刷新菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.REFRESH;
            mi.title = "刷新";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.REFRESH.ordinal();
            items.add(mi);
        }

        if (menuConfig.messageAction != null) {
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.OPEN_BY_BROWSER;
            mi.title = "用浏览器打开";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.OPEN_BY_BROWSER.ordinal();
            items.add(mi);
        }

        if (menuConfig.refreshAction != null) {// 删除帖子
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.DELETE_POSTS;
            mi.title = "删除";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.DELETE_POSTS.ordinal();
            items.add(mi);
        }

        if (menuConfig.liveAction != null) {// 投诉
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.REPORT;
            mi.title = "投诉";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.REPORT.ordinal();
            items.add(mi);
        }
        if (menuConfig.callback != null) {// 删除好友
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.DELETE_FRIEND;
            mi.title = "删除好友";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.DELETE_FRIEND.ordinal();
            items.add(mi);
        }
        if (menuConfig.browserAction != null) {
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.MY_GUILD_BUSINESS_CARD;
            mi.title = "我的公会名片";
            // This row and the next take a fixed drawable and set no order, so where they land
            // after sorting depends on MenuItem's default order.
            mi.icon = AppResources.drawable.more_icon_admin;
            items.add(mi);
        }
        if (menuConfig.noticeAction != null) {
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.MY_MESSAGES;
            mi.title = "动态提醒";
            mi.icon = AppResources.drawable.icon_news;
            items.add(mi);
        }
        // The model's menuItems object supplies a list of group kinds; clicks on those rows are
        // handed back to the same object through addMenuItem.
        if (menuConfig.menuItems != null) {
            addGroupMenuItems();
        }
        // Four fixed guild admin rows, all answered by groupAdminAction in onItemClick.
        if (menuConfig.groupAdminAction != null) {// 公会的数据
            addGuildMenuItems();
        }

        if (menuConfig.deleteAction != null) {// 编辑帖子
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.EDIT_POSTS;
            mi.title = "编辑";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.EDIT_POSTS.ordinal();
            items.add(mi);
        }

        if (menuConfig.sortAction != null) {// 跳页
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.JUMP_PAGE;
            mi.title = "跳页";
            mi.icon = manager.getMenuIcon(mi.menuMore, false);
            mi.order = MenuMore.JUMP_PAGE.ordinal();
            items.add(mi);
        }

        if (menuConfig.threadAction != null) {// 倒序/正序查看
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.JUMP_SORT;
            // Titled with the opposite of the current direction: in ascending order the row offers
            // 倒序查看, and a click then sorts descending.
            mi.title = menuConfig.threadAction.isAscendingOrder() ? "倒序查看" : "正序查看";
            mi.icon = manager.getMenuIcon(mi.menuMore, menuConfig.threadAction.isAscendingOrder());
            mi.order = MenuMore.JUMP_SORT.ordinal();
            items.add(mi);
        }

        if (menuConfig.downloadAction != null) {// 置顶菜单
            MenuItem mi = new MenuItem();
            mi.menuMore = MenuMore.PIN;
            if (menuConfig.downloadAction.isPinned()) {
                mi.title = "取消置顶";
            } else {
                mi.title = "置顶";
            }
            mi.icon = manager.getMenuIcon(mi.menuMore, menuConfig.downloadAction.isPinned());
            mi.order = MenuMore.PIN.ordinal();
            items.add(mi);
        }

    }

    /**
     * Builds a standalone row for a caller to pass in its own list; its click goes to
     * menuConfig.myThreadAction.
     */
    public static MenuItem createMyThreadItem() {
        MenuItem mi = new MenuItem();
        mi.menuMore = MenuMore.MY_THREAD;
        mi.title = "我的帖子";
        mi.icon = TitleMenuManager.getInstance().getMenuIcon(mi.menuMore, false);
        mi.order = MenuMore.MY_THREAD.ordinal();
        return mi;
    }

    /**
     * Uses the MESSAGE icon rather than one for its own type; its click goes to menuAttacher.
     */
    public static MenuItem createStarMessageItem() {
        MenuItem mi = new MenuItem();
        mi.menuMore = MenuMore.STAR_MESSAGE;
        mi.title = "帖子动态";
        mi.icon = TitleMenuManager.getInstance().getMenuIcon(MenuMore.MESSAGE, false);
        mi.order = MenuMore.STAR_MESSAGE.ordinal();
        return mi;
    }

    public static MenuItem createShareItem() {
        MenuItem mi = new MenuItem();
        mi.menuMore = MenuMore.SHARE;
        mi.title = "分享";
        mi.icon = TitleMenuManager.getInstance().getMenuIcon(mi.menuMore, false);
        mi.order = MenuMore.SHARE.ordinal();
        return mi;
    }

    /**
     * Reads the total unread count synchronously through the framework message bus while building
     * the row, so the caller waits for the reply. A null reply or a missing key gives 0 and a
     * hidden badge; 120 unread makes a visible number badge that getView shows as 99+.
     */
    public static MenuItem createMessageItem() {
        MenuItem mi = new MenuItem();
        mi.menuMore = MenuMore.MESSAGE;
        mi.title = "消息中心";
        mi.icon = TitleMenuManager.getInstance().getMenuIcon(mi.menuMore, false);
        mi.badgeType = 2;
        Bundle result = Framework.getInstance().getEnvironment().sendMessageSync("bx_get_unread_count_set");
        int num = 0;
        if (result != null) {
            num = result.getInt("bx_total_unread_count", 0);
        }
        mi.badgeVisible = (num > 0) ? true : false;
        mi.badgeCount = num;
        mi.order = MenuMore.MESSAGE.ordinal();
        return mi;
    }

    /**
     * Each live-stream factory sets only kind, title, icon and order. No switch case in
     * onItemClick handles these kinds, so without a page entry a click falls to the default case
     * and only reports and dismisses.
     */
    public static MenuItem createLiveRechargeItem() {
        MenuItem mi = new MenuItem();
        mi.menuMore = MenuMore.LIVE_RECHARGE;
        mi.title = "充值";
        mi.icon = TitleMenuManager.getInstance().getMenuIcon(mi.menuMore, false);
        mi.order = MenuMore.LIVE_RECHARGE.ordinal();
        return mi;
    }

    public static MenuItem createLiveConsumeSettingItem() {
        MenuItem mi = new MenuItem();
        mi.menuMore = MenuMore.LIVE_CONSUME_SETTING;
        mi.title = "消费设置";
        mi.icon = TitleMenuManager.getInstance().getMenuIcon(mi.menuMore, false);
        mi.order = MenuMore.LIVE_CONSUME_SETTING.ordinal();
        return mi;
    }

    public static MenuItem createLiveNoticeItem() {
        MenuItem mi = new MenuItem();
        mi.menuMore = MenuMore.LIVE_NOTICE;
        mi.title = "开播提醒";
        mi.icon = TitleMenuManager.getInstance().getMenuIcon(mi.menuMore, false);
        mi.order = MenuMore.LIVE_NOTICE.ordinal();
        return mi;
    }

    public static MenuItem createLiveBeAuthorItem() {
        MenuItem mi = new MenuItem();
        mi.menuMore = MenuMore.LIVE_BE_AUTHOR;
        mi.title = "我要当主播";
        mi.icon = TitleMenuManager.getInstance().getMenuIcon(mi.menuMore, false);
        mi.order = MenuMore.LIVE_BE_AUTHOR.ordinal();
        return mi;
    }


    /**
     * Adds four guild admin rows from a fixed list. Each row is added before its title is set,
     * which works because the list holds the same object the switch then fills.
     */
    private void addGuildMenuItems() {
        MenuMore[] guildMenuItems = new MenuMore[]{MenuMore.GUILD_MESS_EXPULSION,
                MenuMore.GUILD_ENTER_OR_RETREAT_RECORD,
                MenuMore.GUILD_UNACTIVATED_MEMBER,
                MenuMore.GUILD_BLACKLIST};

        for (MenuMore item : guildMenuItems) {
            final MenuItem mi = new MenuItem();
            mi.menuMore = item;
            mi.order = item.ordinal();
            items.add(mi);

            switch (item) {
                case GUILD_MESS_EXPULSION:
                    mi.title = "批量驱逐";
                    break;
                case GUILD_ENTER_OR_RETREAT_RECORD:
                    mi.title = "入会/退会记录";
                    break;
                case GUILD_UNACTIVATED_MEMBER:
                    mi.title = "未激活成员";
                    break;
                case GUILD_BLACKLIST:
                    mi.title = "黑名单";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns the model's list of group kinds into rows, and a null list adds nothing. Removal and
     * quit kinds get the color_f0 text color, the two public-account kinds get their own string
     * and icon, and any kind not listed keeps MenuItem's default title and icon.
     */
    private void addGroupMenuItems() {
        MenuMore[] groupMenuItems = menuConfig.menuItems.getMenuItems();

        if (groupMenuItems == null) {
            return;
        }

        for (MenuMore item : groupMenuItems) {
            final MenuItem mi = new MenuItem();
            mi.menuMore = item;
            mi.order = item.ordinal();
            items.add(mi);

            switch (item) {
                case GROUP_MEMBER_REPORT:
                    mi.title = "投诉";
                    break;
                case GROUP_MEMBER_BAN:
                    mi.title = "禁言";
                    break;
                case GROUP_MEMBER_UNBAN:
                    mi.title = "解除禁言";
                    break;
                case GRANT_ADMIN_PRIVILEGE:
                    mi.title = "设为管理员";
                    break;
                case REVOKE_ADMIN_PRIVILEGE:
                    mi.title = "取消管理员";
                    break;
                case GRANT_TEMPORARY_ADMIN_PRIVILEGE:
                    mi.title = "设为临时管理员";
                    break;
                case REVOKE_TEMPORARY_ADMIN_PRIVILEGE:
                    mi.title = "取消临时管理员";
                    break;
                case TRANSFER_TEMPORARY_ADMIN_PRIVILEGE:
                    mi.title = "转让临时管理员";
                    break;
                case REMOVE_MEMBER_FROM_GROUP:
                    mi.title = "移出本群";
                    mi.textColor = context.getResources().getColor(AppResources.color.color_f0);
                    break;
                case QUIT_GROUP:
                    mi.title = "退出本群";
                    mi.textColor = context.getResources().getColor(AppResources.color.color_f0);
                    break;
                case GUILD_GROUP_MEMBER_REPORT:
                    mi.title = "投诉";
                    break;
                case GUILD_GROUP_MEMBER_BAN:
                    mi.title = "禁言";
                    break;
                case GUILD_GROUP_MEMBER_UNBAN:
                    mi.title = "解除禁言";
                    break;
                case GUILD_GRANT_ADMIN_PRIVILEGE:
                    mi.title = "设为管理员";
                    break;
                case GUILD_REMOVE_ADMIN_PRIVILEGE:
                    mi.title = "取消管理员";
                    break;
                case GUILD_GRANT_TEMPORARY_ADMIN_PRIVILEGE:
                    mi.title = "设为临时管理员";
                    break;
                case GUILD_REMOVE_TEMPORARY_ADMIN_PRIVILEGE:
                    mi.title = "取消临时管理员";
                    break;
                case GUILD_TRANSFER_TEMPORARY_ADMIN_PRIVILEGE:
                    mi.title = "转让临时管理员";
                    break;
                case GUILD_REMOVE_MEMBER_FROM_GROUP:
                    mi.title = "移出军团";
                    mi.textColor = context.getResources().getColor(AppResources.color.color_f0);
                    break;
                case GUILD_QUIT_GROUP:
                    mi.title = "退出本群";
                    mi.textColor = context.getResources().getColor(AppResources.color.color_f0);
                    break;
                case GUILD_REMOVE_MEMBER://驱逐出会
                    mi.title = "驱逐出会";
                    mi.textColor = context.getResources().getColor(AppResources.color.color_f0);
                    break;
                case UNSUBSCRIBE_PUBLIC_ACCOUNT://取消订阅
                    mi.title = context.getString(AppResources.string.unsubscribe);
                    mi.icon = AppResources.drawable.unsubscribe_public_account;
                    break;
                case SHARE_PUBLIC_ACCOUNT://分享
                    mi.title = context.getString(AppResources.string.share_pa);
                    mi.icon = AppResources.drawable.more_icon_share;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sorts on every refresh with MenuItem's compareTo, so the order in which builders add rows
     * does not decide the display order. The first call creates the adapter and attaches it, which
     * needs listView from initView; later calls only notify it.
     */
    private void refreshAdapter() {
        Collections.sort(items);
        if (adapter == null) {
            adapter = new MenuAdapter();

            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        // Inflated without a parent, so the root's own layout params are ignored; the popup's size
        // comes from setWidth and setHeight below.
        View view = LayoutInflater.from(context).inflate(AppResources.layout.title_more_menu_layout, null);
        // Taps on the mask area around the list close the popup.
        view.findViewById(AppResources.id.popWindow_mask_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });

        listView = (ListView) view.findViewById(AppResources.id.menu_listview);
        listView.setOnItemClickListener(this);
        // Full width, and as tall as its content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
    }

    /**
     * Every close path in this class goes through here. An exception from dismiss is logged as a
     * warning and swallowed, so a click handler never throws while closing the popup.
     */
    void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    /**
     * Only this one-argument overload calls onAfterShow; PopupWindow's other show methods skip the
     * hook.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        onAfterShow();
    }

    /**
     * Reads items directly, so any change to that list must be followed by refreshAdapter or
     * notifyDataSetChanged before the list view redraws.
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * The position doubles as the id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = null;
            // A recycled view reuses its holder; a new one inflates item_icon_text and wraps the
            // badge text in a BadgeView once.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(AppResources.layout.item_icon_text, null);
                holder.icon = (ImageView) view.findViewById(AppResources.id.icon);
                holder.title = (TextView) view.findViewById(AppResources.id.text);
                holder.badgeText = (TextView) view.findViewById(AppResources.id.text_badge);
                holder.badge = new BadgeView(context, holder.badgeText);
                holder.newPointIcon = view.findViewById(AppResources.id.newPointIcon);
                view.setBackgroundResource(AppResources.drawable.listview_item_bg_selector);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            MenuItem item = items.get(position);
            if (item != null) {
                // -1 marks a row with no icon, which hides the image instead of showing a stale
                // one from a recycled view.
                if (item.icon != -1) {
                    holder.icon.setImageResource(item.icon);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                // Titles are parsed as HTML, so markup in a title is rendered.
                holder.title.setText(Html.fromHtml(item.title));
                // -1 means the row has no color of its own, so the popup-wide textColor is used.
                if (item.textColor != -1) {
                    holder.title.setTextColor(item.textColor);
                } else {
                    holder.title.setTextColor(textColor);
                }
                // badgeType picks the form: 1 shows the new-point dot and hides the badge, 2 shows
                // a count badge, 3 shows the new icon with no background, and anything else hides
                // the badge.
                if (item.badgeVisible) {
                    switch (item.badgeType) {
                        case 1:
                            holder.newPointIcon.setVisibility(View.VISIBLE);
                            holder.badge.hide();
                            break;
                        case 2:
                            holder.badge.setBackgroundResource(AppResources.drawable.ng_toolbar_more_icon_notification_point_bg);
                            holder.badge.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            // Counts above 99 are capped, so 100 becomes 99+ while 99 stays 99.
                            String badgeString = item.badgeCount > 99 ? "99+" : String.valueOf(item.badgeCount);
                            holder.badge.setText(badgeString);
                            holder.badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            holder.badge.setGravity(Gravity.CENTER);
                            holder.badge.setBadgePosition(5);
                            holder.newPointIcon.setVisibility(View.GONE);
                            holder.badge.show();
                            break;
                        case 3:
                            holder.badge.setCompoundDrawablesWithIntrinsicBounds(AppResources.drawable.icon_new, 0, 0, 0);
                            holder.badge.setGravity(Gravity.CENTER);
                            holder.badge.setBadgePosition(5);
                            holder.badge.show();
                            // The background is cleared after showing, leaving only the compound
                            // new icon.
                            holder.badge.setBackgroundResource(0);
                            break;
                        default:
                            holder.badge.hide();
                            break;
                    }
                } else {
                    holder.badge.hide();
                }
            }

            return view;
        }

    }

    /**
     * Caches a row's views on its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;
        BadgeView badge;
        TextView badgeText;
        View newPointIcon;
    }

    /**
     * Handles the click in two stages. A row that maps to a page entry goes to dispatchPageItem,
     * and if that consumes it, only the entry's statJson is reported before dismissing. Otherwise
     * the row's kind picks the action, mostly a call on the matching model field, and may set a
     * stat id. Afterwards the row's statJson, when non-empty, wins over the stat id, and the popup
     * is dismissed at the end.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MenuItem mi = items.get(position);
        String statId = null;
        // Null for rows not built from page entries, which go straight to the switch.
        MenuItemData pageItem = itemData.get(mi);
        if (pageItem != null && dispatchPageItem(mi, pageItem)) {
            if (mi.statJson != null && mi.statJson.length() > 0) {
                StatReporter.sendStatObject(mi.statJson, null);
            }
            dismissSafely();
            return;
        }

        switch (mi.menuMore) {
            case GUILD_MESS_EXPULSION:
                menuConfig.groupAdminAction.onBatchRemove();
                break;
            case GUILD_ENTER_OR_RETREAT_RECORD:
                menuConfig.groupAdminAction.onInOutRecord();
                break;
            case GUILD_UNACTIVATED_MEMBER:
                menuConfig.groupAdminAction.onInactiveMembers();
                break;
            case GUILD_BLACKLIST:
                menuConfig.groupAdminAction.onBlacklist();
                break;
            case GROUP_MEMBER_REPORT:
            case GROUP_MEMBER_BAN:
            case GROUP_MEMBER_UNBAN:
            case GRANT_ADMIN_PRIVILEGE:
            case REVOKE_ADMIN_PRIVILEGE:
            case GRANT_TEMPORARY_ADMIN_PRIVILEGE:
            case REVOKE_TEMPORARY_ADMIN_PRIVILEGE:
            case TRANSFER_TEMPORARY_ADMIN_PRIVILEGE:
            case REMOVE_MEMBER_FROM_GROUP:
            case QUIT_GROUP:
                // Group and public-account kinds are handed back to the model's menuItems object,
                // the same one that listed them.
                menuConfig.menuItems.addMenuItem(mi.menuMore);
                break;
            case GUILD_GROUP_MEMBER_REPORT:
            case GUILD_GROUP_MEMBER_BAN:
            case GUILD_GROUP_MEMBER_UNBAN:
            case GUILD_GRANT_ADMIN_PRIVILEGE:
            case GUILD_REMOVE_ADMIN_PRIVILEGE:
            case GUILD_GRANT_TEMPORARY_ADMIN_PRIVILEGE:
            case GUILD_REMOVE_TEMPORARY_ADMIN_PRIVILEGE:
            case GUILD_TRANSFER_TEMPORARY_ADMIN_PRIVILEGE:
            case GUILD_REMOVE_MEMBER_FROM_GROUP:
            case GUILD_QUIT_GROUP:
            case GUILD_REMOVE_MEMBER:
                menuConfig.menuItems.addMenuItem(mi.menuMore);
                break;
            case UNSUBSCRIBE_PUBLIC_ACCOUNT://取消订阅
            case SHARE_PUBLIC_ACCOUNT:
                menuConfig.menuItems.addMenuItem(mi.menuMore);
                break;
            case MY_THREAD:
                menuConfig.myThreadAction.onClick();
                break;
            case SHARE:// 点击分享
                menuConfig.shareHandler.share();
                break;
            case DOWNLOAD_MANAGER:
                statId = "btn_downmanager";
                JSONObject json = new JSONObject();
                JsonUtils.putObject(json, "tabIndex", 1);
                PageType.DOWNLOAD_MANAGER.jumpTo();
                break;
            case FOLLOW:
                // Reads the follow state at click time and does the opposite.
                if (menuConfig.favoriteAction.isFollowed()) {
                    menuConfig.favoriteAction.unfollow();
                } else {
                    menuConfig.favoriteAction.follow();
                }
                break;
            case FOLLOW_FEED:
                if (menuConfig.unfavoriteAction.isFollowed()) {
                    menuConfig.unfavoriteAction.unfollow();

                } else {
                    menuConfig.unfavoriteAction.follow();
                }
                break;
            case FAVORITE_FEED:
                // The toggle returns the stat id for the intended change; when it has to start a
                // login first, that id is btn_addfavorite whatever the state.
                statId = toggleFavoriteFeed();
                break;
            case FAVORITE:
                statId = toggleFavorite();
                break;
            case GAME_UPGRATE:
                JSONObject menuJson = new JSONObject();
                JsonUtils.putObject(menuJson, "tabIndex", 2);
                // Navigates from a JSON description that holds tab index 2.
                Navigation.navigateFromJson(menuJson);
                break;
            case FEEDBACK:
                statId = "btn_feedback";
                PageType.BROWSER.jumpTo(new BundleBuilder().putString("url", "http://feedback.example/login").create());
                break;
            case OPEN_BY_BROWSER:
                menuConfig.messageAction.openByBrowser();
                break;
            case REFRESH:
                statId = "btn_refresh";
                // The row itself is passed so the callback can see which row was clicked.
                menuConfig.shareAction.onRefresh(mi);
                break;
            case SETTING:
                statId = "btn_setting";
                PageType.SETTING.jumpTo();
                break;
            case DELETE_POSTS:
                menuConfig.refreshAction.deletePost();
                break;
            case JUMP_PAGE:
                statId = "btn_pager";
                menuConfig.sortAction.jumpPage();
                break;
            case JUMP_SORT:
                statId = "btn_order";
                // Flips the direction, matching the title chosen in buildConfigItems.
                if (menuConfig.threadAction.isAscendingOrder()) {
                    menuConfig.threadAction.sortDescending();
                } else {
                    menuConfig.threadAction.sortAscending();
                }
                break;
            case MESSAGE:
                menuConfig.menuBinder.onMessageClick(menuConfig);
                break;
            case STAR_MESSAGE:
                menuConfig.menuAttacher.onMessageClick(menuConfig);
                break;
            case CUSTOM:
                menuConfig.clickBinder.onCustomClick(mi);
                break;
            case REPORT:
                menuConfig.liveAction.report();
                break;
            case DELETE_FRIEND:
                menuConfig.callback.onAction();
                break;
            case MY_GUILD_BUSINESS_CARD:
                menuConfig.browserAction.onClick();
                break;
            case MY_MESSAGES:
                menuConfig.noticeAction.onClick();
                break;
            case MY_MARKS:
                Framework.getInstance().getEnvironment().sendMessage("favorite_enter_favorite_fragment");
                break;
            case EDIT_POSTS:
                menuConfig.deleteAction.editPost();
                break;
            case PIN:
                if (menuConfig.downloadAction.isPinned()) {
                    menuConfig.downloadAction.unpin();
                } else {
                    menuConfig.downloadAction.pin();
                }
                break;
            // Toggles the tool state and flips the row to offer the reverse action. The a2 value
            // is written into statJson before the report below, so the reported value is the new
            // state, on or off. refreshAdapter redraws the new title and icon, though the popup is
            // dismissed right after.
            case COIN_NOTIFICATION: // 切换提醒开关
                if (menuConfig.toolState.isShown()) {
                    menuConfig.toolState.hide();
                    if (mi.statJson != null) {
                        JsonUtils.putString(mi.statJson, "a2", "off");
                    }
                    mi.title = "开启提醒";
                    mi.icon = AppResources.drawable.ng_get_coin_page_menu_notification_on;
                } else {
                    menuConfig.toolState.show();
                    if (mi.statJson != null) {
                        JsonUtils.putString(mi.statJson, "a2", "on");
                    }
                    mi.title = "关闭提醒";
                    mi.icon = AppResources.drawable.ng_get_coin_page_menu_notification_off;
                }
                refreshAdapter();
                break;
            default:
                break;
        }

        // A non-empty statJson takes precedence. Otherwise a stat id from the switch is sent,
        // reusing the model's StatInfo when present, with its action field overwritten, or a fresh
        // one tagged qt_all. Rows with neither report nothing.
        if (mi.statJson != null && mi.statJson.length() > 0) {
            StatReporter.sendStatObject(mi.statJson, null);
        } else if (!TextUtils.isEmpty(statId)) {
            StatInfo statInfo;
            if (menuConfig != null && menuConfig.statInfo != null) {
                statInfo = menuConfig.statInfo;
            } else {
                statInfo = new StatInfo();
                statInfo.a1 = "qt_all";
            }
            statInfo.action = statId;
            StatReporter.sendStatInfo(statInfo);
        }
        dismissSafely();
    }

    /**
     * When logged in, flips the feed favorite based on its current state and returns the matching
     * stat id. When not, it starts a login and returns btn_addfavorite at once; on success it runs
     * again and that run's stat id is discarded, so the change made after login is not reported. A
     * failed or cancelled login changes nothing.
     */
    String toggleFavoriteFeed() {
        String statId;
        if (AccountFacade.getService().isLogin()) {
            if (menuConfig.unfollowAction.isFavorited()) {
                statId = "btn_delfavorite";
                menuConfig.unfollowAction.unfavorite();
            } else {
                statId = "btn_addfavorite";
                menuConfig.unfollowAction.favorite();
            }
        } else {
            statId = "btn_addfavorite";
            AccountFacade.getService().login(LoginTarget.create("favorite"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    toggleFavoriteFeed();
                }

                @Override
                public void onLoginFailed(String memo, int errorCode, String subCode) {
                }

                @Override
                public void onLoginCancel() {
                }
            });
        }
        return statId;
    }

    /**
     * Same flow as toggleFavoriteFeed, acting on followAction instead of unfollowAction.
     */
    String toggleFavorite() {
        String statId;
        if (AccountFacade.getService().isLogin()) {
            if (menuConfig.followAction.isFavorited()) {
                statId = "btn_delfavorite";
                menuConfig.followAction.unfavorite();
            } else {
                statId = "btn_addfavorite";
                menuConfig.followAction.favorite();
            }
        } else {
            statId = "btn_addfavorite";
            AccountFacade.getService().login(LoginTarget.create("favorite"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    toggleFavorite();
                }

                @Override
                public void onLoginFailed(String memo, int errorCode, String subCode) {
                }

                @Override
                public void onLoginCancel() {
                }
            });
        }
        return statId;
    }

    /**
     * The menu's forum entry: opens the forum home, after a login when the user is not signed in
     * (a failed or cancelled login opens nothing).
     */
    public static void openForumPageAfterLogin(final MenuOptions menuOptions) {
        if (AccountFacade.getService().isLogin()) {
            PageType.BOARD_HOME.jumpTo();
            return;
        }
        AccountFacade.getService().login(LoginTarget.create("forum"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                PageType.BOARD_HOME.jumpTo();
            }

            @Override
            public void onLoginFailed(String memo, int errorCode, String subCode) {
            }

            @Override
            public void onLoginCancel() {
            }
        });
    }

    public static void onMenuPrepare(final TitleMenuModel menuConfig) {

    }

    /**
     * 登录后执行收藏操作
     */
    public static void checkLoginAndFavorite(final TitleMenuModel menuConfig, final int targetType,
                                             final String targetId, final int position) {
        // Calls favoriteAction with opCode 0, either directly when logged in or from the login
        // listener on success; a failed or cancelled login does nothing.
        if (AccountFacade.getService().isLogin()) {
            favoriteAction(menuConfig, 0, targetType, targetId, position);
        } else {
            AccountFacade.getService().login(LoginTarget.create("favorite"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    favoriteAction(menuConfig, 0, targetType, targetId, position);
                }

                @Override
                public void onLoginFailed(String memo, int errorCode, String subCode) {
                }

                @Override
                public void onLoginCancel() {
                }
            });
        }
    }

    /**
     * 显示之后的方法
     */
    public void onAfterShow() {

    }

    private static void favoriteAction(final TitleMenuModel menuConfig, final long opCode, final int targetType,
                                       String targetId, final int position) {
    }


}
