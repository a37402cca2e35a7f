/*
 * Dialog fragment for editing the remark shown for another user, identified by targetUcid.
 * onCreateView binds the views and then calls hookContext, which fills the edit field and the
 * nickname line from the arguments bundle. Both the OK button and the keyboard's Done action go
 * through submitRemark, which checks the trimmed text's width and hands it to sendRemark.
 * sendRemark runs a SetRemarkTask behind a loading dialog. On a success code it returns a bundle
 * through deliverResult and closes; every failure only shows a toast and leaves the dialog open.
 */
package cn.brivovia.modules.person.edit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.InputMethodUtils;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.person.edit.model.task.SetRemarkTask;

public class ChangeRemarkFragment extends BaseDialogFragment implements View.OnClickListener {
	private View rootView;

	private TextView dialogTitle;
	private TextView nickNameView;
	private ClearEditText remarkEdit;
	private TextView okButton;
	private TextView cancelButton;
	private LegacyDialog loadingDialog;

	private String emptyRemark = "" ;

	/**
	 * These four are filled only by hookContext from the arguments bundle; without a bundle they
	 * stay null or 0, and sendRemark then posts a targetUcid of 0.
	 */
	private String remark;
	private String nickName;
	private long targetUcid;
	private String relation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(AppResources.layout.dialog_change_remark, container, false);

		dialogTitle = (TextView) rootView.findViewById(AppResources.id.dialog_title);
		nickNameView = (TextView) rootView.findViewById(AppResources.id.nick_name);
		remarkEdit = (ClearEditText) rootView.findViewById(AppResources.id.edit_remark);
		remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only Done submits, but the listener returns true for every action id, so the
				// editor consumes all editor actions.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					StatManager.getInstance().track("btn_cfmremark", "grzy_all",relation);
					submitRemark();
				}
				return true;
			}
		});
		okButton = (TextView) rootView.findViewById(AppResources.id.btn_ok);
		okButton.setOnClickListener(this);
		cancelButton = (TextView) rootView.findViewById(AppResources.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		dialogTitle.setText(getContext().getString(AppResources.string.user_home_edit_remark));
		loadingDialog = new LegacyDialog(getActivity(), getContext().getString(AppResources.string.requesting_please_wait));

		// Posted so the focus and keyboard request runs after the view is attached to a window,
		// which it is not yet during onCreateView.
		rootView.post(new Runnable() {
			@Override
			public void run() {
				InputMethodUtils.focusAndShowKeyboard(remarkEdit);
			}
		});

		// Must run after the views are looked up, because it writes into remarkEdit and
		// nickNameView.
		hookContext();

		return rootView;
	}

	private void hookContext() {
		Bundle args = getBundleArguments();
		if (args != null) {
			remark = args.getString("remark");
			if (!TextUtils.isEmpty(remark)) {
				remarkEdit.setText(remark);
				// Moves the cursor past the existing text; for example, remark "Tom" gives
				// selection 3.
				remarkEdit.setSelection(remark.length());
			}
			nickName = args.getString("nick_name");
			nickNameView.setText(getContext().getString(AppResources.string.user_home_remark_text_nickname) + nickName);
			targetUcid = args.getLong("targetUcid");
			relation = args.getString("relation");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.id.btn_ok) {
			StatManager.getInstance().track("btn_cfmremark", "grzy_all",relation);
			submitRemark();
		} else if (id == AppResources.id.btn_cancel) {
			InputMethodUtils.hideSoftKeyboard(getContext(), remarkEdit);
			closeDialog();
		}
	}
	/**
	 * Wraps the base close so that an exception thrown while dismissing is logged through NgLog
	 * instead of propagating to the caller.
	 */
	@Override
	public void closeDialog() {
		try {
			super.closeDialog();
		} catch (Exception e) {
			NgLog.error(e);
		}
	}

	private void submitRemark() {
		// Trimmed, so a field holding only spaces submits an empty remark, which the success path
		// below turns into the nickname.
		String remark = remarkEdit.getText().toString().trim();
		// A width above 16 blocks the request and shows a toast; a width of exactly 16 is still
		// sent.
		if (StringUtils2.displayWidth(remark) > 16) {
			ToastUtil.showToast(getContext(), getContext().getString(AppResources.string.user_home_edit_remark_too_short));
			return;
		}
		sendRemark(remark);
	}

	private void sendRemark(final String newRemark) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		BrivoViaRequestManager.getInstance().execute(new SetRemarkTask(targetUcid, newRemark), new RequestManager.RequestListener() {

			@Override
			public void onRequestFinished(Request request, Bundle resultData) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Success is judged by the code in the result bundle, not by which callback ran,
				// so a finished request can still take the failure branch.
				int statusCode = resultData.getInt("code");
				boolean success = Result.checkResultByCode(statusCode);
				if (success) {
					StatManager.getInstance().track("remarksuccess", "grzy_all",newRemark);
					Bundle data = new Bundle();
					// An empty remark returns the nickname as the display value; for example,
					// clearing the field for nickname "Ann" delivers remark "Ann".
					if (TextUtils.isEmpty(newRemark)) {
						data.putString("remark", nickName);
					} else {
						data.putString("remark", newRemark);
					}
					data.putLong("targetUcid", targetUcid);
					data.putString("nick_name", nickName);
					deliverResult(data);
					closeDialog();
				} else {
					StatManager.getInstance().track("remarkfail", "grzy_all",String.valueOf(statusCode));
					// The server's message is preferred; the generic busy text is used only when
					// msg is null or empty.
					String message = resultData.getString("msg");
					if (TextUtils.isEmpty(message)) {
						ToastUtil.showToast(getContext(), AppResources.string.text_server_busy);
					} else {
						ToastUtil.showToast(getContext(), message);
					}
				}
			}

			@Override
			public void onRequestError(Request request, Bundle errorData, int errorCode, int subErrorCode, String errorInfo) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Transport errors are split only into offline and everything else; errorCode and
				// errorInfo are not shown to the user.
				if (!NetworkStateManager.isNetworkAvailable()) {
					ToastUtil.showToast(getContext(), AppResources.string.more_packet_network_unavailable_notice);
				} else {
					ToastUtil.showToast(getContext(), AppResources.string.text_server_busy);
				}
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
