/*
 * Drives the client self-upgrade flow in response to two framework messages: a version check and a
 * finished pre-download. A check asks the repository for a new version, saves the outcome and
 * broadcasts a has-new-version notification. Depending on whether the user asked, the update is
 * forced, or auto-checking is due, it then shows an upgrade dialog, an "already newest" dialog, or
 * checks silently and pre-downloads on Wi-Fi. Once an APK is pre-downloaded, a floating tip can
 * offer to install it. The dialog fields and the float-tip flag are shared state that stop
 * duplicate prompts.
 */
package cn.brivovia.gamemanager.business.common.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.floatview.FloatViewManager;
import cn.brivovia.gamemanager.business.common.upgrade.model.ClientUpgradeResult;
import cn.brivovia.gamemanager.business.common.upgrade.model.UpgradeRepository;
import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeStat;
import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils;
import cn.brivovia.gamemanager.business.common.upgrade.view.FloatUpgradeView;
import cn.brivovia.gamemanager.business.common.upgrade.view.UpgradeMessageDialog;
import cn.brivovia.gamemanager.business.common.upgrade.view.UpgradeProgressDialog;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.ToastUtil;

/**
 * 客户端升级控制器
 */
@RegisterMessages(messages = { "check_new_version", "msg_predownload_upgrade_succ" })
public class ClientUpgradeController extends BaseController {

    // Supplies the auto-check and float-tip switches and the tip texts, performs the network
    // check, and persists version state and user rejections.
    private UpgradeRepository upgradeModel = new UpgradeRepository();
    // Set when the user closes the float tip and read in handlePreDownload; it is never cleared
    // here, so tips stay suppressed for the rest of this controller's life.
    private boolean floatTipsDismissed;

    // Each holds the dialog currently on screen and is reset to null on dismiss, so a repeated
    // check cannot stack a second copy.
    private UpgradeMessageDialog upgradeDialog;
    private ConfirmDialog noUpdateDialog;

    @Override
    public void onMessage(String msg, Bundle bundle, IResultListener resultListener) {
        // Only the two registered message names are handled; any other message falls through
        // without effect.
        switch (msg) {
            case "check_new_version":
                // Missing boolean keys read as false and a missing page_from reads as an empty
                // string, so a bare message behaves as an automatic, non-forced check.
                checkVersion(bundle.getBoolean("is_force_update"), bundle.getBoolean("user_action"),
                    bundle.getString("page_from",""));
                break;
            case "msg_predownload_upgrade_succ":
                // The pre-download result arrives as a parcelable and goes straight to the
                // float-tip logic, skipping the network check.
                handlePreDownload((ClientUpgradeResult) bundle.getParcelable("bundle_data"));
                break;
        }
    }

    // Example: not from the user, not forced, no upgrade service running, with auto-check enabled
    // but not due, leads to silentCheck, which can pre-download but never opens a dialog.
    private void checkVersion(boolean isForceUpgrade, boolean fromUser, String stat) {
        Context context = getContext();
        if (fromUser) {
            // A user check during a running download only shows a toast and starts no second
            // check.
            if (UpgradeUtils.isUpgradeServiceRunning(context)) {
                ToastUtil.showToast(getContext().getString(AppResources.string.new_version_is_downloading));
            } else {
                ToastUtil.showToast(getContext().getString(AppResources.string.upgrade_checking));
                // Passing true makes a user check report "already newest" when no valid upgrade is
                // returned.
                checkUpgrade(true, stat);
            }
        } else {
            // A forced check skips both the running-service test and the due test.
            if (isForceUpgrade) {
                checkUpgrade(false, stat);
            } else {
                if (!UpgradeUtils.isUpgradeServiceRunning(context)) {
                    if (upgradeModel.isAutoCheckEnabled() && upgradeModel.isCheckDue()) {
                        checkUpgrade(false, stat);
                        UpgradeStat.sendStatEvent("upgrade_act", "check", stat);
                    } else {
                        silentCheck();
                    }
                } else {
                    // With the service running, no fetch happens and the badge notification is
                    // sent with false.
                    notifyHasNewVersion(false);
                }
            }
        }
    }

    private void checkUpgrade(final boolean showNoUpgradeDialog, final String stat) {
        // The dialog decision is posted through TaskRunner instead of running inside the callback,
        // while the success stat is sent right away for valid and invalid results alike.
        fetchUpgrade(new DataCallback<ClientUpgradeResult>() {
            @Override
            public void onSuccess(ClientUpgradeResult result) {
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or invalid result opens the no-update dialog only for
                        // user-started checks; automatic checks stay quiet.
                        if (result != null && result.isValid()) {
                            showUpgradeDialog(result, stat);
                        } else if (showNoUpgradeDialog) {
                            showNoUpdateDialog();
                        }
                    }
                });
                UpgradeStat.sendStatEvent("upgrade_act", "check_succ", stat);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                UpgradeStat.sendStatEvent("upgrade_act", "check_fail", stat);
            }
        });
    }

    private void showUpgradeDialog(final ClientUpgradeResult result, final String stat) {
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        // A dialog needs a live foreground activity, so with none the result is simply dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            return;
        }

        upgradeDialog = new UpgradeMessageDialog(activity);
        upgradeDialog.setCallback(new UpgradeMessageDialog.Callback2() {
            @Override
            public boolean onConfirm(boolean isSiliently) {
                // Silent-confirm path: a pre-downloaded APK is installed at once; otherwise
                // startUpgrade with showNotification false runs the foreground download with its
                // progress dialog.
                if (isSiliently) {
                    String versionName = AppUtil.getVersionName(getContext());
                    UpgradeStat.sendStatEvent("btn_selfupgrade", "", versionName);
                    UpgradeStat.sendStatEvent("upgrade_act", "show_dlg_confirm_qz", stat, versionName);
                    if (UpgradeUtils.isApkPredownloaded(getContext(), result)) {
                        // 已预下载，直接安装apk
                        UpgradeUtils.installApk(UpgradeUtils.getApkFile(getContext(), result));
                        return false;
                    } else {
                        // 前台下载升级
                        startUpgrade(result, false, false, false);
                        return true;
                    }
                } else {
                    String versionName = AppUtil.getVersionName(getContext());
                    // Normal-confirm path: a pre-downloaded APK is installed and tagged "quick";
                    // otherwise the upgrade service is started with a notification and a prompt.
                    if (UpgradeUtils.isApkPredownloaded(getContext(), result)) {
                        // 已预下载，直接安装apk
                        UpgradeUtils.installApk(UpgradeUtils.getApkFile(getContext(), result));
                        UpgradeStat.sendStatEvent("upgrade_act", "show_dlg_confirm", stat, versionName, "quick");
                    } else {
                        // 执行升级任务
                        startUpgrade(result, true, false, true);
                        UpgradeStat.sendStatEvent("upgrade_act", "show_dlg_confirm", stat, versionName);
                    }
                    UpgradeStat.sendStatEvent("btn_selfupgrade", "", versionName);
                    return true;
                }
            }

            @Override
            public boolean onCancel(boolean isForce) {
                // Cancelling a forced update ends the process through restartApp.
                if (isForce) {
                    // 强制更新，用户点击取消直接退出应用
                    restartApp();
                } else {
                    // A normal cancel records the rejection, then handleResult with true either
                    // pre-downloads on Wi-Fi or, if the APK is already there, offers the float
                    // tip.
                    upgradeModel.markUpgradeRejected();
                    handleResult(result, true);
                    String versionName = AppUtil.getVersionName(getContext());
                    UpgradeStat.sendStatEvent("btn_upgrade_cancel", "", versionName);
                    UpgradeStat.sendStatEvent("upgrade_act", "show_dlg_cancel", stat, versionName);
                }
                return true;
            }
        });
        upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field lets the next check build a fresh dialog.
                upgradeDialog = null;
            }
        });
        upgradeDialog.showUpgrade(result);
    }

    /**
     * 无需升级对话框
     */
    private void showNoUpdateDialog() {
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (noUpdateDialog != null && noUpdateDialog.isShowing()) {
            return;
        }

        // The dialog cannot be cancelled by back or outside touch, and its confirm button also
        // records a rejection in the repository.
        noUpdateDialog = new ConfirmDialog.Builder().setTitle(getContext().getString(AppResources.string.upgrade_tips))
                .setMessage(getContext().getString(AppResources.string.already_newest_version))
                .setConfirmText(getContext().getString(AppResources.string.confirm))
                .setCancelable(false)
                .setCancelText(getContext().getString(AppResources.string.close_dialog))
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onConfirm() {
                        upgradeModel.markUpgradeRejected();
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .create(activity);

        // The builder's result is null-checked before the dismiss listener is attached and the
        // dialog shown.
        if (noUpdateDialog != null) {
            noUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    noUpdateDialog = null;
                }
            });
            noUpdateDialog.show();
        }
    }

    // With showNotification false the download runs in the foreground and isSilently and
    // showPrompt are ignored.
    private void startUpgrade(ClientUpgradeResult result, boolean showNotification, boolean isSilently, boolean showPrompt) {
        if (showNotification) {
            UpgradeUtils.startUpgradeService(getContext(), result, isSilently, showPrompt);
        } else {
            startDownload(result);
        }
    }

    /**
     * 前台升级，即无需预下载过程直接更新
     */
    private void startDownload(ClientUpgradeResult result) {
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        // Unlike the dialog methods, only a null activity is rejected here; a finishing one is
        // still used.
        if (activity == null) {
            return;
        }

        // An empty download URL cannot be downloaded, so the user gets a toast and the process is
        // ended.
        if (TextUtils.isEmpty(result.downloadUrl)) {
            ToastUtil.showToast(activity, activity.getString(AppResources.string.download_url_error));
            restartApp();
            return;
        }

        UpgradeProgressDialog progressDialog = new UpgradeProgressDialog(activity);
        progressDialog.show();
        // The task receives the URL and the built APK file name, in that order, and owns the
        // progress dialog shown just before.
        new DownloadUpgradeTask(activity, progressDialog).execute(new String[]{
                result.downloadUrl,
                UpgradeUtils.buildApkFileName(result)
        });
    }

    private void silentCheck() {
        fetchUpgrade(new DataCallback<ClientUpgradeResult>() {
            @Override
            public void onSuccess(final ClientUpgradeResult result) {
                // A valid result goes to handleResult with false, so any pre-download starts
                // without a prompt; a failure is only logged.
                if (result != null && result.isValid()) {
                    handleResult(result, false);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                NgLog.debug("" + errorMessage, new Object[0]);
            }
        });
    }

    private void fetchUpgrade(final DataCallback<ClientUpgradeResult> dataCallback) {
        // Both outcomes call onUpgradeResult before the caller's callback, so version state is
        // saved and the badge notification sent even on failure; the raw result, valid or not, is
        // forwarded, which is why callers check isValid again.
        upgradeModel.checkNewVersion(getContext(), null, false, new DataCallback<ClientUpgradeResult>() {
            @Override
            public void onSuccess(final ClientUpgradeResult result) {
                if (result != null && result.isValid()) {
                    onUpgradeResult(result);
                } else {
                    onUpgradeResult(null);
                }

                if (dataCallback != null) {
                    dataCallback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                onUpgradeResult(null);

                if (dataCallback != null) {
                    dataCallback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 处理升级结果
     * 通知脚标显示
     */
    private void onUpgradeResult(ClientUpgradeResult result) {
        // Saves the result together with the installed version code; null records that no valid
        // upgrade exists.
        upgradeModel.saveVersionState(result, AppUtil.getVersionCode(getContext()));
        notifyHasNewVersion(result != null);
    }

    private void notifyHasNewVersion(boolean b) {
        Bundle bundle = new Bundle();
        // Listeners read the flag under the key "bool" of the base_biz_has_new_version
        // notification.
        bundle.putBoolean("bool", b);
        Notification2 notification = Notification2.make("base_biz_has_new_version", bundle);
        Framework.getInstance().getEnvironment().sendNotification(notification);
    }

    /**
     * 根据升级结果，执行不同的操作
     *
     * @param result     升级结果
     * @param checkUser 是否显示升级提示
     */
    private void handleResult(ClientUpgradeResult result, boolean checkUser) {
        // A missing pre-downloaded APK leads to a Wi-Fi pre-download; an existing one goes
        // straight to the float-tip offer.
        if (!UpgradeUtils.isApkPredownloaded(getContext(), result)) {
            preDownload(result, checkUser);
        } else {
            handlePreDownload(result);
        }
    }

    /**
     * Wi-Fi环境下执行预下载
     */
    private void preDownload(ClientUpgradeResult result, boolean checkUser) {
        // Off Wi-Fi nothing happens, and no stat is sent.
        if (!NetworkStateManager.getNetworkState().isWifi()) {
            // 非WIFI下不预下载
            return;
        }

        // Wi-Fi环境下进行预下载
        UpgradeStat.sendStatEvent("upgrade_act", "pre_download");
        // Starts the service silently with a notification, and checkUser decides whether it
        // prompts.
        startUpgrade(result, true, true, checkUser);
    }

    /**
     * app已预下载，弹出升级浮层
     */
    private void handlePreDownload(ClientUpgradeResult result) {
        // This is also the entry point for msg_predownload_upgrade_succ, so a successful
        // pre-download shows the tip unless the user closed it earlier or the repository switch is
        // off.
        if (!floatTipsDismissed && upgradeModel.isStUpgradeEnabled()) {
            showFloatTips(result);
        }
    }

    private void showFloatTips(final ClientUpgradeResult result) {
        // The float view is built on the application context rather than an activity and is
        // attached through FloatViewManager.
        final FloatUpgradeView floatView = new FloatUpgradeView(getContext().getApplicationContext());
        floatView.setTitle(upgradeModel.getToastTitle());
        floatView.setMessage(upgradeModel.getToastMessage());
        floatView.setOnActionListener(new FloatUpgradeView.OnActionListener() {
            @Override
            public void onClose() {
                FloatViewManager.getInstance().detachView(floatView);
                // Closing both detaches the tip and suppresses later tips.
                floatTipsDismissed = true;
                UpgradeStat.sendStatEvent("upgrade_act", "float_tips_cancel");
            }

            @Override
            public void onConfirm() {
                FloatViewManager.getInstance().detachView(floatView);
                // Pre-download is rechecked at confirm time; if the APK is gone, the tip only
                // disappears and nothing is installed.
                if (UpgradeUtils.isApkPredownloaded(getContext(), result)) {
                    UpgradeUtils.installApk(UpgradeUtils.getApkFile(getContext(), result));
                }
                UpgradeStat.sendStatEvent("upgrade_act", "float_tips_confirm");

            }
        });
        FloatViewManager.getInstance().attachView(floatView);
        UpgradeStat.sendStatEvent("upgrade_act", "show_float_tips");
    }

    private void restartApp() {
        // Only ends the current process; nothing in this class relaunches the app.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
