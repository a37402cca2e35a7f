package cn.brivovia.gamemanager.game.mygame.model;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Stats of the content blocks under a game in the my-games list. A block is tracked by its
 * content type, with a "_list" suffix for the block header (the list page) and "_detail" for a
 * click on its title or preview (the content itself).
 */
public final class MyGameStats {

    private MyGameStats() {
    }

    /**
     * For example content type 3 gives "grzy_wdyx_3_list" for the header and
     * "grzy_wdyx_3_detail" for the content.
     */
    public static String getBlockType(int contentType, boolean isUrlClick) {
        return "grzy_wdyx_" + contentType + (isUrlClick ? "_detail" : "_list");
    }

    public static void statBlockClick(int contentType, String gameId, String source, boolean isUrlClick) {
        StatManager.getInstance().recordWithThree("block_click", getBlockType(contentType, isUrlClick), gameId, source);
    }
}
