/*
 * Shows a DialogView inside a dialog with no title bar. The constructor reads everything from the
 * Builder it keeps. It hands the background and a key listener to the content, lets the content
 * inflate into a FrameLayout root, hides a close button if asked, and walks the view tree once to
 * attach click listeners. Views added to the content afterwards are therefore not wired. show()
 * then makes the window transparent and full width, and places it at the chosen gravity.
 */
package cn.brivovia.library.uikit.generic.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.library.uikit.R;

/**
 * A dialog showing a DialogView. Clicks on the content's views that have ids go to the builder's
 * OnDialogClickListener (check boxes toggle themselves); back closes the dialog when it is
 * cancelable.
 */
public class NGDialog extends Dialog {

    /**
     * This enum shadows android.view.Gravity inside this class, which is why show() uses the fully
     * qualified platform name.
     */
    public enum Gravity {
        TOP, CENTER, BOTTOM
    }

    /**
     * Kept after construction. clickListener is read on every click and gravity in each show(), so
     * changing those on the builder after create() still takes effect.
     */
    private final Builder<?> params;

    protected NGDialog(Builder<?> params) {
        super(params.context);
        this.params = params;
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(params.context);
        // Without a content view, the dialog shows only the empty root.
        if (params.contentView != null) {
            params.contentView.setBackgroundColor(params.backgroundColor);
            // Always returns false, so no key event is consumed here; back is then handled by the
            // Dialog according to its cancelable flag.
            params.contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            // The root is passed only as the container for layout parameters; the returned view is
            // added explicitly on the next line.
            View content = params.contentView.onCreateView(LayoutInflater.from(params.context), root);
            root.addView(content);
            // The close view is looked up by the id btn_close. Content without such a view is left
            // unchanged.
            if (!params.showClose) {
                View close = content.findViewById(R.Id.btn_close);
                if (close != null) {
                    close.setVisibility(View.GONE);
                }
            }
            // Bound after inflation, so the whole tree the content has built so far is covered.
            bindClicks(content);
        }
        setContentView(root);
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.canceledOnTouchOutside);
    }

    /**
     * A view gets a listener only if it has an id, is not a CompoundButton (check boxes keep their
     * own toggling), and is clickable or is a TextView or ImageView. EditText must be excluded
     * explicitly because it is itself a TextView. ViewGroups are still walked into even if they
     * get a listener themselves.
     */
    private void bindClicks(View view) {
        if (view.getId() != View.NO_ID && !(view instanceof CompoundButton)
                && (view.isClickable() || view instanceof TextView || view instanceof ImageView)
                && !(view instanceof android.widget.EditText)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnClickListener makes the view clickable, so with no listener set, taps
                    // on a wired view do nothing.
                    if (params.clickListener != null) {
                        params.clickListener.onClick(NGDialog.this, v);
                    }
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

    @Override
    public void show() {
        // Showing a dialog over a finishing Activity can throw a BadTokenException, so the call is
        // skipped.
        if (params.context instanceof Activity && ((Activity) params.context).isFinishing()) {
            return;
        }
        // The window attributes below are changed after super.show(), then applied to the window
        // that is already showing.
        super.show();
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the content's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            // BOTTOM maps to the bottom edge, TOP to the top edge; CENTER and null both fall
            // through to centre.
            attrs.gravity = params.gravity == Gravity.TOP ? android.view.Gravity.TOP
                    : params.gravity == Gravity.BOTTOM ? android.view.Gravity.BOTTOM : android.view.Gravity.CENTER;
            window.setAttributes(attrs);
        }
    }

    /**
     * The settings are package-private fields that NGDialog reads directly.
     */
    public static class Builder<T> {
        final Context context;
        DialogView contentView;
        /**
         * By default, both back and a touch outside close the dialog.
         */
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        /** A color resource id, as DialogView takes it. */
        int backgroundColor = android.R.color.white;
        boolean showClose = true;
        OnDialogClickListener clickListener;
        Gravity gravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setContentView(DialogView contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder<T> setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder<T> setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder<T> setBackgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public Builder<T> setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder<T> setOnClickListener(OnDialogClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder<T> setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Every call makes a new dialog that shares this builder and its DialogView, and calls
         * onCreateView again.
         */
        public NGDialog create() {
            return new NGDialog(this);
        }
    }
}
