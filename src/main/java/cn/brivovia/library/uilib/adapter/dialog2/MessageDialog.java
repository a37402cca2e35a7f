/*
 * Shows a message dialog built from the message_dialog layout, whose parts are collected into a
 * DialogViews instance that Builder configures. Outside touches are judged in onTouchEvent against
 * the bounds of the inner dialog view widened by the window touch slop. Both the cancelable flag
 * and the cancel listener are kept in this class's own fields, while enableCancel and
 * setCancelListener reach the platform Dialog versions.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.BaseDialog;

import elritia.wk.R;

/**
 * 用于显示提示信息的对话框 <br>
 * <p>
 * 该对话框有一个标题、一个内容区域、两个按钮
 *
 * @see BaseOverlayDialog
 */
public final class MessageDialog extends BaseDialog {


    /**
     * 对话框内的按钮事件回调
     */
    public static interface ActionListener {
        void onAction();
    }


    /**
     * 设置对话框内置关闭按钮动作的回调监听
     */
    public static interface ConfirmListener {
        void onConfirm();
    }

    /**
     * MessageDialog 的创建器
     * <p>
     * 所有 Dialog 的构建应该都通过 Builder 来完成 <br>
     */
    public static final class Builder {

        /**
         * Set to 0 in the constructor and not read by the Builder methods shown.
         */
        private int mode;
        private Context context;

        public MessageDialog dialog;
        public DialogViews views;

        /**
         * The dialog is created here, so each setter below changes the live views immediately and
         * create() only hands the same instance back.
         */
        public Builder(Context context) {
            this.mode = 0;
            this.context = context;
            this.dialog = new MessageDialog(context);
            this.views = dialog.views;
        }

        /**
         * 设置弹出框显示内容布局界面
         */
        public Builder setCustomView(View view) {
            // The default title/content area is hidden and the custom view is appended; repeated
            // calls add views side by side in the container.
            views.defaultContent.setVisibility(View.GONE);
            views.contentContainer.setVisibility(View.VISIBLE);
            views.contentContainer.addView(view);
            return this;
        }

        /**
         * 设置弹出框的标题
         */
        public Builder setTitle(CharSequence title) {
            views.setTitle(title);
            return this;
        }

        public Builder setCloseListener(boolean visible, ConfirmListener confirmListener) {
            // The close icon is made visible, and its click runs the callback and then dismisses
            // the dialog, as ConfirmClickListener does.
            views.setCloseButton(true, new ConfirmClickListener(this, confirmListener));
            return this;
        }

        /**
         * 设置关闭按钮
         */
        public Builder setCloseVisible(boolean visible) {
            // The icon's visibility follows the argument, and a DismissDialogClickListener bound
            // to this builder is attached in every case.
            views.setCloseButton(visible, new DismissDialogClickListener(this));
            return this;
        }

        /**
         * 设置弹出框正文区域
         *
         * @param content 弹出框正文内容，不支持HTML样式字符串
         */
        public Builder setContent(CharSequence content) {
            views.setContent(content);
            return this;
        }

        /**
         * 隐藏左侧按钮
         */
        public Builder hideLeftButton() {
            // Relies on DialogViews.setLeftButtonText turning a null text into GONE.
            views.setLeftButtonText(null);
            return this;
        }

        /**
         * 设置左侧按钮的文字
         */
        public Builder setLeftButtonText(CharSequence leftButtonText) {
            views.setLeftButtonText(leftButtonText);
            return this;
        }


        /**
         * 点击左边按钮,不做任何操作,只关闭对话框
         */
        public Builder dismissOnLeftClick() {
            // Replaces any listener set through setLeftButtonListener, and the reverse also holds,
            // since the button keeps one click listener.
            views.setLeftButtonListener(new CancelDialogClickListener(this));
            return this;
        }

        /**
         * 设置点击左边按钮的回调监听
         */
        public Builder setLeftButtonListener(ConfirmListener confirmListener) {
            views.setLeftButtonListener(new ActionDismissClickListener(this, confirmListener));
            return this;
        }


        /**
         * 设置弹出框右侧按钮是否显示
         */
        public Builder setRightButtonVisible(boolean isVisible) {
            // A later setRightButtonText call can override this, because it sets visibility from
            // whether its text is empty.
            views.rightButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * 设置弹出框右侧按钮是否可以用
         */
        public Builder setRightButtonEnabled(boolean isEnable) {
            views.rightButton.setEnabled(isEnable);
            return this;
        }

        /**
         * 设置弹出框标题是否显示
         */
        public Builder setTitleVisible(boolean isVisible) {
            views.titleLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * 设置弹出框右侧按钮的文字
         */
        public Builder setRightButtonText(CharSequence rightButtonText) {
            DialogViews views = this.views;
            // Same rule as the left button: null or empty text hides the button, any other text
            // shows it.
            views.rightButton.setVisibility(TextUtils.isEmpty(rightButtonText) ? View.GONE : View.VISIBLE);
            views.rightButton.setText(rightButtonText);
            return this;
        }

        /**
         * 设置点击右边按钮的回调监听
         */
        public Builder setRightButtonListener(ActionListener actionListener) {
            DialogViews views = this.views;
            CallbackDismissClickListener clickListener = new CallbackDismissClickListener(this, actionListener);
            views.rightButton.setOnClickListener(clickListener);
            return this;
        }

        /**
         * 禁止点击对话框外部区域时关闭对话框<br>
         * 底层调用为 {@link MessageDialog#setCancelable(boolean)}
         */
        public Builder setCancelable2(boolean isCancelable) {
            // Passes false to MessageDialog.setCancelable, which only clears the flag read by
            // onTouchEvent; the platform's own cancelable state is changed through enableCancel.
            dialog.setCancelable(false);
            return this;
        }

        /**
         * 设置对话框被取消时的监听
         */
        public Builder setOnCancelListener2(DialogInterface.OnCancelListener cancelListener) {
            // Goes through setCancelListener to the platform listener, which fires on cancel();
            // the listener that onTouchEvent invokes is set through setOnCancelListener instead.
            dialog.setCancelListener(cancelListener);
            return this;
        }

        /**
         * 设置点击屏幕外部时 dialog 不消失<br>
         * 底层调用为 {@link android.app.Dialog#setCanceledOnTouchOutside(boolean)}
         */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            // Passes false to the platform method.
            dialog.setCanceledOnTouchOutside(false);
            return this;
        }

        /**
         * 设置dialog消失的监听<br>
         * 底层调用 {@link android.app.Dialog#setOnDismissListener(android.content.DialogInterface.OnDismissListener)}
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * 创建 Dialog, 业务层代码调用 show()即可生效
         */
        public MessageDialog create() {
            // Normally returns the dialog built in the constructor; a fresh MessageDialog is made
            // only when the public dialog field was set to null.
            if (dialog != null) {
                return dialog;
            }

            return new MessageDialog(context);
        }

    }


    /**
     * Only the overridden setOnCancelListener sets this, and only onTouchEvent calls it.
     */
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Starts true, so outside touches dismiss the dialog until setCancelable(false) is called.
     */
    private boolean cancelable = true;

    public DialogViews views;

    public MessageDialog(Context context) {
        super(context);
        // Replaces the window background with a solid color drawable filling the whole window
        // behind the layout.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));

        views = new DialogViews();
        DialogViews views = this.views;
        views.context = context;
        // Inflated with a null parent, so the root's XML layout params are dropped and the
        // full-size params below decide its size.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.message_dialog, null);
        views.dialogView = dialogLayout.findViewById(R.id.layout_dialog_view);
        views.contentContainer = (ViewGroup) dialogLayout.findViewById(R.id.container);
        views.titleLayout = dialogLayout.findViewById(R.id.layout_title);
        views.titleView = (TextView) dialogLayout.findViewById(R.id.tv_title);
        views.closeIcon = (ImageView) dialogLayout.findViewById(R.id.iv_close);
        views.contentView = (TextView) dialogLayout.findViewById(R.id.tv_content);
        views.subContentView = (TextView) dialogLayout.findViewById(R.id.tv_sub_content);
        views.checkBox = (CheckBox) dialogLayout.findViewById(R.id.checkbox);
        views.leftButton = (Button) dialogLayout.findViewById(R.id.btn_left);
        views.rightButton = (Button) dialogLayout.findViewById(R.id.btn_right);
        views.defaultContent = dialogLayout.findViewById(R.id.default_content);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Every view that DialogViews exposes must exist in this layout with these ids, or the
        // matching field stays null and later Builder calls on it fail.
        setContentView(dialogLayout, lp);
    }

    /**
     * Stores the flag without calling super, so it affects only onTouchEvent and leaves the
     * platform back-key cancel unchanged.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * The route to the platform Dialog.setCancelable that the override above bypasses.
     */
    public void enableCancel(boolean flag) {
        super.setCancelable(flag);
    }

    /**
     * Calls the platform setter directly because this class overrides setOnCancelListener to store
     * the listener locally.
     */
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean dismiss = false;
        Context context = this.getContext();

        // Only the initial ACTION_DOWN of a gesture is tested, and only while the local cancelable
        // flag is true.
        if (cancelable && event.getAction() == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();
            final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            View mContainer = this.views.dialogView;
            // The point counts as outside when it lies beyond the dialog view's edges widened by
            // slop, or left of or above the window by more than slop. Example: left 40, right 680,
            // slop 16: a touch at x 20 is below 24 and dismisses, while one at x 30 does not.
            dismiss = (x < -slop) || (y < -slop) || (x > (mContainer.getRight() + slop)) || (x < mContainer.getLeft() - slop)
                    || (y > (mContainer.getBottom() + slop)) || (y < mContainer.getTop() - slop);
        }

        if (dismiss && views != null) {
            dismiss = true;
        } else {
            dismiss = false;
        }

        if (dismiss) {
            // The local listener runs before dismiss(), so it sees the dialog still showing.
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
            // Exceptions from dismiss() are swallowed, and the touch counts as consumed either
            // way.
            try {
                dismiss();
            } catch (IllegalArgumentException ignored) {
                // dismiss failures are ignored
            } catch (Exception e) {
                // dismiss failures are ignored
            }
            return true;
        }

        // Touches inside the dialog view, or any touch while cancelable is false, get the
        // platform's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Stored only here, so the platform cancel() path does not call this listener;
        // setCancelListener sets the platform one instead.
        cancelListener = listener;
    }

    @Override
    public void show() {
        // adjustResize确保在键盘弹出时可以看到EditText
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.show();
    }
}
