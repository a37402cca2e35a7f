/*
 * Shows a prompt offering to download an older version of a game. It keeps the context, wrapper,
 * force-update flag and callback that the dialog's listener later uses to queue the download.
 */
package cn.brivovia.gamemanager.download;

import android.content.Context;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class OldVersionDownloadTask extends BaseTask {
	final Context context;
	final DownLoadItemDataWrapper wrapper;
	final boolean forceUpdate;
	final DownloadAssistant.DownloadCallback callback;

	OldVersionDownloadTask(String name, ThreadType type, Context c, DownLoadItemDataWrapper dw, boolean fu, DownloadAssistant.DownloadCallback cb) {
		super(name, type);
		context = c;
		wrapper = dw;
		forceUpdate = fu;
		callback = cb;
	}

	@Override
	public final void run() {
		MessageBoxDialog dialog = new MessageBoxDialog(context);
		// The title and message are fixed text; button 1 is labelled close and button 2 download.
		dialog.setTitle("温馨提示");
		dialog.setButton1Text("关闭");
		dialog.setButton2Text("下载");
		dialog.setMessageHtml("本轮测试结束，下载旧版本可在下次开测时直接更新版本，快速进入游戏。确认下载?");
		// The listener reads wrapper, forceUpdate and callback back from this task when a result
		// arrives.
		dialog.listener = new OldVersionDialogListener(this);
		dialog.showDialogWithOptions(true, false);
	}
}
