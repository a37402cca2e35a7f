/*
 * Mutable holder of public fields for one title-bar menu entry, with no methods of its own. Each
 * handler field holds the callback for one kind of action and stays null until a caller assigns
 * it. statInfo carries stat data, menuItems and toolState are further optional collaborators, and
 * the four flags default to visible, unselected, not loading and shown in the menu.
 */
package cn.brivovia.library.uilib.adapter.title.model;

import cn.brivovia.library.stat.StatInfo;

public class TitleMenuModel {


    public ClickHandler browserAction;

    public FollowHandler favoriteAction;
    public FollowHandler unfavoriteAction;
    public FavoriteHandler followAction;
    public FavoriteHandler unfollowAction;
    public DeleteHandler refreshAction;
    public DeleteHandler deleteAction;
    public MenuAttacher menuAttacher;
    public SortHandler sortAction;
    public GroupAdminHandler groupAdminAction;
    public ThreadHandler threadAction;

    public ItemBinder shareAction;

    public ClickBinder clickBinder;
    public MenuBinder menuBinder;
    public BrowserHandler messageAction;
    public ClickHandler noticeAction;

    public ClickHandler myThreadAction;

    /**
     * 分享的回调
     */
    public Sharable shareHandler;
    public LiveHandler liveAction;
    public DownloadHandler downloadAction;

    public ActionCallback callback;
    public StatInfo statInfo;
    public boolean visible = true;
    public boolean selected = false;
    public boolean loading = false;
    public boolean showInMenu = true;

    public MenuItemsHolder menuItems;

    public ToolStateHandler toolState;
}
