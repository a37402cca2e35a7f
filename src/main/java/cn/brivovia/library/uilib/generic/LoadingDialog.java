package cn.brivovia.library.uilib.generic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal "please wait" dialog: a spinner with an optional message. Show and dismiss are safe to
 * call when the host activity is finishing.
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        this(context, null, false);
    }

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createDefaultView(context));
        setMessage(message);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /** The default view in a dialog of the given theme (callers may set their own view after). */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createDefaultView(context));
        setCanceledOnTouchOutside(false);
    }

    /** The default view on a window background of backgroundColorRes. */
    public LoadingDialog(Context context, String message, boolean cancelable, int backgroundColorRes) {
        this(context, message, cancelable);
        if (getWindow() != null && backgroundColorRes != 0) {
            getWindow().setBackgroundDrawableResource(backgroundColorRes);
        }
    }

    public LoadingDialog(Context context, int messageRes, int layoutRes, int backgroundColorRes) {
        this(context, context.getString(messageRes), layoutRes, backgroundColorRes);
    }

    /**
     * Uses layoutRes as the dialog's view, on a window background of backgroundColorRes; the
     * message goes to the layout's android.R.id.message text view, if it has one.
     */
    public LoadingDialog(Context context, String message, int layoutRes, int backgroundColorRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        if (getWindow() != null && backgroundColorRes != 0) {
            getWindow().setBackgroundDrawableResource(backgroundColorRes);
        }
        View view = findViewById(android.R.id.message);
        if (view instanceof TextView) {
            messageView = (TextView) view;
        }
        setMessage(message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private View createDefaultView(Context context) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xCC000000);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(padding, 0, 0, 0);
        root.addView(messageView);
        return root;
    }

    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(int messageRes) {
        setMessage(getContext().getString(messageRes));
    }

    public void setLoadingText(CharSequence message) {
        setMessage(message);
    }

    private boolean isHostAlive() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /** Shows the dialog unless the host activity is finishing. */
    public void showDialog() {
        if (isHostAlive() && !isShowing()) {
            show();
        }
    }

    public void showLoading() {
        showDialog();
    }

    /** Dismisses the dialog if it is showing and its window is still attached. */
    public void dismissDialog() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already removed together with its activity.
            }
        }
    }

    public void dismissSafely() {
        dismissDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }
}
