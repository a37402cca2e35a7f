package cn.brivovia.library.uilib.adapter.dialog.custom.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uilib.adapter.ngdialog.base.AlertDialogView;

/**
 * The content of a message dialog: a title, a message (and a sub message), an optional custom
 * view, a check box and a left, a right and a close button (ids btn_left, btn_right, btn_close,
 * which the dialog sends to its click listener). The views are those of the alert layout, made
 * at once: rootView (and contentView, until a custom view replaces it) can be looked into before
 * build(). Subclasses give their own type as B so that chained setters keep it.
 */
public class FeedbackDialogBuilder<B extends FeedbackDialogBuilder<B>> {
    protected final Context context;
    private final AlertDialogView.AlertDialogBuilder alert;
    /**
     * The filled alert layout.
     */
    public final View rootView;
    /**
     * The view shown as the content: the layout itself, or the custom view given to
     * setContentView.
     */
    public View contentView;

    /**
     * Dialog settings kept for the dialog builder that shows this content.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;

    public FeedbackDialogBuilder(Context context) {
        this.context = context;
        this.alert = new AlertDialogView.AlertDialogBuilder(context);
        this.rootView = alert.getView();
        this.contentView = rootView;
        alert.setCloseButtonVisible(false);
        alert.setWifiTipsVisible(false);
        TextView sub = rootView.findViewById(AppResources.id.tv_sub_content);
        if (sub != null) {
            sub.setVisibility(View.GONE);
        }
    }

    /**
     * With a content layout, inflated and shown under the message (see setContentView).
     */
    public FeedbackDialogBuilder(Context context, int contentLayoutId) {
        this(context);
        setContentView(LayoutInflater.from(context).inflate(contentLayoutId, null));
    }

    @SuppressWarnings("unchecked")
    protected final B self() {
        return (B) this;
    }

    public B setTitle(CharSequence title) {
        alert.setTitle(title);
        return self();
    }

    public B setTitleVisible(boolean visible) {
        return hideTitle(!visible);
    }

    public B hideTitle(boolean hide) {
        alert.setTitleVisible(!hide);
        return self();
    }

    public B setMessage(CharSequence message) {
        alert.setContent(message);
        return self();
    }

    public B setContent(CharSequence message) {
        return setMessage(message);
    }

    public B setHtmlMessage(CharSequence message) {
        alert.setContentHtml(message);
        return self();
    }

    public B setSubMessage(CharSequence message) {
        alert.setSubContent(message);
        return self();
    }

    /**
     * Hides the message when false, even if one was set.
     */
    public B setMessageVisible(boolean visible) {
        View message = rootView.findViewById(AppResources.id.tv_content);
        if (message != null) {
            message.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return self();
    }

    /**
     * A custom view shown in place of the message.
     */
    public B setContentView(View view) {
        if (view != null && view != rootView) {
            alert.setCustomContent(view);
        }
        this.contentView = view;
        return self();
    }

    public B setCustomView(View view) {
        return setContentView(view);
    }

    public B setLeftButtonText(CharSequence text) {
        alert.setLeftButtonText(text);
        return self();
    }

    public B setRightButtonText(CharSequence text) {
        alert.setRightButtonText(text);
        return self();
    }

    public B setLeftButtonVisible(boolean visible) {
        alert.setLeftButtonVisible(visible);
        return self();
    }

    public B setRightButtonVisible(boolean visible) {
        alert.setRightButtonVisible(visible);
        return self();
    }

    public B setShowLeftButton(boolean visible) {
        return setLeftButtonVisible(visible);
    }

    public B setShowRightButton(boolean visible) {
        return setRightButtonVisible(visible);
    }

    public B showLeftButton(boolean visible) {
        return setLeftButtonVisible(visible);
    }

    public B showRightButton(boolean visible) {
        return setRightButtonVisible(visible);
    }

    public B setLeftText(CharSequence text) {
        return setLeftButtonText(text);
    }

    public B setRightText(CharSequence text) {
        return setRightButtonText(text);
    }

    public B setCloseVisible(boolean visible) {
        alert.setCloseButtonVisible(visible);
        return self();
    }

    public B setShowClose(boolean visible) {
        return setCloseVisible(visible);
    }

    public B setShowCloseButton(boolean visible) {
        return setCloseVisible(visible);
    }

    /**
     * The single confirm button (the right button, id btn_right).
     */
    public B setConfirmText(CharSequence text) {
        return setRightButtonText(text);
    }

    public B setConfirmVisible(boolean visible) {
        if (visible) {
            setLeftButtonVisible(false);
        }
        return setRightButtonVisible(visible);
    }

    /** true: only the confirm (right) button shows. */
    public B setSingleButton(boolean single) {
        if (single) {
            setLeftButtonVisible(false);
            setRightButtonVisible(true);
        }
        return self();
    }

    public B setConfirmTextColor(int color) {
        alert.setRightButtonTextColor(color);
        return self();
    }

    /**
     * The cancel button (the left button, id btn_left).
     */
    public B setCancelText(CharSequence text) {
        return setLeftButtonText(text);
    }

    public B setCancelVisible(boolean visible) {
        return setLeftButtonVisible(visible);
    }

    /** The right button with its text, shown. */
    public B setPositiveButton(CharSequence text) {
        return setRightButtonText(text).setRightButtonVisible(true);
    }

    /** The left button with its text, shown. */
    public B setNegativeButton(CharSequence text) {
        return setLeftButtonText(text).setLeftButtonVisible(true);
    }

    public B setCheckBoxText(CharSequence text) {
        alert.setWifiTipsText(text);
        return self();
    }

    public B setCheckBoxVisible(boolean visible) {
        alert.setWifiTipsVisible(visible);
        return self();
    }

    public B setShowCheckBox(boolean visible) {
        return setCheckBoxVisible(visible);
    }

    /** The one confirm button (the right button) shows alone, or not at all. */
    public B setShowButton(boolean visible) {
        setLeftButtonVisible(false);
        return setRightButtonVisible(visible);
    }

    public B setButtonText(CharSequence text) {
        return setRightButtonText(text);
    }

    /** The description of the check box, in the sub message view; setDescriptionVisible shows it. */
    public B setCheckBoxDescription(CharSequence description) {
        TextView sub = rootView.findViewById(AppResources.id.tv_sub_content);
        if (sub != null) {
            sub.setText(description);
        }
        return self();
    }

    public B setDescriptionVisible(boolean visible) {
        TextView sub = rootView.findViewById(AppResources.id.tv_sub_content);
        if (sub != null) {
            sub.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return self();
    }

    public B setCheckBoxChecked(boolean checked) {
        alert.setWifiTipsChecked(checked);
        return self();
    }

    public boolean isCheckBoxChecked() {
        CheckBox checkBox = rootView.findViewById(AppResources.id.cb_wifi_tips);
        return checkBox != null && checkBox.isChecked();
    }

    public B setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public B setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return self();
    }

    /**
     * The filled layout, ready to be a dialog's content.
     */
    public View build() {
        alert.create();
        return rootView;
    }

    public View createView() {
        return build();
    }
}
