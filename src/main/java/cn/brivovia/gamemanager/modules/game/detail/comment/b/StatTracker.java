/*
 * Static helpers that each build one statistics event with BizLogBuilder.ofStat, attach the game
 * id and page name under game_id and column_name, and commit it at once. Most methods differ only
 * in the event name and a fixed column_element_name value; trackBlockClickWithElement takes that
 * value from the caller, and trackCategoryBlockClick derives it from the category. No state is
 * kept between calls.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.b;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentCategory;
import cn.brivovia.library.stat.BizLogBuilder;

public class StatTracker {

    /**
     * The five block_click helpers from here to trackCkqbBlockClick, and trackPxanBlockClick
     * below, send the same three fields and differ only in the fixed column_element_name string.
     */
    public static void trackPpfpcBlockClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "yxdppfpc").commit();
    }

    public static void trackPpfwhBlockClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "yxdppfwh").commit();
    }

    public static void trackTjwhBlockClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "yxdptjwh").commit();
    }

    public static void trackGdBlockClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "yxdpgd").commit();
    }

    public static void trackCkqbBlockClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "ckqbpl").commit();
    }

    /**
     * Builds column_element_name as "yxdp_" followed by categoryInfo.stat, so a stat of "abc" is
     * sent as "yxdp_abc"; a null stat becomes "yxdp_null" through String.format, and categoryInfo
     * itself must not be null because its field is read directly.
     */
    public static void trackCategoryBlockClick(int gameId, GameCommentCategory categoryInfo, int position, String pageName) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", String.format("yxdp_%s", categoryInfo.stat))
                .commit();
    }

    /**
     * The only helper here that sends column_position, reporting the caller's position as given;
     * its event is block_show rather than block_click.
     */
    public static void trackBlockShow(int gameId, String pageName, int position) {
        BizLogBuilder.ofStat("block_show")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "yxdp")
                .put("column_position", position)
                .commit();
    }

    /**
     * The four btn_gamecomment_* button helpers from here on share the column_element_name "yxdp"
     * and differ only in event name.
     */
    public static void trackDetailsButtonClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("btn_gamecomment_details")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "yxdp")
                .commit();
    }

    public static void trackUnlikeButtonClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("btn_gamecomment_unlike")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "yxdp")
                .commit();
    }

    public static void trackLikeButtonClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("btn_gamecomment_like")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "yxdp")
                .commit();
    }

    public static void trackCommentButtonClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("btn_gamecomment_com")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "yxdp")
                .commit();
    }

    public static void trackPxanBlockClick(int gameId, String pageName) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", "pxan")
                .commit();
    }

    /**
     * General form of the block_click helpers above: the caller's element name is sent unchanged,
     * so passing "pxan" records the same fields as trackPxanBlockClick.
     */
    public static void trackBlockClickWithElement(int gameId, String pageName, String elementName) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .put("column_element_name", elementName)
                .commit();
    }

    /**
     * 发表点评点击
     */
    public static void trackPublishClick(int gameId, String pageName) {
        // Unlike the block and button events, both publish events omit column_element_name and
        // send only the game id and page name.
        BizLogBuilder.ofStat("btn_gamecomment_publish")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .commit();
    }

    /**
     * 发表点评成功
     */
    public static void trackPublishSuccess(int gameId, String pageName) {
        BizLogBuilder.ofStat("btn_gamecomment_publish_success")
                .put("game_id", gameId)
                .put("column_name", pageName)
                .commit();
    }
}
