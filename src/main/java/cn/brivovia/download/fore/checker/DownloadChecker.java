/*
 * Runs the pre-download checks as a synchronous state machine: start records whether the task is
 * an update, and each step sets the next state and calls runCurrentState, so every check runs
 * nested on the caller's thread. The order is network, Wi-Fi prompt, file size and path, then
 * directory and file creation or the existing file, then free space. Each branch ends in the
 * success or failed state, which builds a CheckResult and passes it to the CheckCallback; failures
 * first store a DownloadCheckResult reason. The Wi-Fi and low-space dialogs are posted to the UI
 * thread while the checking thread waits on a latch for the user's answer.
 */
package cn.brivovia.download.fore.checker;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.stat.DownloadStat;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.reserve.dialog.CheckBoxDialog;

import java.io.File;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DESC:check before download(check config/net/storage)
 */
public class DownloadChecker {

    public static final String OLD_GAME_REASON = "reason_old_game";

    /**
     * 在 check 的过程中出现非预期的失败
     */
    public static final String CHECK_FAIL_REASON_PREFIX = "reason_check_fail_";

    public static final String CHECK_EXCEPTION_REASON_PREFIX = "reason_check_exception_";

    public static final String MULTI_REASON_PREFIX = "multi_";
    /**
     * The application context, taken in the constructor, so no Activity is held by the checker.
     */
    private Context context;
    /**
     * The current step; runCurrentState dispatches on it, and only the STATE_ values below are
     * accepted.
     */
    private int state;
    private boolean isUpdate;
    private boolean isOldGame;

    /**
     * The sum of the raw fileLength of every recorded task, set by hasEnoughSpace and used only in
     * the low-space dialog text.
     */
    private long pendingDownloadBytes;// 其他下载尺寸

    private CheckResult callbackResult;
    private DownLoadItemDataWrapper downloadItem;
    private CheckCallback callback;
    /**
     * The reason reported by notifyFailure; only setStateWithResult assigns it, so every failed
     * transition goes through that method.
     */
    private DownloadCheckResult failReason;

    /**
     * Only the identity of these values matters, not their order; STATE_NOT_ENOUGH_SPACE and
     * STATE_CLEAN_SPACE_DIALOG share one handler.
     */
    private static final int STATE_START = 0;
    private static final int STATE_CHECK_NETWORK = 15;
    private static final int STATE_WIFI_DIALOG = 1;
    private static final int STATE_CHECK_FILE_SIZE = 14;
    private static final int STATE_CHECK_BASE_INFO = 3;
    private static final int STATE_CHECK_STORAGE = 8;
    private static final int STATE_NOT_ENOUGH_SPACE = 9;
    private static final int STATE_SPACE_OK = 11;
    private static final int STATE_FAILED = 12;
    private static final int STATE_CLEAN_SPACE_DIALOG = 13;

    /**
     * The value handed to CheckCallback: success is true only with result OK; otherwise result
     * holds the stored failure reason.
     */
    public static class CheckResult {
        public boolean success;
        public DownloadCheckResult result;
        public boolean isOldGame;
    }

    /**
     * Starts in STATE_START, but no check runs until start is called.
     */
    public DownloadChecker(DownLoadItemDataWrapper item, CheckCallback callback) {
        this.context = GlobalContext.getInstance().getApplication().getApplicationContext();
        this.downloadItem = item;
        this.callback = callback;
        state = STATE_START;
    }

    /**
     * Runs the handler for the current state; handlers call setState again, so one start call
     * walks the whole chain recursively.
     */
    private void runCurrentState() {
        switch (state) {
            case STATE_START:
                start(isUpdate);
                break;
            case STATE_WIFI_DIALOG:
                showWifiDialog();
                break;
            case STATE_CHECK_BASE_INFO:
                checkBaseInfo();
                break;
            case STATE_CHECK_STORAGE:
                checkStorage();
                break;
            case STATE_CLEAN_SPACE_DIALOG:
            case STATE_NOT_ENOUGH_SPACE:
                showNotEnoughSpaceDialog();
                break;
            case STATE_SPACE_OK:
                notifySuccess();
                break;
            case STATE_FAILED:
                notifyFailure();
                break;
            // 8 | 0 | 14 evaluates to 14, so this label is the STATE_CHECK_FILE_SIZE case.
            case STATE_CHECK_STORAGE | STATE_START | STATE_CHECK_FILE_SIZE:
                checkFileSize();
                break;
            case STATE_CHECK_NETWORK:
                checkWifi();
                break;
            // Reached for any state value without a case, such as 2.
            default:
                throw new RuntimeException("wrong status code:" + state);
        }
    }

    private void setState(int state) {
        this.state = state;
        runCurrentState();
    }

    /**
     * The reason must be stored before dispatching, because STATE_FAILED reads it at once in
     * notifyFailure.
     */
    private void setStateWithResult(int state, DownloadCheckResult checkResult) {
        this.state = state;
        this.failReason = checkResult;
        runCurrentState();
    }

    /**
     * Entry point; isUpdate switches later steps to checking an existing record rather than a new
     * file.
     */
    public void start(boolean isUpdate) {
        this.isUpdate = isUpdate;
        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            setStateWithResult(STATE_FAILED, DownloadCheckResult.NETWORK_UNAVAILABLE);
            // The toast is shown only after the callback has already run, because
            // setStateWithResult returns after the whole chain finishes.
            ToastUtil.showToast(R.string.txt_download_network_error);
        } else {
            setState(STATE_CHECK_NETWORK);
        }
    }

    private void checkWifi() {
        NetworkState state = NetworkStateManager.getNetworkState();
        // The stored flag is true once the user ticked "don't remind" in the Wi-Fi dialog, so the
        // prompt appears only on a non-Wi-Fi connection while the flag is unset.
        boolean isShowWifiTips = !GlobalContext.getInstance().getStorage().get("is_show_wifi_tips_dialog", false);

        if (state != NetworkState.WIFI && isShowWifiTips) {
            setState(STATE_WIFI_DIALOG);
        } else {
            setState(STATE_CHECK_FILE_SIZE);
        }
    }

    /**
     * Show wifi dialog and wait for the user's choice
     */
    private void showWifiDialog() {
        // The checking thread waits on this latch until one of the dialog buttons counts it down.
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array, so the anonymous listener can write the user's choice; it starts
        // true, so only an explicit cancel stops the check.
        final boolean[] icontinue = new boolean[]{true};

        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CheckBoxDialog.Builder.create().setCancelable(false).setTitle(context.getString(R.string.download_tips))
                        .setCheckBoxText(context.getString(R.string.download_ignore_tip_next_time))
                        .setContent(context.getString(R.string.download_no_wifi))
                        .setCancelText(context.getString(R.string.cancel))
                        .setConfirmText(context.getString(R.string.download_continue))
                        .setListener(new CheckBoxDialog.Listener() {
                            @Override
                            public void onConfirm(boolean isChecked) {
                                BizLogBuilder.ofStat("btn_click").put("column_element_name", "download_wifi_dialog").put("ret", "confirm").commit();
                                // The opt-out is saved only on confirm; cancel takes no checkbox
                                // value.
                                if (isChecked) {
                                    GlobalContext.getInstance().getStorage().put("is_show_wifi_tips_dialog", true);
                                }
                                latch.countDown();
                            }

                            @Override
                            public void onCancel() {
                                BizLogBuilder.ofStat("btn_click").put("column_element_name", "download_wifi_dialog").put("ret", "cancel").commit();
                                icontinue[0] = false;
                                latch.countDown();
                            }
                        }).show();
                BizLogBuilder.ofStat("block_show").put("column_element_name", "download_wifi_dialog").commit();
            }
        });

        // If the wait is interrupted, the flag is still true, so the finally block carries on to
        // the file size check.
        try {
            latch.await();
        } catch (InterruptedException e) {
            NgLog.warn(e.toString());
        } finally {
            if (icontinue[0]) {
                setState(STATE_CHECK_FILE_SIZE);
            } else {
                setStateWithResult(STATE_FAILED, DownloadCheckResult.NETWORK_NOT_WIFI);
            }
        }
    }

    private void checkFileSize() {
        // Updates skip both the size check and the empty-path check; a new download needs a valid
        // size first, then a non-empty downloadPath.
        if (isUpdate || DownloadHelper.isFileSizeValid(downloadItem)) {
            if (!isUpdate && TextUtils.isEmpty(downloadItem.downloadPath)) {
                setStateWithResult(STATE_FAILED, DownloadCheckResult.DOWNLOAD_INFO_ERROR);
                ToastUtil.showToast(R.string.download_path_is_empty);
            } else {
                setState(STATE_CHECK_BASE_INFO);
            }

        } else {
            setStateWithResult(STATE_FAILED, DownloadCheckResult.FILE_SIZE_ERROR);
            ToastUtil.showToast(R.string.download_file_length_is_0);
        }
    }

    /**
     * Update tasks need the previously recorded file to exist; new tasks need their directory and
     * file created.
     */
    private void checkBaseInfo() {
        DownloadStat.logWrapper(downloadItem, "base info check ok");
        if (isUpdate) {
            checkFileExists();
        } else {
            checkDirectoryAndFile();
        }
    }

    private void checkFileExists() {
        // Reads appDestPath from the stored record, so an update task is expected to carry its
        // download record.
        File temp = new File(downloadItem.getDownloadRecord().appDestPath);
        if (temp.exists()) {
            setState(STATE_CHECK_STORAGE);
        } else {
            // Unlike most failure branches, the toast here appears before the callback runs.
            ToastUtil.showToast(R.string.download_file_not_exist);
            setStateWithResult(STATE_FAILED, DownloadCheckResult.FILE_NOT_FOUND);
        }
    }

    private void checkDirectoryAndFile() {
        if (!DownloadHelper.createDownloadDir(downloadItem)) {
            ToastUtil.showToast(R.string.download_create_dir_failed);
            // The directory and file failures are split by inPrivatePath into internal or external
            // reasons.
            setStateWithResult(STATE_FAILED,
                    downloadItem.inPrivatePath ? DownloadCheckResult.INTERNAL_STORAGE_UNAVAILABLE
                            : DownloadCheckResult.EXTERNAL_DIRECTORY_UNAVAILABLE);
        } else if(!DownloadHelper.createDownloadFile(downloadItem)) {
            ToastUtil.showToast(R.string.download_create_file_failed);
            setStateWithResult(STATE_FAILED,
                    downloadItem.inPrivatePath ? DownloadCheckResult.INTERNAL_FILE_UNWRITABLE
                            : DownloadCheckResult.EXTERNAL_FILE_UNWRITABLE);
        } else {
            setState(STATE_CHECK_STORAGE);
        }
    }

    /**
     * On low space the flow goes to the dialog state, which re-checks before giving up.
     */
    private void checkStorage() {
        DownloadStat.logWrapper(downloadItem, "check available ok, begin to check space");
        if (hasEnoughSpace()) {
            setState(STATE_SPACE_OK);
        } else {
            setState(STATE_NOT_ENOUGH_SPACE);
        }
    }

    /**
     * Returns whether the storage root can hold this download plus what the other recorded tasks
     * still need; it also refreshes pendingDownloadBytes as a side effect.
     */
    private boolean hasEnoughSpace() {
        String pathToCheck = getStorageRoot();
        long needBytes = 0;
        if (isUpdate) {
            // 预留 1.5 倍文件大小，减去已下载部分
            needBytes = (long) (downloadItem.getFileSize() * 1.5)
                    - downloadItem.getDownloadRecord().downloadedBytes;
        } else {
            needBytes = (long) (downloadItem.getFileSize() * 1.5);
        }

        // 计算其他下载任务所需空间
        long pendingBytes = 0;
        long fileLengthSum = 0;
        // Reads all recorded tasks as a JSON object whose values each carry fileLength and
        // progress; an empty object adds nothing.
        JSONObject allTasks = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class).getAllTasks();
        if (allTasks.length() > 0) {
            Iterator<String> it = allTasks.keys();
            while (it.hasNext()) {
                try {
                    JSONObject item = allTasks.getJSONObject(it.next());
                    // Both values are read before either sum changes, so an entry missing a key is
                    // logged and adds nothing.
                    long fileLength = item.getLong("fileLength");
                    long downloadedBytes = item.getLong("progress");

                    fileLengthSum += fileLength;
                    // Each task reserves 1.2 times its length minus its progress, e.g. a 200 MB
                    // task at 50 MB adds 240 - 50 = 190 MB.
                    pendingBytes += (long) (fileLength * 1.2f) - downloadedBytes;
                } catch (JSONException e) {
                    NgLog.error(e);
                } catch (NoSuchElementException e) {
                    NgLog.error(e);
                }
            }
        }
        this.pendingDownloadBytes = fileLengthSum;

        // For example, with 110 MB needed and 190 MB pending, 300 MB must be available under the
        // storage root.
        return FileUtils2.hasEnoughStorage(pathToCheck, pendingBytes + needBytes);
    }

    /**
     * Picks downloadPath, else the record's appDestPath, else the default download path, and maps
     * it to the directory whose free space is measured.
     */
    private String getStorageRoot() {
        String path = null;
        if (TextUtils.isEmpty(downloadItem.downloadPath)) {
            if (downloadItem.getDownloadRecord() != null) {
                path = downloadItem.getDownloadRecord().appDestPath;
            }
            if (TextUtils.isEmpty(path)) {
                path = DownloadHelper.getDefaultDownloadPath();
            }
        } else {
            path = downloadItem.downloadPath;
        }

        // Any path outside the app's internal files directory is measured against the app's
        // external files directory.
        if (path.startsWith(context.getFilesDir().getAbsolutePath())) {
            return context.getFilesDir().getAbsolutePath();
        } else {
            return context.getExternalFilesDir(null).getAbsolutePath();
        }
    }

    private void showNotEnoughSpaceDialog() {
        DownloadStat.logWrapper(downloadItem, "has not enough space");

        // The clean-up notification is sent first, and space is re-checked right after it, so the
        // check can still succeed without a dialog.
        Framework.getInstance().getEnvironment().sendNotification("msg_sync_clean",
                new BundleBuilder()
                        .putString("from", "download")
                        .create());
        if (hasEnoughSpace()) {
            setState(STATE_SPACE_OK);
            return;
        }

        // Without a current activity the dialog is skipped and the check fails at once.
        if (Framework.getInstance().getEnvironment().getCurrentActivity() == null) {
            setStateWithResult(STATE_FAILED, DownloadCheckResult.STORAGE_SPACE_NOT_ENOUGH);
            return;
        }


        // As in the Wi-Fi dialog, the checking thread blocks here until a button is pressed.
        final CountDownLatch latch = new CountDownLatch(1);

        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final String storagePath = DownloadHelper.formatSize(FileUtils2.getAvailableSize(getStorageRoot()));
                final String fileSize = DownloadHelper.formatSize(downloadItem.getFileSize());
                String content;
                // The dialog mentions other downloads only when the last hasEnoughSpace call found
                // recorded tasks with a positive total length.
                if (pendingDownloadBytes > 0) {
                    String size = DownloadHelper.formatSize(pendingDownloadBytes);
                    content = context.getString(R.string.download_no_enough_storage_with_downloading,
                            storagePath, fileSize, size);
                } else {
                    content = context.getString(R.string.download_no_enough_storage, storagePath, fileSize);
                }


                ConfirmDialog.Builder.create()
                        .setCancelText(context.getString(R.string.cancel))
                        .setConfirmText(context.getString(R.string.clean_data))
                        .setTitle(context.getString(R.string.download_tips))
                        .setContent(content)
                        .setListener(new ConfirmDialog.ActionListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming only opens the cleaner page; the check itself does
                                // not wait for the cleaning to finish.
                                Navigation.jumpTo(PageType.CLEANER,
                                        new BundleBuilder().putString("from", "download").create());
                                BizLogBuilder.ofStat("btn_click").put("column_element_name", "download_space_dialog").put("ret", "true").commit();
                                latch.countDown();
                            }

                            @Override
                            public void onCancel() {
                                BizLogBuilder.ofStat("btn_click").put("column_element_name", "download_space_dialog").put("ret", "cancel").commit();
                                latch.countDown();
                            }
                        }).show();
                BizLogBuilder.ofStat("block_show").put("column_element_name", "download_space_dialog").commit();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            NgLog.warn(e.toString());
        } finally {
            // The result is a failure whichever button was pressed, or on interruption, so a
            // download after cleaning needs a new check.
            setStateWithResult(STATE_FAILED, DownloadCheckResult.STORAGE_SPACE_NOT_ENOUGH);
        }
    }

    /**
     * Builds a fresh result for each notification and keeps it in callbackResult; a null callback
     * just drops it.
     */
    private void notifySuccess() {
        callbackResult = new CheckResult();
        callbackResult.success = true;
        callbackResult.isOldGame = isOldGame;
        callbackResult.result = DownloadCheckResult.OK;

        if (callback != null) {
            callback.onResult(callbackResult);
        }
    }

    private void notifyFailure() {
        callbackResult = new CheckResult();
        callbackResult.success = false;
        callbackResult.isOldGame = isOldGame;
        // Uses the reason stored by the last setStateWithResult call.
        callbackResult.result = failReason;

        if (callback != null) {
            callback.onResult(callbackResult);
        }
    }

    /**
     * Receives the outcome on the thread that ran the checks, after any dialog has been answered.
     */
    public interface CheckCallback {
        public void onResult(CheckResult checkResult);
    }
}
