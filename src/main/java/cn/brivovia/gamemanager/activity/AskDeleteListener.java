/*
 * Holds the page's dialog helper and the record to delete. The confirm callback hands the record
 * to DownloadAssistant with true, and the cancel callback does nothing.
 */
package cn.brivovia.gamemanager.activity;

import cn.brivovia.gamemanager.download.DownloadAssistant;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

/**
 * 删除下载任务的确认框：按钮一是"取消"，按钮二是"确认"；确认后删除任务记录及其文件
 */
public final class AskDeleteListener implements MessageBoxDialog.ResultListener {
    final ActivityHelper helper;
    final DownloadRecord record;

    public AskDeleteListener(ActivityHelper helper, DownloadRecord record) {
        this.helper = helper;
        this.record = record;
    }

    /** 按钮二（确认） */
    @Override
    public final void onResult(boolean checked) {
        // The checked flag is not read, so the same deletion runs whatever the box's option
        // reports.
        DownloadAssistant.deleteDownloadRecord(record, true);
    }

    /** 按钮一（取消）：不删除 */
    @Override
    public final void onConfirm() {
    }
}
