/*
 * Shows short toasts through the context held by the shared account context, and does nothing when
 * that context is not set.
 */
package cn.brivovia.accountsdk.app.fragment.helper;

import android.content.Context;
import android.widget.Toast;

import cn.brivovia.accountsdk.app.AccountContext;

public class ToastUtil {

    /**
     * 显示消息
     *
     * @param message
     */
    public static void showToast(String message) {
        Context context = AccountContext.getInstance().getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 显示消息
     *
     * @param resId
     */
    public static void showToast(int resId) {
        Context context = AccountContext.getInstance().getContext();
        if (context != null) {
            // The resource id is resolved to text through the same context before the toast is
            // built.
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        }
    }
}
