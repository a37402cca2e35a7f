/*
 * Receives the outcome of a share task started by ShareHelper.createShareTaskWithCallback and
 * turns it into a result broadcast or, for in-app sharing, a result dialog. Success, failure and
 * cancellation map to codes 3, 4 and 5, and each is passed to showResultDialog. That method reads
 * the platform and game id from the task's parameter. The task reference is dropped after every
 * result, and the dialog's listeners carry the code and game id onward.
 */
package cn.brivovia.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.dialog.base.Dialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.share.result.ShareResultHandler;

import elritia.wk.R;

public final class ShareDialogCallback implements ShareResultHandler {
    /**
     * Assigned by createShareTaskWithCallback and must be non-null when a result arrives, since
     * showResultDialog reads its shareParameter.
     */
    AbstractPlatform shareTask;

    @Override
    public void onShareSuccess() {
        showResultDialog(3);
        this.shareTask = null;
    }

    @Override
    public void onShareFailed() {
        showResultDialog(4);
        this.shareTask = null;
    }

    @Override
    public void onShareCancelled() {
        showResultDialog(5);
        this.shareTask = null;
    }

    /**
     * The parameter must hold gameId as an Integer, as parseShareParameter stores it, or the
     * unboxing cast below throws.
     */
    private void showResultDialog(int shareType) {
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        Resources res = context.getResources();
        // 获取分享的平台
        String shareChanle = this.shareTask.shareParameter.getString("platform");
        // 获得游戏id
        int gameId = (Integer) this.shareTask.shareParameter.get("gameId");
        // 非站内分享或分享已取消时，直接发送分享结果广播
        if (!"internal_im".equals(shareChanle) || shareType == 5) {
            // Example: platform "wechat" with code 3, or any platform with code 5, broadcasts at
            // once with showGame true and shows no dialog.
            ShareHelper.sendShareResultBroadcast(BrivoViaClientApplication.getUpgradedApplication(), shareType, true,
                    gameId);
        } else {// 站内分享：弹出是否留在九游的对话框
            Activity currentActivity = GenericFramework.getInstance().getNavigator().getCurrentActivity();
            // When no activity is in front, the in-app case ends with neither a dialog nor a
            // broadcast.
            if (null != currentActivity) {// 当前Activity不为null
                FeedbackDialogBuilder builder = new FeedbackDialogBuilder(currentActivity);
                builder.setMessage(
                        res.getString(shareType == 3 ? R.string.share_succeed
                                : R.string.share_failed)).setCheckBoxText(res.getString(R.string.is_stay_in_brivovia))
                        .setCheckBoxVisible(true).setLeftButtonText(res.getString(R.string.stay_in_brivovia))
                        .setLeftButtonVisible(true).setRightButtonText(res.getString(R.string.back_to_game));
                // 构造自定义弹出框内部的View对象
                View contentParentView = builder.build();
                // 构建一个弹出框
                Dialog.DialogBuilder<Dialog> dialogBuilder = new Dialog.DialogBuilder<>(
                        currentActivity);
                // 设置自定义的内容显示View
                dialogBuilder.contentView = contentParentView;
                // 设置弹出框可取消
                dialogBuilder.cancelable = true;
                // The builder's click listener broadcasts with showGame false. The ready listener
                // below wires the inner buttons once the content view exists.
                dialogBuilder.clickListener = new ShareDialogCompleteListener(this, shareType, gameId);
                // 设置内部按钮点击的回调监听
                dialogBuilder.readyListener = new ShareDialogItemListener(this, shareType, gameId);
                // 设置自定义弹出框显示的位置
                dialogBuilder.gravity = Dialog.DialogGravity.CENTER;
                // 创建弹出框并显示
                Dialog dialog = dialogBuilder.create();
                dialog.show();
            }
        }

    }
}
