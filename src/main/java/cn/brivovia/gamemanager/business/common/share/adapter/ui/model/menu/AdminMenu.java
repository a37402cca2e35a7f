/*
 * Menu titled "管理员功能" (admin functions). Its key constants hold the same strings as the key
 * constants on the admin items.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu;

public class AdminMenu extends ShareMenu {

    public AdminMenu() {
        super.title = "管理员功能";
    }

    public static final String ADMIN_TOP = "admin_top";

    public static final String ADMIN_DIGEST = "admin_digest";

    public static final String ADMIN_CLOSE = "admin_close";

    public static final String ADMIN_DEL = "admin_del";

    public static final String ADMIN_BAN = "admin_ban";
}
