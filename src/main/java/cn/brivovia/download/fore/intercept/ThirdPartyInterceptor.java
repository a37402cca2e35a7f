/*
 * Diverts a game download to a third-party package when the game carries a third-party promotion.
 * intercept first looks for an existing download record of that package and acts on its state.
 * Otherwise it checks off the UI thread whether the package is installed, then either opens the
 * app through the promotion's schema or shows a confirm dialog. Confirming swaps the game's
 * package for the promoted one, marks the Bundle as passed and sends it as a start-download
 * message. Each step reports a stat built from the game id and channel name.
 */
package cn.brivovia.download.fore.intercept;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.fore.DownloadTaskLauncher;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.model.common.CommonDialogInfo;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.ThirdPartyPromotion;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.ToastUtil;

import java.util.HashMap;

public class ThirdPartyInterceptor implements BundleInterceptor {

    /**
     * Returns false for requests without a Game, without a promoted package, or already marked as
     * passed. Every other case returns true, and the work continues in toasts, dialogs or
     * background callbacks.
     */
    @Override
    public boolean intercept(final Bundle data, final IResultListener resultListener) {

        DownLoadItemDataWrapper wrapper = data.getParcelable("bundle_download_item_data_wrapper");
        Game game = wrapper != null ? wrapper.getGame() : null;
        if (game != null) {
            final ThirdPartyPromotion thirdPartyPromotion = game.thirdPartyPromotion;
            if (game.thirdPartyPromotion == null || game.thirdPartyPromotion.thirdPartyPkgBase == null) {
                return false;
            }

            // The confirm action later writes the passed flag into this same Bundle object, not
            // into a copy.
            final Bundle bundle = data;

            final DownLoadItemDataWrapper finalWrapper = wrapper;
            boolean passThirdTip = bundle.getBoolean("bundle_download_thrid_party_passed");
            if (passThirdTip) {
                return false;
            }

            BizLogBuilder.ofStat("enter_download_interceptor")
                    .putMap(buildStatParams(game)).commit();

            // Looks up a record by the promoted package's name (passed twice), its version code
            // and its size.
            DownloadRecordDao instance = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
            DownloadRecord record = instance.findMatchingRecord(thirdPartyPromotion.thirdPartyPkgBase.pkgName,
                    thirdPartyPromotion.thirdPartyPkgBase.pkgName,
                    thirdPartyPromotion.thirdPartyPkgBase.versionCode,
                    thirdPartyPromotion.thirdPartyPkgBase.bigFileSize);

            // A record in an active or finished state claims the request. An errored record is
            // deleted and falls through to the install check.
            if (record != null && handleExistingRecord(record, thirdPartyPromotion)) return true;

            Context context = Framework.getInstance().getEnvironment().getContext();
            // Returns true before the check finishes. checkPackageInstalled only ever calls
            // onSuccess, so the empty onFailure is never reached from here.
            checkPackageInstalled(context, game.thirdPartyPromotion.thirdPartyPkgBase.pkgName, new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean installed) {
                    if (installed) {
                        launchThirdPartyApp(game, thirdPartyPromotion);
                    } else {
                        showThirdPartyDialog(finalWrapper, thirdPartyPromotion, bundle, resultListener);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                }
            });

            return true;

        }

        return false;
    }

    /**
     * Runs the package lookup on a background thread and delivers the boolean on the UI thread, so
     * the callback can launch activities or show dialogs.
     */
    private  void checkPackageInstalled(final Context context, final String packageName, final DataCallback<Boolean> callback) {
        // 在后台线程检查安装状态，结果回到主线程
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final boolean installed = AppUtil.isPackageInstalled(context, packageName);
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(installed);
                    }
                });
            }
        });
    }

    private void launchThirdPartyApp(final Game game, final ThirdPartyPromotion thirdPartyPromotion) {
        // Posts to the UI thread and skips the launch when there is no Activity or it is
        // finishing.
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Opens the promotion schema as a VIEW intent. When no app can handle it,
                        // ActivityNotFoundException leads to the failure stat instead of a crash.
                        intent.setData(Uri.parse(thirdPartyPromotion.schema));
                        activity.startActivity(intent);

                        // k5 is 1 when startActivity returns normally and 0 when no Activity could
                        // handle the intent.
                        BizLogBuilder.ofStat("pull_third_app")
                                .putMap(buildStatParams(game))
                                .put("k5", 1) //成功拉起
                                .commit();

                    } catch (ActivityNotFoundException exception) {
                        BizLogBuilder.ofStat("pull_third_app")
                                .putMap(buildStatParams(game))
                                .put("k5", 0) //拉起失败
                                .commit();
                    }
                }
            }
        });
    }

    /**
     * Returns true when the record's state fully answers the request and false when a new flow
     * should start. A null record also returns false.
     */
    private Boolean handleExistingRecord(DownloadRecord record, ThirdPartyPromotion thirdPartyPromotion) {
        if (record == null) {
            return false;
        }
        // States 5 and 6 share one toast, and 7 to 9 share another. Only state 4 lets intercept
        // continue.
        switch (record.downloadState) {
            case 0:
                ToastUtil.showToast("正在初始化");
                return true;
                // 下载中
            case 1:
                ToastUtil.showToast("内测包正在下载中.....");
                return true;
                // 下载暂停
            case 2:
                ToastUtil.showToast("已为您重新下载");
                // Paused records are resumed by game id and package name.
                DownloadHelper.resumeDownload(record.gameId, record.pkgName);
                return true;
                // 下载完成
            case 3:
                // A finished download goes straight to installation.
                DownloadHelper.installWithPermission(record);
                return true;
                // 下载出错
            case 4:
                // Errored records are removed so the install check and the dialog can start a new
                // download.
                DownloadTaskLauncher.deleteDownloadRecord(record, false);
                return false;
                // 安装中
            case 5:
                // 解压中
            case 6:
                ToastUtil.showToast("正在安装中或者正在解压中");
                return true;
                // 下载队列中
            case 7:
            case 8:
            case 9:
                ToastUtil.showToast("正在队列中");
                return true;
                // 安装完成
            case 10:
                ToastUtil.showToast("内测应用已安装");
                return true;
            // Unknown states also claim the request, without showing any message.
            default:
                break;
        }
        return true;
    }

    /**
     * A null promotion shows nothing. Callers here only pass a promotion that passed the null
     * check in intercept.
     */
    private void showThirdPartyDialog(final DownLoadItemDataWrapper wrapper, final ThirdPartyPromotion thirdPartyPromotion, final Bundle bundle, final IResultListener resultListener) {
        if (thirdPartyPromotion == null) {
            return;
        }
        CommonDialogInfo dialogInfo = getDialogInfo(thirdPartyPromotion);
        new ConfirmDialog.Builder()
                .setTitle(dialogInfo.title)
                .setMessage(dialogInfo.content)
                .setPositiveText(dialogInfo.confirmStr)
                .setCancelable(dialogInfo.cancelable)
                .setNegativeText(dialogInfo.cancelStr)
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {

                        // 缓存第三方渠道的包名和游戏id
                        Bundle agrs = new Bundle();
                        // Sends the package name and game id so the pairing can be saved.
                        agrs.putString("pkgName", thirdPartyPromotion.thirdPartyPkgBase.pkgName);
                        agrs.putInt("gameId", wrapper.getGameId());
                        Framework.getInstance().getEnvironment().sendMessage("msg_save_sp_third_party_download", agrs);

                        // Edits the Game held by the wrapper in place. It replaces the game's
                        // package with the promoted one and clears pkgDatas, so the resumed
                        // download targets the third-party package.
                        wrapper.getGame().pkgBase = wrapper.getGame().thirdPartyPromotion.thirdPartyPkgBase;
                        wrapper.getGame().pkgDatas = null;

                        // resumeDownload writes the same flag again before sending.
                        bundle.putBoolean("bundle_download_thrid_party_passed", true);
                        resumeDownload(bundle, resultListener, wrapper.getGame().thirdPartyPromotion);

                        BizLogBuilder.ofStat("btn_click")
                                .putMap(buildStatParams(wrapper.getGame()))
                                .put("column_element_name", "download")
                                .commit();
                    }

                    @Override
                    public void onNegative() {

                        BizLogBuilder.ofStat("btn_click")
                                .putMap(buildStatParams(wrapper.getGame()))
                                .put("column_element_name", "cancel")
                                .commit();
                    }
                });

        // Logs the exposure right after the dialog is requested, whatever the user chooses.
        BizLogBuilder.ofStat("block_show")
                .putMap(buildStatParams(wrapper.getGame()))
                .put("column_element_name", "dldc")
                .commit();
    }

    /**
     * Falls back to a fixed, non-cancelable dialog when the promotion has no dialog info, building
     * a new object on each call.
     */
    public CommonDialogInfo getDialogInfo(final ThirdPartyPromotion thirdPartyPromotion) {
        if (thirdPartyPromotion != null && thirdPartyPromotion.dialogInfo != null) {
            return thirdPartyPromotion.dialogInfo;
        } else {
            CommonDialogInfo dialogInfo = new CommonDialogInfo();
            dialogInfo.cancelable = false;
            dialogInfo.title = "温馨提示";
            dialogInfo.content = "\u5185\u6d4b\u8d44\u683c\u7531\u8c4c\u8c46\u835a\u54d4\u54d4\u72ec\u5bb6\u63d0\u4f9b\uff0c\u5b89\u88c5\u540e\u5373\u53ef\u62a2\u5148\u8bd5\u73a9";
            dialogInfo.confirmStr = "确认";
            dialogInfo.cancelStr = "取消";
            return dialogInfo;
        }
    }

    /**
     * Reads the wrapper back from the Bundle and tags it with the third-party channel name before
     * sending the start-download message. The Bundle must still hold the wrapper, or pkgFrom
     * cannot be set.
     */
    private void resumeDownload(Bundle bundle, final IResultListener resultListener, ThirdPartyPromotion thirdPartyPromotion) {

        bundle.putBoolean("bundle_download_thrid_party_passed", true);
        DownLoadItemDataWrapper wrapper = bundle.getParcelable("bundle_download_item_data_wrapper");
        wrapper.pkgFrom = thirdPartyPromotion.thirdChannelName;
        Framework.getInstance().getEnvironment().sendMessageForResult("download_start_download_app", bundle, resultListener);
    }

    /**
     * Expects a non-null thirdPartyPromotion. Every caller here passes a game that already passed
     * the promotion check in intercept. k7 carries the channel name.
     */
    private HashMap<Object, Object> buildStatParams(Game game) {
        ThirdPartyPromotion thirdPartyPromotion = game.thirdPartyPromotion;

        HashMap<Object, Object> statMap = new HashMap<>();
        statMap.put("game_id", game.getGameId());
        statMap.put("k7", thirdPartyPromotion.thirdChannelName);
        return statMap;
    }
}
