/*
 * Framework controller that serves every reservation message. A reserve intent logs a click, makes
 * sure the user is logged in, and then re-enters the bus with MSG_RESERVE_GAME. That message
 * submits the server request, and a "phone needed" error code opens a phone dialog instead of
 * failing. On success it calls back, shows a confirmation dialog and posts NOTIFY_RESERVE_SUCCESS,
 * which ReserveCache uses to add the id. Cancelling posts "unreserve_game" so the cache removes
 * it. Status queries, both async and sync, are answered from ReserveCache as status 1 (reserved)
 * or 2.
 */
package cn.brivovia.reserve.core;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.aegis.AegisRequest;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.reserve.constants.ReserveConstants;
import cn.brivovia.reserve.dialog.EditPhoneReverseDialogFragment;
import cn.brivovia.reserve.pojo.GameReserveStatus;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * desc   :  游戏预约
 */
@RegisterMessages(value = {
        ReserveConstants.MSG_RESERVE_GAME_INTENT,
        ReserveConstants.MSG_UN_RESERVE_GAME,
        ReserveConstants.MSG_RESERVE_GAME,
        ReserveConstants.MSG_GET_GAME_RESERVE_STATUS,
        ReserveConstants.MSG_GET_GAME_RESERVE_STATUS_SYNC,
})
public class GameReserveController extends BaseController {

    //预约成功的前缀
    public static final String SUBSCRIBE_PREFIX = "subscribe_";

    //需要手机号码时返回的特殊code码
    public static final String RESERVE_NEED_PHONE_CODE = "5002004";

    // Dispatches by message name. A name matched by no branch is ignored, and its listener is
    // never called.
    @Override
    public void onMessage(String s, Bundle bundle, IResultListener iResultListener) {
        if (ReserveConstants.MSG_RESERVE_GAME.equals(s)) {
            // getInt yields 0 when the key is missing, and submitReserve rejects 0.
            int gameId = bundle.getInt("gameId");
            String sceneContext = BundleArgs.getString(bundle, "scene_context");
            // Empty on the reserveGame path. Only a caller of sendReserveMessage that supplies a
            // number sends a phone.
            String phone = bundle.getString(ReserveConstants.KEY_RESERVE_PHONE_NUMBER);
            Bundle statArgs = bundle.getParcelable("from_stat_info_bundle");
            submitReserve(gameId, phone, sceneContext, statArgs, iResultListener);
        } else if (ReserveConstants.MSG_GET_GAME_RESERVE_STATUS.equals(s)) {
            // 取预约状态
            ArrayList<Integer> gameIdList = bundle.getIntegerArrayList("game_id_list");
            // queryReserveStatus calls back only when the id list is non-empty.
            queryReserveStatus(gameIdList, iResultListener);
        } else if (ReserveConstants.MSG_RESERVE_GAME_INTENT.equals(s)) {
            // The intent path differs from MSG_RESERVE_GAME: it handles login and skips games
            // already cached as reserved.
            handleReserveIntent(bundle, iResultListener);
        } else if (ReserveConstants.MSG_UN_RESERVE_GAME.equals(s)) {
            int gameId = bundle.getInt("gameId");
            String sceneContext = BundleArgs.getString(bundle, "scene_context");
            Bundle statArgs = bundle.getParcelable("from_stat_info_bundle");
            // The stat bundle is read here but cancelReserve does not log it.
            cancelReserve(gameId, sceneContext, statArgs, iResultListener);
        }
    }


    @Override
    public Bundle onMessageSync(String s, Bundle bundle) {
        // Only the sync status message produces data. Any other name gets an empty bundle, which
        // fillReserveStatus treats as "no statuses".
        if (ReserveConstants.MSG_GET_GAME_RESERVE_STATUS_SYNC.equals(s)) {
            ArrayList<Integer> gameIdList = bundle.getIntegerArrayList("game_id_list");
            ArrayList<GameReserveStatus> reserveStatusList = buildStatusList(gameIdList);
            Bundle subscribeBundle = new Bundle();
            // The key literal must stay equal to KEY_RESERVE_GAME_LIST, which the async path uses.
            subscribeBundle.putParcelableArrayList("bundle_reserve_game_list", reserveStatusList);
            return subscribeBundle;
        }
        return new Bundle();
    }


    /**
     * 处理发来的预约消息
     * 如果未登录,则等待登录结果,然后判定是否已进行相应动作
     */
    private void handleReserveIntent(Bundle bundle, IResultListener callback) {
        final int gameId = bundle.getInt("gameId");
        final Bundle statBundle = bundle.getParcelable("from_stat_info_bundle");
        final String sceneContext = BundleArgs.getString(bundle, "scene_context");
        // Logged before the login check, so the click is recorded even when login is later
        // cancelled.
        BizLogBuilder.ofStat("btn_book")
                .put("gameId", gameId)
                .putBundle(statBundle)
                .commit();
        // 判定是否已登录
        if (AccountFacade.getService().isLogin()) {
            // 已登录则直接预约
            reserveGame(gameId, sceneContext, statBundle, callback);
        } else {
            // 拉起登录,登录后检测预约状态,若未预约,则进行预约
            AccountFacade.getService().ensureLogin(LoginTarget.create("yy"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    // After a fresh login, the status is checked first rather than reserving
                    // directly, so an already reserved game is not submitted again.
                    checkStatusAndReserve(gameId, sceneContext, statBundle, callback);
                }

                // On login failure nothing is reported; the caller's callback stays uncalled.
                @Override
                public void onLoginFailed(String s, int i, String msg) {
                }

                // Cancelling login is silent as well.
                @Override
                public void onLoginCancel() {
                }
            });
        }
    }

    /**
     * 校验是否已预约,若未预约,则进入预约流程
     *
     * @param gameId     游戏id
     * @param sceneJson  统计相关
     */
    private void checkStatusAndReserve(final int gameId,
                                       final String sceneJson,
                                       final Bundle from_args,
                                       final IResultListener callback) {
        ArrayList<Integer> gameIds = new ArrayList<>();
        gameIds.add(gameId);
        Bundle arg = new Bundle();
        arg.putIntegerArrayList("game_id_list", gameIds);
        // This message is handled by this controller's queryReserveStatus. With one id in the list
        // it always answers through the listener given here.
        Framework.getInstance().getEnvironment().sendMessage(ReserveConstants.MSG_GET_GAME_RESERVE_STATUS, arg, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                ArrayList<GameReserveStatus> statusList = bundle.getParcelableArrayList(ReserveConstants.KEY_RESERVE_GAME_LIST);
                // An empty list (for example when logged out) is treated as "not reserved", so the
                // reservation proceeds.
                if (statusList == null || statusList.size() == 0) {
                    reserveGame(gameId, sceneJson, from_args, callback);
                } else {
                    // Status 1 means cached as reserved, so nothing is sent and the callback is
                    // not invoked. For example, if the cache holds 123 and gameId is 123, the
                    // status is 1 and the game is skipped.
                    if (statusList.get(0).status != 1) {
                        reserveGame(gameId, sceneJson, from_args, callback);
                    }
                }
            }
        });
    }


    /**
     * 预约游戏, 统一从这里走, 非主动调用不传入手机号码
     *
     * @param gameId     游戏id
     * @param sceneJson  统计相关
     */
    private void reserveGame(int gameId,
                             String sceneJson,
                             final Bundle args,
                             final IResultListener iResultListener) {
        // Passing "" makes hasPhone false in submitReserve, so a "phone needed" reply opens the
        // phone dialog.
        sendReserveMessage(gameId, "", sceneJson, args, iResultListener);
    }

    /**
     * 发动预约消息
     *
     * @param gameId          游戏id
     * @param sceneContext    统计相关
     * @param iResultListener 结果
     */
    public static void sendReserveMessage(int gameId,
                                          String phone,
                                          String sceneContext,
                                          Bundle fromStatBundle,
                                          IResultListener iResultListener) {
        // Keys mirror what onMessage reads for MSG_RESERVE_GAME. A null phone or stat bundle is
        // put as is.
        Bundle bundle = new BundleBuilder()
                .put("gameId", gameId)
                .put(ReserveConstants.KEY_RESERVE_PHONE_NUMBER, phone)
                .put("scene_context", sceneContext)
                .put("from_stat_info_bundle", (Parcelable) fromStatBundle)
                .create();
        // Routed through the framework instead of calling submitReserve, so this static method
        // works from outside the controller and still ends in onMessage here.
        Framework.getInstance().getEnvironment().sendMessage(ReserveConstants.MSG_RESERVE_GAME, bundle, iResultListener);
    }

    /**
     * 提交预约,多处调用
     *
     * @param gameId 游戏id
     */
    private void submitReserve(final int gameId, @Nullable String phone, final String sceneJson,
                               final Bundle stat,
                               @Nullable final IResultListener iResultListener) {

        // 0 is also what a missing "gameId" key yields.
        if (gameId == 0) {
            ToastUtil.showToast("预约失败，无效的gameId");
            // Failure is reported with an empty message; the toast carries the text.
            callbackResult(false, "", iResultListener);
            return;
        }

        // 需要手机号码
        final boolean hasPhone = !TextUtils.isEmpty(phone);

        // The phone goes up as "mobile" even when empty or null.
        new AegisRequest()
                .setAction("reserve")
                .setRequest(NGRequest.createMtop().setApiName("mtop.brivovia.cscore.user.reserve.submit")
                        .put("gameId", gameId)
                        .put("sceneJson", sceneJson)
                        .put("mobile", phone)
                )
                .execute(new DataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Order on success: log, call back, show the dialog, then notify the
                        // cache.
                        BizLogBuilder.ofStat("btn_book_success")
                                .put("gameId", gameId)
                                .putBundle(stat)
                                .commit();
                        callbackResult(true, "", iResultListener);
                        showReserveSuccessDialog(gameId);
                        // ReserveCache adds this id, so later status queries for it return 1.
                        notifyReserveSuccess(gameId);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // 优先判定是否需要手机号码
                        if (s.contains(RESERVE_NEED_PHONE_CODE) && !hasPhone) {
                            // The caller's listener goes to the dialog and is not called here. A
                            // request that already carried a phone falls to the ordinary failure
                            // branch, so the dialog is not reopened in a loop.
                            showEditPhoneDialog(gameId, sceneJson, stat, iResultListener);
                        } else {
                            // The server code and message are logged as k5 and k6.
                            BizLogBuilder.ofStat("yy_fail")
                                    .put("gameId", gameId)
                                    .put("k5", s)
                                    .put("k6", s1)
                                    .commit();
                            callbackResult(false, s1, iResultListener);
                            // The server's message text is shown to the user as is.
                            ToastUtil.showToast(s1);
                        }
                    }
                });
    }

    /**
     * 取消预约接口
     *
     * @param gameId     游戏id
     * @param sceneJson  统计相关
     * @param listener 结果
     */
    private void cancelReserve(final int gameId,
                               final String sceneJson,
                               final Bundle from_args,
                               @Nullable final IResultListener listener) {

        // Cancelling requires login; the listener gets a fixed not-logged-in message.
        if (!AccountFacade.getService().isLogin()) {
            callbackResult(false, "用户未登录", listener);
            return;
        }

        new AegisRequest()
                .setRequest(NGRequest.createMtop().setApiName("mtop.brivovia.cscore.user.reserve.cancelV2")
                        .put("gameId", gameId)
                        .put("sceneJson", sceneJson)

                )
                .execute(new DataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        callbackResult(true, "", listener);
                        // ReserveCache removes the id on this notification and posts a
                        // status-change notice.
                        notifyUnreserve(gameId);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // Failure only calls back; there is no toast or log, unlike a failed
                        // reserve.
                        callbackResult(false, s1, listener);
                    }
                });
    }

    /**
     * 显示编辑手机号码弹窗
     */
    private void showEditPhoneDialog(int gameId, String sceneJson, Bundle bundle, IResultListener iResultListener) {
        // Packs the original request and listener under KEY_RESERVE_CALL_BACK as the dialog
        // fragment's arguments.
        Bundle args = new BundleBuilder()
                .put("gameId", gameId)
                .put("from_stat_info_bundle", (Parcelable) bundle)
                .put("scene_context", sceneJson)
                .put(ReserveConstants.KEY_RESERVE_CALL_BACK, iResultListener)
                .create();

        // The fragment is started by class name through the framework environment.
        Framework.getInstance().getEnvironment().startFragment(EditPhoneReverseDialogFragment.class.getName(), args);
    }

    /**
     * 通知预约成功
     */
    private void notifyReserveSuccess(int gameId) {
        // Wraps the id as a one-element list under "game_id_list", the key ReserveCache reads.
        Bundle bundle = new Bundle();
        ArrayList<Integer> gameIds = new ArrayList<>();
        gameIds.add(gameId);
        bundle.putIntegerArrayList("game_id_list", gameIds);
        Notification2 notification2 = Notification2.make(ReserveConstants.NOTIFY_RESERVE_SUCCESS, bundle);
        Framework.getInstance().getEnvironment().sendNotification(notification2);
    }


    /**
     * 取消预约
     *
     * @param gameIds 游戏id
     */
    private void notifyUnreserve(int gameIds) {
        BundleBuilder builder = new BundleBuilder();
        builder.put("gameId", gameIds);
        // The "unreserve_game" literal must match the name ReserveCache registers for.
        Notification2 notification = Notification2.make("unreserve_game", builder.create());
        Framework.getInstance().getEnvironment().sendNotification(notification);
    }

    // A null listener is skipped. Otherwise it receives the success flag and message under the
    // KEY_RESERVE_RESULT_* keys.
    public static void callbackResult(boolean ok, String msg, IResultListener listener) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ReserveConstants.KEY_RESERVE_RESULT_SUCCESS, ok);
            bundle.putString(ReserveConstants.KEY_RESERVE_RESULT_MSG, msg);
            listener.onResult(bundle);
        }
    }

    /**
     * 组织回调结果
     */
    private ArrayList<GameReserveStatus> buildStatusList(@Nullable ArrayList<Integer> gameIds) {
        // A null or empty id list, or a logged-out user, yields an empty list rather than a list
        // of 2 statuses.
        if (gameIds == null || gameIds.isEmpty()) {
            return new ArrayList<>();
        }
        if (!AccountFacade.getService().isLogin()) {
            return new ArrayList<>();
        }
        // If the cache has not loaded yet, this starts a background sync but returns the current
        // contents without waiting. A first answer can therefore report 2 for a reserved game.
        ConcurrentLinkedQueue<Integer> queue = ReserveCache.getInstance().getReservedGames();
        ArrayList<GameReserveStatus> list = new ArrayList<>();
        for (Integer gameId : gameIds) {
            GameReserveStatus reserveStatus = new GameReserveStatus();
            reserveStatus.gameId = gameId;
            // For example, ids [7, 9] with 9 cached give statuses [2, 1], in input order.
            reserveStatus.status = queue.contains(gameId) ? 1 : 2;
            list.add(reserveStatus);
        }
        return list;
    }

    /**
     * 查询预约状态并回调
     */
    private void queryReserveStatus(@Nullable ArrayList<Integer> gameIds, IResultListener callback) {
        // A null or empty list gets no callback at all, unlike the sync path, which returns an
        // empty list.
        if (gameIds != null && !gameIds.isEmpty()) {
            if (AccountFacade.getService().isLogin()) {
                ConcurrentLinkedQueue<Integer> queue = ReserveCache.getInstance().getReservedGames();
                ArrayList<GameReserveStatus> list = new ArrayList<>();
                for (Integer gameId : gameIds) {
                    GameReserveStatus reserveStatus = new GameReserveStatus();
                    reserveStatus.gameId = gameId;
                    reserveStatus.status = queue.contains(gameId) ? 1 : 2;
                    list.add(reserveStatus);
                }
                callbackStatusList(list, callback);
            } else {
                // Logged out, the caller receives an empty list.
                callbackStatusList(new ArrayList<GameReserveStatus>(), callback);
            }
        }
    }

    /**
     * 回调结果
     *
     * @param list     数据
     * @param callback 回调
     */
    private void callbackStatusList(@Nullable ArrayList<GameReserveStatus> list, IResultListener callback) {
        // A null callback means nothing is built.
        if (callback == null) return;
        if (list == null) {
            list = new ArrayList<>();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ReserveConstants.KEY_RESERVE_GAME_LIST, list);
        callback.onResult(bundle);
    }

    /**
     * 显示预约成功的弹框
     */
    static void showReserveSuccessDialog(final int gameId) {
        int tips = R.string.reserve_tips;

        String message = GlobalContext.getInstance().getApplication().getString(tips);

        // The colors are parsed from hex strings; the checkbox result arrives in onConfirm.
        new ConfirmDialog.Builder()
                .setTitle("预约成功")
                .setPositiveText("我知道了")
                .setCanceledOnTouchOutside2(true)
                .setMessage(message)
                .setCancelable2(false)
                .setShowCheckBox(true)
                .setCheckBox("游戏上线后WIFI智能下载", true,
                        Color.parseColor("#F96432"),
                        Color.parseColor("#919499"))
                .setListener(new ConfirmDialog.ConfirmCheckListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onConfirm(boolean checked) {
                        // For example, game 123 stores key "subscribe_123" with value 123 in
                        // global storage. If the box is unchecked, nothing is stored.
                        if (checked) {
                            // 如果同意就添加一个标记,值为游戏id
                            GlobalContext.getInstance().getStorage().put(SUBSCRIBE_PREFIX + gameId, gameId);
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                })
                .show3();
    }


}
