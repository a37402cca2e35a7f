/*
 * Maps a member level alias to its badge drawable and opens the bundled VIP introduction page.
 */
package cn.brivovia.gamemanager.home.usercenter.util;

import android.text.TextUtils;

import cn.brivovia.library.util.AppUtil;
import cn.brivovia.u3wrap.web.ResourceExtractor;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import elritia.wk.R;

public final class LevelHelper {

    public static int getLevelIcon(int levelAlias) {
        // Aliases 2 to 6 pick their own badge; any other value, including 1, 0 or a negative,
        // keeps the level 1 drawable.
        int resId = R.drawable.ng_member_level_30_1;
        switch (levelAlias) {
            case 2:
                resId = R.drawable.ng_member_level_30_2;
                break;
            case 3:
                resId = R.drawable.ng_member_level_30_3;
                break;
            case 4:
                resId = R.drawable.ng_member_level_30_4;
                break;
            case 5:
                resId = R.drawable.ng_member_level_30_5;
                break;
            case 6:
                resId = R.drawable.ng_member_level_30_6;
                break;
        }
        return resId;
    }

    /**
     * 打开会员介绍页
     */
    public static void openVipPage(String cFrom) {
        ResourceUnpacker.SingletonHolder.getInstance();
        StringBuilder builder = new StringBuilder("file://ngame/html");
        builder.append("/vip/home.html?pageType=fullScreen");
        if (!TextUtils.isEmpty(cFrom)) {
            builder.append("&cfrom=" + cFrom);
        }
        AppUtil.openUrl(ResourceExtractor.getInstance().convertUrl(builder.toString()));
    }
}
