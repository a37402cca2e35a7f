/*
 * Runs the first-launch consent flow as a chain of modal ConfirmDialogs. Agreeing to the privacy
 * dialog leads to the storage-permission prompt. Refusing it leads to a second-chance dialog, and
 * refusing that one closes the app. The storage prompt leads either to a system storage permission
 * request or to its own second-chance dialog. Every path that does not exit ends in enterApp,
 * which raises the privacy flag, notifies the framework to handle the launch intent and
 * reinitialises push, while each dialog shown is kept in currentDialog for isDialogShowing and
 * each step commits a BizLogBuilder stat.
 */
package cn.brivovia.gamemanager.business.common.adapter.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.stat.StatUploader;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.agoo.AgooAdapter;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.status.PrivacyPermission;
import cn.brivovia.library.task.TaskRunner;

import com.brivovia.library.permission.PermType;
import com.brivovia.library.permission.PermissionRequest;

public class PrivacyPolicyDialogManager {

    /**
     * Host activity given to the constructor. It is used by the web dialogs and by the link span's
     * colour lookup, so it must be non-null before any link is drawn.
     */
    private Activity launchActivity;

    /**
     * Clickable link used in the privacy dialog text. It forwards clicks to the wrapped listener
     * and, as an inner class, reads the enclosing manager's launchActivity to pick its colour.
     */
    class PrivacyLinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        public PrivacyLinkSpan(View.OnClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onClick(View view) {
            // A null listener makes the span inert instead of throwing.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }

        /**
         * The text layout calls this whenever the span is drawn, replacing the default link look
         * with main blue, no underline and no shadow.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(launchActivity.getResources().getColor(AppResources.Color2.color_main_blue));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    static final String PRIVACY_INTRO_TEXT =
            "九游需要获取<font color=\"#FF7F2A\">存储空间</font>，为您提供优质、准确的游戏内容服务。九游将依法保护您的个人信息安全";
    static final String DIALOG_TEXT = "";
    static final String POSITIVE_TEXT = "";
    static final String NEGATIVE_TEXT = "";
    static final String USER_AGREEMENT_TITLE = "《用户协议》";
    static final String PRIVACY_CONTENT_TEXT = "";
    /**
     * The most recent dialog shown by this manager. Each show method overwrites it, so it never
     * tracks earlier dialogs that may still be open.
     */
    private Dialog currentDialog;

    public PrivacyPolicyDialogManager(Activity activity) {
        launchActivity = activity;
    }

    /**
     * Opens the privacy policy page in a PrivacyWebDialog, with URL and title from string
     * resources, then logs block_show for the ystsy element. The policy link span also reaches
     * this method.
     */
    public void showPrivacyPolicy() {
        new PrivacyWebDialog(
                launchActivity,
                launchActivity.getResources().getString(AppResources.AppStrings.about_label_privacy_url),
                launchActivity.getResources().getString(AppResources.AppStrings.about_label_privacy_title)
        ).show();
        BizLogBuilder.ofStat("block_show").put("ac_column", "")
                .put("column_element_name", "ystsy").commit();
    }

    /**
     * Does the same as showPrivacyPolicy for the user agreement URL with a fixed title. It commits
     * the identical block_show event and element, so this stat cannot tell the two pages apart.
     */
    private void showUserAgreement() {
        new PrivacyWebDialog(
                launchActivity,
                launchActivity.getResources().getString(AppResources.AppStrings.about_label_user_agreement_url),
                "九游用户协议"
        ).show();
        BizLogBuilder.ofStat("block_show").put("ac_column", "")
                .put("column_element_name", "ystsy").commit();
    }

    /**
     * Returns false until a dialog has been shown; after that it reflects only the newest dialog.
     */
    public boolean isDialogShowing() {
        return currentDialog != null ? currentDialog.isShowing() : false;
    }


    /**
     * Entry point of the flow: builds the privacy dialog, turns its content text into links, shows
     * it and logs the display. Agreement moves on to the storage prompt; refusal moves on to
     * showPrivacyDenyDialog.
     */
    public void showPrivacyDialog(final Activity activity) {
        ConfirmDialog privacyDialog = new ConfirmDialog.Builder().setCancelable2(false)
                .setTitle((CharSequence) DIALOG_TEXT)
                .setPositiveText(POSITIVE_TEXT)
                .setNegativeText(NEGATIVE_TEXT)
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        showStoragePermissionDialog(activity);
                        // The consent is stored under had_accept_privacy_policy_dlg and the
                        // privacy flag is raised as soon as the user agrees, before the storage
                        // prompt opened above is answered, so both stay set even if the user
                        // leaves at that prompt.
                        GlobalContext.getInstance().getStorage().put("had_accept_privacy_policy_dlg", true);
                        //权限获取标志
                        PrivacyPermission.setPrivacyPermission(true);
                        BizLogBuilder.ofStat("btn_agree").put("ac_column", "")
                                .put("column_element_name", "ystsy").commit();
                    }

                    @Override
                    public void onNegative() {
                        showPrivacyDenyDialog(activity);
                        BizLogBuilder.ofStat("btn_against").put("ac_column", "")
                                .put("column_element_name", "ystsy").commit();
                    }
                }).create(activity);

        // When create returns null, nothing is shown, yet the assignment and both stats after this
        // block still run.
        if (privacyDialog != null) {
            TextView textView = privacyDialog.getContentTextView();
            if (textView != null) {
                // LinkMovementMethod is what routes taps on the text to the ClickableSpans;
                // without it the links would not react. The transparent highlight hides the tap
                // background.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));

                SpannableString ss = new SpannableString(PRIVACY_CONTENT_TEXT);
                // indexOf gives -1 when the title is absent, and setSpan rejects a negative start
                // with an exception, which is what the guard avoids.
                int x = PRIVACY_CONTENT_TEXT.indexOf(USER_AGREEMENT_TITLE);
                // The dialog's wording is empty in this source: the agreement link is set only where its title occurs.
                if (x >= 0) ss.setSpan(new PrivacyLinkSpan(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showUserAgreement();
                            }
                        }
                ), x, x + USER_AGREEMENT_TITLE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A string found inside itself always starts at index 0, so this policy span
                // covers the whole content text, including any range already given to the
                // agreement link.
                int policyIndex = PRIVACY_CONTENT_TEXT.indexOf(PRIVACY_CONTENT_TEXT);
                ss.setSpan(new PrivacyLinkSpan(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPrivacyPolicy();
                            }
                        }
                ), policyIndex, policyIndex + PRIVACY_CONTENT_TEXT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Setting the SpannableString itself keeps the spans attached, which a plain
                // String copy would lose.
                textView.setText(ss);
            }

            privacyDialog.show();
        }
        // Assigned outside the null check, unlike in the other show methods, so a failed create
        // leaves currentDialog null.
        currentDialog = privacyDialog;
        StatUploader.upload("privacy_show", null);
        BizLogBuilder.ofStat("block_show").put("ac_column", "").put("column_element_name", "ystsy").commit();
    }

    /**
     * 显示拒绝隐私协议后的弹窗
     */
    private void showPrivacyDenyDialog(final Activity activity) {
        // Second chance after the privacy refusal, with no title and DIALOG_TEXT as the message.
        // Confirming repeats the first dialog's agreement steps; refusing logs a click and exits
        // the app.
        ConfirmDialog deniedDialog = new ConfirmDialog.Builder()
                .setCancelable2(false)
                .setTitle((CharSequence) null)
                .setPositiveText(POSITIVE_TEXT)
                .setNegativeText(NEGATIVE_TEXT)
                .setMessage(DIALOG_TEXT)
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        // Same order as the first dialog's onPositive: storage prompt, stored
                        // consent, privacy flag. Only the stat differs (block_click with
                        // ystsy_confirm).
                        showStoragePermissionDialog(activity);
                        GlobalContext.getInstance().getStorage().put("had_accept_privacy_policy_dlg", true);
                        //权限获取标志
                        PrivacyPermission.setPrivacyPermission(true);
                        BizLogBuilder.ofStat("block_click").put("ac_column", "")
                                .put("column_element_name", "ystsy_confirm").commit();
                    }

                    @Override
                    public void onNegative() {
                        BizLogBuilder.ofStat("block_click").put("ac_column", "")
                                .put("column_element_name", "").commit();
                        // The stat is committed before exitApp because exitApp may end the
                        // process.
                        exitApp(activity);
                    }
                }).create(activity);

        // currentDialog and the block_show stat change only when create returned a dialog.
        if (deniedDialog != null) {
            deniedDialog.show();
            currentDialog = deniedDialog;
            BizLogBuilder.ofStat("block_show").put("ac_column", "")
                    .put("column_element_name", "ystsy_deny").commit();
        }
    }

    /**
     * 显示存储权限提示弹窗
     */
    public void showStoragePermissionDialog(final Activity activity) {
        // Storage prompt, reached after privacy consent from either privacy dialog. Agreement
        // requests the storage permission; refusal offers one more chance through
        // showStorageDenyDialog.
        ConfirmDialog deniedDialog = new ConfirmDialog.Builder()
                .setCancelable2(false)
                .setTitle((CharSequence) DIALOG_TEXT)
                .setPositiveText(POSITIVE_TEXT)
                .setNegativeText(NEGATIVE_TEXT)
                .setMessage(DIALOG_TEXT)
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        //点同意后，申请权限
                        handlePhonePermission(activity, true);
                        BizLogBuilder.ofStat("btn_agree").put("ac_column", "")
                                .put("column_element_name", "qxtsy").commit();
                    }

                    @Override
                    public void onNegative() {
                        showStorageDenyDialog(activity);
                        BizLogBuilder.ofStat("btn_against").put("ac_column", "")
                                .put("column_element_name", "qxtsy").commit();
                    }
                }).create(activity);
        if (deniedDialog != null) {
            deniedDialog.show();
            currentDialog = deniedDialog;
            BizLogBuilder.ofStat("block_show").put("ac_column", "")
                    .put("column_element_name", "qxtsy").commit();
        }
    }

    /**
     * Second chance for storage, using PRIVACY_INTRO_TEXT as the message. Confirming still
     * requests the permission; refusing skips the request and enters the app directly, so this
     * dialog never exits the app.
     */
    private void showStorageDenyDialog(final Activity activity) {

        ConfirmDialog deniedDialog = new ConfirmDialog.Builder()
                .setCancelable2(false)
                .setTitle((CharSequence) null)
                .setPositiveText(POSITIVE_TEXT)
                .setNegativeText(NEGATIVE_TEXT)
                .setMessage(PRIVACY_INTRO_TEXT)
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        // Here the stat is logged before the request, the reverse of the order in
                        // showStoragePermissionDialog.
                        BizLogBuilder.ofStat("block_click").put("ac_column", "")
                                .put("column_element_name", "qxtsy_confirm").commit();
                        handlePhonePermission(activity, true);
                    }

                    @Override
                    public void onNegative() {
                        // agree=false means no system prompt; the app is entered at once.
                        handlePhonePermission(activity, false);
                        BizLogBuilder.ofStat("block_click").put("ac_column", "")
                                .put("column_element_name", "").commit();
                    }
                }).create(activity);
        if (deniedDialog != null) {
            deniedDialog.show();
            currentDialog = deniedDialog;
            BizLogBuilder.ofStat("block_show").put("ac_column", "")
                    .put("column_element_name", "qxtsy_deny").commit();
        }
    }

    /**
     * 结束应用
     */
    private void exitApp(Activity activity) {
        // The close-launch notification is sent first and in every case, even when the activity is
        // null or already finishing and the method returns early.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_close_launch_activity"));
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Finishing the activity and then killing this process ends the whole app instead of
        // leaving it in the background.
        activity.finish();
        Process.killProcess(Process.myPid());
        Log.e("devuser1!!", "finish: ");
    }

    /**
     * 处理权限申请
     * 拒绝，直接进入应用
     * 同意，申请权限后进入应用
     *
     * @param activity 进行申请的上下文
     */
    private void handlePhonePermission(final Activity activity, boolean agree) {
        // The refusal branch calls enterApp directly on the calling thread, with no permission
        // request.
        if (!agree) {
            enterApp();
        } else {
            // start() launches the request and returns at once; onResult runs later, when the
            // system permission dialog is answered.
            PermissionRequest.request(activity, new PermType[]{PermType.STORAGE}).setCallback(new PermissionRequest.PermissionCallback() {
                @Override
                public void onResult(final PermType[] grantedTypes, final PermType[] deniedTypes) {
                    // Result handling is passed to TaskRunner, so enterApp runs from that task,
                    // not directly inside the permission callback.
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Each STORAGE entry commits one req_permission event with grant or
                            // deny, and null arrays are skipped. Any exception here is swallowed
                            // so it cannot prevent the flag write and enterApp below.
                            try {
                                if (grantedTypes != null) {
                                    for (PermType type : grantedTypes) {
                                        if (PermType.STORAGE == type) {
                                            BizLogBuilder.ofStat("req_permission").put("column_name", "storage")
                                                    .put("column_element_name", "grant").commit();
                                        }
                                    }
                                }

                                if (deniedTypes != null) {
                                    for (PermType type : deniedTypes) {
                                        if (PermType.STORAGE == type) {
                                            BizLogBuilder.ofStat("req_permission").put("column_name", "storage")
                                                    .put("column_element_name", "deny").commit();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // The flag is written and the app entered whether or not storage was
                            // granted. An exception here is only logged, and the app is then not
                            // entered from this path.
                            try {
                                // 无论是否授权均设置位已提示
                                GlobalContext.getInstance().getStorage().put("had_accept_phone_state_permission_dlg", true);
                                enterApp();
                            } catch (Exception e) {
                                NgLog.error(e);
                            }

                        }
                    });
                }
            }).start();
        }
        // Runs on both branches, right after the request starts, not after the user answers it.
        StatUploader.upload("permission_showed", null);
    }


    /**
     * 进入APP界面
     */
    private void enterApp() {
        //权限获取标志
        PrivacyPermission.setPrivacyPermission(true);
        // The privacy flag is set just above, before this notification, so the flag is already
        // raised when the framework handles the intent and push is reinitialised.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_handle_intent"));
        initAgooPush();
    }

    /**
     * 重新初始化推送服务
     */
    private void initAgooPush() {
        // Push is reinitialised only at the end of the consent flow, after the privacy flag has
        // been set.
        AgooAdapter.getInstance().reInit();
    }


}
