/*
 * Handles the result bundle of an emoticon collect upload for the fragment held by its
 * CollectUploadCallback. It always clears the loading indicator first. It then either broadcasts
 * the new emoticon and goes back, or shows a toast tagged with EmoticonAddFragment.TAG.
 */
package cn.brivovia.library.emoticon.ui;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

class UploadResultListener extends IResultListener {
    final CollectUploadCallback callback;

    UploadResultListener(CollectUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Bundle result) {
        this.callback.fragment.dismissLoading();
        // A result key holding a null EmoticonInfo counts as failure and shows the bundle's error
        // message. With no result key, the error message is shown if present, otherwise the
        // generic collect-failure string.
        if (result.containsKey("result")) {
            if (((EmoticonInfo) result.getParcelable("result")) != null) {
                // The whole bundle is sent with the notification, so receivers find the
                // EmoticonInfo under the same result key.
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.createWithBundle("base_biz_emoticon_collect_add", result));
                this.callback.fragment.handleBackPress();
                return;
            }
            DensityUtil.toastWithTag(result.getString("result_failed_error_msg"), EmoticonAddFragment.TAG);
        } else if (result.containsKey("result_failed_error_msg")) {
            DensityUtil.toastWithTag(result.getString("result_failed_error_msg"), EmoticonAddFragment.TAG);
        } else {
            DensityUtil.toastResWithTag(R.string.emoticon_collect_failure, EmoticonAddFragment.TAG);
        }
    }
}
