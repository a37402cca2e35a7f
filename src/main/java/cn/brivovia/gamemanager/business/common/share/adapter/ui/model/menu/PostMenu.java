/*
 * Menu with an empty title that defines key strings for post actions: help, message, favorite,
 * edit, delete and report.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu;

public class PostMenu extends ShareMenu {

    public PostMenu() {
        super.title = "";
    }

    public static final String POST_HELP = "post_help";

    public static final String POST_MESSAGE = "post_message";

    public static final String POST_FAVORITE = "post_favorite";

    public static final String POST_EDIT = "post_edit";

    public static final String POST_DELETE = "post_delete"; // 删除帖子

    public static final String POST_REPORT = "post_report"; // 投诉

}
