package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.library.network.DataCallback;

/**
 * Receives the unfinished-download count and passes it to the tab only while the fragment is
 * attached.
 */
final class DownloadUpgradeDataCallback implements DataCallback {
    final DownloadUpgradeFragment fragment;

    @Override
    public final void onResult(Object obj) {
        Integer num = (Integer) obj;
        if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
            this.fragment.refreshTab(num);
        }
    }

    DownloadUpgradeDataCallback(DownloadUpgradeFragment downloadUpgradeFragment) {
        this.fragment = downloadUpgradeFragment;
    }
}
