/*
 * Two-button confirmation dialog built from a fixed layout, with message and button labels set at
 * construction or later through setters. Each button click dismisses the dialog, then reports to
 * the optional MessageBoxListener as onCancel or onConfirm. A non-Activity context is wrapped
 * together with the framework's current activity before reaching the superclass. Empty or null
 * texts leave the layout's own text in place.
 */
package cn.brivovia.library.uikit.generic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.ActivityContextWrapper;
import cn.brivovia.library.uikit.R;

/**
 * 消息框：用于确认、提醒等场景
 */
public class MessageBoxDialog extends StatusBarDialog implements View.OnClickListener {

    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;
    private View divider;

    private MessageBoxListener listener;

    public MessageBoxDialog(Context context) {
        this(context, null, null, null);
    }

    public MessageBoxDialog(Context context, String message, String cancelText, String confirmText) {
        // The context is converted inside the super call, so the helper must be static.
        super(toActivityContext(context));
        initViews(message, cancelText, confirmText);
    }

    private void initViews(String message, String cancelText, String confirmText) {
        // The window background is set first; setContentView must come before every findViewById
        // below, or those lookups find nothing.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContentView(R.layout.dialog_custom);

        messageView = (TextView) findViewById(R.id.tvMsg);
        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        cancelButton = (Button) findViewById(R.id.btn_messagebox1);
        cancelButton.setOnClickListener(this);
        // Each button's tag holds this dialog, so code holding only the button can reach its
        // dialog.
        cancelButton.setTag(this);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        confirmButton = (Button) findViewById(R.id.btn_messagebox2);
        confirmButton.setOnClickListener(this);
        confirmButton.setTag(this);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        
        divider = findViewById(R.id.v_divider);
    }

    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
    }

    public void setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    /**
     * Only hides; passing true does not make a hidden confirm button or divider visible again.
     */
    public void setConfirmVisible(boolean show) {
        if (!show) {
            confirmButton.setVisibility(View.GONE);
            // The divider is hidden with the confirm button so no separator is left beside the
            // single remaining button.
            divider.setVisibility(View.GONE);
        }
    }

    public void setActionListener(MessageBoxListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (cancelButton == v) {
            // Dismissal happens before the callback, so the listener runs with the dialog already
            // closed.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (confirmButton == v) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Returns an Activity unchanged; any other context is wrapped as below.
     */
    private static Context toActivityContext(Context context) {
        if (context instanceof Activity) {
            return context;
        } else {
            // Non-Activity contexts are combined with the framework's current activity in an
            // ActivityContextWrapper.
            return new ActivityContextWrapper(Framework.getInstance().getAppEnvironment().getCurrentActivity(), context);
        }
    }

    public interface MessageBoxListener {

        void onConfirm();

        void onCancel();
    }

}
