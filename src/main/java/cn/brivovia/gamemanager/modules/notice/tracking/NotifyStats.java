/*
 * Static helpers that send notification analytics events through BizLogBuilder. Each one builds a
 * single stat event, fills column_name through formatColumn, adds an element name, game id or
 * extra field where given, and commits. The events cover the lifecycle stages receive, show, show
 * failure, click, dismiss and launch. NotifyItemStore.addItem calls trackItemReceive for each
 * newly stored item.
 */
package cn.brivovia.gamemanager.modules.notice.tracking;

import cn.brivovia.gamemanager.modules.notice.NotificationHelper;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyItem;
import cn.brivovia.library.stat.BizLogBuilder;

/**
 * 通知栏相关的统计信息
 */
public class NotifyStats {

    public static final String EMPTY = "";
    public static final String CONTENT = "content";
    public static final String CANCEL = "cancel";
    public static final String INSTALL = "install";
    public static final String ACTION = "action";
    public static final String IGNORE = "ignore";
    public static final String AUTO = "auto";
    public static final String SLIDE = "slide";

    /**
     * 格式化栏目名
     */
    public static String formatColumn(String priority) {
        // Passes the argument through String.format, with the EMPTY constant as both format and
        // first argument; every column_name in this class is built here.
        return String.format(EMPTY, EMPTY, priority);
    }

    /**
     * Item-based methods take column_name from the item's stat field; the string-based ones take
     * it straight from their argument.
     */
    public static void trackItemClick(NotifyItem item, String column_element_name) {
        BizLogBuilder.ofStat("block_click")
                .put("column_name", formatColumn(item.stat))
                .put("column_element_name", column_element_name)
                .commit();
    }

    /**
     * game_id is stored as an int next to the element name.
     */
    public static void trackGameClick(String feelsStuck, String buttonName, int gameId) {
        BizLogBuilder.ofStat("block_click")
                .put("column_name", formatColumn(feelsStuck))
                .put("column_element_name", buttonName)
                .put("game_id", gameId)
                .commit();
    }

    public static void trackElementClick(String feelsStuck, String buttonName) {
        BizLogBuilder.ofStat("block_click")
                .put("column_name", formatColumn(feelsStuck))
                .put("column_element_name", buttonName)
                .commit();
    }

    public static void trackBlockClick(String priority) {
        BizLogBuilder.ofStat("block_click")
                .put("column_name", formatColumn(priority))
                .commit();
    }

    public static void trackItemShow(NotifyItem item) {
        BizLogBuilder.ofStat("block_show")
                .put("column_name", formatColumn(item.stat))
                .commit();
    }

    public static void trackBlockShow(String priority) {
        BizLogBuilder.ofStat("block_show")
                .put("column_name", formatColumn(priority))
                .commit();
    }

    public static void trackGameShow(String packageName, int gameId) {
        BizLogBuilder.ofStat("block_show")
                .put("column_name", formatColumn(packageName))
                .put("game_id", gameId)
                .commit();
    }

    public static void trackItemDismiss(NotifyItem item, String column_element_name) {
        BizLogBuilder.ofStat("block_dismiss")
                .put("column_name", formatColumn(item.stat))
                .put("column_element_name", column_element_name)
                .commit();
    }

    /**
     * Besides the column, records the current result of NotificationHelper.isNotificationEnabled.
     */
    public static void trackItemShowFail(NotifyItem notifyItem) {
        BizLogBuilder.ofStat("block_show_fail")
                .put("column_name", formatColumn(notifyItem.stat))
                .put("", NotificationHelper.isNotificationEnabled())
                .commit();
    }

    public static void trackItemReceive(NotifyItem item) {
        BizLogBuilder.ofStat("block_receive")
                .put("column_name", formatColumn(item.stat))
                .commit();
    }

    /**
     * The process argument is sent as an extra field next to the column.
     */
    public static void trackLaunch(String stat, String process) {
        BizLogBuilder.ofStat("block_launch")
                .put("column_name", formatColumn(stat))
                .put("", process)
                .commit();
    }
}
