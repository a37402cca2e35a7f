/*
 * Builds an alert dialog whose title, content, sub content, left and right buttons, close button
 * and "don't remind" check box all live in one inflated content view. AlertBuilder inflates that
 * view once and wraps it in an AlertDialog right away. Each setter looks up a child by id and
 * changes it, and does nothing when the layout has no such child. Setters return the builder for
 * chaining, and create() applies the final layout rules and hands back that same dialog. Because
 * the view is shared, isWifiTipsChecked can read the check box state after the dialog has been
 * shown.
 */
package cn.brivovia.library.uikit.generic.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.R;
import cn.brivovia.library.util.DensityUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

/**
 * AlertDialog 提供标题，内容，左右两个按钮，以及“不再提示”单选按钮
 */
public class AlertDialog extends BaseDialog {

    /**
     * Passes the prebuilt view to BaseDialog, which adds it to its content container when the
     * dialog view is created, since no layout id is stored on this path.
     */
    public AlertDialog(View contentView) {
        super(contentView);
    }

    /**
     * alertDialog构建Builder
     */
    public static class AlertBuilder {

        /**
         * Created together with contentView in each constructor and returned by create(), so every
         * setter call before create() shapes the dialog that is returned.
         */
        private AlertDialog dialog;

        /**
         * Root of the inflated layout; every setter and query finds its child views through it by
         * id.
         */
        private View contentView;

        public AlertBuilder(Context context) {
            // Uses the library's default alert layout, which the id-based setters are written
            // against.
            contentView = View.inflate(context, R.Layout.ng_common_aler, null);
            dialog = new AlertDialog(contentView);
        }

        public AlertBuilder(Context context, @LayoutRes int layoutId) {
            // A custom layout may leave out any child id; setters that null-check the looked-up
            // view then have no effect.
            contentView = View.inflate(context, layoutId, null);
            dialog = new AlertDialog(contentView);
        }

        /**
         * 替换中间部分的内容
         */
        public AlertBuilder setCustomView(View replaceView) {
            // Requires the layout to contain default_content and a ViewGroup with id container, as
            // neither lookup is null-checked. The default body is hidden and the replacement is
            // appended, so calling this twice stacks both views in the container.
            contentView.findViewById(R.Id.default_content).setVisibility(View.GONE);
            ViewGroup containerView = (ViewGroup) contentView.findViewById(R.Id.container);
            containerView.setVisibility(View.VISIBLE);
            containerView.addView(replaceView);
            return this;
        }

        /**
         * 背景色
         *
         * @param backgroundColor 颜色
         */
        public AlertBuilder setBackgroundColor(int backgroundColor) {
            // Colors the whole content view at once, unlike BaseDialog.setBackgroundColor, which
            // only stores a color resource id for later.
            contentView.setBackgroundColor(backgroundColor);
            return this;
        }

        /**
         * 标题
         *
         * @param title 标题
         */
        public AlertBuilder setTitle(CharSequence title) {
            TextView titleView = (TextView) contentView.findViewById(R.Id.tv_title);
            if (titleView != null) {
                titleView.setText(title);
            }
            return this;
        }

        /**
         * 标题是否可用 / 隐藏，同时分割线隐藏
         *
         * @param available 是否可用
         */
        public AlertBuilder setTitleVisible(boolean available) {
            TextView titleView = (TextView) contentView.findViewById(R.Id.tv_title);
            if (titleView != null) {
                titleView.setVisibility(available ? View.VISIBLE : View.GONE);
            }
            // Hiding the title also hides divider_view, and showing the title shows divider_view
            // again.
            setDividerVisible(available);
            return this;
        }

        /**
         * 分割线是否显示
         *
         * @param available 是否显示
         */
        public AlertBuilder setHorizontalDividerVisible(boolean available) {
            // updateDividers also drives horizontal_divider, so a later change to either button's
            // visibility overrides the value set here.
            View titleBottomSplitLine = contentView.findViewById(R.Id.horizontal_divider);
            if (titleBottomSplitLine != null) {
                titleBottomSplitLine.setVisibility(available ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        /**
         * 分割线是否显示，对应标题显示时，同时显示
         *
         * @param available 是否显示
         */
        private void setDividerVisible(boolean available) {
            View dividerView = contentView.findViewById(R.Id.divider_view);
            if (dividerView != null) {
                dividerView.setVisibility(available ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * 内容
         *
         * @param content 内容
         */
        public AlertBuilder setContent(CharSequence content) {
            TextView contentView = (TextView) this.contentView.findViewById(R.Id.tv_content);
            if (contentView != null) {
                contentView.setText(content);
            }
            return this;
        }

        /**
         * Requires a non-null html, since toString() is called on it.
         */
        public AlertBuilder setContentHtml(CharSequence html) {
            TextView contentView = (TextView) this.contentView.findViewById(R.Id.tv_content);
            if (contentView != null) {
                // Any CharSequence is accepted; its string form is parsed as HTML.
                contentView.setText(Html.fromHtml(html.toString()));
            }
            return this;
        }

        public AlertBuilder setContentGravity(int gravity) {
            TextView contentView = (TextView) this.contentView.findViewById(R.Id.tv_content);
            if (contentView != null) {
                contentView.setGravity(gravity);
            }
            return this;
        }

        public AlertBuilder setSubContent(CharSequence subContent) {
            TextView subContentView = (TextView) contentView.findViewById(R.Id.tv_sub_content);
            if (subContentView != null) {
                subContentView.setText(subContent);
                // Setting sub content also makes it visible, which stops create() from adding
                // extra padding around the main content.
                subContentView.setVisibility(View.VISIBLE);
            }
            return this;
        }

        /**
         * 左侧按钮是否可用
         */
        public AlertBuilder setLeftButtonVisible(boolean available) {
            TextView leftButton = (TextView) contentView.findViewById(R.Id.btn_left);
            if (leftButton != null) {
                leftButton.setVisibility(available ? View.VISIBLE : View.GONE);
                // Divider visibility depends on both buttons, so it is recomputed after every
                // visibility change to either one.
                updateDividers();
            }
            return this;
        }

        /**
         * 设置按钮文案
         *
         * @param leftButtonTxt 按钮文案
         */
        public AlertBuilder setLeftButtonText(CharSequence leftButtonTxt) {
            TextView leftButton = (TextView) contentView.findViewById(R.Id.btn_left);
            if (leftButton != null) {
                leftButton.setText(leftButtonTxt);
            }
            return this;
        }

        /**
         * 右侧按钮是否可用
         */
        public AlertBuilder setRightButtonVisible(boolean available) {
            TextView rightButtonView = (TextView) contentView.findViewById(R.Id.btn_right);
            if (rightButtonView != null) {
                rightButtonView.setVisibility(available ? View.VISIBLE : View.GONE);
                updateDividers();
            }
            return this;
        }

        /**
         * 关闭按钮是否可见
         *
         * @param available true时表示可见，false表示no
         */
        public AlertBuilder setCloseButtonVisible(boolean available) {
            SVGImageView closeButtonView = (SVGImageView) contentView.findViewById(R.Id.btn_close);
            if (closeButtonView != null) {
                if (available) {
                    // The close icon is loaded and tinted only when the button is shown; hiding
                    // the button leaves its current drawable as it is.
                    closeButtonView.setSVGDrawable((SvgDrawable) SvgDrawables.loadTintedDrawable(
                        contentView.getContext(), R.Drawable2.ng_close_icon,
                        R.Color.base_main));

                    // Grows the tappable area by 25 pixels on each side of the button's current
                    // hit rectangle and installs it on contentView, which forwards touches in that
                    // area to the button. Example: a hit rect of (100, 20, 148, 68) becomes (75,
                    // -5, 173, 93).
                    Rect rect = new Rect();
                    closeButtonView.getHitRect(rect);
                    rect.left -= 25;
                    rect.top -= 25;
                    rect.right += 25;
                    rect.bottom += 25;
                    TouchDelegate touchDelegate = new TouchDelegate(rect, closeButtonView);
                    contentView.setTouchDelegate(touchDelegate);
                }
                closeButtonView.setVisibility(available ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        /**
         * 设置右侧按钮字体颜色
         */
        public AlertBuilder setRightButtonTextColor(int color) {
            TextView rightButton = (TextView) contentView.findViewById(R.Id.btn_right);
            if (rightButton != null) {
                rightButton.setTextColor(color);
            }
            return this;
        }

        /**
         * 设置右侧按钮是否可用，可用时可点击
         */
        public AlertBuilder setRightButtonEnabled(boolean enabled) {
            TextView rightButton = (TextView) contentView.findViewById(R.Id.btn_right);
            if (rightButton != null) {
                // A disabled right button keeps its text and color but does not respond to clicks.
                rightButton.setEnabled(enabled);
            }
            return this;
        }

        /**
         * 设置右侧按钮文案
         */
        public AlertBuilder setRightButtonText(CharSequence rightButtonTxt) {
            TextView rightButton = (TextView) contentView.findViewById(R.Id.btn_right);
            if (rightButton != null) {
                rightButton.setText(rightButtonTxt);
            }
            return this;
        }

        /**
         * 是否显示下次不再提示
         *
         * @param show true表示显示单选按钮，false表示不显示
         */
        public AlertBuilder setWifiTipsVisible(boolean show) {
            CheckBox wifiTipsView = (CheckBox) contentView.findViewById(R.Id.cb_wifi_tips);
            if (wifiTipsView != null) {
                wifiTipsView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        /**
         * 设置单选按钮是否选中
         *
         * @param isChecked true选中，false未选中
         */
        public AlertBuilder setWifiTipsChecked(boolean isChecked) {
            CheckBox wifiTipsView = (CheckBox) contentView.findViewById(R.Id.cb_wifi_tips);
            if (wifiTipsView != null) {
                wifiTipsView.setChecked(isChecked);
            }
            return this;
        }

        /**
         * 设置CheckBox Button背景
         *
         * @param drawable CheckBox背景
         */
        public AlertBuilder setWifiTipsButtonDrawable(@DrawableRes int drawable) {
            CheckBox wifiTipsView = (CheckBox) contentView.findViewById(R.Id.cb_wifi_tips);
            if (wifiTipsView != null) {
                wifiTipsView.setButtonDrawable(drawable);
            }
            return this;
        }

        /**
         * 设置下次不再提示的文案
         *
         * @param wifiTips 提醒内容
         */
        public AlertBuilder setWifiTipsText(CharSequence wifiTips) {
            CheckBox wifiTipsView = (CheckBox) contentView.findViewById(R.Id.cb_wifi_tips);
            if (wifiTipsView != null) {
                wifiTipsView.setText(wifiTips);
            }
            return this;
        }

        /**
         * 检查是否选中“不再提示”选项
         *
         * @return true已选中，false未选中
         */
        public boolean isWifiTipsChecked() {
            // Falls back to false when the layout has no cb_wifi_tips check box.
            boolean checked = false;
            CheckBox wifiTipsView = (CheckBox) contentView.findViewById(R.Id.cb_wifi_tips);
            if (wifiTipsView != null) {
                checked = wifiTipsView.isChecked();
            }
            return checked;
        }

        /**
         * 竖向分割线，横向分割线 当两个按钮都可见时，显示
         */
        private void updateDividers() {
            // Both dividers follow the same rule: they are visible only when both buttons exist
            // and are VISIBLE, and one hidden or missing button hides both. Example: left GONE and
            // right VISIBLE makes both dividers GONE.
            View verticalDivider = contentView.findViewById(R.Id.vertical_divider);
            View horizontalDivider = contentView.findViewById(R.Id.horizontal_divider);
            TextView leftButtonView = (TextView) contentView.findViewById(R.Id.btn_left);
            TextView rightButtonView = (TextView) contentView.findViewById(R.Id.btn_right);
            if (verticalDivider != null) {
                if (leftButtonView != null && leftButtonView.getVisibility() == View.VISIBLE && rightButtonView != null
                    && rightButtonView.getVisibility() == View.VISIBLE) {
                    verticalDivider.setVisibility(View.VISIBLE);
                } else {
                    verticalDivider.setVisibility(View.GONE);
                }
            }
            if (horizontalDivider != null) {
                if (leftButtonView != null && leftButtonView.getVisibility() == View.VISIBLE && rightButtonView != null
                    && rightButtonView.getVisibility() == View.VISIBLE) {
                    horizontalDivider.setVisibility(View.VISIBLE);
                } else {
                    horizontalDivider.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 创建Dialog
         *
         * @return AlertDialog
         */
        public AlertDialog create() {
            // Applies two last layout rules to the shared view before returning the dialog;
            // setters called afterwards still change that same dialog's views.
            if (dialog != null) {
                /*
                  标题为空时，隐藏标题
                 */
                TextView tvTitle = (TextView) contentView.findViewById(R.Id.tv_title);
                // An empty or unset title hides both the title and divider_view through
                // setTitleVisible(false).
                if (tvTitle != null && TextUtils.isEmpty(tvTitle.getText())) {
                    setTitleVisible(false);
                }
                TextView subContent = (TextView) contentView.findViewById(R.Id.tv_sub_content);
                // When the sub content is gone, the main content gets 22dp of padding on all four
                // sides. For example, at a density of 2.0 that is about 44 pixels on each side.
                if (subContent != null && subContent.getVisibility() == View.GONE) {
                    TextView iv_content = (TextView) contentView.findViewById(R.Id.tv_content);
                    if (iv_content != null) {
                        int contentPadding =
                            DensityUtils.dipToPx(GlobalContext.getInstance().getApplication(), 22.0f);
                        iv_content.setPadding(contentPadding, contentPadding, contentPadding,
                            contentPadding);
                    }
                }
                return dialog;
            }
            return new AlertDialog(contentView);
        }
    }
}
