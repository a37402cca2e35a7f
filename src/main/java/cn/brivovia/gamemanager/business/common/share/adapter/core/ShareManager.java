package cn.brivovia.gamemanager.business.common.share.adapter.core;

import android.content.Context;
import android.content.Intent;

import cn.brivovia.gamemanager.business.common.share.adapter.umeng.ShareBuilder;
import cn.brivovia.gamemanager.business.common.share.adapter.umeng.ShareHelper;

/**
 * The share SDK set-up and result hand-off of {@link ShareHelper}, under the names the share
 * panel uses.
 */
public class ShareManager extends ShareHelper {

    public static void init(Context context, ShareBuilder builder) {
        configure(context, builder);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        handleActivityResult(context, requestCode, resultCode, data);
    }
}
