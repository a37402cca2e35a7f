/*
 * Answers the "guild_approve" message in two steps. It first asks the environment for the current
 * guild id, then sends a join-guild or gift approval through the matching repository or loader.
 * Each answered request gets a Bundle whose "result" flag is either true, with the server data
 * under "bundle_data", or false, with an error code and message. The gift branch also broadcasts a
 * success or failure notification before it answers.
 */
package cn.brivovia.guild.biz.management.todo.biz;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.todo.TodoApplyApproveOperation;

@RegisterMessages(value = "guild_approve")
public class GuildApproveController extends BaseController {
    @Override
    public void onMessage(String action, Bundle bundle, IResultListener listener) {
        // Other actions are ignored, and their listener is never called.
        if ("guild_approve".equals(action)) {
            approve(bundle, listener);
        }
    }

    private void approve(final Bundle bundle, final IResultListener listener) {
        final String approveId = bundle.getString("approveId");
        final int approveType = bundle.getInt("approveType");
        final int isBlack = bundle.getInt("isBlack");
        final int pageType = bundle.getInt("approve_page_type"); // 申请加入帮派（0），申请礼包（1）

        // The approval waits on this asynchronous lookup; the request fields and the caller's
        // listener are captured as finals for the nested callbacks.
        getEnvironment().sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // With no reply bundle the request ends here, and the caller's listener is not
                // called.
                if (bundle == null)
                    return;
                // Bundle.getLong yields 0 when the key is absent. 0 is not -1, so it reaches the
                // loaders, whose guildId <= 0 check returns without any callback.
                Long guildId = bundle.getLong("guildId");
                if (-1 == guildId) {
                    ToastUtil.showToast(GuildResources.StringRes.add_settled_game_check_guild_error);
                } else {
                    // A pageType other than 0 or 1 matches neither branch, so no result is sent.
                    if (pageType == 0) {
                        // isBlack is passed as the repository's isUpdate argument.
                        GuildApproveRepository.getInstance().loadApplyGuildApproveList(guildId, approveId, approveType, isBlack, new DataCallback<Bundle>() {
                            @Override
                            public void onSuccess(Bundle data) {
                                sendSuccess(data, listener);
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                sendFailure(errorCode, errorMessage, listener);
                            }
                        });
                    } else if (pageType == 1) {
                        // The bundle's approveId string fills the token parameter, and approveType
                        // fills the approveId parameter.
                        GiftApproveLoader.getInstance().loadApplyGiftApproveList(guildId, approveId, approveType, new DataCallback<Bundle>() {
                            @Override
                            public void onSuccess(Bundle data) {
                                getEnvironment().sendNotification(Notification2.make("guild_gift_approve_gift_success", null));
                                // Sets the class loader Bundle uses to unparcel this module's
                                // operation objects before the data is nested into the reply.
                                data.setClassLoader(TodoApplyApproveOperation.class.getClassLoader());
                                sendSuccess(data, listener);
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                getEnvironment().sendNotification(Notification2.make("guild_gift_apply_gift_fail", null));
                                sendFailure(errorCode, errorMessage, listener);
                            }
                        });
                    }
                }
            }
        });

    }

    private void sendSuccess(Bundle data, IResultListener listener) {
        // The server data is nested whole under "bundle_data" rather than merged into the reply.
        Bundle bundle = new Bundle();
        bundle.putBundle("bundle_data", data);
        bundle.putBoolean("result", true);
        listener.onResult(bundle);
    }

    private void sendFailure(String code, String msg, IResultListener listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", false);
        bundle.putString("result_failed_error_code", code);
        bundle.putString("result_failed_error_msg", msg);
        listener.onResult(bundle);
    }

}
