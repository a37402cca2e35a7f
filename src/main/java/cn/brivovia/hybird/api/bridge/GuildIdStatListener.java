/*
 * Sends a "dialog_bindshow" statistic once the guild id arrives. It uses the stat JSON held by the
 * PhoneCheckDialogListener that asked for the id, with the id from the bundle as text.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatHelper;

class GuildIdStatListener extends IResultListener {
    final PhoneCheckDialogListener dialogListener;

    GuildIdStatListener(final PhoneCheckDialogListener listener) {
        super();
        this.dialogListener = listener;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A missing guildId reads as 0 and is sent as "0".
        StatHelper.sendWithJson(this.dialogListener.statJsonData, "dialog_bindshow", null, String.valueOf(bundle.getLong("guildId")), null);
    }
}
