/*
 * Builds the phone reservation dialog. onCreate copies the game id, stat info, gift flag and
 * result listener out of the arguments, and onCreateView inflates the layout, wires the confirm
 * and cancel listeners and pre-fills the phone field. Those listeners, the login callback and the
 * timeout handler read or write this dialog's package-private fields instead of receiving values
 * as parameters. For a logged-in user whose account mobile fails the phone regex, a network lookup
 * is started alongside a one-second timeout message; for a logged-out user, the phone saved in
 * local storage is used when it matches.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.reserve.request.PhoneNumberRequest;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class PhoneReserveDialog extends BaseDialogFragment {
	private View rootView;
	private TextView confirmButton;
	private TextView cancelButton;
	StatInfo statInfo;
	ClearEditText phoneInput;
	/**
	 * Set to true by ReserveDialogHandler when message 1023 arrives, one second after the phone
	 * lookup starts; nothing in this class resets it.
	 */
	boolean timedOut = false;
	/**
	 * True only when the stat info's a1 equals "xqy_xq_wxdl"; it picks which source key the stat
	 * events in this dialog and in CancelClickListener use.
	 */
	boolean fromWxEntry = false;
	boolean hasGift = false;
	int gameId = 0;
	@SuppressLint("HandlerLeak")
	private Handler timeoutHandler = new ReserveDialogHandler(this);
	IResultListener resultListener2;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending timeout message so the handler does not touch this dialog after it is
		// destroyed.
		if (this.timeoutHandler != null) {
			this.timeoutHandler.removeMessages(1023);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Bundle extras = this.bundleArguments;
		if (extras != null) {
			this.gameId = extras.getInt("game_id");
			this.statInfo = (StatInfo) extras.getParcelable("stat_info");
			this.resultListener2 = (IResultListener) extras
					.getParcelable("callback");
			this.hasGift = extras.getBoolean("bundle_has_gift");
			// Without stat info, fromWxEntry keeps its default of false.
			if (this.statInfo != null) {
				this.fromWxEntry = "xqy_xq_wxdl".equals(this.statInfo.a1);
			}
		}
	}

	@Override
	protected final void configureDialog(Dialog dialog) {
		super.configureDialog(dialog);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle bundle) {
		this.rootView = layoutInflater.inflate(
				R.layout.phone_game_reserve_dialog, viewGroup, false);
		((TextView) this.rootView.findViewById(R.id.dialog_title))
				.setText("游戏预约");
		((TextView) this.rootView.findViewById(R.id.tv_tips))
				.setText(Html.fromHtml(getContext().getResources().getString(
						R.string.sms_reserve_tip)));
		this.phoneInput = (ClearEditText) this.rootView
				.findViewById(R.id.edit_content);
		this.confirmButton = (TextView) this.rootView.findViewById(R.id.btn_ok);
		this.cancelButton = (TextView) this.rootView
				.findViewById(R.id.btn_cancel);
		this.cancelButton.setOnClickListener(new CancelClickListener(this));
		this.confirmButton
				.setOnClickListener(new PhoneReserveDialogClickListener(this));
		if (AccountManagerProvider.getInstance().isLoggedIn()) {
			String mobile = AccountManagerProvider.getInstance().getMobile();
			// The account's mobile is used only if it matches the phone regex; otherwise the field
			// stays empty and the number is requested from the server.
			if (DensityUtil.matches(mobile, DensityUtil.getPhoneRegex())) {
				this.phoneInput.setText(mobile);
			} else {
				// flags the phone number lookup as timed out after one second
				this.timeoutHandler.sendEmptyMessageDelayed(1023, 1000);
				NetworkRequestManager.getInstance().execute(new PhoneNumberRequest(),
						new PhoneNumberCallback(this));
			}
		} else {
			String str = AppVersionStep.getInstance().getStorage()
					.getString("prefs_key_user_phone", "");
			if (DensityUtil.matches(str, DensityUtil.getPhoneRegex())) {
				this.phoneInput.setText(str);
			}
		}
		return this.rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		StatManager.getInstance().recordWithMap(
				"btn_phonenumberbookgamedialogshow",
				this.fromWxEntry ? "xqy_xq_wxdl" : "xqy_xq_dl",
				String.valueOf(this.gameId), this.statInfo.a3,
				this.statInfo.anMap);
	}
}
