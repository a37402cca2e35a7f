/*
 * Handles the two buttons of the bind-device prompt that BindInfoListener shows. It dismisses the
 * dialog first. The left button reports a cancel message through the pay callback. The right
 * button sends an AddUserDeviceRequest for the captured game id, with a BindRequestListener that
 * reads this object's callback, context and wrapper when the reply arrives.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.content.Context;
import android.view.View;

import cn.brivovia.gamemanager.download.order.AddUserDeviceRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.DialogClickListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

final class BindDialogClickListener implements DialogClickListener {
    final DownloadButtonClickHelper.PayCallback callback;
    final Context context;
    final int gameId;
    final DownLoadItemDataWrapper wrapper;

    BindDialogClickListener(DownloadButtonClickHelper.PayCallback payCallback, Context context, int gameId, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        this.callback = payCallback;
        this.context = context;
        this.gameId = gameId;
        this.wrapper = downLoadItemDataWrapper;
    }

    @Override
    public void onClick(CommonDialog dialog, View v) {
        // Dismissed before the id check, so a click on any other view still closes the dialog but
        // sends no callback and no request.
        dialog.dismiss();
        int id = v.getId();
        if (id == R.id.btn_left) {
            this.callback.onError(this.context.getString(R.string.text_bind_cancel));
        } else if (id == R.id.btn_right) {
            NetworkRequestManager.getInstance().execute(new AddUserDeviceRequest(this.gameId), new BindRequestListener(this));
        }
    }
}
