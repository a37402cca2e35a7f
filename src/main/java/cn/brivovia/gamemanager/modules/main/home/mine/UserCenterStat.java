/*
 * Static reporting helpers for the personal-center page. Each builds one BizLogBuilder stat event
 * with a fixed event name and commits it at once. Column names here match the tab stat keys used
 * by UserCenterFragment; for example, reportBookCancel carries wdyx_yyy, and the open and
 * uninstall events carry wdyx_zzw. The class keeps no state, so calls may come in any order.
 */
package cn.brivovia.gamemanager.modules.main.home.mine;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.RecycleInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserServiceItem;
import cn.brivovia.library.stat.BizLogBuilder;

public class UserCenterStat {

    /**
     * 预约页面的取消预约(wdyx_yyy)（取消预约）
     */
    public static void reportBookCancel(int gid) {
        // The column is always the reserved tab key, whichever list the call comes from.
        BizLogBuilder.ofStat("btn_book_cancel")
                .put("column_name", "wdyx_yyy")
                .put("game_id", gid)
                .commit();
    }

    /**
     * 关注页面的取消关注(wdyx_ygz)（取消关注）
     */
    public static void reportAttentionCancel(int gid) {
        BizLogBuilder.ofStat("btn_atten_cancel")
                .put("column_name", "wdyx_ygz")
                .put("game_id", gid)
                .commit();
    }

    /**
     * 在玩页面点击打开游戏(wdyx_zzw)（按钮点击）
     */
    public static void reportOpenGame(int gid) {
        BizLogBuilder.ofStat("btn_open")
                .put("column_name", "wdyx_zzw")
                .put("game_id", gid)
                .commit();
    }

    /**
     * 在玩页面点击卸载游戏(wdyx_zzw)（按钮点击）
     */
    public static void reportUninstallGame(int gid) {
        BizLogBuilder.ofStat("btn_unin")
                .put("column_name", "wdyx_zzw")
                .put("game_id", gid)
                .commit();
    }

    /**
     * （面板点击）点击元素
     *
     * @param columnName  模块名
     * @param contentId   实体的id
     * @param elementName 元素名
     */
    public static void reportElementClick(String columnName, String elementName, String contentId, int gameId, int position) {
        // TextUtils.isEmpty is true for both null and an empty string, and then the game-click
        // form is sent with position but no content_id. With a content id, the event carries
        // content_id and game_id instead, and drops position.
        if (TextUtils.isEmpty(contentId)) {
            // 游戏
            BizLogBuilder.ofStat("block_click")
                    .put("column_name", columnName)
                    .put("column_element_name", elementName)
                    .put("game_id", gameId)
                    .put("position", position)
                    .commit();
        } else {
            // 文章、视频、帖子

            BizLogBuilder.ofStat("block_click")
                    .put("column_name", columnName)
                    .put("column_element_name", elementName)
                    .put("content_id", contentId)
                    .put("game_id", gameId)
                    .commit();
        }
    }

    /**
     * （面板点击）
     *
     * @param columnName 模块名
     */
    public static void reportColumnClick(String columnName) {
        // Sent for every tab click with that tab's stat key, as called from UserCenterFragment.
        BizLogBuilder.ofStat("block_click")
                .put("column_name", columnName)
                .commit();
    }

    /**
     * 顶部点击（消息）
     */
    public static void reportMessageClick() {
        BizLogBuilder.ofStat("btn_msg")
                .commit();
    }

    /**
     * 顶部点击（首页）
     */
    public static void reportHomeClick() {
        BizLogBuilder.ofStat("btn_home")
                .commit();
    }

    /**
     * 顶部点击（首页）
     */
    public static void reportHomeButtonClick() {
        BizLogBuilder.ofStat("btn_home")
                .commit();
    }

    /**
     * 顶部点击（下载）
     */
    public static void reportDownloadClick() {
        BizLogBuilder.ofStat("btn_down")
                .commit();
    }

    /**
     * 顶部点击（设置）
     */
    public static void reportSettingClick() {
        BizLogBuilder.ofStat("btn_set")
                .commit();
    }

    /**
     * 回收站（更多）
     */
    public static void reportRecycleMoreClick(RecycleInfo item) {
        // item is dereferenced for its gameId, so a null item throws. This shares the jshq column
        // with reportRecycleClick; the two differ only by event name, btn_more here and
        // block_click there.
        BizLogBuilder.ofStat("btn_more")
                .put("column_name", "jshq")
                .put("game_id", item.gameId)
                .commit();
    }

    /**
     * 回收站
     */
    public static void reportRecycleClick(RecycleInfo item) {
        BizLogBuilder.ofStat("block_click")
                .put("column_name", "jshq")
                .put("game_id", item.gameId)
                .commit();
    }

    /**
     * 内容区域的点击（带位置）
     */
    public static void reportGameListClick(int index) {
        // index is sent unchanged as the position, with no offset applied.
        BizLogBuilder.ofStat("block_click")
                .put("column_name", "wdggw")
                .put("position", index)
                .commit();
    }

    /**
     * Pairs with reportServiceShow. Both key the element by the service item's code, one as a
     * click event and one as a show event, and both throw on a null item.
     */
    public static void reportServiceClick(UserServiceItem item) {
        BizLogBuilder.ofStat("block_click")
                .put("column_name", "wdfw")
                .put("column_element_name", item.code)
                .commit();
    }

    /**
     * 服务项的显示
     */
    public static void reportServiceShow(UserServiceItem item) {
        BizLogBuilder.ofStat("block_show")
                .put("column_name", "wdfw")
                .put("column_element_name", item.code)
                .commit();
    }

    /**
     * 服务的点击更多
     */
    public static void reportMoreServiceClick() {
        BizLogBuilder.ofStat("btn_more")
                .put("column_name", "wdfw")
                .commit();
    }

    /**
     * （按钮点击）列表中的游戏
     */
    public static void reportGameButtonClick(String columnName, int gameId, int position) {
        // Same fields as reportGameShow; only the event name tells a button click apart from a
        // list display.
        BizLogBuilder.ofStat("btn_click")
                .put("column_name", columnName)
                .put("game_id", gameId)
                .put("position", position)
                .commit();
    }

    /**
     * （列表显示）列表中的游戏
     */
    public static void reportGameShow(String columnName, int gameId, int position) {
        BizLogBuilder.ofStat("block_show")
                .put("column_name", columnName)
                .put("game_id", gameId)
                .put("position", position)
                .commit();
    }

    public static void reportEmpty() {
        // 不上报任何统计
    }
}
