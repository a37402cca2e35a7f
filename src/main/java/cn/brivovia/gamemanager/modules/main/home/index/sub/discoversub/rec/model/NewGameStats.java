/*
 * Static helpers that send show and click statistics for discover feed items through
 * BizLogBuilder. The generic item methods emit an ad event only for items with a positive ad
 * position, then always emit a block event. The column-specific methods emit block events carrying
 * ids pulled out of nested content. The *Of helpers derive column codes and ids, returning "" or 0
 * when a nested object is missing, so callers only need to check the item itself for null.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model;

import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameViewType;
import cn.brivovia.library.stat.BizLogBuilder;

/**
 * All members are static and the class keeps no state.
 */
public class NewGameStats {

    /**
     广告位展现日志上报
     */
    public static void reportItemShow(NewGameIndexItem item, int position) {
        // A null item sends nothing.
        if (item == null) {
            return;
        }

        // Ad events are limited to items with a positive ad position id. The block_show below is
        // sent for every non-null item, ads included, and carries the same k1 tag that
        // NewGameIndexModel uses in its request stats.
        if (item.adpId > 0) {
            BizLogBuilder.
                    ofStat("ad_show")
                    .put("ad_position", item.adpId)
                    .put("ad_material", item.admId)
                    .put("column_name", columnNameOf(item.type))
                    .put("column_element_name", elementTypeOf(item))
                    .put("column_position", position)
                    .put("recid", item.getRecId())
                    .commit();
        }

        BizLogBuilder.
                ofStat("block_show")
                .put("ad_position", item.adpId)
                .put("ad_material", item.admId)
                .put("content_id", item.contentId)
                .put("column_name", columnNameOf(item.type))
                .put("column_element_name", elementTypeOf(item))
                .put("column_position", position)
                .put("recid", item.getRecId())
                .put("k1", "sy_fx_tj")
                .commit();
    }

    /**
     广告位点击日志上报
     @param item 广告对应得数据
     @param position 该模块在列表中的排序
     */
    public static void reportItemClick(NewGameIndexItem item, int position) {
        if (item == null) {
            return;
        }

        // Same split as reportItemShow: ad_click is sent only for a positive ad position, while
        // block_click is always sent. Both carry the fixed other value "tp".
        if (item.adpId > 0) {
            BizLogBuilder.
                    ofStat("ad_click")
                    .put("ad_position", item.adpId)
                    .put("ad_material", item.admId)
                    .put("column_name", columnNameOf(item.type))
                    .put("column_element_name", elementTypeOf(item))
                    .put("other", "tp")
                    .put("column_position", position)
                    .put("recid", item.getRecId())
                    .commit();
        }

        BizLogBuilder.
                ofStat("block_click")
                .put("column_name", columnNameOf(item.type))
                .put("column_element_name", elementTypeOf(item))
                .put("content_id", item.contentId)
                .put("ad_position", item.adpId)
                .put("ad_material", item.admId)
                .put("other", "tp")
                .put("column_position", position)
                .put("recid", item.getRecId())
                .commit();
    }

    /**
     广告位展现日志上报
     */
    public static void reportBdShow(NewGameIndexItem item, int position) {
        // Sends a block_show with only a fixed element name and the k1 tag; no item fields are
        // included.
        BizLogBuilder.
                ofStat("block_show")
                .put("column_element_name", "bd")
                .put("k1", "sy_fx_tj")
                .commit();
    }

    /**
     广告位点击日志上报
     @param item 广告对应得数据
     @param position 该模块在列表中的排序
     */
    public static void reportBdClick(NewGameIndexItem item, int position) {
        // Like reportBdShow but for clicks, and without the k1 tag.
        BizLogBuilder.
                ofStat("block_click")
                .put("column_element_name", "bd")
                .commit();
    }

    /**
     * Maps four list-style view types to fixed column codes. Every other type, including the
     * single-item types, gets the fallback code.
     */
    public static String columnNameOf(int type) {
        if (type == NewGameViewType.BANNER.getType()) {
            return "jdt";
        } else if (type == NewGameViewType.GAME_COMMENT.getType()) {
            return "wjal";
        } else if (type == NewGameViewType.POST.getType()) {
            return "xybl";
        } else if (type == NewGameViewType.GAME_UPDATE_INFO.getType()) {
            return "zbgx";
        } else {
            return "xxl";
        }
    }

    /**
     * Items without gameInfo count as collections, and this result is the element name on every
     * generic show and click event.
     */
    public static String elementTypeOf(NewGameIndexItem item) {
        if (item.gameInfo == null) {
            return "collection";
        }
        return "game";
    }


    /**
     * Returns "" rather than null when the item has no player content or no comment id.
     */
    public static String commentIdOf(NewGameIndexItem item) {
        if (item.playerContent != null && item.playerContent.commentId != null) {
            return item.playerContent.commentId;
        } else {
            return "";
        }
    }

    /**
     * Walks playerContent down to its game base. Any null link, or a game id of 0, yields 0, while
     * a negative id is passed through.
     */
    public static int gameIdOf(NewGameIndexItem item) {
        if (item.playerContent != null && item.playerContent.game != null
                && item.playerContent.game.base != null && item.playerContent.game.base.gameId != 0) {
            return item.playerContent.game.base.gameId;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 when there is no post info.
     */
    public static int boardIdOf(NewGameIndexItem item) {
        if (item.newGamePostInfo != null && item.newGamePostInfo.boardId != 0) {
            return item.newGamePostInfo.boardId;
        } else {
            return 0;
        }
    }

    /**
     * Returns "" rather than null when there is no post info or no content id.
     */
    public static String contentIdOf(NewGameIndexItem item) {
        if (item.newGamePostInfo != null && item.newGamePostInfo.contentId != null) {
            return item.newGamePostInfo.contentId;
        } else {
            return "";
        }
    }

    /**
     * Unlike gameIdOf, only positive ids are returned here; 0 or a negative id becomes 0.
     */
    public static int updateGameIdOf(NewGameIndexItem item) {
        if (item.updateContent != null && item.updateContent.game != null
                && item.updateContent.game.base != null && item.updateContent.game.base.gameId > 0) {
            return item.updateContent.game.base.gameId;
        } else {
            return 0;
        }
    }

    /**
     * Comment-column show event; the game and comment ids come from playerContent through gameIdOf
     * and commentIdOf.
     */
    public static void reportWjalShow(NewGameIndexItem item, int position) {
        if (item == null) {
            return;
        }

        BizLogBuilder.ofStat("block_show")
                .put("column_name", "wjal")
                .put("game_id", gameIdOf(item))
                .put("column_position", position)
                .put("k5", commentIdOf(item))
                .commit();
    }

    /**
     * Click counterpart of reportWjalShow, sending the same fields.
     */
    public static void reportWjalClick(NewGameIndexItem item, int position) {
        if (item == null) {
            return;
        }

        BizLogBuilder.ofStat("block_click")
                .put("column_name", "wjal")
                .put("game_id", gameIdOf(item))
                .put("column_position", position)
                .put("k5", commentIdOf(item))
                .commit();
    }

    /**
     * Post-column events read the forum and content ids from newGamePostInfo, defaulting to 0 and
     * "".
     */
    public static void reportXyblShow(NewGameIndexItem item, int position) {
        if (item == null) {
            return;
        }

        BizLogBuilder.ofStat("block_show")
                .put("column_name", "xybl")
                .put("forum_id", boardIdOf(item))
                .put("column_position", position)
                .put("content_id", contentIdOf(item))
                .commit();
    }

    /**
     * Click counterpart of reportXyblShow, sending the same fields.
     */
    public static void reportXyblClick(NewGameIndexItem item, int position) {
        if (item == null) {
            return;
        }

        BizLogBuilder.ofStat("block_click")
                .put("column_name", "xybl")
                .put("forum_id", boardIdOf(item))
                .put("column_position", position)
                .put("content_id", contentIdOf(item))
                .commit();
    }

    /**
     * Update-column events carry the game id from updateContent, or 0 when it is missing.
     */
    public static void reportZbgxShow(NewGameIndexItem item, int position) {
        if (item == null) {
            return;
        }

        BizLogBuilder.ofStat("block_show")
                .put("column_name", "zbgx")
                .put("column_position", position)
                .put("game_id", updateGameIdOf(item))
                .commit();
    }

    /**
     * Click counterpart of reportZbgxShow, sending the same fields.
     */
    public static void reportZbgxClick(NewGameIndexItem item, int position) {
        if (item == null) {
            return;
        }

        BizLogBuilder.ofStat("block_click")
                .put("column_name", "zbgx")
                .put("column_position", position)
                .put("game_id", updateGameIdOf(item))
                .commit();
    }
}
