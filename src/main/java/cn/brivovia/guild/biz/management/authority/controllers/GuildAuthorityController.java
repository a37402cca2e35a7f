/*
 * Answers the guild_get_my_privilege message by fetching the current user's role types and
 * privileges for their guild. It first asks the environment, through the guild_info_get_id
 * message, for the current guild ID. It then runs a network request for that guild and passes the
 * response bundle to the caller's listener, with a boolean under "result" that tells success from
 * failure. All of this runs in nested callbacks, so the caller's listener is invoked
 * asynchronously.
 */
package cn.brivovia.guild.biz.management.authority.controllers;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.ApkZipHolder;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;

/**
 * 获取某人的头衔组
 */
@RegisterMessages(value = GuildAuthorityController.GET_MY_TITLE_GROUP)
public class GuildAuthorityController extends ApkZipHolder {

    public static final String GET_MY_TITLE_GROUP = "guild_get_my_privilege";

    @Override
    public void onMessage(String action, Bundle bundle, final IResultListener listener) {
        // Any other action is ignored, and the listener is not called.
        if (GET_MY_TITLE_GROUP.equals(action)) {
            loadMyPrivilege(listener);
        }
    }

    /**
     * 获取当前用户的Privalege
     */
    private void loadMyPrivilege(final IResultListener listener) {
        getEnvironment().sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(final Bundle resultBundle) {
                if (resultBundle == null) {
                    return;
                }
                // The guild ID comes back in the reply bundle, and only a positive ID leads to a
                // network request.
                Long guildId = BundleArgs.getLong(resultBundle, "guildId");
                if (guildId > 0) {
                    Request request = BrivoViaRequestFactory.getMyRoleTypesAndPrivilegeRequest(guildId);
                    BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
                        @Override
                        public void onRequestError(Request request, Bundle resultData, int errorCode, int netErrorCode, String errorMessage) {
                            // Failures and successes both reach the same listener, and callers
                            // tell them apart by the "result" flag.
                            resultData.putBoolean("result", false);
                            listener.onResult(resultData);
                        }

                        @Override
                        public void onRequestFinished(Request request, Bundle resultData) {
                            resultData.putBoolean("result", true);
                            listener.onResult(resultData);
                        }
                    });
                } else {
                    // With no usable guild ID, the reply from the ID lookup itself is passed on,
                    // marked as a failure.
                    resultBundle.putBoolean("result", false);
                    listener.onResult(resultBundle);
                }
            }
        });
    }

}
