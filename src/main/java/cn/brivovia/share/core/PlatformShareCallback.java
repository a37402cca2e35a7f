package cn.brivovia.share.core;

/**
 * Callback of a share started by ShareHelper.createShareTask: once a channel has finished its
 * authorization step, the share runs again through the same channel.
 */
final class PlatformShareCallback implements ShareCallback<ShareParameter> {
    final AbstractPlatform platform;

    PlatformShareCallback(AbstractPlatform platform) {
        this.platform = platform;
    }

    @Override
    public final void onShareResult(ShareParameter result) {
        this.platform.share(this);
    }
}
