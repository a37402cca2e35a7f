/*
 * Builds a feedback dialog around one inflated layout, either ng_common_aler or a layout id passed
 * in. FeedbackDialogBuilder creates the CommonDialog over that view in its constructor. Each
 * setter then changes the shared view directly, so the builder holds no state besides the view and
 * the dialog. Changing a button's visibility recomputes the dividers through updateDividers.
 * build() makes the final layout fixes: it hides an empty title and enlarges the message padding
 * when the sub-content line is gone. Call build() after the setters so those checks see the final
 * text and visibility.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.util.DisplayUtil;
import cn.elravo.svg.view.SVGImageView;

import elritia.wk.R;

public final class CommonDialog extends DialogFrame {
    public CommonDialog(View view) {
        super(view);
    }

    public static final class FeedbackDialogBuilder {
        public View          view;
        private CommonDialog dialog;

        public FeedbackDialogBuilder(Context context) {
            this.view = View.inflate(context, R.layout.ng_common_aler, null);
            this.dialog = new CommonDialog(this.view);
        }

        /**
         * A custom layout may omit any of the ids used below. Each setter checks for null and then
         * does nothing, except setCustomView, which needs both default_content and container to
         * exist.
         */
        public FeedbackDialogBuilder(Context context, int layoutResId) {
            this.view = View.inflate(context, layoutResId, null);
            this.dialog = new CommonDialog(this.view);
        }

        /**
         * Swaps the default message area for the given view. Calling it twice adds both views to
         * the container, one after the other.
         */
        public final FeedbackDialogBuilder setCustomView(View customView) {
            this.view.findViewById(R.id.default_content).setVisibility(View.GONE);
            ViewGroup container = this.view.findViewById(R.id.container);
            container.setVisibility(View.VISIBLE);
            container.addView(customView);
            return this;
        }

        public final FeedbackDialogBuilder setTitle(CharSequence title) {
            TextView titleView = this.view.findViewById(R.id.tv_title);
            if (titleView != null) {
                titleView.setText(title);
            }

            return this;
        }

        /**
         * Hides the title and divider_view together; build() calls this when the title text is
         * empty.
         */
        public final FeedbackDialogBuilder hideTitle(boolean hide) {
            TextView titleView = this.view.findViewById(R.id.tv_title);
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }

            View dividerView = this.view.findViewById(R.id.divider_view);
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }

            return this;
        }

        public final FeedbackDialogBuilder setMessage(CharSequence message) {
            TextView contentView = this.view.findViewById(R.id.tv_content);
            if (contentView != null) {
                contentView.setText(message);
            }

            return this;
        }

        /**
         * Tags in the message become styled spans in the content view. When that view exists, a
         * null message throws NullPointerException from toString().
         */
        public final FeedbackDialogBuilder setHtmlMessage(CharSequence message) {
            TextView contentView = this.view.findViewById(R.id.tv_content);
            if (contentView != null) {
                // Any CharSequence is accepted; its string form is parsed as HTML.
                contentView.setText(Html.fromHtml(message.toString()));
            }

            return this;
        }

        /**
         * Each visibility change for either button re-runs updateDividers, so the dividers follow
         * the final pair of states whatever order the calls come in.
         */
        public final FeedbackDialogBuilder setLeftButtonVisible(boolean visible) {
            TextView button = this.view.findViewById(R.id.btn_left);
            if (button != null) {
                button.setVisibility(visible ? View.VISIBLE : View.GONE);
                this.updateDividers();
            }

            return this;
        }

        public final FeedbackDialogBuilder setLeftButtonText(CharSequence text) {
            TextView button = this.view.findViewById(R.id.btn_left);
            if (button != null) {
                button.setText(text);
            }

            return this;
        }

        public final FeedbackDialogBuilder setRightButtonVisible(boolean visible) {
            TextView button = this.view.findViewById(R.id.btn_right);
            if (button != null) {
                button.setVisibility(visible ? View.VISIBLE : View.GONE);
                this.updateDividers();
            }

            return this;
        }

        /**
         * When shown, the close icon is loaded tinted with base_main, and its touch area is
         * widened by 25 pixels (not dp) on each side through a TouchDelegate on the root view.
         * Example: a hit rect of (100, 20, 148, 68) becomes (75, -5, 173, 93).
         */
        public final FeedbackDialogBuilder setCloseButtonVisible(boolean visible) {
            SVGImageView closeButton = this.view.findViewById(R.id.btn_close);
            if (closeButton != null) {
                if (visible) {
                    closeButton.setSVGDrawable((cn.elravo.svg.SvgDrawable) cn.elravo.svg.SvgDrawables.loadTintedDrawable(this.view.getContext(),
                            R.raw.ng_close_icon, R.color.base_main));
                    Rect hitRect = new Rect();
                    closeButton.getHitRect(hitRect);
                    hitRect.left -= 25;
                    hitRect.top -= 25;
                    hitRect.right += 25;
                    hitRect.bottom += 25;
                    TouchDelegate delegate = new TouchDelegate(hitRect, closeButton);
                    this.view.setTouchDelegate(delegate);
                }

                closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            return this;
        }

        /**
         * color is a color value, not a resource id, as setTextColor(int) expects.
         */
        public final FeedbackDialogBuilder setRightButtonTextColor(int color) {
            TextView button = this.view.findViewById(R.id.btn_right);
            if (button != null) {
                button.setTextColor(color);
            }

            return this;
        }

        /**
         * A disabled right button stays visible but does not fire its click listener.
         */
        public final FeedbackDialogBuilder setRightButtonEnabled(boolean enabled) {
            TextView button = this.view.findViewById(R.id.btn_right);
            if (button != null) {
                button.setEnabled(enabled);
            }

            return this;
        }

        public final FeedbackDialogBuilder setRightButtonText(CharSequence text) {
            TextView button = this.view.findViewById(R.id.btn_right);
            if (button != null) {
                button.setText(text);
            }

            return this;
        }

        /**
         * These three checkbox setters change only the view; isWifiTipsChecked reads the checked
         * state back.
         */
        public final FeedbackDialogBuilder setWifiTipsVisible(boolean visible) {
            CheckBox checkBox = this.view.findViewById(R.id.cb_wifi_tips);
            if (checkBox != null) {
                checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            return this;
        }

        public final FeedbackDialogBuilder setWifiTipsChecked(boolean checked) {
            CheckBox checkBox = this.view.findViewById(R.id.cb_wifi_tips);
            if (checkBox != null) {
                checkBox.setChecked(checked);
            }

            return this;
        }

        public final FeedbackDialogBuilder setWifiTipsText(CharSequence text) {
            CheckBox checkBox = this.view.findViewById(R.id.cb_wifi_tips);
            if (checkBox != null) {
                checkBox.setText(text);
            }

            return this;
        }

        /**
         * Reads the checkbox at call time, so it reflects the user's taps; returns false when the
         * layout has no checkbox.
         */
        public final boolean isWifiTipsChecked() {
            CheckBox checkBox = this.view.findViewById(R.id.cb_wifi_tips);
            return checkBox != null && checkBox.isChecked();
        }

        /**
         * Shows both dividers only when both buttons exist and are VISIBLE, and hides them
         * otherwise. Example: left VISIBLE and right GONE leaves both dividers GONE; making right
         * VISIBLE again shows both.
         */
        private void updateDividers() {
            View verticalDivider = this.view.findViewById(R.id.vertical_divider);
            View horizontalDivider = this.view.findViewById(R.id.horizontal_divider);
            TextView leftButton = this.view.findViewById(R.id.btn_left);
            TextView rightButton = this.view.findViewById(R.id.btn_right);
            if (verticalDivider != null) {
                if (leftButton != null && leftButton.getVisibility() == View.VISIBLE && rightButton != null
                         && rightButton.getVisibility() == View.VISIBLE) {
                    verticalDivider.setVisibility(View.VISIBLE);
                } else {
                    verticalDivider.setVisibility(View.GONE);
                }
            }

            if (horizontalDivider != null) {
                if (leftButton != null && leftButton.getVisibility() == View.VISIBLE && rightButton != null
                         && rightButton.getVisibility() == View.VISIBLE) {
                    horizontalDivider.setVisibility(View.VISIBLE);
                } else {
                    horizontalDivider.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Runs the last layout adjustments on the shared view and returns the dialog made in the
         * constructor.
         */
        public final CommonDialog build() {
            CommonDialog result;
            if (this.dialog != null) {
                // An empty or unset title is hidden along with its divider, so no blank header row
                // remains.
                TextView titleView = this.view.findViewById(R.id.tv_title);
                if (titleView != null && TextUtils.isEmpty(titleView.getText())) {
                    this.hideTitle(false);
                }

                // When the sub-content line is not shown, the message gets 22 dp of padding on
                // every side. DisplayUtil.dipToPx converts this to pixels using the upgraded
                // application context.
                TextView subContentView = this.view.findViewById(R.id.tv_sub_content);
                if (subContentView != null && subContentView.getVisibility() == View.GONE) {
                    TextView contentView = this.view.findViewById(R.id.tv_content);
                    if (contentView != null) {
                        int padding = DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 22.0F);
                        contentView.setPadding(padding, padding, padding, padding);
                    }
                }
                result = this.dialog;
            } else {
                result = new CommonDialog(this.view);
            }

            return result;
        }
    }
}
