/*
 * Shows one-off prompt dialogs in their own activity, so they can be raised from anywhere with
 * only the application context. showDialogActivity starts the activity with a dialog id and an
 * optional bundle, and handleIntent stores that intent in currentIntent and calls the legacy
 * showDialog. The platform then calls onCreateDialog once per id and onPrepareDialog on every
 * show, and both read currentIntent. The dialogs finish the activity when they close, and the
 * force-logout and verification dialogs also notify IM and jump to the home page.
 */
package cn.brivovia.gamemanager.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.MessageBox;
import cn.brivovia.library.uilib.adapter.ngdialog.CommonDialog;
import cn.brivovia.library.uilib.adapter.ngdialog.CommonDialogViews;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

/**
 * 用于提示某些信息
 *
 */
public class MessageBoxActivity extends FragmentHost implements RequestManager.RequestListener {
    public static final String EXTRA_DIALOG_ID = "dialog_id";
    public static final String EXTRA_BUNDLE = "extra_bundle";
    public static final String EXTRA_PKG_LABEL = "extra_pkg_label";
    public static final String EXTRA_PKG_GAME_ID = "extra_pkg_game_id";
    public static final String EXTRA_DOWNLOAD_RECORD = "download_record";
    /**
     * Holds the last intent handled; the dialog create and prepare callbacks read it, so it must
     * be set before showDialog is called.
     */
    private Intent currentIntent;

    /**
     * 显示提示框
     */
    public static void showDialogActivity(int dialogId, Bundle data) {
        // Because the activity is started from the application context rather than an activity,
        // FLAG_ACTIVITY_NEW_TASK is required.
        Application context = GlobalContext.getInstance().getApplication();
        Intent intent = new Intent(context, MessageBoxActivity.class);
        intent.putExtra(EXTRA_DIALOG_ID, dialogId);
        intent.putExtra(EXTRA_BUNDLE, data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If restoring saved state throws, the activity is recreated without it; the intent is
        // still handled below, so the requested dialog shows either way.
        try {
            super.onCreate(savedInstanceState);
        } catch (RuntimeException e) {
            e.printStackTrace();

            // 恢复状态出错时，不带保存的状态重新创建
            super.onCreate(null);
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces currentIntent so the next prepare step reads the new extras; a dialog already
        // created for that id is reused and only refreshed by onPrepareDialog.
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        this.currentIntent = intent;
        // The value -1 means no dialog was requested, and the activity then stays open with
        // nothing shown.
        int dialogId = intent.getIntExtra(EXTRA_DIALOG_ID, -1);
        if (dialogId != -1) {
            showDialog(dialogId);
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // The platform default delegates to onCreateDialog(int) below.
        return super.onCreateDialog(id, args);
    }

    /**
     * These ids are passed through EXTRA_DIALOG_ID, and each id with a case in onCreateDialog maps
     * to one cached dialog.
     */
    public static final int DIALOG_PLUGIN_TIP = 1;
    public static final int DIALOG_TYPE_2 = 2;
    public static final int DIALOG_FORCE_LOGOUT = 3;
    public static final int DIALOG_GUILD_BASE = 4;
    public static final int DIALOG_VERIFY_FAIL = 5;

    @Override
    protected void onPrepareDialog(final int id, Dialog dialog) {
        // 总是刷新该Dialog
        super.onPrepareDialog(id, dialog);
        // Runs on every show, so text that changes per request is applied here rather than at
        // creation.
        switch (id) {
            case DIALOG_PLUGIN_TIP:
                MessageBox box = (MessageBox) dialog;
                String pkgLabel = currentIntent.getStringExtra(EXTRA_PKG_LABEL);

                // A package label, when present, is wrapped in title marks: label "X" gives a
                // message starting 《X》, while an empty label leaves the sentence without a name.
                CharSequence message = String.format("%s可能需要谷歌官方插件才能正常运行，建议立即下载安装。",
                        TextUtils.isEmpty(pkgLabel) ? "" : String.format("《%s》", pkgLabel));
                final String detailMessage = message.toString();
                box.setMessageText(detailMessage);
                break;
            case DIALOG_FORCE_LOGOUT: // 强制下线对话框
            case DIALOG_VERIFY_FAIL: // 校验信息对话框
                // Showing either dialog clears the stored need_force_logout_dialog flag, and
                // commit writes it synchronously before the dialog appears.
                SharedPreferences sharedPreferences = ImPreferences.getGlobalPreferences(getApplicationContext());
                Editor editor = sharedPreferences.edit();
                editor.putBoolean("need_force_logout_dialog", false);
                editor.commit();
                break;
            case DIALOG_GUILD_BASE:
                Bundle bundle = currentIntent.getBundleExtra(EXTRA_BUNDLE);
                // The guild dialog is created with no title or content, so both come only from the
                // bundle here; without a bundle, or for another dialog type, the text stays empty.
                if (dialog instanceof CommonDialog && bundle != null) {
                    CommonDialog dialogView = (CommonDialog) dialog;
                    CommonDialogViews views = dialogView.getViews();
                    String title = bundle.getString(EXTRA_TITLE);
                    String content = bundle.getString(EXTRA_CONTENT);
                    views.setTitle(title);
                    views.setContentText(content);

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result = null;
        switch (id) {
            case DIALOG_PLUGIN_TIP:
                MessageBox box = new MessageBox(this);
                result = box;
                box.setTitleText(getString(AppResources.string.ng_prompt));
                box.setConfirmText(getString(AppResources.string.open_detail));
                box.setCancelText(getString(AppResources.string.download_now));
                box.setCancelable(true);
                box.setCheckBoxWrapperVisible(false);
                box.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                break;
            case DIALOG_FORCE_LOGOUT:
                Bundle bundle = currentIntent.getBundleExtra(EXTRA_BUNDLE);
                // Force-logout text comes from the bundle's content and falls back to the default
                // tips when empty; unlike the guild dialog, it is fixed at creation.
                CharSequence message = bundle.getCharSequence(EXTRA_CONTENT);
                if (TextUtils.isEmpty(message)) {
                    message = getString(AppResources.string.login_force_logout_tips);
                }
                result = createMessageDialog(message);
                break;
            case DIALOG_VERIFY_FAIL:
                result = createMessageDialog(getString(AppResources.string.login_verification_fail_tips));
                break;
            case DIALOG_GUILD_BASE:
                result = createGuildDialog(null, null);
                break;
        }
        return result;
    }

    /**
     * The back key and outside touches cannot dismiss this dialog, and both cancel and the right
     * button end in forceLogoutAndGoHome, so every exit from it logs out.
     */
    private Dialog createMessageDialog(CharSequence message) {
        return new CommonDialog.Builder(this).setTitleVisible(false).setCloseButton(false)
                .setContent(message).setCheckBoxVisible(false).setBackKeyCancelable(false)
                .setCancelableInternal(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        forceLogoutAndGoHome();
                    }
                }).setCanceledOnTouchOutside(false).hideLeftButton(false).setRightButtonVisible(
                        true)
                .setRightButtonText(getString(AppResources.string.login_retry)).setRightButtonCallback(
                        new CommonDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                forceLogoutAndGoHome();
                            }
                        }).build();
    }

    /**
     * Broadcasts im_force_close through the framework environment, closes this activity and then
     * opens the home page.
     */
    private void forceLogoutAndGoHome() {
        // 通知IM强制关闭
        Framework.getInstance().getEnvironment().sendNotification(Notification2.obtain("im_force_close"));
        // 回到首页
        finish();
        PageType.HOME.jumpTo();
    }

    /**
     * Confirm opens the guild home page and then finishes, and any dismissal also finishes, so the
     * activity closes however the dialog ends.
     */
    private Dialog createGuildDialog(String title, String content) {
        return new CommonDialog.Builder(this).setTitle(title).setContent(content).setCloseButton(true)
                .hideLeftButton(false).setRightButtonText(getString(AppResources.string.guild_back_to_base))
                .setRightButtonCallback(new CommonDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        openGuildHome();
                        finish();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                }).build();
    }

    /**
     * Navigates to a fixed web page with no extra bundle arguments.
     */
    private void openGuildHome() {
        Navigation.navigate("https://fe.portal.example/html/index_v2.html?route=/guild/base/index&ng_lr=1" +
                "&pn=公会基地&ng_ssl=1", (Bundle) null);
    }

    /**
     * These keys are read from the EXTRA_BUNDLE bundle by the guild and force-logout dialogs.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        int requestType = request.getRequestType();
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int stat,
            String msg) {
    }

    private void noop() {}
}
