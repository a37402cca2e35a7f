package cn.brivovia.gamemanager.home.usercenter.member;

import cn.brivovia.gamemanager.home.usercenter.util.LevelHelper;

/**
 * The member (VIP) centre: opens its page, recording where it was opened from.
 */
public final class MemberCenter {

    private MemberCenter() {
    }

    public static void open(String from) {
        LevelHelper.openVipPage(from);
    }
}
