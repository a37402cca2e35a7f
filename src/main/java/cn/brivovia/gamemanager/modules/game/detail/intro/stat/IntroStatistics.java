/*
 * Static helpers that each build one stat event through BizLogBuilder and commit it at once,
 * always including the game id. They differ in event name, column_element_name and extra keys such
 * as content_id, recid, k5 and position. No state is kept, so the calls can be made in any order.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.stat;

import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.library.stat.BizLogBuilder;

/**
 * Stat events of the game intro column ("jj").
 */
public class IntroStatistics {

    /**
     * All methods here tag events with column_name "jj"; the block-click ones differ only in
     * column_element_name.
     */
    public static void reportBlockClick(int gameId) {
        // Uses element name "ggxlb"; the fixed-name block_click helpers below follow the same
        // pattern, each with its own code.
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "ggxlb").commit();
    }

    public static void statReserveClick(int gameId) {
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "yyjllq").commit();
    }

    public static void reportQqGroupJoinClick(int gameId) {
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "qqjr").commit();
    }

    public static void statDeveloperClick(int gameId) {
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "kfzdh").commit();
    }

    public static void statQqGroupClick(int gameId) {
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "gfqq").commit();
    }

    public static void statBriefClick(int gameId) {
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "yxjj").commit();
    }

    public static void reportUpdateInfoExpand(int gameId) {
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "zjgx").commit();
    }

    /**
     * Adds content_id and recid under element "wjsp"; null strings are passed to the builder as
     * given.
     */
    public static void reportContentShow(int gameId, String articleId,String recId) {
        BizLogBuilder.ofStat("content_show").put("game_id", gameId)
                .put("content_id", articleId)
                .put("column_name", "jj")
                .put("column_element_name", "wjsp")
                .put("recid", recId).commit();
    }

    public static void reportContentClick(int gameId, String articleId,String recId) {
        BizLogBuilder.ofStat("content_click").put("game_id", gameId)
                .put("content_id", articleId)
                .put("column_name", "jj")
                .put("column_element_name", "wjsp")
                .put("recid", recId).commit();
    }

    public static void reportPlayerVideoMoreClick(int gameId) {
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "wjspgd").commit();
    }

    /**
     * A null category logs a null element name instead of throwing; otherwise the category's stat
     * field is used, and the position is sent as column_position.
     */
    public static void reportTabClick(int gameId, TagCategory itemView, int position) {
        BizLogBuilder.ofStat("btn_tab").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", itemView == null ? null : itemView.stat)
                .put("column_position", position).commit();
    }

    public static void reportOfficialContentMoreClick(int gameId) {
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "gfdtgd").commit();
    }


    /**
     * Unlike reportContentShow, this uses element "gfdt" and sends no recid.
     */
    public static void reportContentShowSimple(int gameId, String articleId) {
        BizLogBuilder.ofStat("content_show").put("game_id", gameId)
                .put("content_id", articleId)
                .put("column_name", "jj")
                .put("column_element_name", "gfdt").commit();

    }

    /**
     * Click counterpart of reportContentShowSimple, with the same element and no recid.
     */
    public static void reportContentClickSimple(int gameId, String articleId) {
        BizLogBuilder.ofStat("content_click").put("game_id", gameId)
                .put("content_id", articleId)
                .put("column_name", "jj")
                .put("column_element_name", "gfdt").commit();
    }

    /**
     * The element name comes from the caller's stat, so one event name serves any element the
     * caller picks.
     */
    public static void reportGameShow(int gameId, String stat,String recId) {
        BizLogBuilder.ofStat("game_show").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", stat)
                .put("recid", recId).commit();
    }

    /**
     * Click counterpart of reportGameShow, with the same keys.
     */
    public static void reportGameClick(int gameId, String stat,String recId) {
        BizLogBuilder.ofStat("game_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", stat)
                .put("recid", recId).commit();
    }

    /**
     * show
     */
    public static void reportBlockShowWithId(int gameId,long zjId,int position) {
        // zjId goes under the generic k5 key and the list position under position.
        BizLogBuilder.ofStat("block_show").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "tjgh")
                .put("k5", zjId)
                .put("position", position).commit();
    }

    /**
     * click
     */
    public static void reportBlockClickWithId(int gameId,long zjId,int position) {
        // Same keys as reportBlockShowWithId, sent as block_click.
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "tjgh")
                .put("k5", zjId)
                .put("position", position).commit();
    }

    /**
     * Uses its own event name, btn_click_join, with the same k5 and position keys.
     */
    public static void reportJoinClick(int gameId,long zjId,int position) {
        BizLogBuilder.ofStat("btn_click_join").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "tjgh")
                .put("k5", zjId)
                .put("position", position).commit();
    }

    /**
     * Sends only the game id and element "tjgh", with no id or position.
     */
    public static void reportMoreClick(int gameId) {
        BizLogBuilder.ofStat("btn_more").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "tjgh").commit();
    }

    /**
     * A block_click event with element "yxdsj".
     */
    public static void reportBlockClickK(int gameId) {
        BizLogBuilder.ofStat("block_click").put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "yxdsj").commit();
    }
}
