/*
 * Runs a two-step message chain through the framework environment. It first asks for a guild's
 * info by id, then sends that info to the guild guideline operation and reports the reply. A null
 * first answer ends the chain with a failure, while the guideline reply, whatever it holds, goes
 * to onSuccess.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.DataCallback;

public class GuildInfoModel {

    public GuildInfoModel() {
    }

    public void loadGuildInfo(final boolean needBindMobile, long guildId, final DataCallback callback) {
        Bundle data = new Bundle();
        data.putLong("guildId", guildId);
        // The reply arrives in the listener, and a null bundle stops the chain here with failure
        // code "0".
        Framework.getInstance().getEnvironment().sendMessageForResult("guild_info_get_info_by_guild_id", data, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    callback.onFailure("0", "加入失败");
                } else {
                    loadGuideline(needBindMobile, bundle, callback);
                }
            }
        });
    }

    private void loadGuideline(final boolean needBindMobile, Bundle bundle, final DataCallback callback) {
        Bundle data = new Bundle();
        // Forwards the parcelable stored under "guild_info" in the first reply, together with the
        // mobile-binding flag.
        data.putParcelable("guildInfo", bundle.getParcelable("guild_info"));
        data.putBoolean("needBindMobile", needBindMobile);
        Framework.getInstance().getEnvironment().sendMessageForResult("guild_operation_guideline", data, new IResultListener() {

            @Override
            public void onResult(Bundle bundle) {
                callback.onSuccess(bundle);
            }
        });
    }
}
