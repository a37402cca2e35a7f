/*
 * Handles picking internal storage as the download location: it saves the choice and refreshes the
 * directory shown in the download settings.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.util.DownloadStorageUtils;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.uilib.adapter.dialog.option.OptionDialog;

final class InternalStorageSelectCallback implements OptionDialog.OnOptionClickListener {
    final DownloadSettingsFragment.DirectoryAdapter owner;

    InternalStorageSelectCallback(DownloadSettingsFragment.DirectoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onOptionClick() {
        // Passing false asks for the primary root, where ExternalStorageSelectCallback passes
        // true.
        String rootDirPrimary = DownloadStorageUtils.getStorageDir(BrivoViaClientApplication.getUpgradedApplication(),
                false);
        if (!TextUtils.isEmpty(rootDirPrimary)) {
            // Saved as type and path joined by '#', e.g. root /data/x is stored as "0#/data/x"; an
            // empty root is not saved.
            AppVersionStep.getInstance().getStorage()
                    .putString("download_root_dir", "0" + "#" + rootDirPrimary);
        }
        // Type "0" and the apk folder under the chosen root are passed on, even when the root was
        // empty.
        DownloadSettingsFragment.updateDownloadDirectory(this.owner.fragment, new String[]{"0", DownloadStorageUtils
                .getExternalApkDir(rootDirPrimary, this.owner.fragment.app)});
    }
}
