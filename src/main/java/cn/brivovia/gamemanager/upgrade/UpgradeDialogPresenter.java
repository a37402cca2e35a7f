/*
 * Shows the upgrade prompt on the activity currently on top, configuring one cached UpgradeDialog
 * with the version details given at construction. The forced flag picks the tag, the button
 * listener and the cancel listener, and each branch records its own statistic. dismiss closes the
 * dialog and drops it, so the next show builds a fresh one.
 */
package cn.brivovia.gamemanager.upgrade;

import android.app.Activity;

import cn.brivovia.gamemanager.startup.display.Presentable;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.UpgradeDialog;
import cn.brivovia.library.util.AppUtils;

import elritia.wk.R;

/**
 * 版本升级提示弹框
 * 
 */
public final class UpgradeDialogPresenter implements Presentable {

	private String description;
	private String versionName;
	private long fileSize;
	private String publishTime;
	private boolean forceUpdate;
	/**
	 * Installed as the dialog's listener only when forceUpdate is true.
	 */
	private UpgradeDialog.UpgradeListener confirmListener;
	/**
	 * Installed as the dialog's listener only when forceUpdate is false.
	 */
	private UpgradeDialog.UpgradeListener cancelListener;
	private UpgradeDialog upgradeDialog;

	/**
	 * 
	 * @param description
	 *            描述信息
	 * @param versionName
	 *            新版本名称
	 * @param fileSize
	 *            新版本apk文件大小
	 * @param publishTime
	 *            发布时间
	 * @param forceUpdate
	 *            强制更新
	 * @param confirmListener
	 *            强制更新时弹框的回调
	 * @param cancelListener
	 *            非强制更新时弹框的回调
	 */
	public UpgradeDialogPresenter(String description, String versionName, long fileSize, String publishTime, boolean forceUpdate, UpgradeDialog.UpgradeListener confirmListener, UpgradeDialog.UpgradeListener cancelListener) {
		this.description = description;
		this.versionName = versionName;
		this.fileSize = fileSize;
		this.publishTime = publishTime;
		this.forceUpdate = forceUpdate;
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}
	
	@Override
	public void show() {
		String description = this.description;
		String versionName = this.versionName;
		long fileSize = this.fileSize;
		String publishTime = this.publishTime;
		boolean forceUpdate = this.forceUpdate;
		// With no top activity nothing is configured, but a dialog kept from an earlier show is
		// still shown again as it was.
		Activity activity = GenericFramework.getInstance().getPageManager().getTopActivity();
		UpgradeDialog.UpgradeListener confirmListener = this.confirmListener;
		UpgradeDialog.UpgradeListener cancelListener = this.cancelListener;
		if (null != activity) {
			String packageName = AppUtils.getAppIdentifier(activity);
			// The dialog is built once and reconfigured on each show until dismiss clears it.
			if(upgradeDialog == null) {
				upgradeDialog = new UpgradeDialog(activity);
			}
			String title = activity.getString(R.string.version_update);
			String confirm = activity.getString(R.string.update_immediately);
			String cancel = activity.getString(R.string.close);
			upgradeDialog.setTitle(title);
			upgradeDialog.setCancelText(cancel);
			upgradeDialog.setVersion(versionName, fileSize);
			upgradeDialog.setPublishTime(publishTime);
			upgradeDialog.setMessage(description);
			// Both branches set the same confirm text and cancelability; they differ only in tag,
			// listener, cancel listener and the statistic sent.
			if (forceUpdate) {
				upgradeDialog.setConfirmText(confirm);
				upgradeDialog.setTag((Object) "UPGRADE_FORCE");
				upgradeDialog.listener = confirmListener;
				upgradeDialog.setCancelable(true);
				upgradeDialog.setOnCancelListener(new ForcedUpgradeCancelListener(this));
				StatManager.getInstance().submit("btn_upgradedialog`qzgx``" , true);
			} else {
				upgradeDialog.setConfirmText(confirm);
				upgradeDialog.setTag((Object) "UPGRADE");
				upgradeDialog.listener = cancelListener;
				upgradeDialog.setCancelable(true);
				upgradeDialog.setOnCancelListener(new OptionalUpgradeCancelListener(this, packageName));
				StatManager.getInstance().submit("btn_upgradedialog`zcgx``" , true);
			}
			// Set after either branch, so both kinds of prompt hand their dismissal to a listener
			// holding this presenter.
			upgradeDialog.setOnDismissListener(new UpgradeDismissListener(this));
		}
		if (upgradeDialog != null) {
			upgradeDialog.showDialog(true);
		}
	}

	@Override
	public void dismiss() {
		if (null != upgradeDialog) {
			upgradeDialog.dismiss();
			// Clearing the field makes the next show create a new dialog on the then-current top
			// activity.
			upgradeDialog = null;
		}

	}


}
