/*
 * Ordered container of share menus. addMenu skips null and returns this for chaining. getMenus
 * hands back the live list, recreating it if it is null, so a caller's edits change the group
 * itself.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.list;

import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.ShareMenu;

import java.util.ArrayList;
import java.util.List;

public class ShareMenuGroup {

    private List<ShareMenu> menus = new ArrayList<>();

    public ShareMenuGroup addMenu(ShareMenu menu) {
        if (menu != null && menus != null) {
            menus.add(menu);
        }
        return this;
    }

    public List<ShareMenu> getMenus() {
        if (menus == null) {
            menus = new ArrayList<>();
        }
        return menus;
    }
}
