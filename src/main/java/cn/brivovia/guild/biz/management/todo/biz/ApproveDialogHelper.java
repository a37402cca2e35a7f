/*
 * Shows the approval result toast and a single-button confirmation dialog; the dialog calls back
 * into an ApproveConfirmListener only from its confirm button.
 */
package cn.brivovia.guild.biz.management.todo.biz;

import android.content.Context;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.util.ToastUtil;

public class ApproveDialogHelper {
    public static void showApproveToast(Context context, int approveType) {
        String toast = null;
        // Type 1 selects the agree text and type 2 the refuse text. Any other value leaves toast
        // null, and that null is what ToastUtil receives.
        if (approveType == 1) {
            toast = context.getString(GuildResources.StringRes.approve_agree);
        } else if (approveType == 2) {
            toast = context.getString(GuildResources.StringRes.approve_refuse);
        }
        ToastUtil.showToast(toast);
    }

    public static void showTitledConfirmDialog(Context context, String title, String message,
                                               ApproveConfirmListener listener) {
        // Only the message and the listener are passed on; the dialog's title comes from the fixed
        // resource string in showConfirmDialog.
        showConfirmDialog(context, message, listener);
    }

    private static void showConfirmDialog(final Context context, String msg, final ApproveConfirmListener listener) {
        // No cancel button is shown and the dialog is cancelable. The listener is reached only
        // through the confirm callback.
        new NGDialog2.Builder(context).setTitle(context.getString(GuildResources.StringRes.dialog_title_brivovia_office))
                .setCancelable(true)
                .setMessage(msg).setShowCancelButton(false)
                .setConfirmText(context.getString(GuildResources.StringRes.confirm))
                .setConfirmCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // A null listener is allowed; pressing confirm then calls nothing.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .create().show();
    }
}
