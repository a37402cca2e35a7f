/*
 * Task posted by KeyboardUtils.showDialog to show a LoadingDialog on the UI thread. It does not
 * check for null and relies on that caller's guard.
 */
package cn.brivovia.library.util;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.LoadingDialog;

final class ShowDialogTask extends BaseTask {
	final LoadingDialog dialog;
	
	ShowDialogTask(String name, ThreadType thread, LoadingDialog dialog) {
		super(name, thread);
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		dialog.showDialog();
	}
}
