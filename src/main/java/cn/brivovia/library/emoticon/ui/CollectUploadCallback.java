/*
 * Handles the collect-count result before an emoticon is added. When the count is below 80 it
 * shows a progress dialog and sends a "collect_local_emoticon" message whose bundle holds a
 * CollectEmoticon carrying emoticonUrl as its original URL, with the reply going to
 * EmoticonAddFragment$3$1. At 80 or more it shows the count-limit toast instead. On failure it
 * hides the loading view and shows the message.
 */
package cn.brivovia.library.emoticon.ui;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.emoticon.CollectEmoticon;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ResultCallback;

import elritia.wk.R;

final class CollectUploadCallback implements ResultCallback {
    final EmoticonAddFragment fragment;
    final String emoticonUrl;

    CollectUploadCallback(EmoticonAddFragment fragment, String emoticonUrl) {
        this.fragment = fragment;
        this.emoticonUrl = emoticonUrl;
    }

    @Override
    public final void onSuccess(Object pams) {
        // pams must be an Integer; for example 79 proceeds to the upload, while 80 falls through
        // to the limit toast.
        int result = ((Integer) pams).intValue();
        if (result < 80) {
            this.fragment.showToastDialog(R.string.dialog_upload_avatar_tips);

            CollectEmoticon collectEmoticon = new CollectEmoticon();
            collectEmoticon.setOriginalUrl(this.emoticonUrl);
            // The key "emoticon_info" is the same one DetailToolbarListener uses for its
            // "collect_emoticon" message.
            Bundle bundle = new BundleBuilder().put("emoticon_info", collectEmoticon).bundle;
            GenericFramework.getInstance().getEnvironment().sendMessageForResult("collect_local_emoticon", bundle, new EmoticonAddFragment$3$1(this));
            return;
        }
        DensityUtil.showToastRes(R.string.emoticon_tips_collect_count_max, EmoticonAddFragment.TAG);
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        this.fragment.dismissLoading();
        DensityUtil.showToastText(msg, EmoticonAddFragment.TAG);
    }
}
