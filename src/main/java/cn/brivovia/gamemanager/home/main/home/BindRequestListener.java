/*
 * Handles the reply to the AddUserDeviceRequest sent from the bind dialog. On a true result it
 * reports status 4, broadcasts payment_bind_device_success with the game id, and sets the
 * payment-occurs preference to true. Either kind of failure, a transport error or a false result,
 * first reports the bind-fail text to the callback. It then shows the bind-limit dialog for result
 * code 5000908, or a toast otherwise.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.comment.constant.CommentConstants;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class BindRequestListener implements RequestManager.RequestListener2 {
    final BindDialogClickListener dialogListener;

    BindRequestListener(BindDialogClickListener bindDialogClickListener) {
        this.dialogListener = bindDialogClickListener;
    }

    @Override
    public void onRequestError(Request param, Bundle bundle, int errcode, int subErrCode, String msg2) {
        this.dialogListener.callback.onError(this.dialogListener.context.getString(R.string.text_bind_fail));
        // The result code is checked before any toast, so code 5000908 shows only the limit
        // dialog.
        if (bundle.getInt(CommentConstants.KEY_RESULT_CODE) == 5000908) {
            DownloadButtonClickHelper.showBindLimitDialog();
            return;
        }
        // Transport errors toast the server message. A false result, below, toasts the fixed
        // bind-fail text instead.
        DensityUtil.showToastMessage(msg2);
    }

    @Override
    public void onRequestFinished(Request r, Bundle bundle) {
        // A missing "bool" key reads as false and takes the failure path.
        boolean result = bundle.getBoolean("bool");
        if (result) {
            this.dialogListener.callback.onStatusChanged(4);
            BizMessage message = BizMessage.create("payment_bind_device_success");
            Bundle data = new Bundle();
            data.putInt("game_id", this.dialogListener.wrapper.getGameId());
            message.data = data;
            GenericFramework.getInstance().getBizMessenger().sendMessage(message);
            // Written only on success, after the broadcast has been sent.
            AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_payment_occurs", true);
            return;
        }
        this.dialogListener.callback.onError(this.dialogListener.context.getString(R.string.text_bind_fail));
        if (bundle.getInt(CommentConstants.KEY_RESULT_CODE) == 5000908) {
            DownloadButtonClickHelper.showBindLimitDialog();
            return;
        }
        DensityUtil.showToast(R.string.text_bind_fail);
    }
}
