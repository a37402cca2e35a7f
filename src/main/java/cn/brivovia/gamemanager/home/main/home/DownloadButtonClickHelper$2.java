package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Result listener for a resume click. It reports the click and then forwards the same bundle
 * unchanged.
 */
final class DownloadButtonClickHelper$2 extends IResultListener {
    final IResultListener resultListener;
    final DownLoadItemDataWrapper itemDataWrapper;
    final DownloadButtonListener buttonListener;

    DownloadButtonClickHelper$2(DownloadButtonListener buttonListener, DownLoadItemDataWrapper itemDataWrapper, IResultListener resultListener) {
        this.buttonListener = buttonListener;
        this.itemDataWrapper = itemDataWrapper;
        this.resultListener = resultListener;
    }

    @Override
    public final void onResult(Bundle bundle) {
        buttonListener.onResumeClick(itemDataWrapper);
        // resultListener is optional; when it is null, only the click report happens.
        if (resultListener != null) {
            resultListener.onResult(bundle);
        }
    }
}
