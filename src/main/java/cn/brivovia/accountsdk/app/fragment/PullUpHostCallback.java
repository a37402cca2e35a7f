/*
 * Supplies host services to the pull-up fragment: toasts go through ToastUtils, the pull-up
 * parameters come from the fragment's arguments bundle, and closing posts the fragment's UI task.
 */
package cn.brivovia.accountsdk.app.fragment;

import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.app.fragment.util.ToastUtils;

/**
 * PullUpFragment 提供的回调
 *
 */
final class PullUpHostCallback implements PullUpFragment.PullUpCallback {
    final PullUpFragment fragment;

    PullUpHostCallback(PullUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public PullupParam getPullupParam() {
        // Bundle.getParcelable returns null when nothing is stored under this key.
        return fragment.argumentsBundle.getParcelable("parasms");
    }

    @Override
    public void onClose() {
        fragment.postUiTask();
    }
}
