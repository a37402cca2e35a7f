/*
 * A dialog with OK and cancel buttons whose title and button labels come from its argument bundle.
 * It reports which button was pressed through dispatchResult and then dismisses itself.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.genericframework.ui.BaseDialogFragment;

import elritia.wk.R;

/**
 * 提示信息的对话框
 *
 */
public class TipsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	/** 确定button显示的字符串 */
	public static String OK_TEXT_KEY = "ok_text";

	/** 取消button显示的字符串 */
	public static String CANCEL_TEXT_KEY = "cancel_text";
	
	/** 取消 */
	private TextView cancelButton;
	
	/** 确认 */
	private TextView okButton;
	
	/** 标题栏 */
	private TextView titleView;

	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title is read from "bundle_data" and the labels from OK_TEXT_KEY and
		// CANCEL_TEXT_KEY. An empty or missing value keeps the layout's own text.
		Bundle bundle = this.bundleArguments;
		String titleString = bundle.getString("bundle_data");
		String okText = bundle.getString(OK_TEXT_KEY);
		String cancelText = bundle.getString(CANCEL_TEXT_KEY);
		//加载用户界面布局
		rootView = inflater.inflate(R.layout.dialog_tips, container, false);
		
		cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		
		okButton = (TextView) rootView.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		
		titleView = (TextView) rootView.findViewById(R.id.dialog_title);

		if (!TextUtils.isEmpty(titleString)) {
			titleView.setText(titleString);
		}

		if (!TextUtils.isEmpty(okText)) {
			okButton.setText(okText);
		}

		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}
		
		return rootView;
	}

	@Override
	public void onClick(View view) {
		// The result puts 1 for OK and 0 for cancel under "bundle_data", the same key that carried
		// the title. Any other view id sends an empty bundle.
		int vid = view.getId();
		Bundle bundle = new Bundle();
		switch (vid) {
		case R.id.btn_cancel:
			bundle.putInt("bundle_data", 0);
			break;
		case R.id.btn_ok:
			bundle.putInt("bundle_data", 1);
			break;
		default:
			break;
		}
		// The result is sent before dismiss, so it goes out while the dialog is still showing.
		dispatchResult(bundle);
		this.dismiss();
	}
}
