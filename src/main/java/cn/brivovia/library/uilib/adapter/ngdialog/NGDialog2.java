package cn.brivovia.library.uilib.adapter.ngdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uilib.adapter.ngdialog.base.AlertDialogView;

/**
 * Alert dialog with a title, a text or custom content, a left and a right button and a close
 * button. The view is the one AlertDialogView.AlertDialogBuilder fills; the right button calls the
 * ConfirmCallback, the left one the CancelCallback, and each click dismisses the dialog.
 */
public class NGDialog2 extends Dialog {

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface CancelCallback {
        void onCancel();
    }

    private ConfirmCallback confirmCallback;
    private CancelCallback cancelCallback;
    private boolean dismissOnLeftClick = true;
    private boolean keepOpenOnConfirm;
    private CommonDialogViews views;

    public NGDialog2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The views of the dialog's content, to change its texts after it is built. */
    public CommonDialogViews getViews() {
        return views;
    }

    /** Right button pressed: the confirm callback runs, then the dialog closes. */
    public void performConfirm() {
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
        if (!keepOpenOnConfirm) {
            dismiss();
        }
    }

    /** true: the right button runs its callback and leaves the dialog open. */
    public void setKeepOpenOnConfirm(boolean keepOpen) {
        this.keepOpenOnConfirm = keepOpen;
    }

    /** Left button pressed: the cancel callback runs; the dialog closes unless told otherwise. */
    public void performCancel() {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
        if (dismissOnLeftClick) {
            dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private final AlertDialogView.AlertDialogBuilder viewBuilder;
        private ConfirmCallback confirmCallback;
        private CancelCallback cancelCallback;
        private boolean dismissOnLeftClick = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean backKeyCancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private CancelCallback closeCallback;
        private boolean swapButtons;
        private boolean linkMovement;

        public Builder(Context context) {
            this.context = context;
            this.viewBuilder = new AlertDialogView.AlertDialogBuilder(context);
        }

        public Builder setTitle(CharSequence title) {
            viewBuilder.setTitle(title);
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            viewBuilder.setTitleVisible(visible);
            return this;
        }

        public Builder setContent(CharSequence content) {
            viewBuilder.setContent(content);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            return setContent(message);
        }

        public Builder setCustomView(View view) {
            viewBuilder.setCustomContent(view);
            return this;
        }

        public Builder setContentView(View view) {
            return setCustomView(view);
        }

        public Builder setLeftButtonText(CharSequence text) {
            viewBuilder.setLeftButtonText(text);
            return this;
        }

        public Builder setRightButtonText(CharSequence text) {
            viewBuilder.setRightButtonText(text);
            return this;
        }

        public Builder setConfirmText(CharSequence text) {
            return setRightButtonText(text);
        }

        public Builder setPositiveText(CharSequence text) {
            return setRightButtonText(text);
        }

        /** The left button's text; the left button shows. */
        public Builder setCancelText(CharSequence text) {
            setLeftButtonText(text);
            return hideLeftButton(true);
        }

        public Builder setNegativeText(CharSequence text) {
            return setCancelText(text);
        }

        /** Whether the left button shows. */
        public Builder showCancelButton(boolean show) {
            return hideLeftButton(show);
        }

        public Builder setShowCancelButton(boolean show) {
            return hideLeftButton(show);
        }

        public Builder setLeftButtonVisible(boolean show) {
            return hideLeftButton(show);
        }

        public Builder setTwoButtons() {
            return hideLeftButton(true);
        }

        public Builder twoButtons() {
            return hideLeftButton(true);
        }

        public Builder showNegativeButton() {
            return hideLeftButton(true);
        }

        /** At build the two buttons trade texts and callbacks: confirm goes left, cancel right. */
        public Builder swapButtons() {
            this.swapButtons = true;
            return this;
        }

        /** The default alert: cancelable, and the left button closes the dialog. */
        public Builder applyDefaultStyle() {
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
            return dismissOnLeftClick();
        }

        /** Links and touch spans in the text content take clicks. */
        public Builder enableLinkMovement() {
            this.linkMovement = true;
            return this;
        }

        /** Shows the close button or not; a click on it runs the callback, then cancels. */
        public Builder setCloseCallback(boolean visible, CancelCallback callback) {
            this.closeCallback = callback;
            return setCloseButton(visible);
        }

        public Builder setRightButtonVisible(boolean visible) {
            viewBuilder.setRightButtonVisible(visible);
            return this;
        }

        public Builder setRightButtonEnabled(boolean enabled) {
            viewBuilder.setRightButtonEnabled(enabled);
            return this;
        }

        /**
         * The callers pass whether the left button shows: hideLeftButton(true) together with a
         * left text and dismissOnLeftClick() gives a two-button dialog, hideLeftButton(false) a
         * dialog without it.
         */
        public Builder hideLeftButton(boolean show) {
            viewBuilder.setLeftButtonVisible(show);
            return this;
        }

        public Builder dismissOnLeftClick() {
            dismissOnLeftClick = true;
            return this;
        }

        public Builder setCloseButton(boolean visible) {
            viewBuilder.setCloseButtonVisible(visible);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCheckBoxVisible(boolean visible) {
            viewBuilder.setWifiTipsVisible(visible);
            return this;
        }

        /** false: the back key leaves the dialog open even when it is cancelable otherwise. */
        public Builder setBackKeyCancelable(boolean cancelable) {
            this.backKeyCancelable = cancelable;
            return this;
        }

        public Builder setCancelableInternal(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setCancelable5(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setOnCancelListener2(DialogInterface.OnCancelListener listener) {
            return setOnCancelListener(listener);
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /** The dialog that build() fills; subclasses give their own type. */
        protected NGDialog2 newDialog(Context context) {
            return new NGDialog2(context);
        }

        public Builder setRightButtonCallback(ConfirmCallback callback) {
            this.confirmCallback = callback;
            return this;
        }

        public Builder setConfirmCallback(ConfirmCallback callback) {
            return setRightButtonCallback(callback);
        }

        public Builder setLeftButtonCallback(CancelCallback callback) {
            this.cancelCallback = callback;
            return this;
        }

        public Builder setCallback(ConfirmCallback callback) {
            return setConfirmCallback(callback);
        }

        public Builder setCancelCallback(CancelCallback callback) {
            return setLeftButtonCallback(callback);
        }

        public NGDialog2 create() {
            return build();
        }

        public NGDialog2 build() {
            final NGDialog2 dialog = newDialog(context);
            dialog.confirmCallback = confirmCallback;
            dialog.cancelCallback = cancelCallback;
            dialog.dismissOnLeftClick = dismissOnLeftClick;
            viewBuilder.create();
            View root = viewBuilder.getView();
            View right = root.findViewById(AppResources.id.btn_right);
            View left = root.findViewById(AppResources.id.btn_left);
            if (swapButtons && right instanceof TextView && left instanceof TextView) {
                CharSequence rightText = ((TextView) right).getText();
                ((TextView) right).setText(((TextView) left).getText());
                ((TextView) left).setText(rightText);
                View swap = right;
                right = left;
                left = swap;
            }
            if (right != null) {
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.performConfirm();
                    }
                });
            }
            if (left != null) {
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.performCancel();
                    }
                });
            }
            View content = root.findViewById(AppResources.id.tv_content);
            if (linkMovement && content instanceof TextView) {
                ((TextView) content).setMovementMethod(LinkMovementMethod.getInstance());
            }
            final CancelCallback onClose = closeCallback;
            View close = root.findViewById(AppResources.id.btn_close);
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClose != null) {
                            onClose.onCancel();
                        }
                        dialog.cancel();
                    }
                });
            }
            dialog.setContentView(root);
            dialog.views = new CommonDialogViews(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            if (!backKeyCancelable) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
