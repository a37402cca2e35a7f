/*
 * Turns a click on a download or reserve button into its action: it pauses, resumes, retries,
 * starts, updates or installs a download through DownloadHelper, launches a game, sends a
 * reservation, or opens the game detail page. handleClick is the single entry point. It reads the
 * item's DownloadRecord once, then runs two if-chains one after the other, one for task control
 * and one for open, install, reserve and view, and each state matches at most one branch. The
 * result of a download start check comes back later through DownloadCheckCallback.
 * DOWNLOAD_BTN_COMING_SOON and RESERVE_BTN_RESERVED do nothing.
 */
package cn.brivovia.download.fore.view;

import android.os.Bundle;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.AppLaunchUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.reserve.ReserveUtils;

/**
 * 当下载按钮被点击后，会做的行为，其中包含下载任务操作和跳转、启动等动作
 */
public class DownloadBtnActions {

    /**
     * The reserve branch writes recid into stat, so the caller's bundle is changed; stat is also
     * handed on to startDownload and the reservation intent.
     */
    public static void handleClick(DownloadBtnConstant downloadBtnEnum, final DownLoadItemDataWrapper item, final DownloadCheckCallback callback, Bundle stat) {
        // A null item does nothing, and the callback is never called.
        if (item == null) {
            return;
        }
        // The record can be null, and then pause, resume and install do nothing with no feedback.
        final DownloadRecord downloadRecord = item.getDownloadRecord();
        //点击暂停是暂停任务
        if (downloadBtnEnum == DownloadBtnConstant.DOWNLOAD_BTN_TEXT_PAUSE) {
            if (downloadRecord != null) {
                DownloadHelper.stopDownload(downloadRecord.gameId, downloadRecord.pkgName);
            }
            //继续和重试都是恢复任务
        } else if (downloadBtnEnum == DownloadBtnConstant.DOWNLOAD_BTN_TEXT_RESUME) {
            if (downloadRecord != null) {
                DownloadHelper.resumeDownload(downloadRecord.gameId, downloadRecord.pkgName);
            }
        } else if (downloadBtnEnum == DownloadBtnConstant.DOWNLOAD_BTN_TEXT_RETRY) {
            // Returning here also skips the second chain, which has no RETRY branch, so nothing is
            // lost.
            if (downloadRecord == null) {
                return;
            }
            if (downloadRecord.downloadState == 3) {
                // 下载状态为3时，重试即重新安装
                DownloadHelper.installWithPermission(downloadRecord);
                //重置解压进度
                item.setExtractingProgress(0);
            } else {
                DownloadHelper.resumeDownload(downloadRecord.gameId, downloadRecord.pkgName);
            }
        } else if (downloadBtnEnum == DownloadBtnConstant.DOWNLOAD_BTN_TEXT_DOWNLOAD) {
            // 开始下载，检查结果通过回调返回
            DownloadHelper.startDownload(item, stat, new IResultListener() {

                @Override
                public void onResult(Bundle resultData) {
                    boolean result = BundleArgs.getBoolean(resultData, "bundle_download_task_check_success");
                    // The callback is optional, so with none the check result is dropped.
                    if (callback != null) {
                        callback.onCheckResult(result);
                    }
                }
            });
        }

        //点击打开
        if (downloadBtnEnum == DownloadBtnConstant.DOWNLOAD_BTN_TEXT_OPEN) {
            // Type 1, or a download record without its game (a download manager row), notifies
            // open_one_game before launching the package; type 2 only shows a toast, and any other
            // type does nothing.
            if (item.getGameType() == 1 || item.getGame() == null) {
                // The notification goes out before the launch and carries the item's gameId.
                Framework.getInstance().getEnvironment().sendNotification("open_one_game", new BundleBuilder().putInt("gameId", item.getGameId()).build());

                AppLaunchUtils.launchApp(GlobalContext.getInstance().getApplication(), item.getPkgName());

            } else if (item.getGameType() == 2) {
                ToastUtil.showToast("功能开发中，敬请期待");
            }
        } else if (downloadBtnEnum == DownloadBtnConstant.DOWNLOAD_BTN_TEXT_UPGRADE) {
            //更新
            DownloadHelper.startDownload(item, stat, null);
        } else if (downloadBtnEnum == DownloadBtnConstant.DOWNLOAD_BTN_TEXT_INSTALL) {
            if (downloadRecord != null) {
                DownloadHelper.installWithPermission(downloadRecord);
                //重置解压进度
                item.setExtractingProgress(0);
            }

        } else if (downloadBtnEnum == DownloadBtnConstant.RESERVE_BTN_RESERVED) {
            //已预约：不处理
        } else if (downloadBtnEnum == DownloadBtnConstant.RESERVE_BTN_NOT_RESERVE) {
            // recid is added only when the game exists and asks for recommendation stats.
            if (item.getGame() != null && item.getGame().needRecStat()) {

                stat.putString("recid", item.getRecId());
            }
            // The null listener means the reservation result is not reported back here.
            ReserveUtils.sendReserveIntent(item.getGameId(), ReserveUtils.buildSceneJson(item.downloadFrom), stat, null);
        } else if (downloadBtnEnum == DownloadBtnConstant.DOWNLOAD_BTN_CHECK) {
            //查看：进入游戏详情
            navigateToGameDetail(item);
        }
    }

    //进入游戏详情
    private static void navigateToGameDetail(DownLoadItemDataWrapper item) {
        int gameId = item.getGameId();
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        // from_column is set to null on purpose, so the key is present but empty.
        bundle.putString("from_column", null);
        // The ad ids are added only when ad data exists; otherwise the detail page gets neither
        // key.
        if (item.getAdm() != null) {
            bundle.putInt("ad_position", item.getAdmAdpId());
            bundle.putInt("ad_material", item.getAdmAdmId());
        }
        Navigation.navigate(PageType.GAME_DETAIL, bundle);
    }

    /**
     * Only the DOWNLOAD branch reports through this; UPGRADE starts with a null listener, so it is
     * never called for updates.
     */
    public interface DownloadCheckCallback {
        /**
         * 下载前检查结果
         *
         * @param success 检查是否通过
         */
        void onCheckResult(boolean success);
    }

}
