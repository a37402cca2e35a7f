/*
 * Opens the mobile verification dialog when a "sns_verify_mobile" message arrives. It passes the
 * message bundle and the sender's listener straight to the dialog.
 */
package cn.brivovia.sns.user.security;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageEvent;

/**
 * 用户安全：手机号验证。收到 sns_verify_mobile 时弹出验证对话框，对话框的结果
 * (callback_type 1 弹出, 2 验证结果) 交回给发消息的一方。
 */
@MessageEvent(value = {"sns_verify_mobile"})
public class UserSecurityController extends BaseController {

    public static final String VERIFY_MOBILE = "sns_verify_mobile";

    @Override
    public void handleMessage(String action, Bundle bundle, IResultListener listener) {
        // Any other action is ignored, and its listener is never called.
        if (VERIFY_MOBILE.equals(action)) {
            navigator.showDialogFragment("cn.brivovia.sns.user.security.MobileVerifyFragment", bundle, listener);
        }
    }
}
