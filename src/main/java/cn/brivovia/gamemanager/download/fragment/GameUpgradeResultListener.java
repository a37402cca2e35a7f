/*
 * Receives a GameUpgradeTask's result bundle; on a successful check, and only when the task's
 * holder has a download listener, it calls flyFrom with the holder's app icon.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class GameUpgradeResultListener extends IResultListener {
	
	final GameUpgradeTask task;
	
	GameUpgradeResultListener(GameUpgradeTask task) {
		this.task = task;
	}
	
	@Override
	public void onResult(Bundle bundle) {
    	if (bundle.getBoolean("bundle_download_task_check_success") && null != task.holder.downloadListener) {
    		task.holder.downloadListener.flyFrom(task.holder.appIcon);
    	}
	}
}
