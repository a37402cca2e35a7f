/*
 * Opens a link tapped inside LinkSpan text of the reserve-after-download dialog by passing its URL
 * straight to AppUtil.openUrl, without checking or changing it.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import cn.brivovia.library.util.AppUtil;
import cn.brivovia.modules.im.common.link.LinkSpan.LinkSpanListener;

final class ReserveAfterDownloadErrorListener implements LinkSpanListener {
    final ReserveAfterDownloadDialog dialog;

    ReserveAfterDownloadErrorListener(ReserveAfterDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLinkClick(String url) {
        AppUtil.openUrl(url);
    }
}
