package cn.brivovia.library.uilib.adapter.dialog.custom.feedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elritia.wk.R;

/**
 * Builds the content of a prompt dialog: a title, a message, a left and a right button and a close
 * button (ids btn_left, btn_right, btn_close, so a CustomDialog's listener tells them apart).
 */
public class FeedbackDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence leftText;
    private CharSequence rightText;
    private boolean leftVisible = true;
    private boolean rightVisible = true;
    private boolean closeVisible;
    private boolean messageVisible = true;
    private View contentView;
    private int confirmTextColor;

    public FeedbackDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * With a content layout, inflated and shown under the message (see setContentView).
     */
    public FeedbackDialogBuilder(Context context, int contentLayoutId) {
        this(context);
        this.contentView = LayoutInflater.from(context).inflate(contentLayoutId, null);
    }

    public FeedbackDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public FeedbackDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public FeedbackDialogBuilder setLeftButtonText(CharSequence text) {
        this.leftText = text;
        return this;
    }

    public FeedbackDialogBuilder setRightButtonText(CharSequence text) {
        this.rightText = text;
        return this;
    }

    public FeedbackDialogBuilder setLeftButtonVisible(boolean visible) {
        this.leftVisible = visible;
        return this;
    }

    public FeedbackDialogBuilder setRightButtonVisible(boolean visible) {
        this.rightVisible = visible;
        return this;
    }

    public FeedbackDialogBuilder setShowLeftButton(boolean visible) {
        return setLeftButtonVisible(visible);
    }

    public FeedbackDialogBuilder setShowRightButton(boolean visible) {
        return setRightButtonVisible(visible);
    }

    public FeedbackDialogBuilder setCloseVisible(boolean visible) {
        this.closeVisible = visible;
        return this;
    }

    public FeedbackDialogBuilder setShowClose(boolean visible) {
        return setCloseVisible(visible);
    }

    public FeedbackDialogBuilder setLeftText(CharSequence text) {
        return setLeftButtonText(text);
    }

    public FeedbackDialogBuilder setRightText(CharSequence text) {
        return setRightButtonText(text);
    }

    public FeedbackDialogBuilder showLeftButton(boolean visible) {
        return setLeftButtonVisible(visible);
    }

    public FeedbackDialogBuilder showRightButton(boolean visible) {
        return setRightButtonVisible(visible);
    }

    /**
     * Hides the message when false, even if one was set.
     */
    public FeedbackDialogBuilder setMessageVisible(boolean visible) {
        this.messageVisible = visible;
        return this;
    }

    /**
     * A custom view shown in place of the message.
     */
    public FeedbackDialogBuilder setContentView(View view) {
        this.contentView = view;
        return this;
    }

    /**
     * The single confirm button (the right button, id btn_right).
     */
    public FeedbackDialogBuilder setConfirmText(CharSequence text) {
        return setRightButtonText(text);
    }

    public FeedbackDialogBuilder setConfirmVisible(boolean visible) {
        if (visible) {
            leftVisible = false;
        }
        return setRightButtonVisible(visible);
    }

    public FeedbackDialogBuilder setConfirmTextColor(int color) {
        this.confirmTextColor = color;
        return this;
    }

    public View build() {
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        if (closeVisible) {
            ImageView close = new ImageView(context);
            close.setId(R.id.btn_close);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setClickable(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(24), dp(24));
            lp.gravity = Gravity.END;
            root.addView(close, lp);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setId(R.id.tv_title);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        if (contentView != null) {
            root.addView(contentView);
        } else if (messageVisible && !TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setId(R.id.tv_content);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setPadding(0, dp(12), 0, dp(12));
            root.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (leftVisible) {
            buttons.addView(button(R.id.btn_left, leftText), new LinearLayout.LayoutParams(0, dp(40), 1));
        }
        if (rightVisible) {
            Button right = button(R.id.btn_right, rightText);
            if (confirmTextColor != 0) {
                right.setTextColor(confirmTextColor);
            }
            buttons.addView(right, new LinearLayout.LayoutParams(0, dp(40), 1));
        }
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        return root;
    }

    private Button button(int id, CharSequence text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setAllCaps(false);
        return button;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
