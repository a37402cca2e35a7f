/*
 * Shows a confirm dialog with up to three buttons and an optional checkbox. A Builder collects
 * texts, flags and an ActionListener, and every show variant resolves an Activity and constructs
 * the dialog only if that Activity exists and is not finishing. The constructor inflates the
 * layout, hides or fills each view from the builder, and wires clicks. A button click dismisses
 * first and then dispatches by view id to the listener, while back-key or outside-touch cancelling
 * reaches the listener through onCancel as onNegative. The checked state lives in the dialog and
 * is reported to a ConfirmCheckListener on confirm.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.elravo.svg.factory.SvgDrawableFactory;

public class ConfirmDialog extends BaseDialog implements DialogInterface.OnCancelListener, View.OnClickListener {

    private NGTextView checkBox;
    private final ActionListener listener;

    /**
     * Stays false unless showCheckBox was set, so onConfirm(checked) reports false when no
     * checkbox is shown.
     */
    private boolean checked;

    /**
     * Zero in either color means the text color is left as it is when that state is drawn.
     */
    @ColorInt
    private int checkedTextColor;
    @ColorInt
    private int uncheckedTextColor;

    private ConfirmDialog(Context context, Builder builder) {
        super(context);
        // Sets a translucent dim color for the BaseDialog background, which then fades in on first
        // show.
        setBackgroundColor(Color.parseColor("#4D000000"));

        setContentView(AppResources.LayoutRes.dialog_layout_confirm);

        // The single cancelable flag drives both the back key and BaseDialog's cancel on touching
        // the container.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);

        listener = builder.listener;

        TextView title = (TextView) findViewById(AppResources.IdRes.tv_title);
        TextView messageView = (TextView) findViewById(AppResources.IdRes.tv_content);
        TextView cancel = (TextView) findViewById(AppResources.IdRes.btn_cancel);
        TextView ok = (TextView) findViewById(AppResources.IdRes.btn_ok);
        TextView mid = (TextView) findViewById(AppResources.IdRes.btn_middle);
        View midDivider = findViewById(AppResources.IdRes.middle_divider);

        checkBox = (NGTextView) findViewById(AppResources.IdRes.tv_set_checked);

        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(builder.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(builder.title);
        }

        if (builder.message != null) {
            // The message is parsed as HTML from its toString(), so any spans already on a
            // CharSequence are dropped, and characters like < or & are read as markup.
            messageView.setText(Html.fromHtml(builder.message.toString()));
        }

        // Empty texts keep the button label from the layout.
        if (!TextUtils.isEmpty(builder.positiveText)) {
            ok.setText(builder.positiveText);
        }

        if (!TextUtils.isEmpty(builder.negativeText)) {
            cancel.setText(builder.negativeText);
        }

        // This flag, set through setSingleButton or setCanceledOnTouchOutside, hides the cancel
        // button. The button gets a click listener only when it stays visible.
        if (builder.canceledOnTouchOutside) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this);
        }

        // The middle button and its divider are shown or hidden together, depending only on
        // middleText.
        if (TextUtils.isEmpty(builder.middleText)) {
            mid.setVisibility(View.GONE);
            midDivider.setVisibility(View.GONE);
        } else {
            mid.setText(builder.middleText);
            mid.setVisibility(View.VISIBLE);
            midDivider.setVisibility(View.VISIBLE);
            mid.setOnClickListener(this);
        }

        // Checkbox state and colors are copied only when the checkbox is shown; otherwise the
        // fields keep their defaults.
        if (builder.showCheckBox) {
            applyBuilder(builder);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }


        ok.setOnClickListener(this);
        // Cancelling by back key or touch reaches onCancel below. dismiss() in onClick does not,
        // so a cancel-button click yields a single onNegative.
        setOnCancelListener(this);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleChecked();
            }
        });
    }

    private void applyBuilder(Builder builder) {
        this.checked = builder.checked;
        this.checkedTextColor = builder.checkedTextColor;
        this.uncheckedTextColor = builder.uncheckedTextColor;

        if (!TextUtils.isEmpty(builder.checkBoxText)) {
            checkBox.setText(builder.checkBoxText);
        }

        // Applies the initial checked state right away so the icon matches it before the first
        // toggle.
        updateCheckBox();
    }

    private void toggleChecked() {
        checked = !checked;
        updateCheckBox();
    }

    /**
     * Picks the selected or unselected icon as the left drawable and applies that state's color if
     * it is non-zero. Example: setCheckBox("x", true, 0, red) first keeps the layout color. A
     * toggle turns the text red, and toggling back leaves it red, since 0 skips setTextColor.
     */
    private void updateCheckBox() {
        if (checked) {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(
                    SvgDrawableFactory.loadDrawable(getContext(), AppResources.DrawableRes.ng_checkbox_s_sel),
                            null, null, null);
            if (checkedTextColor != 0) {
                checkBox.setTextColor(checkedTextColor);
            }
        } else {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(
                    SvgDrawableFactory.loadDrawable(getContext(), AppResources.DrawableRes.ng_checkbox_s),
                            null, null, null);
            if (uncheckedTextColor != 0) {
                checkBox.setTextColor(uncheckedTextColor);
            }
        }
    }

    /**
     * 获取message控件
     */
    public TextView getContentTextView() {
        // Looks up the message view so callers of create(activity) can adjust it before showing.
        return (TextView) findViewById(AppResources.IdRes.tv_content);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so a listener that shows another dialog does so after this
        // one is closed. With no listener, a click only closes the dialog.
        dismiss();
        if (listener != null) {
            int res = v.getId();
            if (res == AppResources.IdRes.btn_ok) {
                // A ConfirmCheckListener gets onConfirm(checked) first, then onPositive, whose
                // default also calls the no-argument onConfirm(), so both overloads run.
                if (listener instanceof ConfirmCheckListener) {
                    ((ConfirmCheckListener) listener).onConfirm(checked);
                }
                listener.onPositive();
            } else if (res == AppResources.IdRes.btn_cancel) {
                listener.onNegative();
            } else if (res == AppResources.IdRes.btn_middle && listener instanceof MiddleClickListener) {
                ((MiddleClickListener) listener).onMiddleClick();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for back-key or touch cancelling and reports it like the cancel button, through
        // onNegative.
        if (listener != null) {
            listener.onNegative();
        }
    }


    public static class Builder {

        /**
         * Both flags default to false, so a dialog is non-cancelable and shows its cancel button
         * unless set otherwise.
         */
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        private CharSequence title;
        private CharSequence message;

        private String positiveText;
        private String negativeText;
        private String middleText;
        private ActionListener listener;

        private boolean showCheckBox;
        private boolean checked;

        private
        @ColorInt
        int checkedTextColor;
        private
        @ColorInt
        int uncheckedTextColor;
        private String checkBoxText;

        public Builder setListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }


        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setMiddleText(String middleText) {
            this.middleText = middleText;
            return this;
        }

        /**
         * Despite the name, this sets only the flag the dialog reads to hide its cancel button.
         * Touch cancelling follows the cancelable flag instead.
         */
        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * This and the following setters are aliases that forward to the numbered or plain setters
         * above.
         */
        public Builder setConfirmText(String confirmText) {
            return setPositiveText(confirmText);
        }

        public Builder setCancelText(String cancelText) {
            return setNegativeText(cancelText);
        }

        public Builder setCancelable(boolean cancelable) {
            return setCancelable2(cancelable);
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            return setCanceledOnTouchOutside2(canceledOnTouchOutside);
        }

        public Builder setActionListener(ActionListener listener) {
            return setListener(listener);
        }

        /**
         * Only the confirm button: the cancel button is hidden (the flag behind it is
         * canceledOnTouchOutside, see the dialog's constructor).
         */
        public Builder setSingleButton(boolean singleButton) {
            return setCanceledOnTouchOutside2(singleButton);
        }

        public Builder setContent(CharSequence content) {
            return setMessage(content);
        }

        /**
         * Each show overload forwards to show3, showWithListener or show2.
         */
        public void show() {
            show3();
        }

        public void show(ActionListener listener2) {
            showWithListener(listener2);
        }

        public void show(Activity activity) {
            show2(activity);
        }

        public Builder setShowCheckBox(boolean showCheckBox) {
            this.showCheckBox = showCheckBox;
            return this;
        }

        /**
         * Sets only the checkbox contents; setShowCheckBox(true) is still needed for the checkbox
         * to appear.
         */
        public Builder setCheckBox(String checkboxLabel, boolean checked, @ColorInt int checkedTextColor, @ColorInt int uncheckedTextColor) {
            this.checkBoxText = checkboxLabel;
            this.checked = checked;
            this.checkedTextColor = checkedTextColor;
            this.uncheckedTextColor = uncheckedTextColor;
            return this;
        }

        public Builder() {
        }

        public void showWithListener(ActionListener listener2) {
            setListener(listener2);
            show3();
        }

        /**
         * 通过当前top VisibleActivity 显示
         */
        public void show3() {
            // The current Activity from Framework may be null, and show2 then does nothing.
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            show2(activity);
        }

        public void showWithListener(Activity activity, ActionListener listener2) {
            setListener(listener2);
            show2(activity);
        }

        public void show2(Activity activity) {

            // A null or finishing Activity makes the call a silent no-op, and the listener gets no
            // callback.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            new ConfirmDialog(activity, this).show();
        }

        public ConfirmDialog create(Activity activity) {
            // Returns null in the same cases where show2 would skip; the caller must call show()
            // on the result.
            return activity != null && !activity.isFinishing() ? new ConfirmDialog(activity, this) : null;
        }

        /**
         * create() and newBuilder() both return a new, empty Builder.
         */
        public static Builder create() {
            return new Builder();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Preset with title, message and positive text only; the negative text keeps the layout
         * default.
         */
        public static Builder createDeleteDialog() {
            return new Builder()
                    .setTitle("删除")
                    .setMessage("确定删除么？")
                    .setPositiveText("删除");
        }

    }


    /**
     * 确定、取消
     */
    public interface ActionListener {
        /** By default calls onConfirm(), for listeners that name the buttons confirm/cancel. */
        default void onPositive() {
            onConfirm();
        }

        /**
         * onNegative defaults to the no-argument onCancel, so implementers can override either
         * pair of names.
         */
        default void onNegative() {
            onCancel();
        }

        /**
         * The no-argument callbacks default to doing nothing, so a listener overrides only what it
         * needs.
         */
        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    /**
     * 确定、取消、可勾选
     */
    public interface ConfirmCheckListener extends ActionListener {
        /**
         * Called before onPositive, and only for the confirm button.
         */
        void onConfirm(boolean checked);
    }

    /**
     * 确定、取消、中间
     */
    public interface MiddleClickListener extends ActionListener {
        /**
         * The middle button reaches the listener only through this interface; a plain
         * ActionListener gets nothing for it.
         */
        void onMiddleClick();
    }
}
