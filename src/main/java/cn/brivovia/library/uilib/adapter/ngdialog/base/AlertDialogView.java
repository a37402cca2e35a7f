/*
 * Builds an alert dialog body from a layout: the builder inflates either the default alert layout
 * or a caller's layout and wraps the tree in an AlertDialogView, which is a BaseDialogView holding
 * a ready view. Each setter then looks up its widget by id in that one tree, changes it in place
 * and returns the builder for chaining. Most setters do nothing when the layout lacks their
 * widget, so a custom layout needs only the ids it uses. create() makes the final decisions about
 * the title and padding, so setters should run before it.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.base;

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

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

public class AlertDialogView extends BaseDialogView {

    public AlertDialogView(View view) {
        super(view);
    }

    /**
     * Holds one inflated tree for its whole life; every call edits the same views, so calling a
     * setter twice keeps only the last value.
     */
    public static class AlertDialogBuilder {

        private AlertDialogView dialogView;

        private View rootView;

        public AlertDialogBuilder(Context context) {
            rootView = View.inflate(context, AppResources.layout.ng_common_aler, null);
            dialogView = new AlertDialogView(rootView);
        }

        /**
         * Any layout works, and setters whose widget id is absent leave it unchanged, but
         * setCustomContent needs both default_content and container or it throws a
         * NullPointerException.
         */
        public AlertDialogBuilder(Context context, @LayoutRes int layoutResId) {
            rootView = View.inflate(context, layoutResId, null);
            dialogView = new AlertDialogView(rootView);
        }

        /**
         * 设置自定义内容布局
         *
         */
        public AlertDialogBuilder setCustomContent(View customView) {
            // Hides the built-in text block and shows the container in its place; the custom view
            // is appended, so calling this twice stacks both views.
            View defaultContentView = rootView.findViewById(AppResources.id.default_content);
            defaultContentView.setVisibility(View.GONE);

            ViewGroup container = rootView.findViewById(AppResources.id.container);
            container.setVisibility(View.VISIBLE);
            container.addView(customView);
            return this;
        }

        /** The filled view tree, for hosts that show it themselves (NGDialog2). */
        public View getView() {
            return rootView;
        }

        /**
         * Takes a resolved color value, not a resource id, and paints the whole root, unlike
         * BaseDialogView.setBackgroundColor, which treats its int as a color resource.
         */
        public AlertDialogBuilder setBackgroundColor(int color) {
            rootView.setBackgroundColor(color);
            return this;
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            TextView tvTitle = rootView.findViewById(AppResources.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
            return this;
        }

        /**
         * Also toggles the horizontal divider under the title, so hiding the title leaves no stray
         * line; create() calls this with false when the title text is empty.
         */
        public AlertDialogBuilder setTitleVisible(boolean visible) {
            TextView tvTitle = rootView.findViewById(AppResources.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            // 标题与内容间的分割线
            setDividerVisible(visible);
            return this;
        }

        private void setDividerVisible(boolean visible) {
            View divider = rootView.findViewById(AppResources.id.divider_view);
            if (divider != null) {
                divider.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        public AlertDialogBuilder setContent(CharSequence content) {
            TextView tvContent = rootView.findViewById(AppResources.id.tv_content);
            if (tvContent != null) {
                tvContent.setText(content);
            }
            return this;
        }

        public AlertDialogBuilder setContentHtml(CharSequence content) {
            TextView tvContent = rootView.findViewById(AppResources.id.tv_content);
            if (tvContent != null) {
                // Any CharSequence is accepted; its string form is parsed as markup, so a literal
                // '<' or '&' may not show as typed.
                tvContent.setText(Html.fromHtml(content.toString()));
            }
            return this;
        }

        public AlertDialogBuilder setContentGravity(int gravity) {
            TextView tvContent = rootView.findViewById(AppResources.id.tv_content);
            if (tvContent != null) {
                tvContent.setGravity(gravity);
            }
            return this;
        }

        /**
         * Showing the sub content also changes create(): the 22 dp content padding is applied only
         * while this view stays GONE, so calling this keeps the layout's own padding.
         */
        public AlertDialogBuilder setSubContent(CharSequence subContent) {
            TextView tvSubContent = rootView.findViewById(AppResources.id.tv_sub_content);
            if (tvSubContent != null) {
                tvSubContent.setText(subContent);
                tvSubContent.setVisibility(View.VISIBLE);
            }
            return this;
        }

        /**
         * The visibility change is followed by a divider refresh so the vertical line between the
         * buttons follows both of them; the text setters don't touch visibility.
         */
        public AlertDialogBuilder setLeftButtonVisible(boolean visible) {
            TextView leftBtn = rootView.findViewById(AppResources.id.btn_left);
            if (leftBtn != null) {
                leftBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
                updateDividerVisibility();
            }
            return this;
        }

        public AlertDialogBuilder setLeftButtonText(CharSequence text) {
            TextView leftBtn = rootView.findViewById(AppResources.id.btn_left);
            if (leftBtn != null) {
                leftBtn.setText(text);
            }
            return this;
        }


        public AlertDialogBuilder setRightButtonVisible(boolean visible) {
            TextView rightBtn = rootView.findViewById(AppResources.id.btn_right);
            if (rightBtn != null) {
                rightBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
                updateDividerVisibility();
            }
            return this;
        }

        /**
         * Hiding only sets GONE; showing also loads the close icon tinted with the base_main color
         * and widens its touch area.
         */
        public AlertDialogBuilder setCloseButtonVisible(boolean visible) {
            SVGImageView closeBtn = rootView.findViewById(AppResources.id.btn_close);
            if (closeBtn != null) {
                if (visible) {
                    closeBtn.setSVGDrawable(
                            (SvgDrawable) SvgDrawables.loadTintedDrawable(
                                    rootView.getContext(),
                                    AppResources.drawable.ng_close_icon,
                                    AppResources.ColorRes.base_main
                            )
                    );
                    // Grows the hit rectangle by 25 pixels (not dp) on each side, e.g. a 48×48
                    // button at (100,100) becomes touchable from (75,75) to (173,173); the
                    // rectangle comes from the button's layout position at the time this runs.
                    Rect rect = new Rect();
                    closeBtn.getHitRect(rect);
                    rect.left -= 25;
                    rect.top -= 25;
                    rect.right += 25;
                    rect.bottom += 25;
                    TouchDelegate touchDelegate = new TouchDelegate(rect, closeBtn);
                    // A view holds one TouchDelegate, so this replaces any delegate set earlier on
                    // the root.
                    rootView.setTouchDelegate(touchDelegate);
                }
                closeBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        /**
         * Expects a color value, which is passed straight to setTextColor.
         */
        public AlertDialogBuilder setRightButtonTextColor(int color) {
            TextView rightBtn = rootView.findViewById(AppResources.id.btn_right);
            if (rightBtn != null) {
                rightBtn.setTextColor(color);
            }
            return this;
        }

        public AlertDialogBuilder setRightButtonEnabled(boolean enabled) {
            TextView rightBtn = rootView.findViewById(AppResources.id.btn_right);
            if (rightBtn != null) {
                rightBtn.setEnabled(enabled);
            }
            return this;
        }

        public AlertDialogBuilder setRightButtonText(CharSequence text) {
            TextView rightBtn = rootView.findViewById(AppResources.id.btn_right);
            if (rightBtn != null) {
                rightBtn.setText(text);
            }
            return this;
        }


        /**
         * The check box keeps its own state, which is read back through isWifiTipsChecked.
         */
        public AlertDialogBuilder setWifiTipsVisible(boolean visible) {
            CheckBox checkBox = rootView.findViewById(AppResources.id.cb_wifi_tips);
            if (checkBox != null) {
                checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        public AlertDialogBuilder setWifiTipsChecked(boolean checked) {
            CheckBox checkBox = rootView.findViewById(AppResources.id.cb_wifi_tips);
            if (checkBox != null) {
                checkBox.setChecked(checked);
            }
            return this;
        }

        public AlertDialogBuilder setWifiTipsButtonDrawable(@DrawableRes int id) {
            CheckBox checkBox = rootView.findViewById(AppResources.id.cb_wifi_tips);
            if (checkBox != null) {
                checkBox.setButtonDrawable(id);
            }
            return this;
        }

        public AlertDialogBuilder setWifiTipsText(CharSequence text) {
            CheckBox checkBox = rootView.findViewById(AppResources.id.cb_wifi_tips);
            if (checkBox != null) {
                checkBox.setText(text);
            }
            return this;
        }

        /**
         * Returns false when the layout has no such check box, the same as an unchecked box.
         */
        public boolean isWifiTipsChecked() {
            CheckBox checkBox = rootView.findViewById(AppResources.id.cb_wifi_tips);
            if (checkBox != null) {
                return checkBox.isChecked();
            }
            return false;
        }

        /**
         * Shows the vertical line only when both buttons exist and are VISIBLE; e.g. hiding the
         * left button drops the line, because INVISIBLE or GONE on either side hides it.
         */
        private void updateDividerVisibility() {
            View divider = rootView.findViewById(AppResources.id.vertical_divider);
            TextView leftBtn = rootView.findViewById(AppResources.id.btn_left);
            TextView rightBtn = rootView.findViewById(AppResources.id.btn_right);
            if (divider != null) {
                if (leftBtn != null && leftBtn.getVisibility() == View.VISIBLE
                        && rightBtn != null && rightBtn.getVisibility() == View.VISIBLE) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Applies the layout rules that depend on everything set so far, then returns the shared
         * view; later builder calls still edit the same tree, but the empty-title and padding
         * checks are not run again.
         */
        public AlertDialogView create() {
            if (dialogView != null) {
                // 标题为空时隐藏标题及分割线
                TextView title = rootView.findViewById(AppResources.id.tv_title);
                // An empty or never-set title hides both the title and its divider;
                // TextUtils.isEmpty treats null and an empty string alike.
                if (title != null && TextUtils.isEmpty(title.getText())) {
                    setTitleVisible(false);
                }
                // 无副内容时给内容统一内边距
                TextView subTitle = rootView.findViewById(AppResources.id.tv_sub_content);
                if (subTitle != null && subTitle.getVisibility() == View.GONE) {
                    TextView content = rootView.findViewById(AppResources.id.tv_content);
                    if (content != null) {
                        // 22 dp is converted to pixels for this screen and applied to all four
                        // sides, overwriting whatever padding the layout declared.
                        int padding = BackgroundHelper.dpToPixelInt(content.getContext(), 22.0F);
                        content.setPadding(padding, padding, padding, padding);
                    }
                }
                return dialogView;
            }
            return new AlertDialogView(rootView);
        }

    }

}
