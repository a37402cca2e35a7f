/*
 * Serves guild commands sent through the framework's message bus and reacts to guild push events.
 * onMessage sends each action string to a private handler, and most handlers call
 * GuildInfoManager, GuildRequests or CheckInRequests asynchronously, then answer the caller's
 * IResultListener with a bundle whose "result" boolean marks success. The join flow chains login,
 * optional phone binding, a membership check, a confirm dialog and the join request, carrying an
 * ActionFlags bitmask and reporting a string code under "error_msg" at each exit. Push messages
 * about group dismissal or member removal send the user home when they concern the user's own
 * guild group.
 */
package cn.brivovia.guild.biz.myguild.guildinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.brivovia.gamemanager.activity.MessageBoxActivity;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.AbstractController;
import cn.brivovia.genericframework.basic.Commands;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.CheckInResult;
import cn.brivovia.modules.im.push.PushClientHolder;

@Commands(a = {"guild_info_get_info", "guild_info_get_info_by_guild_id", "guild_check_in", "guild_supply_check_in",
        "guild_info_get_id", "guild_info_get_group_id", "guild_info_get_type", "guild_info_save_info",
        "guild_back_to_guild_base", "guild_get_contribute", "guild_operation_guideline", "guild_quit", "guild_init",
        "guild_member_activate"})
@NotifyEvent(a = {"guild_dismiss", "guild_state_change"})
public class GuildController extends AbstractController implements CommonDataListener {
    // Subscribes this instance to the two IM push event types that onCommonData handles.
    public GuildController() {
        PushClientHolder.getInstance().subscribe(new String[]{"im-group-dismiss-behave",
                "im-group-member-deleted-behave"}, this);
    }

    // An action matched by none of these branches, such as "guild_init", returns without calling
    // resultListener.
    @Override
    public void onMessage(String intentAction, Bundle args, IResultListener resultListener) {
        if ("guild_info_get_info_by_guild_id".equals(intentAction)) {
            getGuildHomeInfo(args, resultListener);
        } else if ("guild_info_get_info".equals(intentAction)) {
            getGuildInfo(resultListener);
        } else if ("guild_info_get_id".equals(intentAction)) {
            getGuildId(resultListener);
        } else if ("guild_info_get_group_id".equals(intentAction)) {
            getGroupId(args, resultListener);
        } else if ("guild_info_save_info".equals(intentAction)) {
            saveGuildInfo(args, resultListener);
        } else if ("guild_back_to_guild_base".equals(intentAction)) {
            openGuildBasePage();
        } else if ("guild_info_get_type".equals(intentAction)) {
            getGuildType(resultListener);
        } else if ("guild_get_contribute".equals(intentAction)) {
            getContribute(resultListener);
        } else if ("guild_check_in".equals(intentAction)) {
            checkIn(resultListener);
        } else if ("guild_supply_check_in".equals(intentAction)) {
            supplyCheckIn(resultListener);
        } else if ("guild_operation_guideline".equals(intentAction)) {
            // args is dereferenced directly in this branch and in "guild_quit", so those actions
            // need a non-null args bundle; the target guild travels as a parcelable under
            // "guildInfo".
            GuildInfo guildApplyInfo = args.getParcelable("guildInfo");
            runOperationGuideline(guildApplyInfo, args.getBoolean("needBindMobile"), resultListener);
        } else if ("guild_quit".equals(intentAction)) {
            // A missing "guildId" reads as 0, which quitGuild treats as a no-op.
            quitGuild(args.getLong("guildId"), args.getString("guild_name"), resultListener);
        } else if ("guild_member_activate".equals(intentAction)) {
            activateMember();
        }
    }


    @Override
    public Bundle onMessageSync(String intentAction, Bundle args) {
        Bundle bundle = new Bundle();
        if ("guild_info_get_id".equals(intentAction)) {
            bundle.putLong("guildId", GuildInfoManager.getInstance().getGuildId());
        }

        return bundle;
    }

    @Override
    public void onNotify(Notification notification) {
        String notifyName = notification.name;
        if ("guild_dismiss".equals(notifyName)) {
            goHome();
        } else if ("guild_state_change".equals(notifyName) && notification.data != null) {
            int state = notification.data.getInt("state");
            if (state == 1) {

            } else if (state == 0) {
                goHome();
            }
        }
    }

    /**
     * 打开公会基地页面
     */
    private void openGuildBasePage() {
        PageType.BROWSER.open(new BundleBuilder().put("url",
                "https://fe.guildsite.example/html/index_v2.html?route=/guild/base/index&ng_lr=1&pn=公会基地&ng_ssl=1")
                .build());
    }

    /**
     * 激活公会成员
     */
    private void activateMember() {
        GuildRequests.activateMember();
    }


    /**
     * 退出公会
     */
    private void quitGuild(final long guildId, final String guildName, final IResultListener listener) {
        // A non-positive id or a missing top activity ends the call without any reply to listener.
        if (guildId <= 0) {
            return;
        }
        Context context = Framework.getInstance().getActivityManager().getTopActivity();
        if (context == null) {
            return;
        }
        // The left button only dismisses the dialog and reports nothing; the quit request is sent
        // only from the right button.
        new NGDialog2.Builder(context)
                .setTitle(context.getString(GuildResources.StringRes.guild_quit))
                .setContent(context.getString(GuildResources.StringRes.guild_quit_tip, guildName))
                .setLeftButtonText(context.getString(GuildResources.StringRes.tips_reconsider))
                .setRightButtonText(context.getString(GuildResources.StringRes.guild_quit_confirm))
                .dismissOnLeftClick()
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        GuildRequests.quitGuild(guildId, new RequestManager.RequestListener() {
                            @Override
                            public void onRequestFinished(Request request, Bundle resultData) {
                                // The caller learns of success before the notice is shown and
                                // before the state broadcast.
                                notifyResult(listener, true, null);


                                // The top activity is looked up again because the one that hosted
                                // the dialog may be gone by the time the request finishes.
                                Context context = Framework.getInstance().getActivityManager().getTopActivity();

                                if (context != null) {
                                    Bundle data = new Bundle();
                                    data.putString("title", context.getString(GuildResources.StringRes.guild_quit));
                                    data.putString("content", context.getString(GuildResources.StringRes.guild_quit_success));
                                    MessageBoxActivity.showDialogActivity(4, data);

                                }

                                // State 0 reaches this controller's onNotify, which navigates
                                // home.
                                Bundle bundle = new Bundle();
                                bundle.putInt("state", 0);
                                Framework.getInstance().getActivityManager().
                                        sendNotification(Notification.create("guild_state_change",
                                                bundle));
                            }

                            @Override
                            public void onRequestError(Request request, Bundle resultData, int state, int errorCode, String msg) {
                                // Only state 5002015 shows the server's own message; any other
                                // state shows a fixed toast text. Either way the state number
                                // becomes the reply's error code.
                                if (state == 5002015) {
                                    ToastUtil.showToast(msg);
                                } else {
                                    ToastUtil.showToast("出错了");
                                }

                                notifyResult(listener, false, String.valueOf(state));
                            }
                        });
                    }
                }).build().show();
    }

    /**
     * 签到
     *
     * @param resultListener
     */
    private void checkIn(final IResultListener resultListener) {
        // Converts the callback into the bus reply format: "result" plus either the CheckInResult
        // under "bundle_data" or the failure code under "resultCode" and message.
        CheckInRequests.checkIn(new CheckInRequests.CheckInCallback() {

            @Override
            public void onSuccess(CheckInResult checkInResultInfo) {
                if (resultListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", true);
                    bundle.putParcelable("bundle_data", checkInResultInfo);
                    resultListener.onResult(bundle);
                }
            }


            @Override
            public void onCheckInFailure(int errorCode, String msg) {
                // errorCode here holds the request state that CheckInRequests forwards.
                if (resultListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", false);
                    bundle.putInt("resultCode", errorCode);
                    bundle.putString("result_failed_error_msg", msg);
                    resultListener.onResult(bundle);
                }
            }

        });
    }


    /**
     * 补签
     *
     * @param resultListener
     */
    private void supplyCheckIn(final IResultListener resultListener) {
        CheckInRequests.supplyCheckIn(new CheckInRequests.SupplyCheckInCallback() {
            @Override
            public void onSuccess(Bundle resultBundle) {
                if (resultListener != null) {
                    // The task's bundle is relayed as it is, not wrapped with a "result" key as
                    // the failure path is.
                    resultListener.onResult(resultBundle);
                }
            }


            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (resultListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", false);
                    bundle.putInt("resultCode", errorCode);
                    bundle.putString("result_failed_error_msg", errorMsg);
                    resultListener.onResult(bundle);
                }
            }
        });
    }

    /**
     * 获取公会首页信息
     * <p/>
     * args的参数：
     * guildId
     * 返回结果
     * result - boolean
     * guild_info - GuildInfo
     */
    private void getGuildHomeInfo(Bundle bundle, final IResultListener resultListener) {
        // A null args bundle ends here without a reply; resultListener is used without a null
        // check, so this action needs a listener.
        if (bundle == null) {
            return;
        }
        long guildId = bundle.getLong("guildId");
        Log.d("guild_debug", "getGuildHomeInfo 3 incontroller:" + guildId);
        GuildInfoManager.getInstance().requestGuildInfo(guildId, new GuildInfoManager.GuildInfoCallback() {
            @Override
            public void onSuccess(GuildInfo guildInfo) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", true);
                bundle.putParcelable("guild_info", guildInfo);
                Log.d("guild_debug", "getGuildHomeInfo 6 onResult:" + guildInfo.name);

                resultListener.onResult(bundle);
            }


            @Override
            public void onFailed() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", false);
                resultListener.onResult(bundle);
            }
        });
    }


    /**
     * 获取我的公会信息
     * <p/>
     * 返回结果
     * result - boolean
     * guild_info - GuildInfo
     */
    private void getGuildInfo(final IResultListener resultListener) {
        GuildInfoManager.getInstance().requestMyGuildInfo(new GuildInfoManager.GuildInfoCallback() {
            @Override
            public void onSuccess(GuildInfo guildInfo) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", true);
                bundle.putParcelable("guild_info", guildInfo);
                resultListener.onResult(bundle);
            }


            @Override
            public void onFailed() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", false);
                resultListener.onResult(bundle);

            }
        });
    }


    /**
     * 获取公会id
     */
    private void getGuildId(final IResultListener listener) {
        // The id is passed through unchanged; onCommonData treats a value above 0 as membership.
        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
            @Override
            public void onGuildId(long guildId) {
                Bundle bundle = new Bundle();
                bundle.putLong("guildId", guildId);
                if (listener != null) {
                    listener.onResult(bundle);
                }
            }
        });
    }

    /**
     * 获取公会id和公会类型
     */
    private void getGuildType(final IResultListener listener) {
        GuildInfoManager.getInstance().requestGuildIdAndType(new GuildInfoManager.GuildIdTypeCallback() {
            @Override
            public void onGuildIdAndType(long guildId, int guildType) {
                Bundle bundle = new Bundle();
                bundle.putLong("guildId", guildId);
                bundle.putInt("guildType", guildType);
                listener.onResult(bundle);
            }
        });
    }


    /**
     * 获取公会群id
     */
    private void getGroupId(Bundle bundle, final IResultListener listener) {
        if (bundle == null) {
            return;
        }

        long guildId = bundle.getLong("guildId");
        // The guild id comes from args under "guildId"; the group id arrives as an int and is
        // stored as a long under "group_id", which onCommonData reads with getLong.
        GuildInfoManager.getInstance().requestGroupId(guildId, new GuildInfoManager.GroupIdCallback() {
            @Override
            public void onGroupId(int groupId) {
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", groupId);
                listener.onResult(bundle);
            }
        });
    }

    /**
     * 设置公会信息
     *
     * @param bundle
     * @param resultListener
     */
    private void saveGuildInfo(Bundle bundle, final IResultListener resultListener) {
        // bundle is dereferenced directly, so args must be non-null. The failure reply uses
        // "result_failed_error_code" rather than the "resultCode" key of the check-in replies.
        GuildInfo guildInfo = bundle.getParcelable("guild_info");
        GuildInfoManager.getInstance().updateGuildInfo(guildInfo, new GuildInfoManager.GuildActionCallback() {
            @Override
            public void onSuccess() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", true);
                resultListener.onResult(bundle);
            }


            @Override
            public void onError(int errorCode, String errorMsg) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", false);
                bundle.putInt("result_failed_error_code", errorCode);
                bundle.putString("result_failed_error_msg", errorMsg);
                resultListener.onResult(bundle);
            }
        });
    }

    /**
     * 获取公会剩余贡献度
     *
     * @param resultListener
     */
    private void getContribute(final IResultListener resultListener) {
        // Fetches the same guild info as getGuildInfo but replies only with remainContribution
        // under "remain_contribute".
        GuildInfoManager.getInstance().requestMyGuildInfo(new GuildInfoManager.GuildInfoCallback() {
            @Override
            public void onSuccess(GuildInfo guildInfo) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", true);
                bundle.putInt("remain_contribute", guildInfo.remainContribution);
                resultListener.onResult(bundle);
            }


            @Override
            public void onFailed() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", false);
                resultListener.onResult(bundle);

            }
        });
    }

    private void showMessageBox(String title, String content) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("content", content);

        MessageBoxActivity.showDialogActivity(4, data);
    }

    // Mutable bitmask shared by the anonymous callbacks of one join flow, which can only capture
    // final variables: bit 0 (0x1) is set after a login done inside the flow, bit 1 (0x2) after a
    // successful phone bind, bit 2 (0x4) after the join request succeeds. A user who logs in,
    // binds a phone and joins ends with flags 7; an already logged-in user who only joins ends
    // with 4.
    private static class ActionFlags {
        public int flags = 0x0;
    }


    // Entry point of the join flow. Early exits report 102 for a null guild and 109 with a toast
    // when the network is unavailable; a failed login reports 101, while a cancelled login sends
    // no reply at all.
    private void runOperationGuideline(final GuildInfo guildInfo, final boolean needBindPhone, final IResultListener resultListener) {
        if (guildInfo == null) {
            notifyResult(resultListener, false, "102");
            return;
        }

        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            notifyResult(resultListener, false, "109");
            ToastUtil.showToast(GuildResources.StringRes.network_fail);
            return;
        }

        final ActionFlags flags = new ActionFlags();

        // Last step before the dialog: if the user's current guild id equals the target guild's
        // id, the flow ends with success and code 100; otherwise showJoinGuildDialog decides.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
                    @Override
                    public void onGuildId(long guildId) {
                        if (guildId == guildInfo.guildID) {
                            notifyResultWithFlag(resultListener, true, flags, "100");
                        } else {
                            showJoinGuildDialog(guildId, guildInfo, resultListener, flags);
                        }

                    }
                });
            }
        };

        // Phone gate run after login. With needBindPhone set, it first asks the account service
        // whether a phone is already bound; bound users go straight to the membership check,
        // others go through bindPhoneThenJoin.
        final Runnable runnable1 = new Runnable() {
            @Override
            public void run() {
                if (needBindPhone) {
                    GuildInfoManager.getInstance().requestGuildId(null);
                    AccountFacade.getService().requestBindPhone(new IResultListener() {
                        @Override
                        public void onResult(Bundle resultBundle) {
                            // A missing "key_is_bind_phone_result" reads as false, which sends the
                            // user to the bind step.
                            boolean isBindPhoneResult = resultBundle.getBoolean("key_is_bind_phone_result", false);
                            if (isBindPhoneResult) {
                                runnable.run();
                            } else {
                                bindPhoneThenJoin(guildInfo, resultListener, flags);
                            }
                        }
                    });
                } else {
                    runnable.run();
                }
            }
        };


        // An already logged-in user skips ensureLogin, so bit 0 stays clear; it is set only when
        // login happens inside this flow.
        if (AccountFacade.getService().isAccountSdkLogin()) {
            runnable1.run();
        } else {
            AccountFacade.getService().ensureLogin(LoginTarget.create("guild"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    flags.flags |= 0x01; // 登录标识
                    runnable1.run();
                }


                @Override
                public void onLoginFailed(String str, int n1, String str2) {
                    notifyResult(resultListener, false, "101");
                }


                @Override
                public void onLoginCancel() {

                }
            });
        }
    }

    // Runs the account bind-phone step, then repeats the membership check from
    // runOperationGuideline. A failed bind reports 103 and shows a toast. flags may be null, in
    // which case no bit is recorded. handleJoinError also calls this when the join request reports
    // state 5002659.
    public void bindPhoneThenJoin(final GuildInfo guildInfo, final IResultListener resultListener, final ActionFlags flags) {
        if (guildInfo == null) {
            notifyResult(resultListener, false, "102");
            return;
        }

        AccountFacade.getService().bindPhone(new IResultListener() {
            @Override
            public void onResult(Bundle resultBundle) {
                boolean isBindSuccessed = resultBundle.getBoolean("key_bind_phone_result");
                if (isBindSuccessed) {
                    if (flags != null) {
                        flags.flags |= 0x1 << 1; // 绑定手机标识
                    }
                    StatManager.getInstance().track("bindsuccess", "page");
                    ToastUtil.showToast(GuildResources.StringRes.you_have_bind_phone);
                    GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
                        @Override
                        public void onGuildId(long guildId) {
                            if (guildId == guildInfo.guildID) {
                                // Same outcome as the direct path: code 100 with the flags
                                // gathered so far, e.g. 2 after only a bind, or 3 after a login
                                // and a bind.
                                notifyResultWithFlag(resultListener, true, flags, "100");
                            } else {
                                showJoinGuildDialog(guildId, guildInfo, resultListener, flags);
                            }

                        }
                    });
                } else {
                    notifyResult(resultListener, false, "103");
                    ToastUtil.showToast(GuildResources.StringRes.bind_phone_failed);

                }
            }
        });
    }

    // Shows the join confirmation on the top activity, reporting 105 if there is none. The left
    // button reports 104. The right button checks the guild again before joining, then
    // joinPermisson picks the path.
    public void showJoinGuildDialog(final long currentGuildId, final GuildInfo guildInfo, final IResultListener resultListener, final ActionFlags flags) {
        if (guildInfo == null) {
            notifyResult(resultListener, false, "102");
            return;
        }

        Activity activity = Framework.getInstance().getActivityManager().getTopActivity();
        if (activity == null) {
            notifyResult(resultListener, false, "105");
            return;
        }

        new NGDialog2.Builder(activity)
                .setTitle(activity.getString(GuildResources.StringRes.join_guild))
                .setContent(activity.getString(GuildResources.StringRes.guild_join_dialog_content, guildInfo.name))
                .setLeftButtonText(activity.getString(GuildResources.StringRes.tips_reconsider))
                .setRightButtonText(activity.getString(GuildResources.StringRes.guild_i_want_join))
                .setLeftButtonCallback(new NGDialog2.CancelCallback() {
                    @Override
                    public void onCancel() {
                        notifyResult(resultListener, false, "104"); // 用户不想进公会
                    }
                })
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // This dialog only opens when the current id differs from the target, so
                        // any positive currentGuildId means the user belongs to another guild.
                        if (currentGuildId > 0) {
                            notifyResult(resultListener, false, "106"); // 早已经是公会成员
                            GuildJoinDialogs.createJoinDialog(1, guildInfo.name,
                                    null).show();
                            return;
                        } else if (guildInfo.totalUsers == guildInfo.userLimit) {
                            notifyResult(resultListener, false, "107");// 人员已满
                            GuildJoinDialogs.createJoinDialog(4, guildInfo.name,
                                    null).show();
                            return;
                        }


                        // joinPermisson 1 joins at once, 3 reports 108 and shows a refusal dialog,
                        // and 2 asks for one more confirmation before joining. Any other value
                        // closes the dialog with no reply.
                        if (guildInfo.joinPermisson == 1) {
                            joinGuild(guildInfo, resultListener, flags);
                        } else if (guildInfo.joinPermisson == 3) {
                            notifyResult(resultListener, false, "108"); // 不能加入公会
                            GuildJoinDialogs.createJoinDialog(2, guildInfo
                                            .name,
                                    null)
                                    .show();
                        } else if (guildInfo.joinPermisson == 2) {
                            GuildJoinDialogs.createJoinDialog(3, guildInfo.name,
                                    new NGDialog2.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            joinGuild(guildInfo, resultListener, flags);
                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .build().show();
    }

    // Sends the join request. On success it sets bit 2, replies success with the flags and a null
    // code, shows a toast, and broadcasts guild_state_change with state 1 and the guild id.
    // Failures go to handleJoinError.
    public void joinGuild(final GuildInfo guildInfo, final IResultListener resultListener, final ActionFlags flags) {
        if (guildInfo == null) {
            notifyResult(resultListener, false, "102");
            return;
        }


        GuildRequests.joinGuild(guildInfo.guildID, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (flags != null) {
                    flags.flags |= 0x1 << 2; //  加入公会标识
                }
                notifyResultWithFlag(resultListener, true, flags, null);
                ToastUtil.showToast(GuildResources.StringRes.guild_join_success);

                Bundle data = new Bundle();
                data.putInt("state", 1);
                data.putLong("guildId", guildInfo.guildID);
                Framework.getInstance().getActivityManager().sendNotification(Notification.create("guild_state_change", data));
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int state, int errorCode, String msg) {
                handleJoinError(guildInfo, state, errorCode, msg, resultListener, flags);
            }
        });
    }

    // Builds the standard reply: "result", the bitmask under "flag" only when flagObject is an
    // ActionFlags, and the code string, which may be null, under "error_msg". A null listener
    // makes this a no-op. Example: a login followed by a join yields flag 5 and a null code.
    private <T> void notifyResultWithFlag(IResultListener resultListener, boolean result, T flagObject, String errorMsgCode) {
        if (resultListener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", result);

            if (flagObject != null) {
                if (flagObject instanceof ActionFlags) {
                    bundle.putInt("flag", ((ActionFlags) flagObject).flags);
                }
            }

            bundle.putString("error_msg", errorMsgCode);
            resultListener.onResult(bundle);
        }
    }

    private void notifyResult(IResultListener resultListener, boolean result, String errorMsgCode) {
        notifyResultWithFlag(resultListener, result, null, errorMsgCode);
    }


    // Maps the join request's state to a reply and UI. States 5002655 and 5002656 report the state
    // and show join dialogs of types 5 and 2. State 5002659 shows a toast and restarts phone
    // binding, which later produces the reply. Other states report the state and show a fixed
    // error toast.
    private void handleJoinError(GuildInfo guildInfo, int state, int errorCode, String msg, IResultListener resultListener, ActionFlags flags) {
        if (guildInfo == null) {
            return;
        }

        switch (state) {
            case 5000029:
                notifyResultWithFlag(resultListener, false, flags, String.valueOf(state));
                // falls through to default
            default:
                notifyResultWithFlag(resultListener, false, flags, String.valueOf(state));
                ToastUtil.showToast("出错了");
                break;
            case 5002655:
                notifyResultWithFlag(resultListener, false, flags, String.valueOf(state));
                GuildJoinDialogs.createJoinDialog(5, guildInfo.name, null)
                        .show();
                break;
            case 5002656:
                notifyResultWithFlag(resultListener, false, flags, String.valueOf(state));
                GuildJoinDialogs.createJoinDialog(2, guildInfo.name, null)
                        .show();
                break;
            case 5002659: // 绑定手机
                // No reply is sent here; bindPhoneThenJoin answers later, and on success it runs
                // the membership check again rather than calling joinGuild directly.
                ToastUtil.showToast("没有绑定手机");
                bindPhoneThenJoin(guildInfo, resultListener, flags);
                break;
        }
    }


    // Handles the subscribed push events. It looks up the user's guild id through the environment,
    // then that guild's group id. Only when the pushed groupId matches does it broadcast
    // guild_dismiss_passive, go home and show a notice chosen by the event type. The return value
    // is false in every case.
    @Override
    public boolean onCommonData(CommonDataInfo data) {
        final String eventType = data.getType();
        final int groupId = data.getData().optInt("groupId");

        if (getEnvironment() != null) {
            getEnvironment().sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }

                    long localGuildIid = bundle.getLong("guildId");
                    if (localGuildIid > 0) { // 已经是会员
                        // The reply bundle is reused as args, so its "guildId" entry is the id the
                        // group lookup reads.
                        getEnvironment().sendMessageForResult("guild_info_get_group_id", bundle, new IResultListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                long localGuildGroupId = bundle.getLong("group_id");
                                // The pushed int groupId is compared with the long group id stored
                                // by getGroupId.
                                if (groupId == localGuildGroupId) { // 相等
                                    Framework.getInstance().getActivityManager().sendNotification(Notification.create
                                            ("guild_dismiss_passive"));
                                    goHome();

                                    // Without a top activity the notice is skipped, but the
                                    // broadcast and the navigation home have already happened.
                                    Context context = Framework.getInstance().getActivityManager().getTopActivity();
                                    if (context == null) {
                                        return;
                                    }

                                    String name = context.getString(GuildResources.StringRes.friendly_tips);
                                    String msg = context.getString("im-group-dismiss-behave".equals(eventType) ?
                                            GuildResources.StringRes.guild_dismiss_tips :
                                            GuildResources.StringRes.guild_memeber_delete_tips);

                                    showMessageBox(name, msg);
                                }
                            }
                        });
                    }
                }
            });
        }
        return false;
    }

    private void goHome() {
        PageType.HOME.jump();
    }
}
