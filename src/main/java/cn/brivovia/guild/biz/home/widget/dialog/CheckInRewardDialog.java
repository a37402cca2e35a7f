/*
 * Shows a check-in reward message in a dialog fragment. Once the view is created, it reads a title
 * and a subtitle from the argument bundle and puts them into two text views. It wires the OK
 * button to dismiss and loads a fixed remote background image. Tapping outside the dialog also
 * closes it. If both texts are empty, dismiss is requested before the views are bound.
 */
package cn.brivovia.guild.biz.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources.IdRes;
import cn.brivovia.guild.GuildResources.LayoutRes;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.imageloader.NGImageView;

public class CheckInRewardDialog extends BaseDialogFragment {
	/**
	 * Kept from onCreateView so onViewCreated can bind the same inflated layout.
	 */
	private View rootView;
	private String msg;
	private String subhead;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Lets a tap outside the dialog close it.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.guild_dialog_checkin_reward, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Arguments must be read before binding, since bindViews uses msg and subhead.
		hookContext();
		bindViews(getContext(), rootView);
	}

	private void hookContext() {
		Bundle bundle = getBundleArguments();
		msg = bundle.getString("msgForReward");
		subhead = bundle.getString("subheadForReward");
		// Dismiss is requested only when both title and subtitle are empty; either one alone still
		// shows.
		if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(subhead)) {
			dismiss();
		}
	}

	private void bindViews(Context context, View rootView) {
		TextView tvTitle = (TextView) rootView.findViewById(IdRes.tv_guild_checkin_dialog_title);
		tvTitle.setText(msg);
		TextView tvContent = (TextView) rootView.findViewById(IdRes.tv_guild_checkin_dialog_sub_title);
		tvContent.setText(subhead);
		View ok = rootView.findViewById(IdRes.btn_guild_dialog_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		NGImageView dialogBg = (NGImageView) rootView.findViewById(IdRes.bg_guild_dialog_check_in_iv);
		// Background image loaded by URL through NGImageView.
		dialogBg.setImageURL("http://cdn.example/s/uae/g/0h/webres/bg_guild_dialog_check_in.png");
	}

}
