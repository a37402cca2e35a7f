/*
 * Maps popup menu type strings to icon drawable ids: the caller passes a type string and gets a
 * resource id, or 0 when no icon is mapped.
 */
package cn.brivovia.guild.biz.management.member;

import android.text.TextUtils;

import cn.brivovia.guild.GuildResources;

/**
 * 点击弹出菜单图标类型
 */
public class PopupMenuTypes {
    /**
     * Values are compared literally, so storage.upoint does not match storage.
     */
    public static final String memberType = "member";
    public static final String groupType = "group";
    public static final String storageType = "storage";
    public static final String trumpetType = "trumpet";
    public static final String settleType = "settle";
    public static final String decorationType = "decoration";
    public static final String settingType = "setting";
    public static final String announcementType = "announcement";
    public static final String dismissType = "dismiss";
    public static final String privilegeType = "privilege";
    public static final String storageUpointType = "storage.upoint";

    /**
     * Comparison uses TextUtils.equals, so a null type matches nothing and falls through to 0.
     */
    public static int iconForType(String popupMenuType) {
        if (TextUtils.equals(memberType, popupMenuType)) {
            return GuildResources.DrawableRes.guild_icon_popup_member;
        } else if (TextUtils.equals(groupType, popupMenuType)) {
            return GuildResources.DrawableRes.guild_icon_popup_group;
        } else if (TextUtils.equals(storageType, popupMenuType)) {
            // The storage type maps to the warehouse icon.
            return GuildResources.DrawableRes.guild_icon_popup_warehouse;
        } else if (TextUtils.equals(storageType, popupMenuType)) {
            return GuildResources.DrawableRes.guild_icon_popup_warehouse;
        } else if (TextUtils.equals(trumpetType, popupMenuType)) {
            return GuildResources.DrawableRes.guild_icon_popup_speak;
        } else if (TextUtils.equals(settleType, popupMenuType)) {
            return GuildResources.DrawableRes.guild_icon_popup_settlegame;
        } else if (TextUtils.equals(decorationType, popupMenuType)) {
            return GuildResources.DrawableRes.guild_icon_popup_draw;
        } else {
            // Types declared here but not matched above, such as setting, announcement, dismiss,
            // privilege and storage.upoint, return 0, which is not a valid drawable id.
            return 0;
        }
    }

}
