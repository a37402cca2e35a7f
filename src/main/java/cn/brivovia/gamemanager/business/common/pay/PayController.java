/*
 * Receives pay-module commands through the framework's message dispatch and matches each action
 * against PayConstants.PayActions. It turns the Bundle arguments into calls on UcPaySdkHelper or
 * on the Alipay auth flow. SDK callbacks are turned back into result Bundles keyed by
 * PayConstants.PayBundleKeys and handed to the caller's IResultListener, and a successful pay is
 * also broadcast as paySuccessEvent. The show-loading and dismiss-loading actions share the
 * loadingDialog field. Alipay auth fetches its parameters over the network, runs the auth call on
 * a background thread and returns the outcome on the UI thread.
 */
package cn.brivovia.gamemanager.business.common.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.pay.model.AlipayAuthParamsFetcher;
import cn.brivovia.gamemanager.business.common.pay.model.GetAlipayAuthV2Params;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ToastUtil;
import cn.uc.paysdk.face.commons.SDKError;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/**
 * 支付管理类，主要用于支付
 */
@RegisterMessages(messages = {
        "pay",// 发起支付
        "init",// 初始化sdk
        "empty",
        PayConstants.PayActions.authAlipayAction,
        PayConstants.PayActions.payCompleteShowLoadingAction,
        PayConstants.PayActions.payCompleteDismissLoadingAction,
        PayConstants.PayActions.payMsgPreloadSyncAction
})
public class PayController extends BaseController {

    // Set only by the show-loading action and read by the dismiss action and by the delayed
    // auto-dismiss. It stays null until the first show.
    private LoadingDialog loadingDialog;

    @Override
    public void handleCommand(final String action, Bundle bundle, final IResultListener listener) {

        // Only the actions matched below do anything; others, such as "empty", pass through every
        // branch and the listener is never called. The pay and init branches read the bundle
        // without a null check, so they need a non-null bundle.
        if (PayConstants.PayActions.payAction.equals(action)) {

            final String orderId = bundle.getString(PayConstants.PayBundleKeys.orderIdKey);
            String productName = bundle.getString(PayConstants.PayBundleKeys.productNameKey);
            final String gameId = bundle.getString(PayConstants.PayBundleKeys.gameIdKey);
            // A missing key gives the Bundle default: 0.0 for the amount, false for
            // buyPreferential and null for the strings.
            double amount = bundle.getDouble(PayConstants.PayBundleKeys.payAmountKey);
            String attachInfo = bundle.getString(PayConstants.PayBundleKeys.attachInfoKey);
            final String notifyUrl = bundle.getString(PayConstants.PayBundleKeys.notifyUrlKey);
            String scene = bundle.getString(PayConstants.PayBundleKeys.sceneIdKey);
            String buyDetail = bundle.getString(PayConstants.PayBundleKeys.buyDetailKey);
            boolean buyPreferential = bundle.getBoolean(PayConstants.PayBundleKeys.buyPreferentialKey);

            // No ucid is passed on, because UcPaySdkHelper.pay reads the user id and session id
            // from AccountFacade itself. If there is no current activity, pay returns early and
            // neither callback below ever runs.
            UcPaySdkHelper.pay(orderId, productName, gameId, scene, buyDetail, amount, attachInfo, notifyUrl, buyPreferential, new cn.uc.paysdk.face.commons.ResultListener() {
                @Override
                public void onResult(int code, cn.uc.paysdk.face.commons.ResultInfo result) {

                    Bundle bundle = new Bundle();
                    // Any onResult counts as success whatever its code, and the int code is not
                    // copied into the bundle.
                    bundle.putBoolean(PayConstants.PayBundleKeys.payResultKey, true);
                    bundle.putString(PayConstants.PayBundleKeys.orderIdKey, orderId);
                    bundle.putString(PayConstants.PayBundleKeys.gameIdKey, gameId);
                    // The SDK's result data is what callers read under tradeIdKey. It is null when
                    // the SDK passes no result object.
                    String payMsg = result != null ? result.getData() : null;//获取sdk返回的结果
                    bundle.putString(PayConstants.PayBundleKeys.tradeIdKey, payMsg);

                    if (listener != null)
                        listener.onResult(bundle);
                    // Broadcast only on success; the onError path below tells only the direct
                    // listener.
                    sendNotification(PayConstants.PayEvents.paySuccessEvent, bundle);
                }

                @Override
                public void onError(SDKError error) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(PayConstants.PayBundleKeys.payResultKey, false);
                    bundle.putString(PayConstants.PayBundleKeys.orderIdKey, orderId);

                    // Every error carries the raw code under errorCodeKey. payResultCodeKey is
                    // added only for 4095, 4097 and 3, so any other code, e.g. 1, leaves it absent
                    // and the caller has only errorCodeKey to go on.
                    int code = error.getCode();
                    bundle.putInt(PayConstants.PayBundleKeys.errorCodeKey, error.getCode());

                    if (code == 4095) {
                        // SDK没有初始化
                        bundle.putString(PayConstants.PayBundleKeys.payResultCodeKey, PayConstants.PayResultCodes.uninitializedCode);
                    } else if (code == 4097) {
                        // 未授权
                        bundle.putString(PayConstants.PayBundleKeys.payResultCodeKey, PayConstants.PayResultCodes.unauthorizedCode);
                    } else if (code == 3) {
                        // sessionId验证失败
                        bundle.putString(PayConstants.PayBundleKeys.payResultCodeKey, PayConstants.PayResultCodes.sidVerifyFailedCode);
                    }

                    // 支付失败
                    if (listener != null)
                        listener.onResult(bundle);
                }
            });

        } else if (PayConstants.PayActions.initAction.equals(action)) {
            final String gameId = bundle.getString(PayConstants.PayBundleKeys.gameIdKey);
            // Read with getInt, so a missing ucid becomes 0 and reaches the SDK as the string "0".
            int ucid = bundle.getInt(PayConstants.PayBundleKeys.ucidKey);
            int guiStyle = bundle.getInt(PayConstants.PayBundleKeys.guiStyleKey);
            String notifyUrl = bundle.getString(PayConstants.PayBundleKeys.notifyUrlKey);

            // initSdk also returns before starting the SDK when there is no current activity, in
            // which case this listener is never called.
            UcPaySdkHelper.initSdk(gameId, ucid, guiStyle, notifyUrl, new cn.uc.paysdk.face.commons.ResultListener() {
                @Override
                public void onResult(int code, cn.uc.paysdk.face.commons.ResultInfo result) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(PayConstants.PayBundleKeys.payResultKey, true);

                    if (listener != null) {
                        listener.onResult(bundle);
                    }
                }

                @Override
                public void onError(SDKError error) {
                    int code = error.getCode();
                    // Unlike pay errors, init failures carry the SDK message under errorMsgKey and
                    // never a payResultCodeKey.
                    String msg = error.getMessage();

                    Bundle bundle = new Bundle();
                    bundle.putBoolean(PayConstants.PayBundleKeys.payResultKey, false);
                    bundle.putInt(PayConstants.PayBundleKeys.errorCodeKey, code);
                    bundle.putString(PayConstants.PayBundleKeys.errorMsgKey, msg);

                    if (listener != null) {
                        listener.onResult(bundle);
                    }
                }
            });
        } else if (PayConstants.PayActions.authAlipayAction.equals(action)) {
            // The result arrives later and asynchronously; with a null listener, authAlipay
            // returns at once.
            authAlipay(listener);
        } else if (PayConstants.PayActions.payCompleteShowLoadingAction.equals(action)) {
            // The current activity can be null here, in which case no dialog is shown.
            Activity runningActivity = Framework.getInstance().getEnvironment().getCurrentActivity();
            if (runningActivity == null) {
                return;
            }
            // Overwrites the field on each show. The delayed runnable below reads the field when
            // it fires, so it dismisses whichever dialog is current at that moment.
            loadingDialog = new LoadingDialog(runningActivity);
            loadingDialog.show();

            // new Handler() binds to the calling thread's Looper, so this action must be handled
            // on a thread that has one. If no dismiss action arrives first, the dialog is closed
            // after 4000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            }, 4000);

        } else if (PayConstants.PayActions.payCompleteDismissLoadingAction.equals(action)) {
            // Does nothing when no dialog was ever created or it is already closed, so a dismiss
            // may arrive before or after the 4000 ms timeout.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    @Override
    public Bundle handleSyncMessage(String action, Bundle bundle) {
        // Every action, matched or not, returns Bundle.EMPTY, so callers get no data from a sync
        // message; the preload action only logs.
        if (PayConstants.PayActions.payMsgPreloadSyncAction.equals(action)) {
            NgLog.d("handle pay module preload sync message");
        }
        return Bundle.EMPTY;
    }

    /**
     * 对支付宝账号进行授权
     * <p/>
     * 实际上是这样几件事
     * 1，获取授权所需要的参数
     * 2，用授权所需的参数调用alipay sdk进行授权并获取结果
     * 3，把授权结果或错误通过listener返回
     */
    private void authAlipay(final IResultListener listener) {
        // 没有listener没必要进行往下进行，会没有结果返回
        if (listener == null) {
            return;
        }

        // Each path through this callback ends in exactly one listener.onResult call.
        AlipayAuthParamsFetcher.fetchAlipayAuthParams(new DataCallback<GetAlipayAuthV2Params>() {

            @Override
            public void onSuccess(final GetAlipayAuthV2Params response) {
                NgLog.d("PayController getAlipayAuthV2Params onCompleted " + response);

                // authV2 returns its result directly and so waits on the user. The whole exchange
                // therefore runs off the UI thread, and only the toast and the final callback are
                // posted back to it.
                TaskRunner.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        BundleBuilder bundle = new BundleBuilder();
                        // Starts empty and stays empty only when both the auth code and the user
                        // id are found. Each failure branch below replaces it, and it is written
                        // to the bundle on every path.
                        String error = "";

                        final Activity activity = getEnvironment().getCurrentActivity();
                        // When no live activity exists, no auth runs and the listener gets a
                        // non-empty error string.
                        if (activity != null && !activity.isFinishing()) {

                            // Posted to the UI thread because a Toast needs a Looper thread. It is
                            // not awaited, so the auth call may start before the toast appears.
                            TaskRunner.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLongToast(activity, "星辰 将拉起 支付宝 授权");
                                }
                            });

                            //构造AuthTask
                            AuthTask authTask = new AuthTask(activity);
                            //调用授权接口，获取授权结果

                            String authInfo = response != null ? response.result : "";
                            Map<String, String> resultMap = authTask.authV2(authInfo, true);

                            NgLog.d("PayController authAlipay resultMap\n" + resultMap);

                            if (resultMap != null) {
                                String resultStatus = resultMap.get("resultStatus");
                                // A status of "6001" becomes the error exactly as it is. The
                                // result text is not parsed, and no auth code or user id goes into
                                // the bundle.
                                if ("6001".equals(resultStatus)) {
                                    error = resultStatus;
                                } else {
                                    String[] tokens;
                                    // result is an &-separated list of key=value pairs. For
                                    // example, "auth_code=A&result_code=R&user_id=U" yields
                                    // authCode "A", resultCode "R" and userId "U"; unknown keys
                                    // are ignored.
                                    String result = resultMap.get("result");

                                    String authCode = null, userId = null, resultCode = "";
                                    if (!TextUtils.isEmpty(result)) {
                                        tokens = result.split("&");
                                        for (String token : tokens) {
                                            if (!TextUtils.isEmpty(token)) {
                                                // Reassigning tokens does not disturb the loop,
                                                // which iterates the array captured when the for
                                                // began. A pair must split into exactly two parts,
                                                // so "a=b=c" or "auth_code=" is skipped and leaves
                                                // that value unset.
                                                tokens = token.split("=");
                                                if (tokens.length == 2) {
                                                    if ("auth_code".equals(tokens[0])) {
                                                        authCode = tokens[1];
                                                    } else if ("user_id".equals(tokens[0])) {
                                                        userId = tokens[1];
                                                    } else if ("result_code".equals(tokens[0])) {
                                                        resultCode = tokens[1];
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    NgLog.d("PayController authAlipay authCode=" + authCode + " userId=" + userId + " resultCode=" + resultCode);
                                    // Both values are needed for success; if either is missing,
                                    // the bundle gets neither of them, only the error.
                                    if (!TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(userId)) {
                                        bundle.putString(PayConstants.PayBundleKeys.authAlipayAuthCodeKey, authCode);
                                        bundle.putString(PayConstants.PayBundleKeys.authAlipayUserIdKey, userId);
                                    } else {
                                        // 一些错误
                                        if (!TextUtils.isEmpty(resultCode)) {
                                            // For example, resultStatus "S" with result_code "R"
                                            // gives the error "S R", and without a result_code the
                                            // error is the status alone. A map with no
                                            // resultStatus gives "null R" here, or null on the
                                            // line below.
                                            error = resultStatus + " " + resultCode;
                                        } else {
                                            error = resultStatus;
                                        }
                                    }
                                }
                            } else {
                                error = "empty result map";
                            }
                        } else {
                            error = "no current activity";
                        }

                        bundle.putString(PayConstants.PayBundleKeys.authAlipayErrorKey, error);
                        // Built on the background thread and then handed to the UI thread, so on
                        // this path the listener always runs there.
                        final Bundle resultBundle = bundle.create();

                        TaskRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(resultBundle);
                            }
                        });

                    }
                });

            }

            @Override
            public void onFailure(String s, String msg) {
                // A fetch failure reaches the listener without any thread switch. Its error is the
                // two strings joined by a space, e.g. "E1 timeout".
                NgLog.w("PayController getAlipayAuthV2Params onFailed " + s + " " + msg);

                BundleBuilder bundle = new BundleBuilder();
                bundle.putString(PayConstants.PayBundleKeys.authAlipayErrorKey, s + " " + msg);
                listener.onResult(bundle.create());
            }
        });
    }
}
