/*
 * Click handler for the install-permission dialog. The right button tries to open the system
 * permission settings and falls back to jumpUrl, and any click closes the dialog.
 */
package cn.brivovia.gamemanager.install.permission;

import android.content.Context;
import android.view.View;

import cn.brivovia.framework.navigation.PageNavigator;
import cn.brivovia.library.hadinstall.HadStatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.DialogClickListener;

import com.common.had.Foem;

import elritia.wk.R;

final class PermissionDialogListener implements DialogClickListener {

	final InstallPermissionController controller;
	final String jumpUrl;

	PermissionDialogListener(InstallPermissionController controller, String jumpUrl) {
		this.controller = controller;
		this.jumpUrl = jumpUrl;
	}

	@Override
	public final void onClick(CommonDialog dialog, View view) {
		switch (view.getId()) {
			case R.id.btn_right:{
				Context context = controller.getContext();
				HadStatHelper.init();
				Boolean opened = Foem.openPermissionSettings(context);
				// 无法直接打开权限设置时，跳转到说明页
				if (opened == null || !opened) {
					PageNavigator.navigate(jumpUrl, null);
				}
				StatManager.getInstance().recordArgs("mskq",
						"azfjc_mskqtc");
				break;
			}
			default:
				break;
		}
		// Runs for every button, including any that the switch ignores.
		dialog.dismiss();
	}

}
