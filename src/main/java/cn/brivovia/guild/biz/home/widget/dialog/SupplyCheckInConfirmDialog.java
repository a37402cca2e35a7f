/*
 * Asks the user to confirm a supply check-in. It builds one coloured sentence from four integers
 * in its argument bundle, alternating black text pieces from string resources with highlighted
 * numbers. It offers two buttons, and each one delivers a result bundle whose ACTION entry names
 * the button tapped, then dismisses. Only these two buttons call deliverResult here. Tapping
 * outside closes the dialog through setCanceledOnTouchOutside.
 */
package cn.brivovia.guild.biz.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.guild.GuildResources.ColorRes;
import cn.brivovia.guild.GuildResources.IdRes;
import cn.brivovia.guild.GuildResources.LayoutRes;
import cn.brivovia.guild.GuildResources.StringRes;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.imageloader.NGImageView;

public class SupplyCheckInConfirmDialog extends BaseDialogFragment {
	/**
	 * Key of the int entry in the delivered result bundle.
	 */
	public static final String ACTION = "action";
	/**
	 * Result values: confirm the supply check-in, or open its rules.
	 */
	public static final int ACTION_CONFIRM = 0;
	public static final int ACTION_RULE = 1;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.guild_dialog_supply_checkin_confirm, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(getContext(), view);
	}

	private void bindViews(Context context, View rootView) {
		TextView tvTitle = (TextView) rootView.findViewById(IdRes.tv_guild_checkin_dialog_title);
		Bundle bundle = getBundleArguments();
		// All four numbers come from the arguments under these keys and are shown as given, with
		// no range checks.
		int leftSupplyDays = BundleArgs.getInt(bundle, "leftSupplyDays");
		int canSupplyDays = BundleArgs.getInt(bundle, "canSupplyDays");
		int signDayAfterSupply = BundleArgs.getInt(bundle, "signDayAfterSupply");
		int contributionForSupply = BundleArgs.getInt(bundle, "contributionForSupply");
		// Each setColor is paired with the append that follows it, so text and numbers alternate
		// between black and the highlight colour.
		TouchSpanBuilder builder = new TouchSpanBuilder(getContext());
		// Example: with values 3, 2, 7 and 50, the sentence reads title1, "3", title2, "2",
		// title3, "7", title4, the add_coin text formatted with 50, and then title5.
		builder.setColor(ColorRes.black)
				.append(getContext().getString(StringRes.guild_home_dialog_supply_title1));
		builder.setColor(ColorRes.cpb_fb7217)
				.append(String.valueOf(leftSupplyDays));
		builder.setColor(ColorRes.black)
				.append(getContext().getString(StringRes.guild_home_dialog_supply_title2));
		builder.setColor(ColorRes.cpb_fb7217)
				.append(String.valueOf(canSupplyDays));
		builder.setColor(ColorRes.black)
				.append(getContext().getString(StringRes.guild_home_dialog_supply_title3));
		builder.setColor(ColorRes.cpb_fb7217)
				.append(String.valueOf(signDayAfterSupply));
		builder.setColor(ColorRes.black)
				.append(getContext().getString(StringRes.guild_home_dialog_supply_title4));
		builder.setColor(ColorRes.cpb_fb7217)
				.append(String.format(getContext().getString(StringRes.add_coin), contributionForSupply));
		builder.setColor(ColorRes.black)
				.append(getContext().getString(StringRes.guild_home_dialog_supply_title5));
		// The whole built text goes into the title view in one call.
		tvTitle.setText(builder.build());

		View ok = rootView.findViewById(IdRes.btn_guild_dialog_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new bundle is made on each click, so results do not share state.
				Bundle bundle = new Bundle();
				bundle.putInt(ACTION, ACTION_CONFIRM);
				// The result is delivered before dismiss, so the caller gets the action while the
				// dialog is still attached.
				deliverResult(bundle);
				dismiss();
			}
		});

		View rule = rootView.findViewById(IdRes.btn_guild_dialog_supply_checkin_rule);
		rule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt(ACTION, ACTION_RULE);
				// Same flow as confirm, but carrying ACTION_RULE so the caller can show the rules.
				deliverResult(bundle);
				dismiss();
			}
		});
		NGImageView dialogBg = (NGImageView) rootView.findViewById(IdRes.bg_guild_dialog_supply_iv);
		// Background image loaded by URL through NGImageView.
		dialogBg.setImageURL("http://cdn.example/s/uae/g/0h/webres/bg_guild_dialog_supply.png");
	}

}
