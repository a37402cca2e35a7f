/*
 * Sends analytics events for the game detail page through BizLogBuilder. Each static method picks
 * an event type such as block_click, block_show, block_slide or a follow event, usually adds the
 * game id and a column name, sometimes a column element name, and commits the record at once. The
 * methods share no state beyond the column and element constants, so they can be called in any
 * order. Every method that takes a Game reads its id or type without a null check, so callers must
 * pass a non-null game.
 */
package cn.brivovia.gamemanager.modules.game.detail.stats;

import android.os.Bundle;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameDetailTabInfo;
import cn.brivovia.library.stat.BizLogBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏详情数据统计
 *
 */
public class GameDetailStats {

    /**
     * Column name used by most of the detail-page blocks here; the events that pass
     * COLUMN_GAME_RECOMMEND or a literal column name are reported under a different column.
     */
    public static final String COLUMN_RECOMMEND = "tbqy";
    public static final String COLUMN_GAME_RECOMMEND = "yxtbqy";

    /**
     * Element names reused by the video and image show and click events, so both image events
     * report the same element value.
     */
    public static final String ELEMENT_SP = "sp"; //视频
    public static final String ELEMENT_TP = "tp"; // 图片

    /**
     * 进入游戏详情页面
     */
    public static void trackGameDetailView(int gameId, Game game, Bundle bundle) {
        // Search and recommendation context from the launching Bundle, merged into the event after
        // the fixed fields.
        Map<String, Object> args = new HashMap<String, Object>();
        // With no Bundle, only game_id and game_status are sent; missing string keys put null
        // values into the map.
        if (bundle != null) {
            args.put("query_id", bundle.getString("query_id"));
            args.put("keyword", bundle.getString("keyword"));
            args.put("keyword_type", bundle.getString("keyword_type"));
            // Read as an int, so an absent key is reported as 0 rather than omitted.
            args.put("position", bundle.getInt("postion"));
            args.put("recid", bundle.getString("rec_id"));
        }
        // 上报的游戏状态为游戏类型+1
        int gameStatus = game.getGameType() + 1;
        // The game type is offset by one before sending, for example type 0 is reported as
        // game_status 1 and type 2 as 3.
        BizLogBuilder.ofStat("detail_game")
                .put("game_id", gameId)
                .put("game_status", gameStatus) //游戏状态

                .putMap(args)
                .commit();
    }

    /**
     * 详情页_xzgl-点击
     */
    public static void trackXzglClick() {
        // No game id is attached here, unlike the image, tab and follow events, so these clicks
        // cannot be grouped per game.
        BizLogBuilder.ofStat("block_click")
                .put("column_name", COLUMN_RECOMMEND)
                .put("column_element_name", "xzgl")
                .commit();
    }

    /**
     * 详情页_更多-点击
     */
    public static void trackGdClick() {
        BizLogBuilder.ofStat("block_click")
                .put("column_name", COLUMN_RECOMMEND)
                .put("column_element_name", "gd")
                .commit();
    }

    /**
     * 详情页_视频-曝光
     */
    public static void trackSpShow() {
        BizLogBuilder.ofStat("block_show")
                .put("column_name", COLUMN_RECOMMEND)
                .put("column_element_name", ELEMENT_SP)
                .commit();
    }

    /**
     * 详情页栏目-滑动
     */
    public static void trackGameSlide(int gameId) {
        // A slide event carries only the game and the column, with no element name.
        BizLogBuilder.ofStat("block_slide")
                .put("game_id", gameId)
                .put("column_name", COLUMN_RECOMMEND)
                .commit();
    }

    /**
     * 详情页_图片-曝光
     */
    public static void trackTpShow(int gameId) {
        BizLogBuilder.ofStat("block_show")
                .put("game_id", gameId)
                .put("column_name", COLUMN_RECOMMEND)
                .put("column_element_name", ELEMENT_TP)
                .commit();
    }

    /**
     * 详情页_图片-点击
     */
    public static void trackTpClick(int gameId) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", COLUMN_RECOMMEND)
                .put("column_element_name", ELEMENT_TP)
                .commit();
    }

    /**
     * 详情页_jrwjsp-点击
     */
    public static void trackJrwjspClick(Game game) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", game.getGameId())
                .put("column_name", COLUMN_RECOMMEND)
                .put("column_element_name", "jrwjsp")
                .commit();
    }

    /**
     * 详情页_大事件-点击
     */
    public static void trackDsjClick(Game game) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", game.getGameId())
                .put("column_name", COLUMN_GAME_RECOMMEND)
                .put("column_element_name", "dsj")
                .commit();
    }

    /**
     * 详情页_bdpm-点击
     */
    public static void trackBdpmClick(Game game) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", game.getGameId())
                .put("column_name", COLUMN_GAME_RECOMMEND)
                .put("column_element_name", "bdpm")
                .commit();
    }

    /**
     * 栏目标签 - 点击
     */
    public static void trackBqClick(Game game, String position) {
        // The caller's position string becomes the element name, so a null position is passed
        // through as is.
        BizLogBuilder.ofStat("block_click")
                .put("game_id", game.getGameId())
                .put("column_name", "tbqybql")
                .put("column_element_name", position)
                .commit();
    }

    /**
     * 栏目更多标签 - 点击
     */
    public static void trackGdbqClick(Game game) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", game.getGameId())
                .put("column_name", "tbqygdbq")
                .commit();
    }

    /**
     * 点击底部关注
     */
    public static void trackFollowClick(Game game) {
        BizLogBuilder.ofStat("btn_follow")
                .put("game_id", game.getGameId())
                .put("column_name", "dbgn")
                .commit();
    }

    /**
     * 底部关注成功
     */
    public static void trackFollowSuccess(Game game) {
        BizLogBuilder.ofStat("btn_follow_success")
                .put("game_id", game.getGameId())
                .put("column_name", "dbgn")
                .commit();
    }

    /**
     * 滑动切换tab
     */
    @Deprecated
    public static void trackTabSlide(Game game, GameDetailTabInfo tabInfo) {
        // A null tab returns before logging because the column name comes from tabInfo.stat; the
        // game is still dereferenced when a tab is given.
        if (tabInfo == null) {
            return;
        }
        BizLogBuilder.ofStat("block_slide")
                .put("game_id", game.getGameId())
                .put("column_name", tabInfo.stat)
                .commit();
    }

    /**
     * 点击切换tab
     */
    public static void trackTabClick(Game game, GameDetailTabInfo tabInfo) {
        // Same guard as trackTabSlide, but the event is recorded as a click on the tab's stat
        // column.
        if (tabInfo == null) {
            return;
        }
        BizLogBuilder.ofStat("block_click")
                .put("game_id", game.getGameId())
                .put("column_name", tabInfo.stat)
                .commit();
    }

    /**
     * 提示弹窗 - 出现
     */
    public static void trackTstcShow(Game game, String position) {
        BizLogBuilder.ofStat("block_show")
                .put("game_id", game.getGameId())
                .put("column_name", "wjsptstc")
                .put("column_element_name", position)
                .commit();
    }

    /**
     * 提示弹窗 - 点击关闭
     */
    public static void trackTstcCloseClick(Game game) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", game.getGameId())
                .put("column_name", "wjsptstc")
                .put("column_element_name", "gb")
                .commit();
    }

    /**
     * 提示弹窗 - 点击 tc
     */
    public static void trackTstcCancelClick(Game game) {
        BizLogBuilder.ofStat("block_click")
                .put("game_id", game.getGameId())
                .put("column_name", "wjsptstc")
                .put("column_element_name", "tc")
                .commit();
    }

    /**
     * 公会简介 - 点击
     */
    public static void trackTjghClick(String gameId) {
        // The game id arrives here as a String, unlike the other methods, and is passed to put
        // unchanged.
        BizLogBuilder.ofStat("block_click")
                .put("game_id", gameId)
                .put("column_name", "jj")
                .put("column_element_name", "tjgh")
                .commit();
    }
}
