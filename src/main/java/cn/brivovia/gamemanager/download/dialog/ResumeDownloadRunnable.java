/*
 * Runs as a BaseTask once a resume check has produced a DownloadFailReason. It first reports one
 * resume-task stat describing the record, storage layout and network, then maps the reason to a
 * user-facing outcome. Most reasons only show a toast. NETWORK_NOT_WIFI either proceeds or shows a
 * confirmation dialog handled by ResumeDialogClickListener, FILE_NOT_FOUND restarts the download,
 * and OK starts it, each through the DownloadResumeHandler held by the owner.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStorageUtils;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.FeedbackDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StorageUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import elritia.wk.R;

final class ResumeDownloadRunnable extends BaseTask {

    // reports the result of the resume check, then acts on it
    @Override
    public final void run() {
        // The handler and its record come from the owner, so the record must be set before this
        // task runs; the later calls in the switch go to this same handler.
        DownloadResumeHandler downloadresumehandler = owner.handler;
        DownloadRecord downloadrecord = downloadresumehandler.record;
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        StorageUtil.StorageInfo storageinfo = StorageUtil.getStorageInfo(application);
        // Decides whether the record's destination path is on internal storage, using the storage
        // info read just above; the result drives the using_external_sdcard value.
        boolean flag = DownloadStorage.isInternalStoragePath(storageinfo, downloadrecord.appDestPath);
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        // Reports the reason as its enum ordinal, so reordering DownloadFailReason changes the
        // reported numbers.
        map.put("resume_check_result", String.valueOf(result.ordinal()));
        map.put("cur_network", String.valueOf(NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).toString()));
        map.put("cur_location", Arrays.toString(DownloadStorageUtils.getApkDirInfo(application)));
        String s;
        // Written as "0" when the path is internal and "1" otherwise, for example "1" for a path
        // on a removable card.
        if (flag)
            s = "0";
        else
            s = "1";
        map.put("using_external_sdcard", s);
        // Counts come from the fixed and removable path lists, so a device with one internal
        // volume and no card reports 1 and 0.
        map.put("internal_storage_count", String.valueOf(storageinfo.fixedPaths.size()));
        map.put("external_storage_count", String.valueOf(storageinfo.removablePaths.size()));
        map.put("download_path", downloadrecord.appDestPath);
        map.put("gid", String.valueOf(downloadrecord.gameId));
        // A null task id or source is reported as an empty string, so the map never receives a
        // null value.
        if (downloadrecord.taskId == null) {
            s = "";
        } else {
            s = downloadrecord.taskId;
        }
        map.put("task_id", s);
        if (downloadrecord.from == null) {
            s = "";
        } else {
            s = downloadrecord.from;
        }
        map.put("download_from", s);
        DownloadStat.reportAction(cn.brivovia.gamemanager.download.DownloadStat.ActionType.ACTION_DOWNLOAD_RESUME_TASK, map);

        switch (result) {
            case NETWORK_UNAVAILABLE:
                DensityUtil.showToast(R.string.txt_download_network_error);
                break;

            case NETWORK_NOT_WIFI:
                // The free-flow flag defaults to false and the Wi-Fi tips flag to true, so without
                // either preference set the dialog branch below is taken.
                boolean flag1 = AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_is_free_flow", false);
                // Proceeds directly when free flow is on or tips are turned off; for example free
                // flow false with tips off shows the not-Wi-Fi toast then proceeds, while free
                // flow true proceeds silently whatever the tips setting.
                if (!AppVersionStep.getInstance().getStorage().getBoolean("is_show_wifi_tips_dialog", true) || flag1) {
                    if (!flag1) {
                        DensityUtil.showToast(R.string.txt_download_not_wifi_toast);
                    }
                    downloadresumehandler.proceedWithDownload();
                } else {
                    Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                    // With no current activity, or one that is finishing, no dialog is shown and
                    // the download is neither proceeded nor cancelled, though the dialog-shown
                    // stat below is still recorded.
                    if (activity != null && !activity.isFinishing()) {
                        FeedbackDialog.FeedbackDialogBuilder feedbackdialogbuilder = new FeedbackDialog.FeedbackDialogBuilder(activity);
                        FeedbackDialog.FeedbackDialogBuilder contentbuilder = feedbackdialogbuilder.setTitle(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.title_tips_status)).setMessage(application.getString(R.string.txt_resume_download_not_wifi));
                        s = application.getString(R.string.txt_download_not_wifi_sub_content);
                        // The sub-content view is looked up in the builder's root view and may be
                        // absent, in which case the extra line is simply not shown.
                        TextView textview = (TextView) contentbuilder.rootView.findViewById(R.id.tv_sub_content);
                        if (textview != null) {
                            textview.setText(s);
                            textview.setVisibility(View.VISIBLE);
                        }
                        contentbuilder.showLeftButton(true).setLeftButtonText(application.getString(R.string.close)).showRightButton(true).setRightButtonText(application.getString(R.string.txt_continue_download));
                        BaseDialog.DialogBuilder dialogbuilder = new BaseDialog.DialogBuilder<>(activity);
                        dialogbuilder.contentView = feedbackdialogbuilder.build();
                        dialogbuilder.cancelable = true;
                        dialogbuilder.canceledOnTouchOutside = true;
                        dialogbuilder.fullScreen = false;
                        // Only a click listener is set, so closing the dialog by back or an
                        // outside tap leaves the download without a proceed call.
                        dialogbuilder.clickListener = new ResumeDialogClickListener(downloadresumehandler);
                        dialogbuilder.gravity = BaseDialog.DialogGravity.CENTER;
                        dialogbuilder.create().show();
                    }
                    StatManager.getInstance().recordWithThree("dialog_wifishow", "all_all", "", "");
                }
                break;

            case STORAGE_UNAVAILABLE:
                DensityUtil.showToast(R.string.txt_download_cannot_find_storage);
                break;

            // Internal and external unavailability show the same toast; only the reported ordinal
            // tells them apart.
            case INTERNAL_STORAGE_UNAVAILABLE:
                DensityUtil.showToast(R.string.txt_download_info_storage_not_available);
                break;

            case EXTERNAL_STORAGE_UNAVAILABLE:
                DensityUtil.showToast(R.string.txt_download_info_storage_not_available);
                break;

            case INTERNAL_STORAGE_SPACE_NOT_ENOUGH:
                // Builds the text from three parts: the space message, the app name, then the
                // cannot-download suffix, with no separators added.
                DensityUtil.showToast(String.format("%s%s%s", new Object[]{
                    application.getString(R.string.txt_download_storage_space_not_enough), downloadrecord.appName, application.getString(R.string.txt_can_not_download)
                }));
                break;

            case EXTERNAL_STORAGE_SPACE_NOT_ENOUGH:
                DensityUtil.showToast(String.format("%s%s%s", new Object[]{
                    application.getString(R.string.txt_download_storage_space_not_enough), downloadrecord.appName, application.getString(R.string.txt_can_not_download)
                }));
                break;

            case FILE_SIZE_ERROR:
                DensityUtil.showToast(R.string.txt_file_size_is_zero);
                break;

            case DOWNLOAD_INFO_ERROR:
                DensityUtil.showToast(R.string.txt_get_download_info_error);
                break;

            // Shows a fixed message, then asks the handler to restart rather than resume the
            // download.
            case FILE_NOT_FOUND:
                DensityUtil.showToast("\u4E0B\u8F7D\u6587\u4EF6\u4E22\u5931\uFF0C\u8BF7\u91CD\u65B0\u4E0B\u8F7D");
                downloadresumehandler.restartDownload();
                break;

            // Only this reason starts the download directly through startDownload.
            case OK:
                downloadresumehandler.startDownload();
                break;

            // Any reason not listed above falls back to a generic add-download error toast.
            default:
                DensityUtil.showToast(R.string.txt_add_download_error);
                break;
        }
    }

    /**
     * Supplies the resume handler read at the start of run().
     */
    final DownloadResultListenerImpl owner;
    /**
     * The check outcome that selects both the reported ordinal and the branch taken in run().
     */
    final DownloadFailReason result;


    /**
     * The name and thread type are passed unchanged to BaseTask; the owner and reason are stored
     * for run().
     */
    ResumeDownloadRunnable(DownloadResultListenerImpl downloadresumetask, String s, ThreadType threadtype, DownloadFailReason downloadfailreason) {
        super(s, threadtype);
        owner = downloadresumetask;
        result = downloadfailreason;
    }
}
