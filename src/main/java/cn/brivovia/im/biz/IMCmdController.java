/*
 * Handles five IM commands, taking their arguments from a JSON string in the bundle's "h5Params"
 * entry. handleCommand parses that JSON once and dispatches on the command name to show a toast,
 * press back on the current activity, show one- or two-button dialogs whose buttons navigate to
 * given actions, or cancel a group's zone nickname display. Each method that needs an activity
 * returns early when getEnvironment has none, and the dialog methods also return when it is
 * finishing.
 */
package cn.brivovia.im.biz;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.AbstractController;
import cn.brivovia.genericframework.basic.Commands;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notifications;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.chat.ZoneSyncTips;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.nav.NavigationHelper;

import org.json.JSONException;
import org.json.JSONObject;

@Commands(value = {
    "im_cmd_toast", "im_cmd_close", "im_cmd_alert_dialog", "im_cmd_confirm_dialog",
    "im_cmd_group_zone_cancel"
})
@Notifications(value = {})
public class IMCmdController extends AbstractController {
    @Override
    public void handleCommand(final String cmd, Bundle bundle, IResultListener listener) {
        // Bundle.EMPTY lets the getString calls below return null instead of throwing on a null
        // bundle.
        if (bundle == null) {
            bundle = Bundle.EMPTY;
        }
        String h5Params = bundle.getString("h5Params");
        String url = bundle.getString("url");

        // Missing or malformed h5Params leaves an empty object, so every optString below yields ""
        // and optLong yields 0. Most handlers treat these as absent: an empty toast is skipped,
        // empty dialog texts fall back to defaults and groupId 0 is ignored.
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(h5Params)) {
            try {
                jsonObject = new JSONObject(h5Params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A command name matching none of these branches is ignored.
        if ("im_cmd_toast".equals(cmd)) { // toast
            String msg = jsonObject.optString("msg");
            showToast(msg);
        } else if ("im_cmd_close".equals(cmd)) { // close
            closeActivity();
        } else if ("im_cmd_alert_dialog".equals(cmd)) { // alert dialog
            String title = jsonObject.optString("title");
            String text = jsonObject.optString("text");
            String button = jsonObject.optString("button");
            String action = jsonObject.optString("action");
            showAlertDialog(title, text, button, action);
        } else if ("im_cmd_confirm_dialog".equals(cmd)) { // 显示一个带有确认，取消按钮的对话框
            String title = jsonObject.optString("title");
            String text = jsonObject.optString("text");
            String confirmButton = jsonObject.optString("confirmButton");
            String cancelButton = jsonObject.optString("cancelButton");
            String confirmAction = jsonObject.optString("confirmAction");
            String cancelAction = jsonObject.optString("cancelAction");
            showConfirmDialog(title, text, confirmButton, cancelButton, confirmAction, cancelAction);
        } else if ("im_cmd_group_zone_cancel".equals(cmd)) { // 取消群昵称专属
            long groupId = jsonObject.optLong("groupId");
            confirmCancelGroupNickname(groupId);
        }
    }

    void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    void closeActivity() {
        Activity activity = getEnvironment().getActivity();
        if (activity == null) {
            return;
        }
        // Goes through onBackPressed, so the activity's own back handling decides whether it
        // closes.
        activity.onBackPressed();
    }

    // Example: {"title":"","button":""} yields a dialog with no title and the localized ok text on
    // its button. The action string, empty when absent, is passed to NavigationHelper when the
    // button is confirmed.
    void showAlertDialog(String title, String content, String btnMsg, final String action) {
        Activity activity = getEnvironment().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        NGDialog2.Builder builder = new NGDialog2.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(content)) {
            builder.setContent(content);
        }

        if (!TextUtils.isEmpty(btnMsg)) {
            builder.setRightButtonText(btnMsg);
        } else {
            builder.setRightButtonText(getContext().getString(ImResourceIds.string.ok));
        }

        builder.setRightButtonCallback(new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
                NavigationHelper.navigateTo(action);
            }
        });
        builder.hideLeftButton(false);

        Dialog dialog = builder.build();
        // The back key and outside taps cannot dismiss the dialog, so the user must respond
        // through its button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    // Works like showAlertDialog with an added left button, whose label defaults to the literal
    // "取消" rather than a resource; each button navigates to its own action.
    void showConfirmDialog(String title, String content, String confirmButtonText, String cancelButtonText,
        final String confirmAction, final String cancelAction) {
        Activity activity = getEnvironment().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        NGDialog2.Builder builder = new NGDialog2.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(content)) {
            builder.setContent(content);
        }

        if (!TextUtils.isEmpty(confirmButtonText)) {
            builder.setRightButtonText(confirmButtonText);
        } else {
            builder.setRightButtonText(getContext().getString(ImResourceIds.string.ok));
        }
        builder.setRightButtonCallback(new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
                NavigationHelper.navigateTo(confirmAction);
            }
        });
        if (!TextUtils.isEmpty(cancelButtonText)) {
            builder.setLeftButtonText(cancelButtonText);
        } else {
            builder.setLeftButtonText("取消");
        }
        builder.setLeftButtonCallback(new NGDialog2.CancelCallback() {
            @Override
            public void onCancel() {
                NavigationHelper.navigateTo(cancelAction);
            }
        });

        Dialog dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // groupId 0, which is what a missing or non-numeric value parses to, is ignored. Otherwise a
    // tracking event is recorded before the cancel request, and the dialog appears only after the
    // request succeeds; errors are only logged.
    private void confirmCancelGroupNickname(final long groupId) {
        if (groupId > 0) {
            StatManager.getInstance().track("btn_cancel_sync", String.valueOf(groupId));
            ZoneSyncTips zoneSyncTips = new ZoneSyncTips(getContext());
            zoneSyncTips.cancelZoneDisplay(groupId, new ZoneSyncTips.ZoneCancelCallback() {

                @Override
                public void onSuccess() {
                    showGroupZoneCancelDialog(groupId);
                }

                @Override
                public void onError(String errMsg) {
                    NgLog.w((Object) errMsg);
                }
            });
        }
    }

    // The activity is checked again here because this runs from the cancel callback rather than
    // directly from handleCommand.
    private void showGroupZoneCancelDialog(final long groupId) {
        Activity activity = getEnvironment().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        NGDialog2.Builder builder = new NGDialog2.Builder(activity);
        builder.setTitle(getContext().getString(ImResourceIds.string.im_group_nickname_zone_tips));
        builder.setContent(getContext().getString(ImResourceIds.string.im_group_nickname_zone_chat_cancel_tips));
        builder.hideLeftButton(false);
        builder.setRightButtonText(getContext().getString(ImResourceIds.string.im_group_nickname_zone_chat_cancel_ok));
        // The button has no action of its own; the dialog only informs.
        builder.setRightButtonCallback(new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
            }
        });

        Dialog dialog = builder.build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
