/*
 * Upload listener for the crop dialog: both outcomes close the progress dialog and show a toast.
 * On success, the type chosen at construction decides which framework message carries the new
 * image address to the rest of the app.
 */
package cn.brivovia.library.crop;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.api.bridge.data.FileUploadHandler;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.util.DensityUtil;

final class UploadResultCallback implements FileUploadHandler.UploadListener {
    final CropDialogActivity activity;
    final int type;

    UploadResultCallback(final CropDialogActivity activity, int dialogId) {
        this.activity = activity;
        this.type = dialogId;
    }

    @Override
    public final void onUploadSucceeded(UploadResult uploadResult) {
        this.activity.dismissProgressDialog();
        DensityUtil.showToast("上传成功", DensityUtil.ScanResult.SUCCESS);
        final String thumbnailsUrl = uploadResult.thumbnailsUrl;
        final String url = uploadResult.url;
        // Type 2 sends the full URL as the new guild logo, and type 3 sends the thumbnail URL as
        // the new background; any other type only shows the toast.
        if (type == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("generic_url", url);
            BizMessage guildLogoChangeMsg = BizMessage.obtain("guild_info_logo_change", bundle);
            GenericFramework.getInstance().getEnvironment().sendMessage(guildLogoChangeMsg);
        } else if (type == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("generic_url", thumbnailsUrl); // background
            GenericFramework.getInstance().getEnvironment().sendMessage(BizMessage.obtain("guild_info_background_change", bundle));
        }
    }

    @Override
    public final void onUploadFailed(RequestResult requestResult) {
        this.activity.dismissProgressDialog();
        DensityUtil.showToast("上传失败，请稍后再试", DensityUtil.ScanResult.ERROR);
    }
}
