package cn.brivovia.modules.moment;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Statistics of the moment (short video) entries shown outside the moment pages.
 */
public final class MomentStatHelper {

    private static final String ACTION_MORE_CLICK = "btn_more";

    private MomentStatHelper() {
    }

    /**
     * Records a click on the "more" entry of a moment panel.
     *
     * @param column stat key of the panel (a1)
     */
    public static void reportStat(String column) {
        StatManager.getInstance().recordWithTwo(ACTION_MORE_CLICK, column);
    }
}
