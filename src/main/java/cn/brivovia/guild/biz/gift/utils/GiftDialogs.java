/*
 * Builds and shows the guild gift module's tip and confirmation dialogs, and runs the asynchronous
 * request chains that some of their buttons start. The recycle and release dialogs show either a
 * plain success string or a two-colour message from one of three parallel span builders. Which one
 * depends on whether both the deadline and the percent are non-zero. Contacting a manager chains
 * game info, then the guild's management list, then a friendship check, which leads to a
 * one-to-one chat or to the guild's first group chat; the loading dialog opened by the tap is
 * dismissed on every terminal branch. The class has no fields, so each call depends only on its
 * arguments and on what its anonymous callbacks capture.
 */
package cn.brivovia.guild.biz.gift.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.EditText;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.game.operation.GameInfoOperation;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.gift.GiftStorageManagementFragment;
import cn.brivovia.guild.biz.gift.model.GuildGiftManager;
import cn.brivovia.guild.biz.management.settlegame.SettleGameFragment;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.modules.guild.model.management.speaker.pojo.TrumpetSelectListInfo;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;
import cn.brivovia.modules.im.MessageBizConst;

import java.util.ArrayList;

/**
 * Every member is static except parseInputNumber, which needs an instance of this class to be
 * called.
 */
public class GiftDialogs {

    /**
     * The left button dismisses; the right button's confirm callback has an empty body, so nothing
     * in this method runs when it is tapped.
     */
    public static void showTipsDialog(Context context, CharSequence content) {
        new NGDialog2.Builder(context)
                .setTitle(context.getString(GuildResources.StringRes.guild_gift_tips))
                .setContent(content)
                .setLeftButtonText(context.getString(GuildResources.StringRes.cancel))
                .setRightButtonText(context.getString(GuildResources.StringRes.guild_gift_click_me_got_contribution))
                .dismissOnLeftClick()
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                    }
                })
                .build()
                .show();
    }

    /**
     * Returns without showing anything when context is null, because every string below is read
     * through it.
     */
    public static void showAutoRecycleDialog(Context context, long deadLine, int percent) {
        if (context == null) {
            return;
        }
        // showDetail is false if either value is zero: for example, percent 30 with deadline 0
        // shows the plain success string, not the formatted deadline and "30%".
        boolean showDetail = !(percent == 0 || deadLine == 0);
        new NGDialog2.Builder(context)
                .setTitle(context.getString(GuildResources.StringRes.guild_gift_tips))
                .setContent(showDetail ? buildAutoRecycleMessage(context, deadLine, percent) :
                        context.getString(GuildResources.StringRes.guild_gift_set_auto_got_success))
                .setCloseButton(false)
                .hideLeftButton(false)
                .setRightButtonEnabled(true)
                .setRightButtonText(context.getString(GuildResources.StringRes.know))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirming only writes a debug log and does not dismiss the dialog.
                        NgLog.debug((Object) "Close dialog", new Object[0]);
                    }
                })
                .build()
                .show();
    }

    /**
     * Five segments alternate a neutral colour and an accent colour, each setColor preceding the
     * text it colours, so the deadline and percent stand out. The deadline goes through DateUtil
     * with the pattern "yyyy-MM-dd HH:mm:ss", and percent 30 becomes "30%". The leading and
     * trailing texts are the automatic-recycle strings.
     */
    private static Spannable buildAutoRecycleMessage(Context context, long deadline, int percent) {
        TouchSpanBuilder spanBuilder = new TouchSpanBuilder(context);
        spanBuilder.setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append(context.getString(GuildResources.StringRes.guild_gift_automatic_recycle_confirm))
                .setColor(GuildResources.ColorRes.color_fb7217)
                .append(DateUtil.formatWithPattern(deadline, "yyyy-MM-dd HH:mm:ss"))
                .setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append(context.getString(GuildResources.StringRes.guild_gift_recycle_confirm))
                .setColor(GuildResources.ColorRes.color_fb7217)
                .append(String.valueOf(percent) + "%")
                .setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append(context.getString(GuildResources.StringRes.guild_gift_automatic_recycle_confirm2));
        return spanBuilder.build();
    }

    /**
     * The layout matches buildAutoRecycleMessage; only the first and last strings differ, and the
     * middle confirm string is shared by all three builders.
     */
    private static Spannable buildApproveRecycleMessage(Context context, long deadline, int percent) {
        TouchSpanBuilder spanBuilder = new TouchSpanBuilder(context);
        spanBuilder.setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append(context.getString(GuildResources.StringRes.guild_gift_approve_recycle_confirm))
                .setColor(GuildResources.ColorRes.color_fb7217)
                .append(DateUtil.formatWithPattern(deadline, "yyyy-MM-dd HH:mm:ss"))
                .setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append(context.getString(GuildResources.StringRes.guild_gift_recycle_confirm))
                .setColor(GuildResources.ColorRes.color_fb7217)
                .append(String.valueOf(percent) + "%")
                .setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append(context.getString(GuildResources.StringRes.guild_gift_approve_recycle_confirm2));
        return spanBuilder.build();
    }

    /**
     * The layout matches the other two builders, with the manual-recycle strings in the first and
     * last segments.
     */
    private static Spannable buildManualRecycleMessage(Context context, long deadline, int percent) {
        TouchSpanBuilder spanBuilder = new TouchSpanBuilder(context);
        spanBuilder.setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append(context.getString(GuildResources.StringRes.guild_gift_manual_recycle_confirm))
                .setColor(GuildResources.ColorRes.color_fb7217)
                .append(DateUtil.formatWithPattern(deadline, "yyyy-MM-dd HH:mm:ss"))
                .setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append(context.getString(GuildResources.StringRes.guild_gift_recycle_confirm))
                .setColor(GuildResources.ColorRes.color_fb7217)
                .append(String.valueOf(percent) + "%")
                .setColor(GuildResources.ColorRes.home_page_720p_text_color_1)
                .append(context.getString(GuildResources.StringRes.guild_gift_manual_recycle_confirm2));
        return spanBuilder.build();
    }

    /**
     * Context must not be null here, since getString is called on it before the builder is used.
     * showDetail follows the same zero rule as showAutoRecycleDialog, with the approve success
     * string as the fallback.
     */
    public static void showApproveRecycleDialog(Context context, long deadLine, int percent) {
        boolean showDetail = !(percent == 0 || deadLine == 0);
        new NGDialog2.Builder(context)
                .setTitle(context.getString(GuildResources.StringRes.guild_gift_tips))
                .setContent(showDetail ? buildApproveRecycleMessage(context, deadLine, percent) :
                        context.getString(GuildResources.StringRes.guild_gift_set_approve_success))
                .setCloseButton(false)
                .hideLeftButton(false)
                .setRightButtonEnabled(true)
                .setRightButtonText(context.getString(GuildResources.StringRes.know))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        NgLog.debug((Object) "Close dialog", new Object[0]);
                    }
                })
                .build()
                .show();
    }

    /**
     * showStorageButton is passed straight to hideLeftButton. It also picks the left text ("know"
     * or empty), the right text (warehouse or "know") and the fallback body string. On confirm, it
     * decides whether GiftStorageManagementFragment opens.
     */
    public static void showManualReleaseDialog(final Context context, final boolean showStorageButton, long deadLine, int percent) {
        boolean showDetail = !(percent == 0 || deadLine == 0);
        // Despite its name, titleResText is used as the body content when showDetail is false; the
        // dialog title is always the tips string.
        CharSequence titleResText = context.getString(showStorageButton ? GuildResources.StringRes.guild_gift_set_manual_release_success :
                GuildResources.StringRes.guild_gift_storage_set_manual_release_success);
        new NGDialog2.Builder(context)
                .setTitle(context.getString(GuildResources.StringRes.guild_gift_tips))
                .setContent(showDetail ? buildManualRecycleMessage(context, deadLine, percent) : titleResText)
                .setCloseButton(false)
                .hideLeftButton(showStorageButton)
                .setLeftButtonText(showStorageButton ? context.getString(GuildResources.StringRes.know) : "")
                .dismissOnLeftClick()
                .setRightButtonEnabled(true)
                .setRightButtonText(showStorageButton ? context.getString(GuildResources.StringRes.guild_gift_enter_guild_warehouse) :context.getString(GuildResources.StringRes.know))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        NgLog.debug((Object) "Close dialog", new Object[0]);
                        // Only the storage variant navigates; otherwise confirming just logs.
                        if (showStorageButton) {
                            Framework.getInstance().getEnvironment().startFragment(GiftStorageManagementFragment.class.getName(), null);
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * The title parameter is shown as the body text, while the title is the fixed tips string.
     * Confirming logs and opens SettleGameFragment with no arguments.
     */
    public static void showSettledGameDialog(Context context, final String title) {
        new NGDialog2.Builder(context)
                .setTitle(context.getString(GuildResources.StringRes.guild_gift_tips))
                .setContent(title)
                .setCloseButton(false)
                .hideLeftButton(true)
                .setLeftButtonText(context.getString(GuildResources.StringRes.know))
                .dismissOnLeftClick()
                .setRightButtonEnabled(true)
                .setRightButtonText(context.getString(GuildResources.StringRes.guild_gift_settled_game))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        NgLog.debug((Object) "Close dialog", new Object[0]);
                        Framework.getInstance().getEnvironment().startFragment(SettleGameFragment.class.getName(), null);
                    }
                })
                .build()
                .show();
    }

    /**
     * This is the last step of the manager-contact chain and is responsible for dismissing the
     * loading dialog on every outcome. It asks the environment whether ucid is a friend. A false
     * "result" in the reply means the check itself failed, while "resultData" carries the
     * friendship answer.
     */
    private static void checkFriendAndChat(final LegacyDialog dialog, final Context context, final long guildId,
                                           final long ucid, final String gameName, final int resId) {
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        Framework.getInstance().getEnvironment().sendMessageForResult("im_friend_check_is_friend", bundle, new IResultListener() {

            @Override
            public void onResult(Bundle resultBundle) {
                // A false "result" is handled in the final else branch as a failed check, not as
                // "not a friend".
                if (resultBundle.getBoolean("result")) {
                    boolean isFriend = resultBundle.getBoolean("resultData");
                    if (isFriend) {
                        dialog.dismiss();
                        // A ucid of zero or below cannot be chatted with, so the guild error toast
                        // is shown instead; the dialog was already dismissed above.
                        if (ucid > 0) {
                            // resId must name a format string that takes gameName as its single
                            // argument. The text is sent into the chat with content_type 4 and
                            // refer "ghlb_all", as written.
                            String content = String.format(context.getString(resId), gameName);
                            Framework.getInstance().getEnvironment().sendMessage("im_chat_enter_chat", new BundleBuilder()
                                    .put("biz_type", MessageBizConst.MessageType.SingleChat.value)
                                    .put("target_id", ucid)
                                    .put("back_to_home", false)
                                    .put("content_type", 4)
                                    .put("content", content)
                                    .put("refer", "ghlb_all")
                                    .create());
                        } else {
                            ToastUtil.showToast(context.getString(GuildResources.StringRes.add_settled_game_check_guild_error));
                        }
                    } else {
                        // 非好友时转到公会群聊
                        BrivoViaRequestManager.getInstance().execute(IMRequestFactory.getGuildGroupListRequest(guildId, 2),
                                new RequestManager.RequestListener() {

                            @Override
                            public void onRequestFinished(Request request, Bundle listBundle) {
                                dialog.dismiss();
                                ArrayList<TrumpetSelectListInfo> groupInfoList = listBundle.getParcelableArrayList("dataList");
                                // Only the first group in the list is used. A missing or empty
                                // list gives the parse-error toast, and no chat is opened.
                                if (groupInfoList != null && groupInfoList.size() > 0) {
                                    String content = String.format(context.getString(GuildResources.StringRes.guild_gift_apply_contact_guild_group), gameName);
                                    Framework.getInstance().getEnvironment().sendMessage("im_chat_enter_chat", new BundleBuilder()
                                            .put("biz_type", MessageBizConst.MessageType.GroupChat.value)
                                            .put("target_id", groupInfoList.get(0).groupId)
                                            .put("back_to_home", false)
                                            .put("content_type", 4)
                                            .put("content", content)
                                            .put("refer", "ghlb_all")
                                            .create());
                                } else {
                                    ToastUtil.showToast(GuildResources.StringRes.err_msg_parse_data);
                                }
                            }

                            @Override
                            public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorDesc) {
                                dialog.dismiss();
                                // When the device is offline, the generic network message replaces
                                // the server's errorDesc.
                                if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                                    ToastUtil.showToast(GuildResources.StringRes.network_fail);
                                } else {
                                    ToastUtil.showToast(errorDesc);
                                }
                            }

                        });
                    }
                } else {
                    // The friendship check failed, so the environment's "error_message" is shown
                    // unless the device is offline.
                    dialog.dismiss();
                    if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                        ToastUtil.showToast(GuildResources.StringRes.network_fail);
                    } else {
                        ToastUtil.showToast(resultBundle.getString("error_message"));
                    }
                }
            }
        });
    }

    /**
     * The body shows content. The right button starts the three-step contact chain for the guild
     * and game, and resId is forwarded to checkFriendAndChat to build the chat text.
     */
    public static void showContactManagerDialog(final Context context, final long guildId, final int gameId, final String content, final int resId) {
        new NGDialog2.Builder(context)
                .setTitle(context.getString(GuildResources.StringRes.guild_gift_tips))
                .setContent(content)
                .setCloseButton(false)
                .hideLeftButton(true)
                .setLeftButtonText(context.getString(GuildResources.StringRes.know))
                .dismissOnLeftClick()
                .setRightButtonEnabled(true)
                .setRightButtonText(context.getString(GuildResources.StringRes.guild_gift_contact_guild_manager))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        NgLog.debug((Object) "Close dialog", new Object[0]);
                        // A new loading dialog is created for each tap and passed down the chain.
                        // Each branch below either dismisses it or hands it to checkFriendAndChat,
                        // which does.
                        final LegacyDialog loadingDialog = new LegacyDialog(context);
                        loadingDialog.show();

                        RequestManager.RequestListener gameInfoListener = new RequestManager.RequestListener() {
                            @Override
                            public void onRequestFinished(Request request, Bundle resultData) {
                                // The bundle needs Game's class loader before the custom
                                // Parcelable can be read back out of it.
                                resultData.setClassLoader(Game.class.getClassLoader());
                                final Game game = resultData.getParcelable(GameInfoOperation.GAME_INFO_OBJECT_KEY);
                                // Without a game there is no name for the message, so the chain
                                // stops here before the member request.
                                if (game == null) {
                                    ToastUtil.showToast(GuildResources.StringRes.err_msg_parse_data);
                                    loadingDialog.dismiss();
                                    return;
                                }

                                // The member list is requested with guildId, 1, "default:asc", 1,
                                // 1, and only its "managementList" entry is read.
                                BrivoViaRequestManager.getInstance().execute(
                                        BrivoViaRequestFactory.getGuildMemberListRequest(guildId, 1, "default:asc", 1, 1),
                                        new RequestManager.RequestListener() {
                                            @Override
                                            public void onRequestFinished(Request request, Bundle resultData) {
                                                ArrayList<GuildMemberInfo> managerList = resultData.getParcelableArrayList("managementList");
                                                // The first entry's ucId is the manager contacted;
                                                // the game name comes from the game captured above.
                                                if (managerList != null && managerList.size() > 0) {
                                                    checkFriendAndChat(loadingDialog, context, guildId, managerList.get(0).ucId, game.getGameName(), resId);
                                                } else {
                                                    loadingDialog.dismiss();
                                                    ToastUtil.showToast(GuildResources.StringRes.err_msg_parse_data);
                                                }
                                            }

                                            @Override
                                            public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorDesc) {
                                                loadingDialog.dismiss();
                                                if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                                                    ToastUtil.showToast(GuildResources.StringRes.network_fail);
                                                } else {
                                                    ToastUtil.showToast(errorDesc);
                                                }
                                            }
                                        }
                                );

                            }

                            @Override
                            public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String errorDesc) {
                                loadingDialog.dismiss();
                                if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                                    ToastUtil.showToast(GuildResources.StringRes.network_fail);
                                } else {
                                    ToastUtil.showToast(errorDesc);
                                }
                            }
                        };
                        // gameId is converted to a string for the request factory. The listener is
                        // built first, so the chain only starts with this execute call.
                        Request gameInfoRequest = BrivoViaRequestFactory.getGameInfoObjectByGameIdRequest(String.valueOf(gameId));
                        BrivoViaRequestManager.getInstance().execute(gameInfoRequest, gameInfoListener);
                    }
                })
                .build()
                .show();
    }

    /**
     * Returns the dialog after showing it. The body is content plus a space, followed, when
     * needLink is true, by a tappable go-level-up span in a highlight colour.
     */
    public static NGDialog2 showGuildLevelDialog(final Context mContext, String content, boolean needLink) {
        TouchSpanBuilder spanBuilder = new TouchSpanBuilder(mContext);
        spanBuilder.append(content).append(" ");
        final NGDialog2.Builder builder = new NGDialog2.Builder(mContext);
        // A one-element array lets the span callback, created before the dialog exists, reach the
        // dialog once it is stored below.
        final NGDialog2[] shownDialog = new NGDialog2[1];
        TouchSpan.TouchSpanCallback callback = new TouchSpan.TouchSpanCallback() {

            @Override
            public void onSpanClick(Object data) {
                // Opens the guild level description page with an empty bundle, then closes this
                // dialog.
                Navigation.navigate("https://fe.guildapp.example/modules/guild/home/level?pn=公会主页等级描述页&ng_ssl=1", new Bundle());
                shownDialog[0].dismiss();
            }

        };
        // When needLink is false, the callback is never attached and the body is plain text.
        if (needLink) {
            spanBuilder.setColor(GuildResources.ColorRes.main_page_open_test_special_text_color)
                    .appendTouchSpan(GuildResources.StringRes.go_level_up, callback);
        }
        // enableLinkMovement lets the touch span in the content react to taps.
        // setCancelable(false) keeps back presses and outside touches from closing the dialog.
        NGDialog2 dialog = builder
                .setTitle(mContext.getString(GuildResources.StringRes.guild_gift_tips))
                .enableLinkMovement()
                .setContent(spanBuilder.build())
                .setCancelable(false)
                .setCloseButton(false)
                .hideLeftButton(false)
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                    }
                })
                .setRightButtonText(mContext.getString(GuildResources.StringRes.dialog_button_text_i_know)).build();
        // The dialog is stored before show(), so the span callback can never see an empty slot
        // once the dialog is visible.
        shownDialog[0] = dialog;
        dialog.show();
        return dialog;
    }

    /**
     * Sends putAwayGift with the given operation. Only operation 1 comes with a loading dialog, so
     * dialog may be null for other values. errorCode is passed to onFailure as a string.
     */
    private static void requestGiftOperation(String giftId, int operation, final LegacyDialog dialog, final DataCallback callback) {
        GuildGiftManager.getInstance().putAwayGift(giftId, operation, new RequestManager.RequestListener() {

            @Override
            public void onRequestFinished(final Request request, final Bundle resultData) {
                // The loading dialog is dismissed before the caller's callback runs, both on
                // success and on error.
                if (operation == 1) dialog.dismiss();
                callback.onSuccess(resultData);
            }

            @Override
            public void onRequestError(final Request request, final Bundle resultData, final int errorCode, final int subErrorCode, final String errorDesc) {
                if (operation == 1) dialog.dismiss();
                callback.onFailure(String.valueOf(errorCode), errorDesc);
            }
        });
    }

    /**
     * Operation 1 runs the request at once behind a loading dialog. Operation 2 first asks for
     * sold-out confirmation, then runs without one. Any other value shows nothing and sends no
     * request.
     */
    public static void showGiftOperationDialog(Context context, final String giftId, final int operation, final DataCallback callback) {
        switch (operation) {
            case 1:
                // This is the dialog that requestGiftOperation dismisses when the request finishes
                // or fails.
                final LegacyDialog dialog = new LegacyDialog(context);
                dialog.show();
                requestGiftOperation(giftId, operation, dialog, callback);
                break;
            case 2:
                new NGDialog2.Builder(context)
                        .setTitle(context.getString(GuildResources.StringRes.friendly_tips))
                        .setCloseButton(true)
                        .setContent(context.getString(GuildResources.StringRes.guild_gift_putaway))
                        .setLeftButtonText(context.getString(GuildResources.StringRes.guild_gift_no_sold_out))
                        .dismissOnLeftClick()
                        .setRightButtonText(context.getString(GuildResources.StringRes.guild_gift_sold_out))
                        .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Passing null is fine here because requestGiftOperation only
                                // dismisses when operation is 1.
                                requestGiftOperation(giftId, operation, null, callback);

                            }
                        })
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Delivers remainContribution from the current guild's info to callback, which may be null. A
     * failure always shows a toast and reports an empty error code together with the same message.
     */
    public static void fetchRemainContribution(final Context context, final DataCallback<Integer> callback) {
        GuildInfoManager.getInstance().requestMyGuildInfo(new GuildInfoManager.GuildInfoCallback() {
            @Override
            public void onSuccess(GuildInfo info) {
                if (callback != null) {
                    callback.onSuccess(info.remainContribution);
                }
            }

            @Override
            public void onFailed() {
                ToastUtil.showToast(context.getString(GuildResources.StringRes.fail_create_group));
                if (callback != null) {
                    callback.onFailure("", context.getString(GuildResources.StringRes.fail_create_group));

                }
            }
        });
    }

    /**
     * Returns 0 for a null view, empty text or any non-digit character. For example, "120" gives
     * 120, "12a" gives 0, and "-5" gives 0 because '-' is not a digit.
     */
    public int parseInputNumber(EditText amountEditText) {
        if (amountEditText == null) return 0;
        String input = amountEditText.getText().toString();
        if (!TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input)) {
            return Integer.parseInt(input);
        }
        return 0;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one. The editText null check runs only when the 500 ms delay ends.
     */
    public static void showKeyboardDelayed(final Context context, final EditText editText) {
        //延时0.5秒调起键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (editText != null) {
                    KeyboardUtil.showSoftInput(context, editText);
                }
            }
        }, 500);
    }
}
