/*
 * Turns a TextView into a check-in button with three states: counting down, check-in, and supply
 * check-in. Each show method loads its label from a string resource and calls setLabelAndState.
 * That call restyles the view only when the state actually changes, then sets the text every time.
 * Clicks go to the registered listener along with the current state, so the listener decides what
 * each state does. With no listener set, a click does nothing. Because state starts as
 * STATE_CHECK_IN, a first showCheckIn only sets the text and leaves the view's existing colour and
 * background.
 */
package cn.brivovia.guild.biz.home.widget.checkin;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources.ColorRes;
import cn.brivovia.guild.GuildResources.DrawableRes;
import cn.brivovia.guild.GuildResources.StringRes;

public class CheckInButton {

	/**
	 * State codes passed to the click listener; setState handles only these three values.
	 */
	public static final int STATE_COUNTING_DOWN = 0;
	public static final int STATE_CHECK_IN = 1;
	public static final int STATE_SUPPLY = 2;

	private TextView button;
	private Context context;
	/**
	 * Starts as check-in; setState skips restyling while the requested state equals this value.
	 */
	private int state = STATE_CHECK_IN;

	private OnCheckInClickListener listener;

	public CheckInButton(Context context, TextView button) {
		this.button = button;
		this.context = context;
		this.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The state passed is the one current at click time, read from the field.
				if (listener != null) {
					listener.onCheckInClick(v, state);
				}
			}
		});
	}

	public Context getContext() {
		return context;
	}

	public void setListener(OnCheckInClickListener listener) {
		this.listener = listener;
	}

	public void showChecking() {
		setLabelAndState(getContext().getString(StringRes.guild_home_checking), STATE_COUNTING_DOWN);
	}

	public void showCheckIn() {
		setLabelAndState(getContext().getString(StringRes.guild_home_checkIn), STATE_CHECK_IN);
	}

	public void showSupplyCheckIn() {
		setLabelAndState(getContext().getString(StringRes.guild_home_supply_checkIn), STATE_SUPPLY);
	}

	public int getState() {
		return state;
	}

	private void setState(int state) {
		// Returning early avoids reapplying colour, background and enabled flag for the same
		// state.
		if (this.state == state) {
			return;
		}
		this.state = state;
		switch (this.state) {
		case STATE_COUNTING_DOWN:
			button.setTextColor(ContextCompat.getColor(getContext(), ColorRes.color_tie));
			button.setBackgroundResource(DrawableRes.guild_btn_check_in_count_down);
			// Disabling the view blocks clicks while counting down, so the listener is not called
			// in this state.
			button.setEnabled(false);
			break;
		case STATE_CHECK_IN:
			button.setTextColor(ContextCompat.getColor(getContext(), ColorRes.white));
			button.setBackgroundResource(DrawableRes.guild_btn_check_in_nor);
			button.setEnabled(true);
			break;
		case STATE_SUPPLY:
			button.setTextColor(ContextCompat.getColor(getContext(), ColorRes.oringe));
			button.setBackgroundResource(DrawableRes.guild_btn_check_in_supply);
			button.setEnabled(true);
			break;
		default:
			break;
		}
	}

	private void setLabelAndState(String label, int state) {
		// State is applied before the label, and the label is set even when the state is
		// unchanged.
		setState(state);
		button.setText(label);
	}

	public interface OnCheckInClickListener {
		public void onCheckInClick(View v, int state);
	}

}
