/*
 * Receives the HijackConfigRequest result and, when an activity is current, shows a centred,
 * cancelable dialog with a tip and a single right-hand button handled by PermissionDialogListener.
 * Both outcomes build the same dialog: success takes the tip and link from the response Bundle,
 * while an error uses the built-in defaults. A block_show event is recorded each time the dialog
 * is shown.
 */
package cn.brivovia.gamemanager.install.permission;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.FeedbackDialog;

import elritia.wk.R;

final class PermissionRequestCallback implements RequestManager.RequestListener2 {

	/**
	 * Passed to each PermissionDialogListener so that its click handler can get a Context.
	 */
	final InstallPermissionController controller;

	PermissionRequestCallback(InstallPermissionController controller) {
		this.controller = controller;
	}

	@Override
	public final void onRequestFinished(Request request, Bundle bundle) {
		// Both keys are absent when the server result was not 1 or parsing failed. The dialog is
		// still shown, using the defaults below, because the "bool" flag is not read here.
		String jumpUrl = bundle.getString("url_jump_url");
		String tips = bundle.getString("bundle_tip");

		Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
		// With no current activity there is nothing to attach the dialog to, so nothing is shown
		// and no event is recorded.
		if (activity != null) {
			DynamicConfigCenter dyConfig = DynamicConfig.getInstance();
			int tid = dyConfig.getInt("flex_open_install_permission_tid");

			if (TextUtils.isEmpty(tips)) {
				tips = "检查到的你的手机没有安装权限，为了能够顺利安装游戏，请开启权限";
			}

			if (TextUtils.isEmpty(jumpUrl)) {
				// With a configured tid of 123, the fallback link ends in tid=123.
				jumpUrl = "appscheme://web.portal.example/share?pageType=forum_thread&tid=" + tid;
			}

			// 拼装弹窗
			View dialogLayout = LayoutInflater.from(activity).inflate(
					R.layout.install_open_permission_dialog, null);
			TextView tipTv = (TextView) dialogLayout.findViewById(R.id.tip_tv);
			// The tip goes into the custom layout's TextView and also into the builder's message.
			tipTv.setText(tips);

			FeedbackDialog.FeedbackDialogBuilder bulder = new FeedbackDialog.FeedbackDialogBuilder(
					activity);
			bulder.setTitle(activity.getString(R.string.tips_status))
					.setContentView(dialogLayout).setShowCloseButton(false).setMessage(tips)
					.setShowLeftButton(false).setShowRightButton(true).setRightButtonText("去开启");

			// The FeedbackDialog becomes the content of a CommonDialog, which supplies the cancel
			// behaviour, the gravity and the click listener.
			CommonDialog.DialogBuilder builder2 = new CommonDialog.DialogBuilder<FeedbackDialog>(
					activity);
			builder2.content = bulder.build();
			builder2.cancelable = true;
			builder2.canceledOnTouchOutside = true;
			builder2.showAnimation = false;
			builder2.clickListener = new PermissionDialogListener(controller, jumpUrl);
			builder2.gravity = CommonDialog.DialogGravity.CENTER;
			builder2.create().show();

			StatManager.getInstance().recordArgs("block_show",
					"azfjc_mskqtc");
		}
	}

	@Override
	public final void onRequestError(Request request, Bundle bundle, int error, int errorMsgId, String errorMsg) {
		// Both start empty, so the checks below always replace them with the default tip and the
		// tid-based fallback link.
		String jumpUrl = "";
		String tips = "";

		Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
		if (activity != null) {
			DynamicConfigCenter dyConfig = DynamicConfig.getInstance();
			int tid = dyConfig.getInt("flex_open_install_permission_tid");

			if (TextUtils.isEmpty(tips)) {
				tips = "检查到的你的手机没有安装权限，为了能够顺利安装游戏，请开启权限";
			}

			if (TextUtils.isEmpty(jumpUrl)) {
				jumpUrl = "appscheme://web.portal.example/share?pageType=forum_thread&tid=" + tid;
			}

			// 拼装弹窗
			View dialogLayout = LayoutInflater.from(activity).inflate(
					R.layout.install_open_permission_dialog, null);
			TextView tipTv = (TextView) dialogLayout.findViewById(R.id.tip_tv);
			tipTv.setText(tips);

			FeedbackDialog.FeedbackDialogBuilder bulder = new FeedbackDialog.FeedbackDialogBuilder(
					activity);
			bulder.setTitle(activity.getString(R.string.tips_status))
					.setContentView(dialogLayout).setShowCloseButton(false).setMessage(tips)
					.setShowLeftButton(false).setShowRightButton(true).setRightButtonText("去开启");

			CommonDialog.DialogBuilder builder2 = new CommonDialog.DialogBuilder<FeedbackDialog>(
					activity);
			builder2.content = bulder.build();
			builder2.cancelable = true;
			builder2.canceledOnTouchOutside = true;
			builder2.showAnimation = false;
			builder2.clickListener = new PermissionDialogListener(controller, jumpUrl);
			builder2.gravity = CommonDialog.DialogGravity.CENTER;
			builder2.create().show();

			StatManager.getInstance().recordArgs("block_show",
					"azfjc_mskqtc");
		}
	}
}
