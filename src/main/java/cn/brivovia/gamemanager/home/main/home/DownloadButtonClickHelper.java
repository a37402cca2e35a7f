/*
 * Routes clicks on download-style buttons and runs the paid-download flow. handleButtonClick reads
 * the text type the button currently shows and dispatches to a pause, resume, retry, download,
 * follow, open, upgrade, install or reserve action, reporting to a DownloadButtonListener. payGame
 * starts the payment chain: login, then SignInCallback, BindInfoListener, createOrder,
 * CreateOrderListener, sendPayRequest, PayResultHandler and checkOrderStatus. A PayCallback
 * receives the errors and status codes along the way. The nested listeners carry what each
 * asynchronous step needs, such as the wrapper, the button listener and every pay request field,
 * so a pay request can be sent again unchanged.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.download.DownloadExecutor;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.order.CreateGameOrderRequest;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.game.gamedetail.view.DownloadProgressView;
import cn.brivovia.gamemanager.game.h5game.H5GameHelper;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatTracker;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import elritia.wk.R;

public final class DownloadButtonClickHelper {

    /**
     * Outcome of a pay flow: onError with a message that may be empty, or onStatusChanged with an
     * integer code (this package sends 0, 1 and 4).
     */
    public interface PayCallback {
        void onError(String str);

        void onStatusChanged(int i);
    }

    /**
     * Receives the order id and trade id read from a successful pay result bundle.
     */
    public interface PayResultCallback {
        void onPaySuccess(String str, String str2);
    }

    @Deprecated
    public static void handleClickByKeys(View view, DownLoadItemDataWrapper wrapper, String labelName, String pageName, String column, Context activity) {
        // Each deprecated entry point wraps its stat keys in a DownloadStatReporter and forwards
        // to handleButtonClick. This one passes no result listener.
        handleButtonClick(view, wrapper, new DownloadStatReporter(labelName, pageName, column), null);
    }

    @Deprecated
    public static void handleClickByKeysWithListener(View view, DownLoadItemDataWrapper wrapper, String labelName, String pageName, String column, Context activity, IResultListener resultListener) {
        handleButtonClick(view, wrapper, new DownloadStatReporter(labelName, pageName, column), resultListener);
    }

    @Deprecated
    public static void handleClickByStatInfo(View view, DownLoadItemDataWrapper wrapper, StatInfo statInfo, String pageName, Context activity, IResultListener resultListener) {
        handleButtonClick(view, wrapper, new DownloadStatReporter(statInfo, pageName), resultListener);
    }

    @Deprecated
    public static void handleClickByStatInfoPair(View view, DownLoadItemDataWrapper wrapper, StatInfo statInfo, String pageName, String statRecId, Context activity, IResultListener resultListener) {
        handleButtonClick(view, wrapper, new DownloadStatReporter(statInfo, pageName, statRecId), resultListener);
    }

    @Deprecated
    public static void handleClickByStatFields(View view, DownLoadItemDataWrapper wrapper, String pageName, String labelName, String pageName2, String column, String ra, String recId, Context activity, IResultListener resultListener) {
        handleButtonClick(view, wrapper, new DownloadStatReporter(labelName, pageName2, column, ra, recId), resultListener);
    }

    /**
     * Only the button's text type chooses the action. The record, when present, supplies the ids,
     * and the listener gets the matching click callback.
     */
    public static void handleButtonClick(View v, DownLoadItemDataWrapper wrapper, DownloadButtonListener listener, IResultListener resultListener) {
        DownloadButtonTextType downloadType;
        // A null wrapper, or one with no content, is ignored without any callback.
        if (wrapper == null || wrapper.isContentNull()) {
            return;
        }
        String title = listener.getButtonLabel();
        DownloadRecord record = wrapper.getDownloadRecord();
        // Only these two view types carry a text type. Any other view makes the click a no-op.
        if (v instanceof CircularProgressButton) {
            downloadType = ((CircularProgressButton) v).textType;
        } else if (v instanceof DownloadProgressView) {
            downloadType = ((DownloadProgressView) v).btnTextType;
        } else {
            return;
        }
        // Pause is sent as a stop-download business message keyed by game id and package name.
        // With no record nothing happens.
        if (downloadType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE) {
            if (record != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("gameId", record.gameId);
                bundle.putString("pkgName", record.pkgName);
                bundle.putBoolean("bundle_should_callback_js", true);
                GenericFramework.getInstance().getBizMessenger().send("download_stop_download_app", bundle);
            }
        } else if (downloadType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RESUME) {
            if (record != null) {
                DownloadHelper.resumeDownload(record);
            }
        } else if (downloadType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY) {
            if (record == null) {
                return;
            }
            // For a record in download state 3, error states 400 and 401 retry the install and any
            // other error state does nothing. Every other download state resumes the download.
            if (record.downloadState == 3) {
                if (record.errorState == 400) {
                    DownloadHelper.installApp(record, title);
                } else if (record.errorState == 401) {
                    DownloadHelper.installApp(record, title);
                }
            } else {
                DownloadHelper.resumeDownload(record);
            }
        } else if (downloadType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD) {
            // The wrapper's new rec id wins when it is non-empty. Otherwise the listener's pending
            // label is stored as recId before the download starts.
            wrapper.recId = TextUtils.isEmpty(wrapper.getNewRecId()) ? listener.getPendingLabel() : wrapper.getNewRecId();
            DownloadHelper.startDownloadWithOptions(wrapper, title, true, false, new DownloadClickResultListener(listener, wrapper, resultListener));
        } else if (downloadType == DownloadButtonTextType.FOLLOW_BTN_TEXT_FOLLOW) {
            // After the message is sent the button is disabled, and nothing in this method enables
            // it again.
            listener.onUpdateClick(wrapper);
            sendFollowStat(false, wrapper);
            v.setEnabled(false);
        } else if (downloadType == DownloadButtonTextType.FOLLOW_BTN_TEXT_UNFOLLOW) {
            listener.onCancelClick(wrapper);
            sendFollowStat(true, wrapper);
            v.setEnabled(false);
        } else if (downloadType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_OPEN) {
            listener.onOpenClick(wrapper);
            // Game type 1 launches the installed package by name, and type 2 opens it as an H5
            // game. Other types get only the listener call.
            if (wrapper.getGameType() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("pkg_name", wrapper.getPkgName());
                GenericFramework.getInstance().getBizMessenger().send("base_biz_launch_app", bundle);
            } else if (wrapper.getGameType() == 2) {
                H5GameHelper.openH5Game(wrapper.getGame());
            }
        } else if (downloadType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE) {
            // The stat title gets an "upgrade_" prefix, so a title of "detail" becomes
            // "upgrade_detail".
            DownloadHelper.startDownloadWithOptions(wrapper, "upgrade_" + title, true, false, new UpgradeClickResultListener(listener, wrapper, resultListener));
        } else if (downloadType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL) {
            if (record != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("parcelable_val", record);
                // The record is sent with command 6 to DownloadExecutor over IPC. The extracting
                // progress is reset to 0 before listener.onReserveClick is called.
                bundle.putInt("cmd", 6);
                IpcClient.getInstance().call(DownloadExecutor.class, null, bundle);
                wrapper.setExtractingProgress(0);
                listener.onReserveClick(wrapper);
            }
        } else if (downloadType != DownloadButtonTextType.RESERVE_BTN_RESERVED && downloadType == DownloadButtonTextType.RESERVE_BTN_NOT_RESERVE) {
            listener.onPauseClick(wrapper);
            reserveGame(wrapper, listener.getButtonLabel());
        }
    }

    /**
     * needReserveByMobile comes from game.op and stays false when op is null. A null wrapper or
     * game sends nothing. On success ReserveResultListener saves the game as reserved, with
     * labelName as the rec id.
     */
    public static void reserveGame(DownLoadItemDataWrapper dataWrapper, String labelName) {
        boolean needReserveByMobile = false;
        if (dataWrapper != null && dataWrapper.getGame() != null) {
            if (dataWrapper.getGame().op != null) {
                needReserveByMobile = dataWrapper.getGame().op.needReserveByMobile;
            }
            GameReserveUtil.sendReserveWithStats(dataWrapper.getGameId(), needReserveByMobile, labelName, dataWrapper.getGameStatAnMap(), dataWrapper.hasReserveGift(), false, new ReserveResultListener(dataWrapper, labelName), "");
        }
    }

    /**
     * When game.isPayFirst() is false the callback gets status 0 at once and no login runs.
     * Otherwise login is called either way, and the sign-in dialog stat is tracked only when the
     * user is not yet logged in. A null wrapper or game produces no callback.
     */
    public static void payGame(DownLoadItemDataWrapper dataWrapper, PayCallback callback, String statSource) {
        if (dataWrapper != null && dataWrapper.getGame() != null) {
            Game game = dataWrapper.getGame();
            int gameId = game.getGameId();
            if (!game.isPayFirst()) {
                callback.onStatusChanged(0);
            } else {
                if (!AccountManagerProvider.getInstance().isLoggedIn()) {
                    StatTracker.getInstance().track("btn_signindialog", "ffxz", String.valueOf(gameId));
                }
                AccountManagerProvider.getInstance().login(StatSource.create("xz"), new SignInCallback(gameId, callback, statSource, game, dataWrapper));
            }
        }
    }

    // Shown when the account has already bound the maximum number of games
    static void showBindLimitDialog() {
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        Activity activity = GenericFramework.getInstance().getBizMessenger().getCurrentActivity();
        // A configured 0 falls back to 5, so a configured 8 shows 8 in the over-limit text.
        int limitNum = DynamicConfig.getInstance().getInt("pay_max_bind_game_count");
        int maxBindCount = limitNum == 0 ? 5 : limitNum;
        FeedbackDialogBuilder builder = new FeedbackDialogBuilder(activity);
        // The inner feedback view is set not cancelable, while the outer dialog is cancelable and
        // ignores the back key.
        builder.setTitle(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.title_tips_status))
                .setMessage(context.getString(R.string.text_over_bind_game_tip, Integer.valueOf(maxBindCount))).setCancelable(false).setCanceledOnTouchOutside(true)
                .setPositiveButton(context.getString(R.string.know));
        CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder<>(activity);
        dialogBuilder.contentView = builder.build();
        dialogBuilder.cancelable = true;
        dialogBuilder.canceledOnTouchOutside = true;
        dialogBuilder.dismissOnBackKey = false;
        dialogBuilder.clickListener = new DismissDialogListener();
        dialogBuilder.gravity = CommonDialog.DialogGravity.CENTER;
        dialogBuilder.create().show();
    }

    // Schedules another order status check after one second, up to the configured maximum
    static void checkOrderStatus(String orderId, String productName, int requestCount, PayCallback callback) {
        // The limit is at least 2, even when the config is 0 or 1. With a configured 3, counts 1
        // to 3 schedule a check and count 4 reports the error. PayResultHandler starts the count
        // at 1.
        int maxCount = Math.max(2, DynamicConfig.getInstance().getInt("check_order_request_max_count"));
        if (requestCount > maxCount) {
            if (callback != null) {
                callback.onError("Exceed maximum request\nNumber of times");
            }
        } else {
            // OrderCheckTask runs on the UI thread one second later and is given both the count
            // and the limit.
            TaskExecutor.executeDelayed(1000L, new OrderCheckTask(ThreadType.UI, orderId, productName, callback, requestCount, maxCount));
        }
    }

    /**
     * Packs the order into a bundle and sends the "pay" business message. PayRequestResultListener
     * keeps every argument so the same request can be sent again later.
     */
    static void sendPayRequest(String orderId, String gameId, String productName, String sceneId, String buyDetail, double payAmount, String attachInfo, String notifyUrl,
            boolean buyPreferential, PayResultCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("product_name", productName);
        bundle.putString("game_id", gameId);
        bundle.putDouble("pay_amount", payAmount);
        bundle.putString("attach_info", attachInfo);
        bundle.putString("notify_url", notifyUrl);
        bundle.putString("scene_id", sceneId);
        bundle.putString("buy_detail", buyDetail);
        bundle.putBoolean("buy_preferential", buyPreferential);
        GenericFramework.getInstance().getBizMessenger()
                .sendForResult("pay", bundle, new PayRequestResultListener(callback, gameId, notifyUrl, orderId, productName, sceneId, buyDetail, payAmount, attachInfo, buyPreferential));
    }

    /**
     * Requests a new order with the selling price, original price and game id. A null wrapper or
     * game reports "dataWrapper == null", so the callback must be non-null on that path.
     */
    static void createOrder(DownLoadItemDataWrapper wrapper, PayCallback callback, String statSource) {
        if (wrapper != null && wrapper.getGame() != null) {
            Game gameInfo = wrapper.getGame();
            NetworkRequestManager.getInstance()
                    .execute(new CreateGameOrderRequest(gameInfo.getSellingPrice(), gameInfo.getOriginalPrice(),
                    gameInfo.getGameId()), new CreateOrderListener(statSource, gameInfo, callback, wrapper));
        } else {
            callback.onError("dataWrapper == null");
        }
    }

    @Deprecated
    private static void sendFollowStat(boolean isCancel, DownLoadItemDataWrapper wrapper) {
        StatInfo statInfo;
        Stat gameInfoStat = wrapper.getGameStat();
        if (gameInfoStat != null) {
            statInfo = new StatInfo();
            statInfo.action = "bookonlinegamesuccess";
            statInfo.a1 = gameInfoStat.a1;
            statInfo.a2 = gameInfoStat.a2;
        } else {
            statInfo = wrapper.mFollowStatInfo;
        }
        Game gameInfo = wrapper.getGame();
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_info", gameInfo);
        bundle.putParcelable("statInfo", statInfo);
        String message = isCancel ? "un_subscribe_game" : "subscribe_game";
        GenericFramework.getInstance().getBizMessenger().send(message, bundle);
    }

    /**
     * Result of starting a download from the download button. TipsResultListener reads its
     * resultListener field to report back to the caller.
     */
    static final class DownloadClickResultListener extends IResultListener {
        final IResultListener resultListener;
        final DownLoadItemDataWrapper itemDataWrapper;
        final DownloadButtonListener buttonListener;

        DownloadClickResultListener(DownloadButtonListener buttonListener, DownLoadItemDataWrapper itemDataWrapper, IResultListener resultListener) {
            this.buttonListener = buttonListener;
            this.itemDataWrapper = itemDataWrapper;
            this.resultListener = resultListener;
        }

        @Override
        public final void onResult(Bundle bundle) {
            // The button listener is told first, before any tips check.
            buttonListener.onDownloadClick(itemDataWrapper);
            // With a bundle, a missing key reads as false. A null bundle leaves bool null. Both
            // cases go to the reserve-status query.
            Boolean bool = null;
            if (bundle != null) {
                bool = bundle.getBoolean("had_show_tips");
            }
            // When a tip was already shown, the caller's listener gets the original bundle and no
            // reserve query is made.
            if (bool != null && bool) {
                if (resultListener != null) {
                    resultListener.onResult(bundle);
                }
            } else {
                // 查询游戏的预约状态
                TipsResultListener tipsListener = new TipsResultListener(this, bundle);
                Game game = itemDataWrapper.getGame();
                // The query covers only this game's id. ReservedStateListener wraps the status
                // callback, which is given the tips listener that later fills had_show_tips for
                // the caller's listener.
                ReserveStatusCallback statusCallback = new ReserveStatusCallback(itemDataWrapper, buttonListener, tipsListener);
                ArrayList<Integer> gameIds = new ArrayList<>();
                gameIds.add(Integer.valueOf(game.getGameId()));
                Bundle params = new Bundle();
                params.putIntegerArrayList("gameIds", gameIds);
                GenericFramework.getInstance().getEnvironment()
                        .sendMessage("msg_get_game_reserve_status", params, new ReservedStateListener(statusCallback));
            }
        }
    }

    /**
     * Result of starting an upgrade download. It calls onResumeClick on the button listener, then
     * forwards the bundle unchanged to the caller's listener when one was given.
     */
    private static final class UpgradeClickResultListener extends IResultListener {
        final IResultListener resultListener;
        final DownLoadItemDataWrapper itemDataWrapper;
        final DownloadButtonListener buttonListener;

        UpgradeClickResultListener(DownloadButtonListener buttonListener, DownLoadItemDataWrapper itemDataWrapper, IResultListener resultListener) {
            this.buttonListener = buttonListener;
            this.itemDataWrapper = itemDataWrapper;
            this.resultListener = resultListener;
        }

        @Override
        public final void onResult(Bundle bundle) {
            buttonListener.onResumeClick(itemDataWrapper);
            if (resultListener != null) {
                resultListener.onResult(bundle);
            }
        }
    }

    private static final class ReserveResultListener extends IResultListener {
        final DownLoadItemDataWrapper itemDataWrapper;
        /**
         * Holds the label name that reserveGame passes in, saved as the rec id of the reserved
         * game.
         */
        final String recId;

        ReserveResultListener(DownLoadItemDataWrapper itemDataWrapper, String recId) {
            this.itemDataWrapper = itemDataWrapper;
            this.recId = recId;
        }

        @Override
        public final void onResult(Bundle bundle) {
            // A null bundle or a missing flag counts as failure, and nothing is saved.
            boolean result = false;
            if (bundle != null) {
                result = bundle.getBoolean("bundle_param_is_success");
            }

            if (result) {
                GameReserveUtil.saveReservedGame(itemDataWrapper.getGameName(), itemDataWrapper
                        .getAppIconUrl(), itemDataWrapper.getPkgName(), itemDataWrapper.getGameId(), recId, itemDataWrapper.getGameStatAnMap());
            }
        }
    }

    /**
     * Keeps every argument of one pay request so PayCheckTask and PayInitResultListener can send
     * it again, and routes the pay result.
     */
    static final class PayRequestResultListener extends IResultListener {
        final String gameId;
        final DownloadButtonClickHelper.PayResultCallback callback;
        final String notifyUri;
        final String orderId;
        final String productName;
        final String sceneId;
        final String buyDetail;
        final double payAmount;
        final String attachInfo;
        final boolean isPreferential;

        PayRequestResultListener(DownloadButtonClickHelper.PayResultCallback callback, String gameId, String notifyUri,
                                    String orderId, String productName, String sceneId, String buyDetail,
                                    double payAmount, String attachInfo, boolean isPreferential) {
            this.callback = callback;
            this.gameId = gameId;
            this.notifyUri = notifyUri;
            this.orderId = orderId;
            this.productName = productName;
            this.sceneId = sceneId;
            this.buyDetail = buyDetail;
            this.payAmount = payAmount;
            this.attachInfo = attachInfo;
            this.isPreferential = isPreferential;
        }

        @Override
        public final void onResult(Bundle bundle) {
            // A success passes the order id and trade id from the result bundle, not the fields
            // kept here. The callback may be null.
            if (bundle.getBoolean("pay_result")) {
                // 支付成功，回调结果
                String orderId = bundle.getString("order_id");
                String tradeId = bundle.getString("trade_id");

                if (callback != null) {
                    callback.onPaySuccess(orderId, tradeId);
                }
            } else {
                // On failure, the failure bundle goes to a high-priority task on the UI thread (it shows a dialog).
                PayCheckTask task = new PayCheckTask(this, ThreadType.UI, TaskPriority.HIGHER, bundle);
                TaskExecutor.execute(task);
            }
        }
    }

    /**
     * Paired with a PayCheckTask and its spinning dialog. The dialog is dismissed on every result.
     */
    static class PayInitResultListener extends IResultListener {
        final PayCheckTask task;
        final LoadingDialog spinningDialog;

        PayInitResultListener(PayCheckTask task, LoadingDialog spinningDialog) {
            this.task = task;
            this.spinningDialog = spinningDialog;
        }

        @Override
        public void onResult(Bundle bundle) {
            spinningDialog.dismiss();
            // On success, the request stored in task.helper is sent again unchanged, with the same
            // callback.
            if (bundle.getBoolean("pay_result")) {
                // 初始化成功，发起支付
                DownloadButtonClickHelper.sendPayRequest(task.helper.orderId, task.helper.gameId, task.helper.productName, task.helper.sceneId,
                        task.helper.buyDetail, task.helper.payAmount, task.helper.attachInfo, task.helper.notifyUri, task.helper.isPreferential, task.helper.callback);
            } else {
                String errMsg = bundle.getString("error_msg");
                // An empty error message is logged with a fixed fallback text. The user sees only
                // the init-failure toast.
                StatLogger.log("init sdk " + (TextUtils.isEmpty(errMsg) ? "SDK occur error!" : errMsg));
                spinningDialog.dismiss();
                DensityUtil.showToast(R.string.live_pay_init_fail);
            }
        }
    }
}
