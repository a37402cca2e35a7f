/*
 * Shows a dialog over a semi-transparent black window background, with a title, a message, a
 * checkbox row and confirm, cancel and close buttons. Callers set texts, tags and a Callback2.
 * They then call showDialog, which decides whether the cancel button and the checkbox row are
 * visible. One click listener compares the clicked view with each button and routes it to a
 * handler. Two handlers pass the checkbox state to the callback and then dismiss the dialog, and
 * the close handler cancels it.
 */
package cn.brivovia.library.uilib.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.TranslucentStatusDialog;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.generic.MessageBox.Callback2;

/**
 * 对话框
 */
public class MessageBox extends TranslucentStatusDialog {

    private CheckBox checkBox;
    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;
    private Button closeButton;
    private LinearLayout checkBoxWrapper;

    /**
     * Stays null until setCallback is called; the handlers skip notifying when it is null.
     */
    private Callback2 callback = null;

    public MessageBox(Context context) {
        this(context, null, null, null);
    }

    /**
     * Null title or button texts leave the texts from the layout in place. The public constructor
     * passes nulls for all three.
     */
    private MessageBox(Context context, String title, String confirmText, String cancelText) {
        super(context);
        // 0x99000000 is ARGB black at alpha 0x99, about 60 percent opaque, which dims whatever is
        // behind the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContentView(AppResources.layout.message_box2);


        checkBox = (CheckBox) findViewById(AppResources.id.checkbox);

        titleView = (TextView) findViewById(AppResources.id.tvTitle);
        if (title != null) {
            titleView.setText(title);
        }

        ButtonClickListener buttonClickListener = new ButtonClickListener();
        confirmButton = (Button) findViewById(AppResources.id.btn_messagebox1);
        confirmButton.setOnClickListener(buttonClickListener);
        confirmButton.setTag(this);
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }

        cancelButton = (Button) findViewById(AppResources.id.btn_messagebox2);
        cancelButton.setOnClickListener(buttonClickListener);
        cancelButton.setTag(this);
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        messageView = (TextView) findViewById(AppResources.id.tvMsg);

        checkBoxWrapper = (LinearLayout) findViewById(AppResources.id.checkboxwrapper);

        closeButton = (Button) findViewById(AppResources.id.ivIconClose);
        closeButton.setOnClickListener(buttonClickListener);
    }

    public void setCallback(Callback2 callback2) {
        callback = callback2;
    }

    private Callback2 getCallback() {
        return callback;
    }

    private void handleCancel() {

        Callback2 callback = getCallback();
        if (callback != null) {
            // Reports true only when the checkbox is both visible and checked, so a hidden but
            // checked box reports false.
            callback.onCancel(isCheckBoxVisible() && isCheckBoxChecked());
        }

        // Dismisses only if the dialog is still showing, so calling this after the dialog has
        // already been dismissed does nothing.
        dismissIfShowing();
    }

    private void handleConfirm() {

        Callback2 callback = getCallback();
        if (callback != null) {
            callback.onConfirm(isCheckBoxVisible() && isCheckBoxChecked());
        }

        dismissIfShowing();
    }

    private void handleClose() {
        // Calls no Callback2 method; it goes through the dialog's own cancel path.
        cancel();
    }

    /**
     * 设置确定按钮的文本
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * 设置取消按钮的文本
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    /**
     * Colours the text from start to the end of msg. Example: "Delete 3 files" with start 7
     * colours "3 files". A start outside 0 to msg length makes setSpan throw.
     */
    public void setHighlightedMessage(String msg, int start, int color) {

        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        builder.setSpan(redSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(builder);

    }

    public void setMessageTag(Object obj) {
        messageView.setTag(obj);
    }

    public Object getMessageTag() {
        return messageView.getTag();
    }


    public void setTitleTag(Object obj) {
        titleView.setTag(obj);
    }

    public Object getTitleTag() {
        return titleView.getTag();
    }

    public void setCheckBoxText(String title) {
        checkBox.setText(title);
    }

    public void setCheckBoxChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setCheckBoxWrapperVisible(boolean visible) {
        checkBoxWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * @see #setCheckBoxWrapperVisible
     */
    public void setCheckBoxVisible(boolean visible) {
        setCheckBoxWrapperVisible(visible);
    }

    public boolean isCheckBoxVisible() {
        // Reads the CheckBox view's own visibility flag.
        return checkBox.getVisibility() == View.VISIBLE;
    }

    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    public void setCheckBoxTag(Object obj) {
        checkBox.setTag(obj);
    }

    public Object getCheckBoxTag() {
        return checkBox.getTag();
    }

    public boolean dismissIfShowing() {
        if (isShowing()) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false and changes nothing if the dialog is already showing. Otherwise it returns
     * true even when show() throws, because the exception is only logged.
     */
    public boolean showDialog(boolean useCancelButton, boolean useCheckBox) {
        if (!isShowing()) {
            if (useCancelButton) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
            if (useCheckBox) {
                checkBoxWrapper.setVisibility(View.VISIBLE);
            } else {
                checkBoxWrapper.setVisibility(View.GONE);
            }
            try {
                show();
            } catch (Exception e) {
                NgLog.warn(e);
            }
            return true;
        } else {
            return false;
        }
    }

    private final class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            if (MessageBox.this.confirmButton == view) {
                handleCancel();
            } else if (MessageBox.this.cancelButton == view) {
                handleConfirm();
            } else if (MessageBox.this.closeButton == view) {
                handleClose();
            }
        }
    }

}
