/*
 * Click handler for the resume prompt. It records how many unfinished records were captured when
 * the prompt was built, resumes all downloads rather than just those records, and hides the notice
 * view.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.List;

final class ResumeConfirmListener implements View.OnClickListener {
    final DownloadFloatNotifier notifier;
    final List records;

    ResumeConfirmListener(DownloadFloatNotifier notifier, List records) {
        this.notifier = notifier;
        this.records = records;
    }

    @Override
    public final void onClick(View view) {
        StatManager.getInstance().recordArgs("download_auto_resume_confirm", String.valueOf(this.records.size()));
        DownloadHelper.resumeAllDownloads();
        this.notifier.fragment.uninstallNoticeView.setVisibility(View.GONE);
    }
}
