package cn.brivovia.share.core;

/**
 * Callback of a share started by ShareHelper.createShareTaskWithCallback (pull-up share): after
 * authorization the share goes on through the same channel, showing the float window.
 */
final class PlatformShareWindowCallback implements ShareCallback<ShareParameter> {
    final AbstractPlatform platform;

    PlatformShareWindowCallback(AbstractPlatform platform) {
        this.platform = platform;
    }

    @Override
    public final void onShareResult(ShareParameter result) {
        this.platform.showFloatWindow = true;
        this.platform.share(this);
    }
}
