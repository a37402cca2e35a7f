/*
 * Framework module bound to the open-install-permission action. handleMessage starts a
 * HijackConfigRequest, and its callback shows the permission dialog; synchronous messages go to
 * the base module unchanged.
 */
package cn.brivovia.gamemanager.install.permission;

import android.os.Bundle;

import cn.brivovia.gamemanager.install.hijack.HijackConfigRequest;
import cn.brivovia.genericframework.basic.BaseModule;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.ModuleAction;
import cn.brivovia.library.network.net.api.NetworkRequestManager;

@ModuleAction(value = "msg_open_install_permission")
public class InstallPermissionController extends BaseModule {

	@Override
	public final Bundle handleMessageSync(String action, Bundle bundle) {
		return super.handleMessageSync(action, bundle);
	}

	@Override
	public final void handleMessage(String action, Bundle bundle, IResultListener listener) {
		// The listener is never called here; the only result is the dialog the callback shows
		// later.
		if ("msg_open_install_permission".equals(action)) {
			openInstallPermission();
		}
	}

	private void openInstallPermission() {
		// 向后台请求弹窗的提示文案和跳转地址
		NetworkRequestManager.getInstance().sendRequest(new HijackConfigRequest(),
				new PermissionRequestCallback(this));
	}

}
