/*
 * Shows short toasts using the shared AccountContext context, from either a string or a string
 * resource id. Both calls do nothing when no context is set.
 */
package cn.brivovia.accountsdk.app.fragment.util;

import android.content.Context;
import android.widget.Toast;

import cn.brivovia.accountsdk.app.AccountContext;

public final class ToastUtils {

    public static void showToast(String message) {
        Context context = AccountContext.Holder.instance().context;
        if (context != null) {
            // Toast display needs a thread with a Looper, normally the main thread.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastResource(int strResId) {
        Context context = AccountContext.Holder.instance().context;
        if (context != null) {
            // An unknown id makes getString throw Resources.NotFoundException.
            CharSequence message = context.getResources().getString(strResId);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
