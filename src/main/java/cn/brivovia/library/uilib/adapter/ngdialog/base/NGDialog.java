package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

/**
 * A dialog that shows one {@link DialogContent} (confirm content or a list) at the top, centre or
 * bottom of the screen, and hands button and row clicks to its listeners. Without a listener a
 * click just dismisses the dialog.
 */
public class NGDialog extends Dialog {

    public enum Gravity {
        TOP, CENTER, BOTTOM
    }

    /** Runs once the dialog has been dismissed. */
    public interface DismissCallback {
        void onDismissed();
    }

    /** The same callback under the name some callers use. */
    public interface OnDismissedListener extends DismissCallback {
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Builder<?> builder;
    private DismissCallback pendingDismissCallback;
    private OnDismissListener dismissListener;

    protected NGDialog(Builder<?> builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DismissCallback callback = pendingDismissCallback;
                pendingDismissCallback = null;
                if (callback != null) {
                    callback.onDismissed();
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        setContentView(createContentView());
        applyWindow();
    }

    private View createContentView() {
        FrameLayout root = new FrameLayout(getContext());
        root.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom);
        final DialogContent content = builder.content;
        if (builder.backgroundRes != 0) {
            content.setBackgroundRes(builder.backgroundRes);
        } else {
            // The content treats its background colour as a colour resource id.
            content.setBackgroundColor(android.R.color.white);
        }
        content.setKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && builder.isCancelable()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = content.createView(inflater, root);
        root.addView(view);
        if (builder.lineLayout > 0) {
            content.addHeaderView(inflater.inflate(builder.lineLayout, root, false));
        }
        if (content instanceof ListDialogContent) {
            ListDialogContent list = (ListDialogContent) content;
            list.setItemClickListener(new OnListItemClickListener() {
                @Override
                public void onItemClick(Object item, View itemView, int position) {
                    if (builder.itemClickListener != null) {
                        builder.itemClickListener.onItemClick(NGDialog.this, item, itemView, position);
                    } else {
                        dismiss();
                    }
                }
            });
            if (builder.adapter != null) {
                list.setAdapter(builder.adapter);
            }
        }
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.clickListener != null) {
                    builder.clickListener.onClick(NGDialog.this, v);
                } else {
                    dismiss();
                }
            }
        };
        int[] buttonIds = {AppResources.id.btn_left, AppResources.id.btn_right, AppResources.id.btn_close};
        for (int id : buttonIds) {
            View button = view.findViewById(id);
            if (button != null) {
                button.setOnClickListener(buttonListener);
            }
        }
        return root;
    }

    private void applyWindow() {
        setCancelable(builder.isCancelable());
        setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside());
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        switch (builder.gravity) {
            case TOP:
                params.gravity = android.view.Gravity.TOP;
                break;
            case BOTTOM:
                params.gravity = android.view.Gravity.BOTTOM;
                break;
            default:
                params.gravity = android.view.Gravity.CENTER;
                break;
        }
        window.setAttributes(params);
    }

    public void showDialog() {
        show();
    }

    /**
     * Dismisses the dialog and runs callback once it is gone.
     */
    public void dismiss(DismissCallback callback) {
        pendingDismissCallback = callback;
        dismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * @param <T> the type of the list adapter, when the dialog shows a list
     */
    public static class Builder<T> {
        final Context context;
        DialogContent content;
        BaseAdapter adapter;
        Gravity gravity = Gravity.CENTER;
        Boolean cancelable;
        Boolean canceledOnTouchOutside;
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        int lineLayout = -1;
        int backgroundRes;
        OnDialogClickListener clickListener;
        OnItemClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> setContent(DialogContent content) {
            this.content = content;
            return this;
        }

        public Builder<T> setModel(DialogContent content) {
            return setContent(content);
        }

        public Builder<T> setContentHolder(DialogContent content) {
            return setContent(content);
        }

        public Builder<T> setController(DialogController controller) {
            return setContent(controller);
        }

        public Builder<T> setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder<T> setGravity(Gravity gravity) {
            this.gravity = gravity;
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

        public Builder<T> setCancelOnTouch(boolean cancel) {
            return setCanceledOnTouchOutside(cancel);
        }

        public Builder<T> setPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            return this;
        }

        /** A layout put above a list's rows; -1 for none. */
        public Builder<T> setLineLayout(int layoutRes) {
            this.lineLayout = layoutRes;
            return this;
        }

        public Builder<T> setContentBackgroundResource(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder<T> setOnClickListener(OnDialogClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder<T> setOnButtonClickListener(OnDialogClickListener listener) {
            return setOnClickListener(listener);
        }

        public Builder<T> setButtonClickListener(final OnButtonClickListener listener) {
            return setOnClickListener(listener == null ? null : new OnDialogClickListener() {
                @Override
                public void onClick(NGDialog dialog, View view) {
                    listener.onButtonClick(dialog, view);
                }
            });
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        boolean isCancelable() {
            if (cancelable != null) {
                return cancelable;
            }
            if (content instanceof ConfirmDialogContent && ((ConfirmDialogContent) content).cancelable != null) {
                return ((ConfirmDialogContent) content).cancelable;
            }
            return true;
        }

        boolean isCanceledOnTouchOutside() {
            if (canceledOnTouchOutside != null) {
                return canceledOnTouchOutside;
            }
            if (content instanceof ConfirmDialogContent && ((ConfirmDialogContent) content).outsideCancelable != null) {
                return ((ConfirmDialogContent) content).outsideCancelable;
            }
            return true;
        }

        /**
         * A list dialog with no content set gets the plain list content.
         */
        public NGDialog create() {
            if (content == null) {
                content = new ListHolder();
            }
            return new NGDialog(this);
        }
    }
}
