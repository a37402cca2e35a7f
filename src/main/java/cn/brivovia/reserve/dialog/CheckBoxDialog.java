/*
 * Shows a modal confirmation dialog with an optional title, sub-content and checkbox, and reports
 * the user's choice through a Listener. Callers fill a Builder with chained setters and call
 * show(), which builds the dialog on the framework's top activity. The constructor copies the
 * Builder's values into the inflated views once, so changing the Builder afterwards does not
 * affect a dialog already on screen. The right button reports onConfirm with the checkbox state;
 * the left button, the back key and outside touches all end in onCancel.
 */
package cn.brivovia.reserve.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.BaseDialog;
import cn.brivovia.gamemanager.main.R;
import cn.brivovia.genericframework.basic.Framework;

/**
 * 带checkBox的弹窗
 */
public class CheckBoxDialog extends BaseDialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * Taken from the builder and may be null; in that case clicks and cancels only close the
     * dialog.
     */
    private Listener listener;
    private CheckBox checkBox;

    public CheckBoxDialog(Context context, final Builder builder) {
        super(context);
        setBackgroundColor(Color.parseColor("#4D000000"));
        setContentView(R.layout.dialog_checkbox);

        // Both back-key cancel and outside-touch cancel follow builder.cancelable; either one
        // triggers onCancel(DialogInterface) and therefore the listener's onCancel.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        listener = builder.listener;

        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        TextView contentTv = (TextView) findViewById(R.id.tv_content);
        TextView subContentTv = (TextView) findViewById(R.id.tv_sub_content);
        TextView leftBtn = (TextView) findViewById(R.id.btn_left);
        TextView rightBtn = (TextView) findViewById(R.id.btn_right);
        checkBox = (CheckBox) findViewById(R.id.cb_sub);

        // An empty or null title sets the title view to GONE, so the content moves up instead of
        // leaving a blank gap.
        if (TextUtils.isEmpty(builder.title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(builder.title);
        }
        // Content is set even when it is null, which leaves the text view empty.
        contentTv.setText(builder.content);
        if (!TextUtils.isEmpty(builder.subContent)) {
            subContentTv.setText(builder.subContent);
            subContentTv.setVisibility(View.VISIBLE);
        } else {
            subContentTv.setVisibility(View.GONE);
        }
        // With no checkbox text the checkbox is hidden, and onConfirm then reports its unchecked
        // default state.
        if (!TextUtils.isEmpty(builder.checkBoxText)) {
            checkBox.setText(builder.checkBoxText);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Button labels change only when text is given; otherwise the layout's default labels
        // stay.
        if (!TextUtils.isEmpty(builder.rightButtonText)) {
            rightBtn.setText(builder.rightButtonText);
        }
        if (!TextUtils.isEmpty(builder.leftButtonText)) {
            leftBtn.setText(builder.leftButtonText);
        }
        // The left button's visibility follows builder.canceledOnTouchOutside, not the dialog's
        // touch-outside setting. When it is true the left button is hidden and gets no click
        // listener, so only the right button is offered.
        if (builder.canceledOnTouchOutside) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setOnClickListener(this);
        }
        rightBtn.setOnClickListener(this);
        // Registered so that a cancel from the back key or an outside touch reaches onCancel
        // below.
        setOnCancelListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View view) {
        // dismiss() does not fire the cancel listener, so a button click leads to exactly one
        // callback and never a duplicate onCancel.
        dismiss();
        if (listener != null) {
            // Both buttons share this listener, so the action is chosen by view id. For example, a
            // right-button tap with the box ticked calls onConfirm(true).
            int id = view.getId();
            if (id == R.id.btn_right) {
                listener.onConfirm(checkBox.isChecked());
            } else if (id == R.id.btn_left) {
                listener.onCancel();
            }
        }
    }

    /**
     * Callbacks for the dialog. onCancel covers both the left button and cancel.
     */
    public interface Listener {

        void onConfirm(boolean checked);

        void onCancel();
    }

    /**
     * Mutable option holder whose fields start as null or false. By default the dialog is not
     * cancelable, shows both buttons and hides the title, sub-content and checkbox.
     */
    public static class Builder {
        private Listener listener;
        private CharSequence title;
        private CharSequence content;
        private CharSequence subContent;
        private String rightButtonText;
        private String leftButtonText;
        private String checkBoxText;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCheckBoxText(String text) {
            this.checkBoxText = text;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setSubContent(CharSequence subContent) {
            this.subContent = subContent;
            return this;
        }

        public Builder setRightButtonText(String text) {
            this.rightButtonText = text;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            this.leftButtonText = text;
            return this;
        }

        /** setLeftButtonText */
        public Builder setCancelText(String text) {
            return setLeftButtonText(text);
        }

        /** setRightButtonText */
        public Builder setConfirmText(String text) {
            return setRightButtonText(text);
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Replaces any listener set earlier, then shows the dialog.
         */
        public void show(Listener listener) {
            setListener(listener);
            show();
        }

        public void show() {
            // The dialog is attached to whatever activity the framework reports on top. If there
            // is none, or it is finishing, nothing is shown and no listener callback is made.
            Activity activity = Framework.getInstance().getModuleHost().getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                CheckBoxDialog dialog = new CheckBoxDialog(activity, this);
                dialog.show();
            }
        }

        public static Builder create() {
            return new Builder();
        }
    }
}
