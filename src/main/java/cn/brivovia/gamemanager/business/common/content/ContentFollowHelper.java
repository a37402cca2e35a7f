package cn.brivovia.gamemanager.business.common.content;

import cn.brivovia.gamemanager.business.common.stat.AcStat;

/**
 * Board follow actions started from a content page; done by {@link BoardFollowHelper}.
 */
public class ContentFollowHelper {

    public static void followBoard(int boardId, AcStat acStat, BoardFollowHelper.Callback callback, boolean showToast) {
        BoardFollowHelper.followBoard(boardId, acStat, callback, showToast);
    }

    public static void unfollowBoard(int boardId, AcStat acStat, BoardFollowHelper.Callback callback, boolean showToast) {
        BoardFollowHelper.unfollowBoard(boardId, acStat, callback, showToast);
    }
}
