package cn.brivovia.share.result;

import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * Handler a platform starts with: tells the user the outcome with a toast; a cancel is silent.
 */
public class DefaultShareResultHandler implements ShareResultHandler {

    @Override
    public void onShareSuccess() {
        DensityUtil.showToast(R.string.share_succeed);
    }

    @Override
    public void onShareFailed() {
        DensityUtil.showToast(R.string.share_failed);
    }

    @Override
    public void onShareCancelled() {
    }
}
