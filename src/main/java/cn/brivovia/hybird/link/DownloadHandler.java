/*
 * Starts a game download from a link that carries a game id string. start looks up an existing
 * download record on an IO thread. If there is none, a loading dialog is shown and a game detail
 * request is sent with this handler as listener. onRequestFinished checks the returned game, its
 * installed version and its pay-first flag before handing off. The helper tasks share the dialog
 * and cancelled fields, which they read directly.
 */
package cn.brivovia.hybird.link;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameDetailParams;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.SingleButtonDialog;
import cn.brivovia.library.util.DensityUtil;

public final class DownloadHandler implements RequestManager.b
{
    public static void start(String recordId, boolean lyqChannel)
    {
        // Each call builds its own handler, so dialog and cancelled state are never shared between
        // two link downloads.
        final DownloadHandler this_ = new DownloadHandler(recordId, lyqChannel);
        TaskExecutor.execute(new ResolveDownloadTask(this_, ThreadType.IO));
    }

    private DownloadHandler(String recordId, boolean lyqChannel)
    {
        this.recordId = recordId;
        this.lyqChannel = lyqChannel;
    }

    SingleButtonDialog dialog;

    String recordId = null;
    boolean lyqChannel = false;

    /**
     * Set true when the user cancels or closes the dialog; the in-progress and start-download
     * tasks check it before toasting or downloading.
     */
    boolean cancelled = false;

    @Override public void onRequestError(Request request, Bundle bundle, int type, int code, String message) { }

    @Override public void onRequestFinished(Request request, Bundle bundle)
    {
        // Only request type 2301 is handled, and its bundle carries the Game under
        // GameDetailParams.GAME; every other type is ignored.
        switch (request.getRequestType())
        {
            case 2301:
                // The class loader must be set before getParcelable, or the bundle cannot rebuild
                // the Game parcelable.
                bundle.setClassLoader(Game.class.getClassLoader());
                Game game = bundle.getParcelable(GameDetailParams.GAME);
                if (game == null)
                {
                    dismissDialog();
                    DensityUtil.showToast("启动下载任务失败");
                    return;
                }

                String packageName = game.getPackageName();
                if (!TextUtils.isEmpty(packageName))
                {
                    PackageManager packageManager = BrivoViaClientApplication.getUpgradedApplication().getPackageManager();
                    try
                    {
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                        // An installed copy at the same or a newer versionCode stops the flow:
                        // game 12 against installed 12 stops, while game 13 against installed 12
                        // goes on.
                        if (game.getVersionCode() <= packageInfo.versionCode)
                        {
                            dismissDialog();
                            DensityUtil.showToast("游戏已安装");
                            return;
                        }
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        StatLogger.logMessage(e.toString());
                    }
                }
                // Pay-first games close the dialog here and go to PayFirstDownloadTask on a
                // network thread; other games download directly.
                if (game.isPayFirst())
                {
                    dismissDialog();
                    TaskExecutor.postTask(new PayFirstDownloadTask(this, "DownloadHandler[onRequestFinished]", ThreadType.NETWORK, game));
                }
                else
                    startDownload(game);
                break;
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden; dismiss errors are
     * logged, not thrown.
     */
    final void dismissDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            try
            {
                dialog.dismiss();
            }
            catch (Exception e)
            {
                StatLogger.logException(e);
            }
        }
    }

    /**
     * Parses recordId as an int game id and looks up the first matching download record. A
     * non-numeric id such as "abc" throws, is logged and yields null, the same result as no
     * record.
     */
    final DownloadRecord queryRecord()
    {
        DownloadRecord record = null;

        try
        {
            int gameId = Integer.parseInt(recordId);
            record = DbManager.getDatabase(DownloadDatabase.class).findFirstRecordByGameId(gameId);
        }
        catch (Exception e)
        {
            StatLogger.logException(e);
        }

        return record;
    }

    /**
     * Runs StartGameDownloadTask at lower priority on an IO thread.
     */
    final void startDownload(Game game) { TaskExecutor.execute(new StartGameDownloadTask(this, ThreadType.IO, TaskPriority.LOWER, game)); }

    static class DownloadStartedListener extends IResultListener
    {
        DownloadStartedListener(DownloadHandler handler) { super(); }

        @Override public void onResult(Bundle bundle)
        {
            boolean success = bundle.getBoolean("bundle_download_task_check_success");

            DownLoadItemDataWrapper item = (DownLoadItemDataWrapper) bundle.getParcelable("bundle_download_item_data_wrapper");
            if (success)
                DensityUtil.showToast(item.getGameName() + "启动下载");

            String fromMsgId = AppVersionStep.getInstance().getStorage().getString("pref_from_msg_id", "");
            if (TextUtils.isEmpty(fromMsgId))
                DownloadStatReporter.reportWrapperError("btn_down", item,  "");
            else
                DownloadStatReporter.reportWrapperErrorFrom("btn_down", item, "", fromMsgId);
        }
    }
}
