/*
 * Receives an Integer result and passes it to DownloadUpgradeFragment.updateDownloadTabTitle, but
 * only while the fragment is attached to an activity; otherwise the value is discarded. Failures
 * are only logged with the class name, error code and message.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.StatLogger;

final class DownloadUpgradeDataCallback implements DataCallback {
    final DownloadUpgradeFragment fragment;

    @Override
    public final void onSuccess(Object obj) {
        Integer num = (Integer) obj;
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            DownloadUpgradeFragment.updateDownloadTabTitle(this.fragment, num);
        }
    }

    DownloadUpgradeDataCallback(DownloadUpgradeFragment downloadUpgradeFragment) {
        this.fragment = downloadUpgradeFragment;
    }

    @Override
    public final void onFailure(String errorCode, String errorMessage) {
        StatLogger.warn("%s load failed: %s %s", getClass().getSimpleName(), errorCode, errorMessage);
    }
}
