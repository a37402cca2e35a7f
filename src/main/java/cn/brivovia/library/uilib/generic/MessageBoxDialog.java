/*
 * Builds a message box from a layout with a title, two message views, two buttons and a checkbox
 * row. Setters fill in text before showing. showDialogWithOptions or showDialogWithButtons then
 * set the visibility of buttons, spacers and the checkbox row, and call show only when the dialog
 * is not already showing. One ButtonClickListener reports the first button through onConfirm and
 * the second through onResult, and either button then dismisses the dialog. A KeyListener is told
 * of each key-down before the default handling.
 */
package cn.brivovia.library.uilib.generic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.ModuleContextWrapper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.SvgDrawables;

public final class MessageBoxDialog extends BaseDialog {
	private View leftSpacer;
	private View rightSpacer;

	/**
	 * onConfirm belongs to the first button. onResult belongs to the second and gets the checkbox
	 * state as counted below.
	 */
	public static interface ResultListener {
		public void onResult(boolean checked);
		public void onConfirm();
	}

	/**
	 * One instance serves both buttons and tells them apart by identity. A click on any other view
	 * does nothing.
	 */
	private final class ButtonClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			if (button1 == view) {
				// The field is read into a local once, so the null check and the call use the same
				// listener.
				ResultListener lis = listener;
				if (lis != null) {
					lis.onConfirm();
				}
				dismissIfShowing();
			} else if (button2 == view) {
				ResultListener lis = listener;
				if (lis != null) {
					// checked only counts while the checkbox is visible
					lis.onResult(isCheckBoxVisible() && checkBox.isChecked());
				}
				dismissIfShowing();
			}
			
		}
	}

	public static interface KeyListener {
		public boolean onKey(int keycode);
	}

	private Button button1, button2;
	public TextView titleView, messageView;
	private TextView message2View;
	private LinearLayout checkBoxWrapper;
	public CheckBox checkBox;
	public ResultListener listener = null;

	public KeyListener keyListener = null;

	public MessageBoxDialog(Context context) {
		this(context, false, null, null, null);
	}

	public MessageBoxDialog(Context context, boolean floatStyle) {
		this(context, floatStyle, null, null, null);
	}

	/**
	 * Each constructor ends up here. When not null, the three strings become the title and the
	 * texts of the first and second buttons. The public constructors pass null for all three.
	 */
	private MessageBoxDialog(Context context, boolean floatStyle, String checkTitle,
	        String message, String otherTitle) {

		// A context that is not an Activity is wrapped together with the framework environment's
		// context before it reaches BaseDialog. An Activity is passed through unchanged.
		super(!(context instanceof Activity) ? new ModuleContextWrapper(GenericFramework.getInstance()
		        .getEnvironment().getContext(), context) : context);

		// floatStyle selects dialog_message_box. Otherwise layoutId stays 0 and message_box is
		// used below.
		final int layoutId = floatStyle ? SvgDrawables.layout.dialog_message_box : 0;
		// ARGB 0x99000000 is black at alpha 153 of 255, which dims whatever is behind the dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));

		if (layoutId == 0) {
			setContentView(SvgDrawables.layout.message_box);
		} else {
			setContentView(layoutId);
		}
		// The views are looked up only after setContentView, since findViewById returns null
		// before a layout is set.
		checkBox = (CheckBox) findViewById(SvgDrawables.id.checkbox);

		titleView = (TextView) findViewById(SvgDrawables.id.tvTitle);
		rightSpacer = (View) findViewById(SvgDrawables.id.ll_right_spacer);
		leftSpacer = (View) findViewById(SvgDrawables.id.ll_left_spacer);

		if (checkTitle != null) {
			titleView.setText(checkTitle);
		}

		final ButtonClickListener bcl = new ButtonClickListener();
		button1 = (Button) findViewById(SvgDrawables.id.btn_messagebox1);
        button1.setOnClickListener(bcl);
        button1.setTag(this);
		if (message != null) {
			button1.setText(message);
		}

		button2 = (Button) findViewById(SvgDrawables.id.btn_messagebox2);
        button2.setOnClickListener(bcl);
        button2.setTag(this);
		if (otherTitle != null) {
			button2.setText(otherTitle);
		}

		messageView = (TextView) findViewById(SvgDrawables.id.tvMsg);
		message2View = (TextView) findViewById(SvgDrawables.id.tvMsg2);
		checkBoxWrapper = (LinearLayout) findViewById(SvgDrawables.id.checkboxwrapper);
	}
	
	public final void setButton1Text(String button1Text){
		button1.setText(button1Text);
	}
	public final void setButton2Text(String button2Text){
		button2.setText(button2Text);
	}
	public final void setTitle(String title){
		titleView.setText(title);
	}
	public final void setMessageHtml(String msg){
		messageView.setText(Html.fromHtml(msg), TextView.BufferType.SPANNABLE);
	}

	/**
	 * Colors the text from start up to its end. start must lie within 0..length or setSpan throws.
	 * For example, "Delete 3 files" with start 7 colors "3 files".
	 */
	public final void setColoredMessage(String coloredmsg, int start, int color) {
		final SpannableStringBuilder spanmsg = new SpannableStringBuilder(coloredmsg);
		// set color
		spanmsg.setSpan(new ForegroundColorSpan(color), start, spanmsg.length(),
		        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageView.setText(spanmsg);
	}

	public final void setMessage(CharSequence msg){
		messageView.setText(msg);
	}
	
	/**
	 * Makes the second message view visible whenever its text is set.
	 */
	public final void setMessage2(CharSequence msg){
		message2View.setVisibility(View.VISIBLE);
		message2View.setText(msg);
	}

	public final void setMessageTag(Object tag){
		messageView.setTag(tag);
	}
	public final void setTitleTag(Object tag){
		titleView.setTag(tag);
	}

	public final void hideCheckBoxWrapper(boolean checked){
		checkBoxWrapper.setVisibility(View.GONE);
	}

	private boolean isCheckBoxVisible() {
		return checkBox.getVisibility() == View.VISIBLE;
	}

	/**
	 * Returns true whenever the dialog was showing, even if dismiss threw and the error was only
	 * logged.
	 */
	public final boolean dismissIfShowing() {
		if (isShowing()) {
			try {
				dismiss();
			} catch (Exception e) {
				StatLogger.error(e);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Changes nothing and returns false while the dialog is showing. Otherwise it returns true,
	 * even if show threw.
	 */
	public final boolean showDialogWithOptions(boolean withCancel, boolean cancelWithCheckBox) {
		if (!isShowing()) {
			if (withCancel) {
				button2.setVisibility(View.VISIBLE);
			} else {
				button2.setVisibility(View.GONE);
			}
			// The spacers are visible exactly when the second button is hidden.
			rightSpacer.setVisibility( (withCancel) ? View.GONE : View.VISIBLE );
			leftSpacer.setVisibility( (withCancel) ? View.GONE : View.VISIBLE );
			if (cancelWithCheckBox) {
				checkBoxWrapper.setVisibility(View.VISIBLE);
			} else {
				checkBoxWrapper.setVisibility(View.GONE);
			}

			try {
				show();
			} catch (Exception e) {
				StatLogger.error(e);
			}
			return true;
		}
		return false;
	}

	/**
	 * Hides the first button, shows the second with a zero left margin between visible spacers,
	 * and hides the checkbox row. The return value follows showDialogWithOptions.
	 */
	public final boolean showDialogWithButtons(boolean firstButton, boolean secondButton, boolean cancelWithCheckBox) {
		if (!isShowing()) {
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.VISIBLE);
			((LinearLayout.LayoutParams)button2.getLayoutParams()).leftMargin = 0;
			rightSpacer.setVisibility(View.VISIBLE);
			leftSpacer.setVisibility(View.VISIBLE);
			checkBoxWrapper.setVisibility(View.GONE);

			try {
				show();
			} catch (Exception e) {
				StatLogger.error(e);
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result comes only from the default key handling.
		final KeyListener listener = keyListener;
		if (listener != null) {
			listener.onKey(keyCode);
		}
		return super.onKeyDown(keyCode, event);
	}

}
