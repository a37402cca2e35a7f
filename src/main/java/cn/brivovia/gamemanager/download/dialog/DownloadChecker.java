/*
 * Runs the pre-download checks for one game item as a state machine over integer states: network
 * availability, an optional mobile-data prompt, item properties, storage presence and writability,
 * a fallback to the other storage or a data-package directory, and free space. Each transition
 * sets state and calls processState again, so the whole chain runs nested on the caller's stack.
 * It ends in state 11 (success) or state 12 (failure), and both hand a CheckResult to the
 * CheckCallback. Dialog steps post a Runnable through TaskExecutor and block on a CountDownLatch
 * until the dialog's listeners release it. failReason and userAgreed carry data from earlier steps
 * and dialog listeners into the final result.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.app.Activity;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.util.DownloadStorageUtils;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.moneyshield.service.ClearService;
import cn.brivovia.library.moneyshield.util.CleanReporter;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.StorageUtil;

import java.util.concurrent.CountDownLatch;

import elritia.wk.R;

/**
 * 游戏下载之前，需要进行的下载可行性判断
 */
public final class DownloadChecker {
    /**
     * Package-private so the wifi dialog listeners can set it. It is copied into the result in
     * both state 11 and state 12.
     */
    boolean userAgreed;
    /**
     * The reason last recorded by a failing step. State 12 reports whatever value is here, so a
     * path that reaches 12 through plain gotoState keeps the reason set earlier, for example by
     * checkInternalStorage.
     */
    private DownloadFailReason failReason;
    private DownLoadItemDataWrapper item;
    private CheckCallback callback;
    /**
     * The current state code. Only values handled by processState are valid; any other value makes
     * processState throw.
     */
    private int state;
    /**
     * Built only in state 11 or state 12, just before the callback is invoked.
     */
    private CheckResult result;

    /**
     * The constructor does not run any check; the caller must call start(), which enters state 15
     * or state 12.
     */
    public DownloadChecker(DownLoadItemDataWrapper item, CheckCallback callback) {
        this.item = item;
        this.callback = callback;
        this.state = 0;
    }

    /**
     * Each case finishes by calling gotoState or gotoStateWithError, which re-enters this method.
     * A full check is therefore one deep recursive call that returns only after the callback has
     * run, or after the last dialog wait has ended.
     */
    private void processState() {
        switch (state) {
            // 初始状态
            case 0:
                start();
                break;

            // 状态1: 非wifi网络，提示用户
            case 1: {
                // The calling thread blocks here until WifiTipsDialog counts the latch down. That
                // happens when there is no activity, when a button is pressed, or when the dialog
                // is cancelled.
                CountDownLatch latch = new CountDownLatch(1);
                TaskExecutor.execute(new WifiTipsDialog(this, latch));
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    StatLogger.error(e.toString());
                } finally {
                    // Placed in finally so the check moves on to the property step even when the
                    // wait is interrupted.
                    gotoState(14);
                }
                break;
            }

            // 状态16: 下载配置包的手机内部存储不可用
            case 16:
                // 状态2：系统没有可用存储
            case 2:
                showStorageUnavailableDialog();
                break;

            // 状态3: 手机内部存储或SD卡状态正常
            case 3: {
                StatLogger.info("Download### " + item.getGameName() + " check base ok");

                StorageUtil.StorageInfo storageInfo = StorageUtil.getStorageInfo(BrivoViaClientApplication.getUpgradedApplication());
                // A private-path item is treated as internal even when its path is not in usable
                // storage.
                boolean internalStorage = DownloadStorage.isPathInUsableStorage(storageInfo, item.downloadPath) || item.inPrivatePath;
                // The second argument is the state to enter if that storage fails: 4 for internal
                // and 6 for SD. Both lead to chooseDownloadPath, which tries the other medium.
                if (internalStorage)
                    // 检查内部存储可用性
                    checkInternalStorage(storageInfo, 4);
                else
                    // 检查SD卡可用性
                    checkExternalStorage(storageInfo, 6);
                break;
            }

            // 状态4:下载安装包的手机内部存储不可用
            case 4:
                // 状态6:下载安装包的SD卡不可用
            case 6:
                chooseDownloadPath();
                break;

            // 状态5：改用手机内部存储失败
            case 5:
                // 状态7:改用SD卡失败
            case 7:
                checkDataPackagePath();
                break;

            //状态8:下载安装包和配置包的路径都可用
            case 8: {
                StatLogger.info("Download### " + item.getGameName()
                        + " check available ok, begin to check space");

                StorageUtil.StorageInfo storageInfo = StorageUtil.getStorageInfo(BrivoViaClientApplication.getUpgradedApplication());
                boolean internalStorage = DownloadStorage.isPathInUsableStorage(storageInfo, item.downloadPath) || item.inPrivatePath;
                // This is a multiplier on the file size. A config value of 5 gives 5 / 10 + 1 =
                // 1.5, so a 200 MB file needs 300 MB free. A config value of 0 requires exactly
                // the file size.
                float space = DynamicConfig.getInstance().getFloat("qd_download_check_ratio") / 10.0F
                        + 1.0F;
                boolean hasEnoughSpace = hasEnoughSpace(storageInfo, internalStorage, space);
                if (hasEnoughSpace)
                    gotoState(11);
                else {
                    // On failure, states 9 and 10 both lead to handleNotEnoughSpace; the reason
                    // only records which medium was short.
                    failReason = internalStorage ? DownloadFailReason.INTERNAL_STORAGE_SPACE_NOT_ENOUGH
                            : DownloadFailReason.EXTERNAL_STORAGE_SPACE_NOT_ENOUGH;
                    gotoState(internalStorage ? 9 : 10);
                }
                break;
            }

            //状态9：下载安装包的手机内部存储空间不足
            case 9:
                // 状态10：下载安装包的SD卡空间不足
            case 10:
                // 状态13：下载配置包的手机内部存储空间不足
            case 13:
                handleNotEnoughSpace();
                break;

            // 状态11: 完成
            case 11:
                // Success always reports DownloadFailReason.OK, whatever failReason holds at this
                // point.
                result = new CheckResult();
                result.success = true;
                result.userAgreed = userAgreed;
                result.reason = DownloadFailReason.OK;
                if (callback != null) {
                    callback.onCheckFinished(result);
                }
                break;

            // 状态12: 失败
            case 12:
                result = new CheckResult();
                result.success = false;
                result.userAgreed = userAgreed;
                // Failure reports the stored failReason, which may have been set by an earlier
                // step than the one that chose state 12.
                result.reason = failReason;
                if (callback != null) {
                    callback.onCheckFinished(result);
                }
                break;

            // 状态14: 设置下载属性
            case 14:
                // A size of zero or a negative size fails at once, before any storage is touched.
                boolean propertyError = item.getFileSize() <= 0;
                if (propertyError) {
                    // The state change comes first, so this toast is shown only after the failure
                    // callback has already returned.
                    gotoStateWithError(12, DownloadFailReason.FILE_SIZE_ERROR);
                    DensityUtil.showToast(R.string.txt_file_size_is_zero);
                } else if (TextUtils.isEmpty(item.downloadPath)) {
                    gotoStateWithError(12, DownloadFailReason.DOWNLOAD_INFO_ERROR);
                    DensityUtil.showToast(R.string.txt_get_download_info_error);
                } else {
                    //分发包不检查存储位置
                    if (!item.inPrivatePath) {
                        StorageUtil.StorageInfo storageInfo = StorageUtil.getStorageInfo(BrivoViaClientApplication.getUpgradedApplication());
                        // Only non-private items need a fixed or removable root; with neither
                        // present they go to the storage-unavailable dialog.
                        if (storageInfo.fixedPaths.size() == 0 && storageInfo.removablePaths.size() == 0)
                            gotoStateWithError(2, DownloadFailReason.STORAGE_UNAVAILABLE);
                        else
                            gotoState(3);
                    } else
                        gotoState(3);
                }
                break;

            // 状态15: 判断当前网络环境
            case 15:
                // The prompt is shown only on non-wifi networks, only while the user has not
                // ticked "never remind", and only when the free-flow feature is off or the user is
                // not a free-flow user.
                boolean noWifiHint = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) != NetworkType.WIFI
                        && AppVersionStep.getInstance().getStorage().getBoolean("is_show_wifi_tips_dialog", true)
                        //流量卡用户不检查网络环境
                        && (!DynamicConfig.getInstance().getBoolean("dayuka_enable")
                        || !AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_is_free_flow", false));
                if (noWifiHint)
                    // 非wifi网络环境，提示用户下载
                    gotoState(1);
                else
                    // 不检查网络环境
                    gotoState(14);
                break;

            default:
                // Reached for any state code not listed above; the exception propagates out
                // through every nested gotoState call to the caller of start().
                throw new RuntimeException("wrong status code:" + state);

        }
    }

    /**
     * Changes the state and processes it immediately on the same stack; failReason is left
     * unchanged.
     */
    private void gotoState(int state) {
        this.state = state;
        processState();
    }

    /**
     * Stores the reason before processing, so states 12, 13 and 16 can rely on it.
     */
    private void gotoStateWithError(int state, DownloadFailReason failReason) {
        this.state = state;
        this.failReason = failReason;
        processState();
    }

    /**
     * When the network is unavailable, the check fails at once with NETWORK_UNAVAILABLE and the
     * toast follows the callback. Otherwise the network-type check in state 15 runs. State 0 also
     * routes here.
     */
    public final void start() {
        NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        if (networkType == NetworkType.UNAVAILABLE) {
            gotoStateWithError(12, DownloadFailReason.NETWORK_UNAVAILABLE);
            DensityUtil.showToast(R.string.txt_download_network_error);
        } else {
            gotoState(15);
        }
    }

    /**
     * A plain holder passed to the callback. success is true only in state 11.
     */
    public static final class CheckResult {
        public boolean success;
        public boolean userAgreed;
        public DownloadFailReason reason;
    }

    /**
     * Called exactly once for each run that reaches state 11 or state 12.
     */
    public interface CheckCallback {
        void onCheckFinished(CheckResult checkResult);
    }

    /**
     * 提示无可用存储
     */
    private void showStorageUnavailableDialog() {
        // Without a foreground activity no dialog can be shown, so the check fails with the reason
        // recorded earlier.
        Activity activity = GenericFramework.getInstance().getActivityManager().getCurrentActivity();
        if (activity == null) {
            gotoState(12);
            return;
        }

        // Blocks until NoStorageDialogListener counts the latch down when the dialog is dismissed.
        CountDownLatch latch = new CountDownLatch(1);

        TaskExecutor.execute(new NoStorageDialog(this, activity, latch));

        try {
            latch.await();
        } catch (InterruptedException e) {
            StatLogger.error(e.toString());
        } finally {
            // Whether the wait ends normally or by interruption, this step always ends in failure.
            gotoState(12);
        }
    }

    /**
     * 检查系统手机内部存储卡功能是否正常
     */
    private void checkInternalStorage(StorageUtil.StorageInfo storageInfo, int nextState) {
        // A private-path item skips the fixed-root requirement. It must still pass the directory
        // check and the placeholder-file check, which run in that order. The first failure records
        // its reason and jumps to nextState, and only a full pass reaches state 8.
        if (!DownloadStorage.hasInternalStorage(storageInfo) && !item.inPrivatePath) {
            failReason = DownloadFailReason.INTERNAL_STORAGE_UNAVAILABLE;
            gotoState(nextState);
        } else if (!DownloadStorage.ensureDownloadDir(item)) {
            failReason = DownloadFailReason.INTERNAL_DIRECTORY_UNAVAILABLE;
            gotoState(nextState);
        } else if (!DownloadStorage.createPlaceholderFile(item)) {
            failReason = DownloadFailReason.INTERNAL_FILE_UNWRITABLE;
            gotoState(nextState);
        } else {
            gotoState(8);
        }
    }

    /**
     * 检查系统外置SD卡功能是否正常
     */
    private void checkExternalStorage(StorageUtil.StorageInfo storageInfo, int nextState) {
        // The same three-step chain as checkInternalStorage, with external reasons. It has no
        // private-path exemption.
        if (!DownloadStorage.hasExternalStorage(storageInfo)) {
            failReason = DownloadFailReason.EXTERNAL_STORAGE_UNAVAILABLE;
            gotoState(nextState);
        } else if (!DownloadStorage.ensureDownloadDir(item)) {
            failReason = DownloadFailReason.EXTERNAL_DIRECTORY_UNAVAILABLE;
            gotoState(nextState);
        } else if (!DownloadStorage.createPlaceholderFile(item)) {
            failReason = DownloadFailReason.EXTERNAL_FILE_UNWRITABLE;
            gotoState(nextState);
        } else {
            gotoState(8);
        }
    }

    /**
     * 选择下载安装包的下载路径
     */
    private void chooseDownloadPath() {
        // Runs after the first storage choice failed, and switches the item to the other medium. A
        // failed retry leads to 5 or 7, where checkDataPackagePath decides.
        StorageUtil.StorageInfo storageInfo = StorageUtil.getStorageInfo(BrivoViaClientApplication.getUpgradedApplication());

        //分发包不必检查安装包的路径
        if (item.inPrivatePath) gotoState(12);
            // 安装包已存在于内部存储--> 检查SD外置存储路径
        else if (DownloadStorage.isPathInUsableStorage(storageInfo, item.downloadPath)) {
            // The current path is on usable storage, so a directory is requested with true and
            // checked as external storage. The item's downloadPath is overwritten only when a
            // non-empty path comes back.
            String downloadPath = DownloadStorageUtils.createApkDir(BrivoViaClientApplication.getUpgradedApplication(), true);
            if (!TextUtils.isEmpty(downloadPath)) {
                item.downloadPath = downloadPath;
                checkExternalStorage(storageInfo, 7);
            } else
                gotoState(7);
        } else {
            // 安装包在外置SD存储空间，检查内部存储器路径
            String downloadPath = DownloadStorageUtils.createApkDir(BrivoViaClientApplication.getUpgradedApplication(), false);
            // The mirror case: a directory is requested with false and checked as internal
            // storage, and a failure leads to state 5.
            if (!TextUtils.isEmpty(downloadPath)) {
                item.downloadPath = downloadPath;
                checkInternalStorage(storageInfo, 5);
            } else
                gotoState(5);
        }
    }

    /**
     * 选择下载数据包下载路径
     */
    private void checkDataPackagePath() {
        // Probing happens only when the item reports no data package. An item with a data package
        // goes straight to state 16 as internal storage unavailable.
        if (!item.hasDataPackage()) {
            // 1：路径可用，2：空间不足，3：路径不可用
            int state = 3;
            String path = DownloadStorageUtils.getDownloadDir(BrivoViaClientApplication.getUpgradedApplication());
            if (!TextUtils.isEmpty(path)) {
                // The space check comes before the write test, so a full but writable directory
                // yields state 13 rather than state 16. A writable directory with enough space
                // also replaces the item's downloadPath.
                if (!FileUtils2.hasEnoughSpace(path, item.getFileSize())) {
                    state = 2;
                } else if (DownloadStorage.canWriteDir(path)) {
                    item.downloadPath = path;
                    state = 1;
                }
            }

            // Maps the local code to a transition: 1 leads to success, 2 to the no-space handling,
            // and 3 to the storage-unavailable dialog.
            if (state == 1)
                gotoState(11);
            else if (state == 2)
                gotoStateWithError(13, DownloadFailReason.INTERNAL_STORAGE_SPACE_NOT_ENOUGH);
            else
                gotoStateWithError(16, DownloadFailReason.INTERNAL_STORAGE_UNAVAILABLE);
        } else
            gotoStateWithError(16, DownloadFailReason.INTERNAL_STORAGE_UNAVAILABLE);
    }

    /**
     * 判断下载位置是否有足够空间，space为文件大小的倍数
     */
    private boolean hasEnoughSpace(StorageUtil.StorageInfo storageInfo, boolean internalStorage, float space) {
        // Starts as true, so an internal or SD choice with an empty root list counts as enough
        // space.
        boolean enoughSpace = true;
        // Private-path items, and devices with no storage roots at all, are measured against the
        // app's files directory. Otherwise the first fixed root or the first removable root is
        // used. Each is asked for fileSize × space bytes, truncated to a long.
        if (item.inPrivatePath) {//分发包空间检查路径
            String downloadPath = BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getAbsolutePath();
            enoughSpace = FileUtils2.hasEnoughSpace(downloadPath, (long) (item.getFileSize() * space));
        } else if (storageInfo.fixedPaths.isEmpty() && storageInfo.removablePaths.isEmpty()) {//无可用存储时检查应用私有目录
            String downloadPath = BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getAbsolutePath();
            enoughSpace = FileUtils2.hasEnoughSpace(downloadPath, (long) (item.getFileSize() * space));
        } else if (internalStorage) { //手机内部存储路径
            // Only the first fixed root is measured, even when several are listed.
            if (!storageInfo.fixedPaths.isEmpty())
                enoughSpace = FileUtils2.hasEnoughSpace(storageInfo.fixedPaths.get(0), (long) (item.getFileSize() * space));
        } else { //SD卡存储路径
            // Only the first removable root is measured, even when several are listed.
            if (!storageInfo.removablePaths.isEmpty())
                enoughSpace = FileUtils2.hasEnoughSpace(storageInfo.removablePaths.get(0), (long) (item.getFileSize() * space));
        }
        return enoughSpace;
    }

    /**
     * Runs a cleanup, then checks the space again at a plain 1.0 ratio. If that passes, the
     * download proceeds. Otherwise it reports the shortage, shows the no-space dialog and fails
     * with STORAGE_SPACE_NOT_ENOUGH.
     */
    private void handleNotEnoughSpace() {
        StatLogger.info("Download### " + item.getGameName() + " has not enough space");
        // 空间不足的时候调用扫描加速
        StatManager.getInstance().recordArgs("download_check", "ljql");
        CleanReporter.report("download_check");
        // The cleanup is started before the space check below is repeated.
        ClearService.cleanNow(ClearService.threadCount, BrivoViaClientApplication.getUpgradedApplication(), "download_check");

        StorageUtil.StorageInfo storageInfo = StorageUtil.getStorageInfo(BrivoViaClientApplication.getUpgradedApplication());
        // Unlike states 3 and 8, this does not treat private-path items as internal;
        // hasEnoughSpace still routes those to the files directory.
        boolean internalStorage = DownloadStorage.isPathInUsableStorage(storageInfo, item.downloadPath);
        // A ratio of 1.0 drops the configured margin. A 200 MB file now needs only 200 MB free,
        // where state 8 asked for 300 MB at a config value of 5.
        if (hasEnoughSpace(storageInfo, internalStorage, 1.0F)) {
            gotoState(11);
        } else {
            storageInfo = StorageUtil.getStorageInfo(BrivoViaClientApplication.getUpgradedApplication());
            String path = null;
            // The reported path is the first fixed or removable root on the item's side, or the
            // item's own downloadPath when that list is empty.
            if (DownloadStorage.isPathInUsableStorage(storageInfo, item.downloadPath)) {
                if (storageInfo.fixedPaths.isEmpty())
                    path = item.downloadPath;
                else
                    path = storageInfo.fixedPaths.get(0);
            } else {
                if (storageInfo.removablePaths.isEmpty())
                    path = item.downloadPath;
                else
                    path = storageInfo.removablePaths.get(0);
            }

            // Sizes are in MB. For example, 524288000 available bytes / 1024 / 1024 = 500.0. Index
            // 0 holds the available space and index 1 the file size; the array is passed to the
            // dialog task.
            float[] sizes = new float[2];
            sizes[0] = FileUtils2.getAvailableBytes(path) / 1024F / 1024F;
            float total = FileUtils2.getTotalBytes(path) / 1024F / 1024F;
            sizes[1] = item.getFileSize() / 1024F / 1024F;

            int gameId = item.getGameId();
            // The event carries the available, file and total sizes in MB, the game id and the
            // measured path.
            WaEvent event = WaEvent.create("act_307_download_check_error");
            event.addParam("avail", DensityUtil.decimalFormat.format(sizes[0]));
            event.addParam("fileTotal", DensityUtil.decimalFormat.format(sizes[1]));
            event.addParam("total", DensityUtil.decimalFormat.format(total));
            event.addParam("gameId", String.valueOf(gameId));
            event.addParam("path", path);
            WaStatUtils.sendEvent("ctDownload", event);

            Activity activity = GenericFramework.getInstance().getActivityManager().getCurrentActivity();
            // With no activity, the check fails at once without a dialog.
            if (activity == null) {
                gotoStateWithError(12, DownloadFailReason.STORAGE_SPACE_NOT_ENOUGH);
                return;
            }

            CountDownLatch latch = new CountDownLatch(1);
            TaskExecutor.execute(new NoSpaceDialogTask(this, sizes, activity, latch));

            try {
                latch.await();
            } catch (InterruptedException e) {
                StatLogger.error(e.toString());
            } finally {
                // The no-space dialog never leads to success; once the latch is released or the
                // wait is interrupted, the check fails.
                gotoStateWithError(12, DownloadFailReason.STORAGE_SPACE_NOT_ENOUGH);
            }
        }
    }

}
