/*
 * Maps a member level from 1 to 6 to a drawable in one of two sizes, 30 or 36. It also opens the
 * member home page by passing a bundle with a fixed url, a fullscreen flag and an optional source
 * to the browser page type.
 */
package cn.brivovia.gamemanager.home.usercenter.util;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;

/**
 * 会员体系辅助工具类
 */
public class VipHelper {

    /**
     * default is placed just before case 1, so any level outside 1 to 6 gets the level-1 drawable.
     * For example, 0 and 7 both return ng_member_level_30_1.
     */
    public static int getLevelTextRes(int memberLevel) {
        switch (memberLevel) {
            default:
            case 1:
                return AppResources.drawable.ng_member_level_30_1;
            case 2:
                return AppResources.drawable.ng_member_level_30_2;
            case 3:
                return AppResources.drawable.ng_member_level_30_3;
            case 4:
                return AppResources.drawable.ng_member_level_30_4;
            case 5:
                return AppResources.drawable.ng_member_level_30_5;
            case 6:
                return AppResources.drawable.ng_member_level_30_6;
        }
    }

    /**
     * Uses the same fallback as getLevelTextRes, but picks from the 36 set, so level 9 returns
     * ng_member_level_36_1.
     */
    public static int getLevelBannerRes(int memberLevel) {
        switch (memberLevel) {
            default:
            case 1:
                return AppResources.drawable.ng_member_level_36_1;
            case 2:
                return AppResources.drawable.ng_member_level_36_2;
            case 3:
                return AppResources.drawable.ng_member_level_36_3;
            case 4:
                return AppResources.drawable.ng_member_level_36_4;
            case 5:
                return AppResources.drawable.ng_member_level_36_5;
            case 6:
                return AppResources.drawable.ng_member_level_36_6;
        }
    }

    /**
     * 打开会员首页
     *
     * @param context
     */
    public static void openVipHome(Context context) {
        // Passes null as the source, so the bundle's "from" entry is null.
        openVipHomeFrom(context, null);
    }

    /**
     * 打开会员首页
     * from 表示从哪个页面跳转过来的
     *
     * @param context
     */
    public static void openVipHomeFrom(Context context, String from) {
        String url = "http://web.gamehub.example/vip/home?pn=会员频道首页";
        BundleBuilder builder = new BundleBuilder();
        // The url is fixed, and fullscreen is always true; only "from" changes between calls.
        builder.putString("url", url)//
                .putBoolean("fullscreen", true)//
                .putString("from", from);
        PageType.BROWSER.c(builder.create());
    }

}
