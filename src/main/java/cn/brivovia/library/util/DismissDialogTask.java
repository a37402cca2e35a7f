/*
 * Task posted by KeyboardUtils.dismissDialog to close a LoadingDialog on the UI thread. A null
 * dialog is skipped, so callers may pass null.
 */
package cn.brivovia.library.util;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.LoadingDialog;

final class DismissDialogTask extends BaseTask {
	final LoadingDialog dialog;

	DismissDialogTask(String key, ThreadType uiThread, LoadingDialog loginProcessDialog) {
		super(key, uiThread);
		this.dialog = loginProcessDialog;
	}
	@Override
	public final void run() {
		if(dialog != null) dialog.dismissDialog();
	}

}
