/*
 * Builds the Intents that the UC pay SDK reads and starts the SDK through PaySdkEntry: one static
 * method starts the SDK shell for initialisation and the other starts a payment. Both need the
 * framework's current activity and return silently when there is none, and the passed listener
 * then never hears back. The session id, and for payments the user id, are read from AccountFacade
 * at the moment of the call.
 */
package cn.brivovia.gamemanager.business.common.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.DeviceIdCache;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.ChannelHelper;
import cn.uc.paysdk.billing.PaySdkEntry;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.face.commons.ResultListener;

/**
 * 封装uc的支付Sdk
 *
 */
public class UcPaySdkHelper {
    /**
     * 初始化sdk
     */
    public static synchronized void initSdk(String gameId, int userId, int guiStyle, String notifyUrl, ResultListener listener) {
        // Synchronized on the class, so concurrent init calls run one at a time; pay is not
        // synchronized.
        Activity runningActivity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (null == runningActivity) {
            return;
        }

        // Every extra here is a String, with numbers converted first; for example, gui_style 2 is
        // sent as "2".
        Intent intent = new Intent();
        // * 游戏id
        intent.putExtra("game_id", gameId);
        // * 游戏版本
        intent.putExtra("game_sdk_ver", AppUtil.getVersionName(runningActivity));
        // * 渠道号
        intent.putExtra("channel_id", ChannelHelper.getChannelId(runningActivity));
        // * 集成方式，固定为1
        intent.putExtra("integration_mode", "1");
        // * 支付sdk的ui 显示样式
        intent.putExtra("gui_style", String.valueOf(guiStyle));
        // * session_id 用于验证用户的身份，这里就是用户登录返回的session id
        intent.putExtra("session_id", AccountFacade.getService().getSessionId());
        // /** 硬件标识，UTDID的值 */
        intent.putExtra("utdid", DeviceIdCache.getUtDeviceId(runningActivity));
        // /** 用户ID */
        intent.putExtra("user_id", String.valueOf(userId));
        // 写死AP
        intent.putExtra("biz_id", "AP");
        //传入服务端支付回调的url
        intent.putExtra("notify_url", notifyUrl);
        try {
            // A null listener is replaced by one that only logs, so startShell always receives a
            // listener.
            if (listener != null)
                PaySdkEntry.startShell(runningActivity, intent, listener);
            else {
                PaySdkEntry.startShell(runningActivity, intent, new ResultListener() {
                    @Override
                    public void onResult(int code, cn.uc.paysdk.face.commons.ResultInfo resultInfo) {
                        NgLog.d("init sdk succ");
                    }

                    @Override
                    public void onError(SDKError error) {
                        String msg = error.getMessage();
                        NgLog.w("init sdk " + (TextUtils.isEmpty(msg) ? "SDK occur error!" : msg));
                    }
                });
            }
        } catch (SDKError e) {
            // An SDKError thrown by startShell itself is only logged, and the listener is not told
            // about it.
            NgLog.e(e.getMessage());
        }
    }

    /**
     * 用于调用支付sdk进行支付
     */
    public static void pay(@NonNull String cpOrderId, @NonNull String productName, @NonNull String gameId, @NonNull String scene,
                           @NonNull String buyDetail, double amount, String attachInfo, String notifyUrl,
                           boolean buyPreferential, ResultListener listener) {
        Activity runningActivity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (null == runningActivity) {
            return;
        }
        Intent intent = new Intent();
        // * CP订单号，用于确定哪个订单支付成功了。
        intent.putExtra("cp_order_id", cpOrderId);
        // * 应用名称
        intent.putExtra("app_name", AppUtil.getVersionName(runningActivity));
        // *产品名称,指小道具的名称
        intent.putExtra("product_name", productName);
        // * 游戏id
        intent.putExtra("game_id", gameId);
        // * 游戏订单金额
        intent.putExtra("order_amount", String.valueOf(amount));
        // * 用户登录时返回的session id
        intent.putExtra("session_id", AccountFacade.getService().getSessionId());
        // * 服务端支付回调的url
        intent.putExtra("notify_url", notifyUrl);
        // 用户ID

        intent.putExtra("user_id", String.valueOf(AccountFacade.getService().getUcid()));

        // 透传给服务端的字符串
        intent.putExtra("attach_info", attachInfo);

        // 支付场景
        intent.putExtra("scene", scene);

        // 购买详情
        intent.putExtra("buy_detail", buyDetail);

        //显示优惠信息
        intent.putExtra("buy_preferential", buyPreferential);

        try {
            // Any exception from pay, not only an SDKError, is caught and logged, and the listener
            // is not called.
            PaySdkEntry.pay(runningActivity, intent, listener);
        } catch (Exception e) {
            NgLog.e(e.getMessage());
        }
    }
}
