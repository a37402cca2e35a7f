/*
 * Serves game reservation messages for the app's message dispatcher. Static helpers pack arguments
 * into bundles and send the messages, and handleMessage unpacks them on the receiving side. A
 * reservation goes straight to a ReserveGameRequest, first asks for a phone number through
 * PhoneReserveDialog, or first starts an account login whose callback object is given the
 * request's details. Status queries answer from GameReserveManager's reserved-id queue when logged
 * in (1 for an id in the queue, 2 otherwise) and from ReserveStatusBuilder when logged out.
 * Results reach callers as bundles carrying "bundle_param_is_success" and "msgs", or
 * "bundle_game_reserve_list".
 */
package cn.brivovia.gamemanager.game.reserve;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.request.ReserveGameRequest;
import cn.brivovia.gamemanager.game.reserve.dialog.PhoneReserveDialog;
import cn.brivovia.gamemanager.game.reserve.dialog.PhoneReserveSuccessDialog;
import cn.brivovia.gamemanager.game.reserve.request.UnLoginReserveRequest;
import cn.brivovia.gamemanager.game.reserve.util.ReserveStatusBuilder;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageController;
import cn.brivovia.genericframework.basic.MessageNames;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.builder.DialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.builder.DialogGravity;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import elritia.wk.R;

/**
 * Names this controller handles: handleSyncMessage answers the sync status name, and handleMessage
 * answers the others.
 */
@MessageNames(
        value = {
                "msg_reserve_game_intent",
                "msg_reserve_game",
                "msg_get_game_reserve_status",
                "msg_get_game_reserve_status_sync",
                "msg_reserve_game_un_login"
        }
)
public class GameReserveController extends MessageController {

    // 先查询预约状态，未预约时再发起预约
    static void queryReserveStatusThenReserve(GameReserveController controller, int gameId, StatInfo info, IResultListener callback, boolean needPhone, boolean hasGift) {
        // The status answer arrives through the dispatcher, and ReserveUnlessReservedListener
        // decides from it whether to call reserveGameDirect. A missing or empty answer still leads
        // to a reservation.
        ArrayList<Integer> gameIds = new ArrayList<Integer>();
        gameIds.add(Integer.valueOf(gameId));
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("gameIds", gameIds);
        GenericFramework.getInstance().getDispatcher().sendMessage("msg_get_game_reserve_status", bundle,
                new ReserveUnlessReservedListener(controller, needPhone, hasGift, gameId, info, callback));
    }

    // Ignores the controller and forwards the result to notifyReserveResult.
    static void dispatchReserveResult(GameReserveController controller, boolean isSuccess, String msg, IResultListener callback) {
        notifyReserveResult(isSuccess, msg, callback);
    }

    // Packs a reservation for the "msg_reserve_game" branch of handleMessage. userPhone goes under
    // "bool", hasPhone goes under "bundle_force_no_phone" (true skips the phone format check), and
    // needToast goes under "bundle_has_gift".
    public static void reserveGame(boolean needToast, int gameId, String phone, boolean userPhone, boolean hasPhone, StatInfo statInfo, IResultListener callback) {
        Bundle bundle = new BundleBuilder()
                .put("gameId", gameId)
                .put("bundle_phoneNumber", phone)
                .put("bool", userPhone)
                .put("bundle_force_no_phone", hasPhone)
                .put("bundle_has_gift", needToast)
                .put("stat_info", statInfo)
                .bundle;
        GenericFramework.getInstance().getDispatcher().sendMessage("msg_reserve_game", bundle, callback);
    }

    // Always sends usePhone true and hasPhone false, so the phone must pass the format check or
    // the phone dialog is shown.
    public static void reserveGameSimple(boolean needToast, int gameId, String phone, StatInfo statInfo, boolean userPhone, IResultListener callback) {
        reserveGame(needToast, gameId, phone, true, false, statInfo, callback);
    }

    // Sends "msg_reserve_game_un_login", which checks the id and phone and then sends an
    // UnLoginReserveRequest without any login step.
    public static void reserveGameWithoutLogin(int gameId, String phone, IResultListener callback) {
        Bundle bundle = new BundleBuilder()
                .put("gameId", gameId)
                .put("bundle_phoneNumber", phone)
                .bundle;
        GenericFramework.getInstance().getDispatcher().sendMessage("msg_reserve_game_un_login", bundle, callback);
    }


    @Override
    public final void handleMessage(String msgName, Bundle param, IResultListener callback) {
        // Branch for reserveGame. It decides from "bool" and "bundle_force_no_phone" whether the
        // phone must be valid before the request goes out.
        if ("msg_reserve_game".equals(msgName)) {
            int gameId = param.getInt("gameId");
            String phone = param.getString("bundle_phoneNumber");
            boolean usePhone = param.getBoolean("bool");
            boolean noPhone = param.getBoolean("bundle_force_no_phone");
            boolean hasGift = param.getBoolean("bundle_has_gift");
            StatInfo info = param.getParcelable("stat_info");
            if (usePhone) {
                // reserveGameLoggedIn sets this flag, so the account's phone, or an empty string,
                // is used without the format check.
                if (noPhone) {
                    reserveGameInternal(gameId, true, phone, info, callback, hasGift);
                } else {
                    if (DensityUtil.isMatch(phone, DensityUtil.getPhoneNumberRegex())) {
                        reserveGameInternal(gameId, true, phone, info, callback, hasGift);
                    } else {
                        // An invalid or missing phone opens PhoneReserveDialog with the game, stat
                        // info, callback and gift flag, instead of sending a request; the callback
                        // is not called here.
                        GenericFramework.getInstance().getDispatcher().showDialog(PhoneReserveDialog.class.getName(),
                                new BundleBuilder()
                                        .put("game_id", gameId)
                                        .put("stat_info", info)
                                        .put("callback", callback)
                                        .put("bundle_has_gift", hasGift)
                                        .bundle
                        );
                    }
                }
            } else {
                // usePhone false sends the request with whatever phone was given, possibly an
                // empty one.
                reserveGameInternal(gameId, false, phone, info, callback, hasGift);
            }
        } else if ("msg_get_game_reserve_status".equals(msgName)) {
            ArrayList<Integer> gameIds = param.getIntegerArrayList("gameIds");
            // With no ids, this async branch never calls the callback; the sync variant answers
            // with an empty list instead.
            if (gameIds != null && !gameIds.isEmpty()) {
                if (AccountManagerProvider.getInstance().isLoggedIn()) {
                    ConcurrentLinkedQueue<Integer> reservedIds = GameReserveManager.SingletonHolder.instance.getReservedGameIds();
                    ArrayList<GameReserveStatus> result = new ArrayList<GameReserveStatus>();
                    for (Integer id : gameIds) {
                        GameReserveStatus gameReserveStatus = new GameReserveStatus();
                        gameReserveStatus.gameId = id;
                        // 1 marks an id found in the reserved queue and 2 one that is not;
                        // ReserveUnlessReservedListener treats anything but 1 as not reserved. For
                        // ids [5, 7] with only 7 queued, the result holds status 2 for id 5 and
                        // status 1 for id 7.
                        gameReserveStatus.status = reservedIds.contains(id) ? 1 : 2;
                        result.add(gameReserveStatus);
                    }
                    notifyReserveStatus(result, callback);
                } else {
                    ArrayList<GameReserveStatus> results = ReserveStatusBuilder.buildStatuses(gameIds);
                    notifyReserveStatus(results, callback);
                }
            }
        } else if ("msg_reserve_game_un_login".equals(msgName)) {
            int gameId = param.getInt("gameId");
            String phone = param.getString("bundle_phoneNumber");
            // A zero id or an empty phone fails at once with a message, before any request is
            // made.
            if (gameId == 0 || TextUtils.isEmpty(phone)) {
                notifyReserveResult(false, "gameId或者手机号非法", callback);
                return;
            }
            // The same listener object is passed both to the request and to sendRequest.
            BookGameRequestListener listener = new BookGameRequestListener(this, callback, gameId);
            UnLoginReserveRequest request = new UnLoginReserveRequest(gameId, phone, listener);
            NetworkRequestManager.getInstance().sendRequest(request, listener);
        } else if ("msg_reserve_game_intent".equals(msgName)) {
            final int gameId = param.getInt("gameId");
            boolean usePhone = param.getBoolean("bool");
            final boolean isSuccessToast = param.getBoolean("bundle_has_gift");
            // info is dereferenced below, so this message needs a non-null "stat_info".
            final StatInfo info = param.getParcelable("stat_info");

            // 如果没有登录,展示登录窗口
            if ("xqy_xq_wxdl".equals(info.a1)) {
                // For this source, a logged-out user who chose phone gets the phone dialog instead
                // of a login. A logged-out user who did not choose phone goes through the account
                // login with UcidSignInCallback.
                if (usePhone) {
                    if (!AccountManagerProvider.getInstance().isLoggedIn()) {
                        info.a1 = "xqy_xq_wxdl";
                        GenericFramework.getInstance().getDispatcher().showDialog(PhoneReserveDialog.class.getName(), new BundleBuilder()
                                .put("game_id", gameId)
                                .put("bundle_has_gift", isSuccessToast)
                                .put("callback", callback)
                                .put("stat_info", info)
                                .bundle);
                    } else {
                        // Already logged in: reserve at once with usePhone true.
                        reserveGameDirect(true, isSuccessToast, gameId, info, callback);
                    }
                } else {
                    if (!AccountManagerProvider.getInstance().isLoggedIn()) {
                        // Records the sign-in prompt with channel "ucid" before starting the
                        // login.
                        StatManager.getInstance().recordWithThree("btn_signindialog", info.a1, String.valueOf(gameId), "ucid");
                        AccountManagerProvider.getInstance().login(StatSource.create("yy"), new UcidSignInCallback(this, info, gameId, callback, isSuccessToast));
                    } else {
                        reserveGameDirect(false, isSuccessToast, gameId, info, callback);
                    }
                }
            } else {
                // Any other source requires login whatever usePhone says, and
                // PhoneOrUcidSignInCallback is given usePhone.
                if (!AccountManagerProvider.getInstance().isLoggedIn()) {
                    // The channel field records which path was chosen, "phone" or "ucid", together
                    // with the stat info's extra map.
                    StatManager.getInstance().recordWithMap("btn_signindialog", info.a1, String.valueOf(gameId), usePhone ? "phone" : "ucid", info.anMap);
                    AccountManagerProvider.getInstance().login(StatSource.create("yy"), new PhoneOrUcidSignInCallback(this, info, gameId, usePhone, callback, isSuccessToast));
                } else {
                    reserveGameDirect(usePhone, isSuccessToast, gameId, info, callback);
                }
            }
        }
    }

    @Override
    public final Bundle handleSyncMessage(String msgName, Bundle param) {
        // Same status rules as the async branch, but the answer is returned directly and always
        // contains a list.
        if ("msg_get_game_reserve_status_sync".equals(msgName)) {
            ArrayList<Integer> gameIds = param.getIntegerArrayList("gameIds");
            ArrayList<GameReserveStatus> result = null;
            if (gameIds != null && !gameIds.isEmpty()) {
                if (AccountManagerProvider.getInstance().isLoggedIn()) {
                    ConcurrentLinkedQueue<Integer> reservedIds = GameReserveManager.SingletonHolder.instance.getReservedGameIds();
                    result = new ArrayList<GameReserveStatus>();
                    for (Integer id : gameIds) {
                        GameReserveStatus gameReserveStatus = new GameReserveStatus();
                        gameReserveStatus.gameId = id;
                        gameReserveStatus.status = reservedIds.contains(id) ? 1 : 2;
                        result.add(gameReserveStatus);
                    }
                } else {
                    result = ReserveStatusBuilder.buildStatuses(gameIds);
                }
            } else {
                // Null or empty ids yield an empty list rather than no answer.
                result = new ArrayList<GameReserveStatus>();
            }
            Bundle outBundle = new Bundle();
            outBundle.putParcelableArrayList("bundle_game_reserve_list", result);
            return outBundle;
        }
        // Any other name gets the shared empty bundle.
        return Bundle.EMPTY;
    }

    // Uses the account's phone when it matches the phone regex, and an empty string otherwise.
    // Both calls pass hasPhone true, so handleMessage skips the format check.
    public static void reserveGameLoggedIn(boolean needToast, boolean canSkip, int gameId, StatInfo info, IResultListener callback) {
        String phone = AccountManagerProvider.getInstance().getPhoneNumber();
        if (DensityUtil.isMatch(phone, DensityUtil.getPhoneNumberRegex())) {
            reserveGame(needToast, gameId, phone, true, true, info, callback);
        } else {
            reserveGame(needToast, gameId, "", true, true, info, callback);
        }
    }

    // Sends an empty phone with hasPhone false. With usePhone true, handleMessage checks that
    // empty phone against the regex before choosing between a request and PhoneReserveDialog.
    public static void reserveGameDirect(boolean usePhone, boolean isSuccessToast, int gameId, StatInfo info, IResultListener callback) {
        reserveGame(isSuccessToast, gameId, "", usePhone, false, info, callback);
    }

    private void reserveGameInternal(int gameId, boolean usePhone, String phone, final StatInfo info, final IResultListener callback, final boolean needToast) {
        // A zero id fails with a toast and an empty message, and no request is sent.
        if (gameId == 0) {
            DensityUtil.showToast("预约失败，无效的gameId");
            notifyReserveResult(false, "", callback);
        } else {
            boolean isUsePhone = false;
            // isUsePhone reflects whether a phone was actually supplied, while usePhone is what
            // the caller asked for; both go to BookGameWithPhoneListener.
            if (!TextUtils.isEmpty(phone)) {
                isUsePhone = true;
            }
            BookGameWithPhoneListener listener = new BookGameWithPhoneListener(this, callback, isUsePhone, info, gameId, usePhone, needToast);
            ReserveGameRequest request = new ReserveGameRequest(gameId, phone, listener);
            NetworkRequestManager.getInstance().sendRequest(request, listener);
        }
    }

    static void notifyReserveResult(boolean isSuccess, String msg, IResultListener callback) {
        // With a null callback the result is dropped.
        if (callback != null) {
            Bundle outBundle = new Bundle();
            outBundle.putBoolean("bundle_param_is_success", isSuccess);
            outBundle.putString("msgs", msg);
            callback.onResult(outBundle);
        }
    }

    private static void notifyReserveStatus(ArrayList<GameReserveStatus> result, IResultListener callback) {
        if (callback != null) {
            // A null list is reported as an empty one, so receivers always find the key.
            ArrayList<GameReserveStatus> outputStatus = result == null ? new ArrayList<GameReserveStatus>() : result;
            Bundle outBundle = new Bundle();
            outBundle.putParcelableArrayList("bundle_game_reserve_list", outputStatus);
            callback.onResult(outBundle);
        }
    }


    static void showReserveSuccessDialog() {
        // Shown with no arguments.
        GenericFramework.getInstance().getDispatcher().showDialog(PhoneReserveSuccessDialog.class.getName(), null);
    }

    static void showReserveSuccessTips(int gameId, boolean needCheckTips, final boolean isLoginMobile, final boolean isLoginAccount) {
        Activity activity = GenericFramework.getInstance().getDispatcher().getCurrentActivity();
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        FeedbackDialogBuilder builder = new FeedbackDialogBuilder(activity);

        String tips = "";
        // Picks the tip text. The phone tip is used only when isLoginMobile and needCheckTips are
        // both true; otherwise the gift tip is used if isLoginAccount is true, and the plain tip
        // if not. For example, isLoginMobile true, needCheckTips false and isLoginAccount true
        // gives the gift tip.
        if (isLoginMobile && needCheckTips) {
            tips = context.getString(R.string.reserve_tips_phone);
        } else if (isLoginAccount) {
            tips = context.getString(R.string.reserve_tips_with_gift);
        } else {
            tips = context.getString(R.string.reserve_tips);
        }

        FeedbackDialogBuilder tipsBuilder = builder.setTitle(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.reserve_success))
                //显示正文
                .setContent(tips)
                //显示按钮
                .setShowButton(true)
                //设置按钮文字
                .setButtonText(context.getString(R.string.known))
                //显示多选框
                .setShowCheckBox(true)
                //多选框文字
                .setCheckBoxText(context.getString(R.string.check_reserve_games))
                //多选框默认选中
                .setCheckBoxChecked(true)
                //多选框文字(收起描述)
                .setCheckBoxDescription(context.getString(R.string.wifi_auto_download));
        // 给多选框设置样式
        CheckBox checkBox = (CheckBox) tipsBuilder.rootView.findViewById(R.id.cb_wifi_tips);
        // The checkbox is restyled only if the feedback layout contains it.
        if (checkBox != null) {
            checkBox.setButtonDrawable(R.drawable.bbs_btn_multiple_checkbox_selector);
        }
        tipsBuilder.setDescriptionVisible(true);

        // The feedback layout becomes the content of a centred, cancelable, non-fullscreen dialog.
        // ReserveWifiTipsClickListener receives its clicks, along with the game id and the
        // builder.
        DialogBuilder dialogBuilder = new DialogBuilder<>(activity);
        //设置自定义view
        dialogBuilder.contentView = builder.build();
        dialogBuilder.cancelable = true;
        dialogBuilder.cancelOnTouchOutside = true;
        dialogBuilder.fullScreen = false;
        dialogBuilder.clickListener = new ReserveWifiTipsClickListener(gameId, builder);
        dialogBuilder.gravity = DialogGravity.CENTER;
        // Applies 32dp margins on the left and right.
        dialogBuilder.setMargins(DensityUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 32), -1, DensityUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 32), -1).build().show();
    }

    // Handles the answer to the status query sent by queryReserveStatusThenReserve.
    private static class ReserveUnlessReservedListener extends IResultListener {

        final GameReserveController controller;

        final boolean needPhone;

        final boolean hasGift;

        final int gameId;

        final StatInfo statInfo;

        final IResultListener listener;

        ReserveUnlessReservedListener(GameReserveController controller, boolean needPhone, boolean hasGift, int gameId,
                StatInfo statInfo, IResultListener listener) {
            this.controller = controller;
            this.needPhone = needPhone;
            this.hasGift = hasGift;
            this.gameId = gameId;
            this.statInfo = statInfo;
            this.listener = listener;
        }

        @Override
        public void onResult(Bundle bundle) {
            ArrayList<GameReserveStatus> list = bundle.getParcelableArrayList("bundle_game_reserve_list");
            if (list != null && list.size() != 0) {
                // Only the first entry is read, since the query carried a single id. Status 1
                // means the game is already reserved: nothing is sent, and the original listener
                // is not called.
                if (list.get(0).status != 1) {
                    GameReserveController.reserveGameDirect(needPhone, hasGift, gameId, statInfo, listener);
                }
            } else {
                // A missing or empty answer is treated as not reserved.
                GameReserveController.reserveGameDirect(needPhone, hasGift, gameId, statInfo, listener);
            }
        }
    }
}
