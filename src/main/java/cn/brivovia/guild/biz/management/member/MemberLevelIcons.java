/*
 * Sets an ImageView to the personal level badge drawable that matches a member level from 1 to 6.
 */
package cn.brivovia.guild.biz.management.member;

import android.widget.ImageView;

import cn.brivovia.guild.GuildResources;

/**
 * 等级对应的图标
 *
 */
public class MemberLevelIcons {

    public static void applyLevelIcon(ImageView imageView, int level) {
        // Level 1's icon is the fallback, so any level outside 1 to 6, such as 0 or 7, still shows
        // the lv1 badge.
        int resourceId = GuildResources.DrawableRes.guild_icon_personal_lv1;
        switch (level) {
            case 1:
                resourceId = GuildResources.DrawableRes.guild_icon_personal_lv1;
                break;
            case 2:
                resourceId = GuildResources.DrawableRes.guild_icon_personal_lv2;
                break;
            case 3:
                resourceId = GuildResources.DrawableRes.guild_icon_personal_lv3;
                break;
            case 4:
                resourceId = GuildResources.DrawableRes.guild_icon_personal_lv4;
                break;
            case 5:
                resourceId = GuildResources.DrawableRes.guild_icon_personal_lv5;
                break;
            case 6:
                resourceId = GuildResources.DrawableRes.guild_icon_personal_lv6;
                break;
        }
        // The chosen resource is applied directly and replaces whatever image the view held.
        imageView.setImageResource(resourceId);
    }
}
