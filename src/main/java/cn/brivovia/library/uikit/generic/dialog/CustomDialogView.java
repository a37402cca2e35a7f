/*
 * Builds a dialog's content in code and wraps it in a CustomDialogView. Builder keeps the settings
 * until build(), which stacks up to three parts in a vertical LinearLayout: a centred title, the
 * caller's view with equal margins, and a horizontal row of equal-width cancel and confirm
 * buttons. The title and both buttons are on by default. Each of them gets a fixed id, so callers
 * can find it with findViewById.
 */
package cn.brivovia.library.uikit.generic.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.uikit.R;

/**
 * Dialog content made of an optional title (tv_title), a custom view with padding, and an
 * optional row of cancel (btn_left) and confirm (btn_right) buttons.
 */
public class CustomDialogView extends BaseDialog {

    /**
     * Receives the root layout that Builder.build() assembles.
     */
    public CustomDialogView(View contentView) {
        super(contentView);
    }

    /**
     * Each setter replaces the previous value and returns the builder for chaining. Every build()
     * call creates a new layout.
     */
    public static class Builder {
        private final Context context;
        private View contentView;
        /**
         * Defaults to 0, which means no margin around the custom view.
         */
        private int padding;
        /**
         * With showTitle left true and no title set, the title TextView is still added, only
         * without text.
         */
        private CharSequence title;
        private boolean showTitle = true;
        private boolean showConfirmButton = true;
        private boolean showCancelButton = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** Padding in px around the custom view. */
        public Builder setPadding(int padding) {
            // Applied as equal margins on all four sides of the custom view, not as padding inside
            // it.
            this.padding = padding;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setShowConfirmButton(boolean show) {
            this.showConfirmButton = show;
            return this;
        }

        public Builder setShowCancelButton(boolean show) {
            this.showCancelButton = show;
            return this;
        }

        public CustomDialogView build() {
            // Children appear in the order they are added: title, content, buttons.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (showTitle) {
                TextView titleView = new TextView(context);
                titleView.setId(R.Id.tv_title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setText(title);
                layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // With no custom view, the dialog holds only the title and buttons.
            if (contentView != null) {
                // A view that still has a parent cannot be added to another one (addView throws
                // IllegalStateException). Detaching it first also lets a second build() move the
                // same view into the newer layout.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(padding, padding, padding, padding);
                layout.addView(contentView, lp);
            }
            // If both buttons are off, the button row is left out entirely.
            if (showCancelButton || showConfirmButton) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // Cancel is added before confirm, so when both are shown it sits on the left.
                if (showCancelButton) {
                    buttons.addView(button(R.Id.btn_left, android.R.string.cancel), weighted());
                }
                if (showConfirmButton) {
                    buttons.addView(button(R.Id.btn_right, android.R.string.ok), weighted());
                }
                layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new CustomDialogView(layout);
        }

        /**
         * A clickable TextView stands in for a button. The text comes from the platform's own
         * "Cancel" and "OK" strings.
         */
        private TextView button(int id, int textRes) {
            TextView button = new TextView(context);
            button.setId(id);
            button.setGravity(Gravity.CENTER);
            button.setText(textRes);
            button.setClickable(true);
            return button;
        }

        /**
         * A width of 0 with weight 1 shares the row equally: one button fills the whole row, two
         * get half each.
         */
        private static LinearLayout.LayoutParams weighted() {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        }
    }
}
