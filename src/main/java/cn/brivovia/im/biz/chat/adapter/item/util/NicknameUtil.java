/*
 * Picks the name and zone shown for a group member, cutting game nicknames to 10 characters and
 * zone names to 5. Each method returns an empty string instead of null when nothing usable is
 * found.
 */
package cn.brivovia.im.biz.chat.adapter.item.util;

import android.text.TextUtils;

import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

/**
 * 昵称辅助方法
 */
public class NicknameUtil {

    /**
     * 截取前5个字符
     */
    public static String truncateShortName(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // For example, a 7-character zone name "abcdefg" becomes "abcde".
        if (s.length() > 5) {
            return s.substring(0, 5);
        }
        return s;
    }

    /**
     * 截取前10个字符
     */
    public static String truncateZoneName(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (s.length() > 10) {
            return s.substring(0, 10);
        }
        return s;
    }

    /**
     * Always lets a non-empty remark win.
     */
    public static String displayName(GroupMemberInfo memberInfo) {
        return resolveDisplayName(memberInfo, true);
    }

    /**
     * @param compliant 是否优先使用备注名
     */
    public static String resolveDisplayName(GroupMemberInfo memberInfo, boolean compliant) {
        String nickname = "";
        if (memberInfo != null) {
            // The first non-empty value wins, in this order: the remark (only when compliant is
            // true), the displayed game nickname cut to 10 characters, the group nickname, then
            // the user name. With compliant false, a member with remark R and group nickname G
            // gets G.
            if (compliant && !TextUtils.isEmpty(memberInfo.remark)) {
                nickname = memberInfo.remark;
            } else if (null != memberInfo.zoneInfo && memberInfo.zoneInfo.isDisplayed
                    && !TextUtils.isEmpty(memberInfo.zoneInfo.gameNickName)) {
                nickname = truncateZoneName(memberInfo.zoneInfo.gameNickName);
            } else if (!TextUtils.isEmpty(memberInfo.groupNickname)) {
                nickname = memberInfo.groupNickname;
            } else if (!TextUtils.isEmpty(memberInfo.userName)) {
                nickname = memberInfo.userName;
            }
        }

        return nickname;
    }

    public static String zoneName(GroupMemberInfo memberInfo) {
        // A zone shows only when zoneInfo is flagged as displayed, the same gate the game-nickname
        // branch uses.
        if (null != memberInfo && null != memberInfo.zoneInfo && memberInfo.zoneInfo.isDisplayed
                && !TextUtils.isEmpty(memberInfo.zoneInfo.zoneName)) {
            return truncateShortName(memberInfo.zoneInfo.zoneName);
        }

        return "";
    }
}
