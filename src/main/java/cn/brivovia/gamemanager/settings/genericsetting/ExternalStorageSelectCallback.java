/*
 * Handles picking external storage as the download location: it saves the choice and refreshes the
 * directory shown in the download settings.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.util.DownloadStorageUtils;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.uilib.adapter.dialog.option.OptionDialog;

final class ExternalStorageSelectCallback implements OptionDialog.OnOptionClickListener {
    final DownloadSettingsFragment.DirectoryAdapter owner;

    ExternalStorageSelectCallback(DownloadSettingsFragment.DirectoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onOptionClick() {
        // Passing true asks for the external root, where InternalStorageSelectCallback passes
        // false.
        String externalRootDir = DownloadStorageUtils.getStorageDir(
                BrivoViaClientApplication.getUpgradedApplication(), true);
        if (!TextUtils.isEmpty(externalRootDir)) {
            // Saved as type and path joined by '#', e.g. root /mnt/x is stored as "1#/mnt/x"; an
            // empty root is not saved.
            AppVersionStep.getInstance().getStorage().putString("download_root_dir", "1" + "#" + externalRootDir);
        }
        // The display is updated even when the root was empty and nothing was saved.
        DownloadSettingsFragment.updateDownloadDirectory(this.owner.fragment, new String[]{"1", DownloadStorageUtils
                .getExternalApkDir(externalRootDir, this.owner.fragment.app)});
    }
}
