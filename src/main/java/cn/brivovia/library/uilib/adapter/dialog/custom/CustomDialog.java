package cn.brivovia.library.uilib.adapter.dialog.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import elritia.wk.R;

/**
 * A dialog that shows a content view built elsewhere (for example by FeedbackDialogBuilder) and
 * sends clicks on the content's views that have ids to the builder's listener. The dialog is
 * configured through a DialogBuilder, whose public fields callers set directly.
 */
public class CustomDialog extends Dialog {

    public enum DialogGravity {
        TOP, CENTER, BOTTOM
    }

    /**
     * Told once the dialog is gone, however it was closed.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * A dismiss listener under the name some screens use.
     */
    public interface DismissCallback extends OnDismissListener {
        void onDismissed();

        @Override
        default void onDismiss() {
            onDismissed();
        }
    }

    private final DialogBuilder<?> params;
    private View contentView;

    protected CustomDialog(DialogBuilder<?> params) {
        super(params.context);
        this.params = params;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = params.contentView != null ? params.contentView : params.content;
        FrameLayout root = new FrameLayout(params.context);
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(params.marginLeft, params.marginTop, params.marginRight, params.marginBottom);
            root.addView(content, lp);
            contentView = content;
            if (!params.showCloseButton) {
                View close = content.findViewById(R.id.btn_close);
                if (close != null) {
                    close.setVisibility(View.GONE);
                }
            }
            bindClicks(content);
        }
        setContentView(root);
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.canceledOnTouchOutside || params.cancelOnTouchOutside);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (CustomDialog.this.params.dismissListener != null) {
                    CustomDialog.this.params.dismissListener.onDismiss();
                }
                onDialogDismissed();
            }
        });
    }

    private void bindClicks(View view) {
        if (view.getId() != View.NO_ID && isButton(view)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchClick(v);
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindClicks(group.getChildAt(i));
            }
        }
    }

    /**
     * Runs after the dialog is gone, after the builder's dismiss listener.
     */
    protected void onDialogDismissed() {
    }

    /** The settings the dialog was built with. */
    protected DialogBuilder<?> getParams() {
        return params;
    }

    /** The content view given to the builder, or null. */
    public View getContentView() {
        return contentView;
    }

    /**
     * Sends the clicks of the content's buttons to the dialog again (after its listener changed).
     */
    protected final void bindContentClicks() {
        if (contentView != null) {
            bindClicks(contentView);
        }
    }

    /**
     * The views whose clicks reach the listener: the content's buttons (btn_left, btn_right,
     * btn_close, Buttons, images) and clickable views; check boxes toggle themselves.
     */
    private static boolean isButton(View view) {
        if (view instanceof CompoundButton) {
            return false;
        }
        int id = view.getId();
        return view.isClickable() || view instanceof Button || view instanceof ImageView
                || id == R.id.btn_left || id == R.id.btn_right || id == R.id.btn_close;
    }

    /**
     * Gives the click to listener forms a subclass knows; true when it was delivered.
     */
    protected boolean deliverClick(Object listener, View view) {
        return false;
    }

    final void dispatchClick(View view) {
        Object listener = params.getListener();
        if (deliverClick(listener, view)) {
            // delivered by the subclass
        } else if (listener instanceof OnDialogClickListener) {
            ((OnDialogClickListener) listener).onClick(this, view);
        } else if (listener instanceof OnDialogButtonClickListener) {
            ((OnDialogButtonClickListener) listener).onButtonClick(this, view);
        } else if (listener instanceof DialogCallback) {
            ((DialogCallback) listener).onAction(this, view);
        } else if (listener instanceof View.OnClickListener) {
            ((View.OnClickListener) listener).onClick(view);
        }
        if (params.autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void show() {
        Context context = params.context;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(params.useAnimation ? android.R.style.Animation_Dialog : 0);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = params.fullScreen || params.fullWidth
                    ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            if (params.fullScreen) {
                attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            String gravity = params.gravity != null ? params.gravity.name() : DialogGravity.CENTER.name();
            attrs.gravity = DialogGravity.TOP.name().equals(gravity) ? Gravity.TOP
                    : DialogGravity.BOTTOM.name().equals(gravity) ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(attrs);
        }
    }

    public void showDialog() {
        show();
    }

    public void close() {
        dismiss();
    }

    /**
     * The settings of a CustomDialog. The click listener may be any of OnDialogClickListener,
     * OnDialogButtonClickListener, DialogCallback or View.OnClickListener, set through any of the
     * listener fields (listener included).
     */
    public static class DialogBuilder<T> {
        public final Context context;
        public View content;
        public View contentView;
        public boolean cancelable = true;
        public boolean cancelOnTouchOutside;
        public boolean canceledOnTouchOutside;
        public boolean fullScreen;
        public boolean fullWidth;
        /**
         * Closes the dialog after each click was handled.
         */
        public boolean autoDismiss = true;
        public Object clickListener;
        public Object onClickListener;
        public Object actionListener;
        public Object buttonListener;
        public Object buttonClickListener;
        public Object listener;
        /**
         * Whether the dialog window animates in and out.
         */
        public boolean useAnimation = true;
        /**
         * Whether the content's close button (btn_close) is shown.
         */
        public boolean showCloseButton = true;
        /**
         * Whether the content shows its title; the content builder decides, the dialog keeps it.
         */
        public boolean showTitle = true;
        public OnDismissListener dismissListener;
        /**
         * TOP, CENTER or BOTTOM of any of the DialogGravity enums (matched by name).
         */
        public Enum<?> gravity = DialogGravity.CENTER;
        int marginLeft;
        int marginTop;
        int marginRight;
        int marginBottom;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        Object getListener() {
            return clickListener != null ? clickListener
                    : onClickListener != null ? onClickListener
                    : actionListener != null ? actionListener
                    : buttonListener != null ? buttonListener
                    : buttonClickListener != null ? buttonClickListener : listener;
        }

        /**
         * Margins in pixels around the content.
         */
        public DialogBuilder<T> setMargins(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        /**
         * The dialog is the one class that all dialog names of the base package share (see
         * base.NGDialog), so that any of their listeners can take it.
         */
        public CustomDialog build() {
            return new cn.brivovia.library.uilib.adapter.dialog.base.NGDialog(this);
        }

        public CustomDialog create() {
            return build();
        }
    }

    /**
     * A DialogBuilder whose content is given as properties (the view built by
     * DialogProperties.Builder); a modal dialog is not closed by a touch outside it.
     */
    public static class Builder<T> extends DialogBuilder<T> {
        public View properties;
        public boolean modal;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public CustomDialog build() {
            if (content == null) {
                content = properties;
            }
            if (modal) {
                canceledOnTouchOutside = false;
                cancelOnTouchOutside = false;
            }
            return super.build();
        }
    }
}
