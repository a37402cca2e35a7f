/*
 * Maps a member level to its badge drawable. It also opens the VIP payment page through Navigation
 * with an empty Bundle, adding query parameters that depend on the caller's cfrom tag.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.nav.Navigation;

public class VipHelper {

    /**
     * Levels 1 to 6 each have their own drawable, and 0, negatives and anything above 6 fall back
     * to the level 1 drawable.
     */
    public static int getMemberLevelRes(int level) {
        int res;
        switch (level) {
            case 1:
                res = MainResources.DrawableRes.ng_member_level_30_1;
                break;
            case 2:
                res = MainResources.DrawableRes.ng_member_level_30_2;
                break;
            case 3:
                res = MainResources.DrawableRes.ng_member_level_30_3;
                break;
            case 4:
                res = MainResources.DrawableRes.ng_member_level_30_4;
                break;
            case 5:
                res = MainResources.DrawableRes.ng_member_level_30_5;
                break;
            case 6:
                res = MainResources.DrawableRes.ng_member_level_30_6;
                break;
            default:
                res = MainResources.DrawableRes.ng_member_level_30_1;
                break;
        }
        return res;
    }

    public static void openVipPage(Context context){
        openVipPage(context,null);
    }

    public static void openVipPage(Context context, String cfrom) {
        StringBuilder url = new StringBuilder("http://web.gamehub.example/vip/pay");
        url.append("?pageType=fullScreen");
        // A null or empty cfrom adds nothing. A cfrom of "cloud_game_list" appends
        // "&cfrom=cloud_game_list&source=cg" after "?pageType=fullScreen".
        if (!TextUtils.isEmpty(cfrom)) {
            url.append("&cfrom=" + cfrom);
            if (cfrom.contains("cloud_game")) {
                url.append("&source=cg");
            }
        }
        Navigation.navigate(url.toString(), new Bundle());
    }

}
