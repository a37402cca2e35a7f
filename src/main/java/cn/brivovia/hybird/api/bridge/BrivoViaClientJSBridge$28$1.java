package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatHelper;

/**
 * Logs the dialog_bindshow stat with the guild id returned by the guild_info_get_id notify.
 */
class BrivoViaClientJSBridge$28$1 extends IResultListener {
    final BrivoViaClientJSBridge$28 this$1;

    BrivoViaClientJSBridge$28$1(final BrivoViaClientJSBridge$28 brivoViaClientJSBridge$28) {
        super();
        this.this$1 = brivoViaClientJSBridge$28;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A missing guildId reads as 0 and is sent as "0".
        StatHelper.sendWithJson(this.this$1.val$statJsonData, "dialog_bindshow", null, String.valueOf(bundle.getLong("guildId")), null);
    }
}
