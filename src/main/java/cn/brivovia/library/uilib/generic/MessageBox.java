/*
 * A modal message box with a title, one or two message lines, an optional checkbox and two
 * buttons, built on TranslucentStatusDialog. The constructor picks the layout and looks up every
 * child view once; the setters fill them before one of the show methods sets button, spacer and
 * checkbox visibility and shows the dialog. A button tap reports to the Callback2 whether the
 * checkbox is visible and checked, button1 as onCancel and button2 as onConfirm, then dismisses.
 * Key presses go to an optional KeyHandler before the dialog's default handling.
 */
package cn.brivovia.library.uilib.generic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.TranslucentStatusDialog;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.ui.ActivityContextWrapper;
import cn.brivovia.library.stat.log.NgLog;

public class MessageBox extends TranslucentStatusDialog {

    /**
     * Both methods get true only when the checkbox is visible and checked; the dialog is dismissed
     * right after the callback returns.
     */
    public static interface Callback2 {

        /**
         * 按钮2事件回调
         *
         * @param flag 复选框是否可见且已选中
         */
        public void onConfirm(boolean flag);

        /**
         * 按钮1事件回调
         *
         * @param flag 复选框是否可见且已选中
         */
        public void onCancel(boolean flag);

    }

    /**
     * Returning true consumes the key, so the dialog's own onKeyDown is skipped.
     */
    public static interface KeyHandler {
        /**
         * 按键事件回调
         *
         * @return 是否已处理
         */
        public boolean onKey(int keyCode, KeyEvent event);
    }

    private Button button1, button2;
    private TextView titleView;
    private TextView messageView;
    private TextView message2View;
    private LinearLayout checkBoxWrapper;
    private CheckBox checkBox;
    private View rightSpacer;
    private View leftSpacer;
    private Callback2 callback = null;
    private KeyHandler keyHandler = null;

    public MessageBox(Context context) {
        this(context, false);
    }

    /**
     * fromDisplayInfo true selects the dialog_message_box layout; false keeps the default
     * message_box layout.
     */
    public MessageBox(Context context, boolean fromDisplayInfo) {
        this(context, fromDisplayInfo, null, null, null);
    }

    /**
     * The public constructors always pass null title and button texts, so the texts from the
     * layout remain.
     */
    private MessageBox(Context context, boolean fromDisplayInfo, String title, String btn1, String btn2) {
        // wrapContext is static because only static code may compute an argument for the
        // superclass constructor.
        super(wrapContext(context));
        initViews(fromDisplayInfo ? AppResources.layout.dialog_message_box : 0, title, btn1, btn2);
    }

    private void initViews(int layoutId, String title, String btn1, String btn2) {
        // Dims the area around the content with a translucent black window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));

        // 0 is the marker for the default layout.
        if (0 == layoutId) {
            setContentView(AppResources.layout.message_box);
        } else {
            setContentView(layoutId);
        }

        // These lookups need setContentView above; a field stays null if the chosen layout lacks
        // that id.
        checkBox = (CheckBox) this.findViewById(AppResources.id.checkbox);
        titleView = (TextView) this.findViewById(AppResources.id.tvTitle);
        rightSpacer = (View) this.findViewById(AppResources.id.ll_right_spacer);
        leftSpacer = (View) this.findViewById(AppResources.id.ll_left_spacer);
        if (title != null) {
            titleView.setText(title);
        }
        // One listener serves both buttons and tells them apart by identity.
        ButtonClickListener listener = new ButtonClickListener();
        button1 = (Button) this.findViewById(AppResources.id.btn_messagebox1);
        button1.setOnClickListener(listener);
        button1.setTag(this);
        if (btn1 != null) {
            button1.setText(btn1);
        }
        button2 = (Button) this.findViewById(AppResources.id.btn_messagebox2);
        button2.setOnClickListener(listener);
        button2.setTag(this);
        if (btn2 != null) {
            button2.setText(btn2);
        }
        messageView = (TextView) this.findViewById(AppResources.id.tvMsg);
        message2View = (TextView) this.findViewById(AppResources.id.tvMsg2);
        checkBoxWrapper = (LinearLayout) this.findViewById(AppResources.id.checkboxwrapper);
    }

    /**
     * 可用于回调事件接口
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * 可用于回调事件接口
     */
    private Callback2 getCallback() {
        return callback;
    }

    /**
     * 按钮1处理逻辑
     */
    private void handleButton1Click() {
        // The callback runs before dismissal, so it can still read the dialog's views; without a
        // callback the tap only dismisses.
        Callback2 dispatchCalback = getCallback();
        if (dispatchCalback != null) {
            dispatchCalback.onCancel(this.isCheckBoxVisible() && this.isCheckBoxChecked());
        }
        this.dismissSafely();
    }

    /**
     * 按钮2处理逻辑
     */
    private void handleButton2Click() {
        Callback2 dispatchCalback = getCallback();
        if (dispatchCalback != null) {
            dispatchCalback.onConfirm(this.isCheckBoxVisible() && this.isCheckBoxChecked());
        }
        this.dismissSafely();
    }

    /**
     * 设置按钮1的文字
     *
     * @param caption
     */
    public void setButton1Text(String caption) {
        button1.setText(caption);
    }

    /**
     * 设置按钮1是否可见
     *
     * @param visible
     */
    public void setButton1Visible(boolean visible) {
        button1.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置按钮2的文字
     *
     * @param caption
     */
    public void setButton2Text(String caption) {
        button2.setText(caption);
    }

    /**
     * 设置按钮2是否可见
     *
     * @param visible
     */
    public void setButton2Visible(boolean visible) {
        button2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题的文字
     *
     * @param caption
     */
    public void setTitle(String caption) {
        // Sets the layout's title view, not the window title managed by Dialog.
        titleView.setText(caption);
    }

    /**
     * 设置内容Html(目前只支持不带img标签的内容)
     *
     * @param htmlContent
     */
    public void setMessageHtml(String htmlContent) {
        Spanned spanned = Html.fromHtml(htmlContent);
        messageView.setText(spanned, TextView.BufferType.SPANNABLE);
    }

    /**
     * 设置带颜色内容
     *
     * @param content
     * @param from
     * @param color
     */
    public void setMessageColored(String content, int from, int color) {
        // Colours from index from to the end. Example: content "Delete 3 files" with from 7
        // colours "3 files"; from must lie within 0..length or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, from, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(builder);
    }

    /**
     * 设置内容文字
     *
     * @param caption
     */
    public void setMessage(CharSequence caption) {
        messageView.setText(caption);
    }

    /**
     * 设置第二行内容文字
     *
     * @param caption
     */
    public void setMessage2(CharSequence caption) {
        // This call is what reveals the second line.
        message2View.setVisibility(View.VISIBLE);
        message2View.setText(caption);
    }

    /**
     * 设置内容的tag，用于回调事件接口
     *
     * @param tag
     */
    public void setMessageTag(Object tag) {
        messageView.setTag(tag);
    }

    /**
     * 获取对应tag，用于回调事件接口
     */
    public Object addTranslucentFlag() {
        // Returns the tag stored by setMessageTag.
        return messageView.getTag();
    }

    /**
     * 设置标题的tag，用于回调事件接口
     *
     * @param tag
     */
    public void setTitleTag(Object tag) {
        titleView.setTag(tag);
    }

    /**
     * 获取对应tag，用于回调事件接口
     */
    public Object getTitleTag() {
        return titleView.getTag();
    }

    /**
     * 设置CheckBox的文字
     *
     * @param caption
     */
    public void setCheckBoxText(String caption) {
        checkBox.setText(caption);
    }

    /**
     * 设置CheckBox的选中状态
     *
     * @param checked
     */
    public void setCheckBoxChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * 设置CheckBox的Wrapper是否可见
     *
     * @param visible
     */
    public void setCheckBoxWrapperVisible(boolean visible) {
        checkBoxWrapper.setVisibility(visible ? View.VISIBLE
                : View.GONE);
    }

    /**
     * 确认CheckBox的可见性
     */
    public boolean isCheckBoxVisible() {
        return checkBox.getVisibility() == View.VISIBLE;
    }

    /**
     * 确认CheckBox是否已选中
     */
    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    /**
     * 设置CheckBox的tag，用于回调事件接口
     *
     * @param tag
     */
    public void setCheckBoxTag(Object tag) {
        checkBox.setTag(tag);
    }

    /**
     * Returns true whenever the dialog was showing, even if dismiss threw and was only logged;
     * false means nothing was done.
     */
    public boolean dismissSafely() {
        if (this.isShowing()) {
            try {
                this.dismiss();
            } catch (Exception e) {
                NgLog.warn(e);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 未显示时设置按钮2和复选框区域的可见性后显示，show抛出的异常只记录日志
     *
     * @param required2Accessible
     * @param hasCheckBox
     */
    public boolean showWithButton2(boolean required2Accessible, boolean hasCheckBox) {
        // Settings apply only when the dialog is not yet showing; a showing dialog is left
        // untouched and false is returned. True is returned even if show threw.
        if (!this.isShowing()) {
            if (required2Accessible) {
                button2.setVisibility(View.VISIBLE);
            } else {
                button2.setVisibility(View.GONE);
            }
            // Both spacers are visible exactly when button2 is hidden.
            final int spacerVisibility = required2Accessible ? View.GONE : View.VISIBLE;
            rightSpacer.setVisibility(spacerVisibility);
            leftSpacer.setVisibility(spacerVisibility);
            if (!hasCheckBox) {
                checkBoxWrapper.setVisibility(View.GONE);
            } else {
                checkBoxWrapper.setVisibility(View.VISIBLE);
            }
            try {
                show();
            } catch (Exception e) {

                NgLog.warn(e);
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean showWithOptions(boolean showButton1, boolean showButton2, boolean showCheckBox) {
        if (!this.isShowing()) {
            if (showButton1) {
                button1.setVisibility(View.VISIBLE);
            } else {
                button1.setVisibility(View.GONE);
            }
            if (showButton2) {
                button2.setVisibility(View.VISIBLE);

            } else {
                button2.setVisibility(View.GONE);
            }
            // With only button2 shown its left margin is zeroed, set before show lays the dialog
            // out.
            if (!showButton1 && showButton2) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button2.getLayoutParams();
                params.leftMargin = 0;
            }
            // Spacers are hidden only when both buttons are shown; with one or no button they are
            // visible.
            int spacerVisibility = (showButton2 && showButton1) ? View.GONE : View.VISIBLE;
            rightSpacer.setVisibility(spacerVisibility);
            leftSpacer.setVisibility(spacerVisibility);
            if (!showCheckBox) {
                checkBoxWrapper.setVisibility(View.GONE);
            } else {
                checkBoxWrapper.setVisibility(View.VISIBLE);
            }
            try {
                show();
            } catch (Exception e) {

                NgLog.warn(e);
            }
            return true;
        } else {
            return false;
        }
    }

    private final class ButtonClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View paramView) {
            // Any view other than the two buttons is ignored.
            if (MessageBox.this.button1 == paramView) {
                handleButton1Click();
            } else if (MessageBox.this.button2 == paramView) {
                handleButton2Click();
            }
        }
    }

    private KeyHandler getKeyHandler() {
        return keyHandler;
    }

    public void setKeyHandler(KeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuit: the superclass handler runs only when there is no KeyHandler or it
        // returns false.
        return dispatchKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * 事件派发: 如果keyHandler已设置,先由其处理；未处理时交给默认的onKeyDown
     *
     * @param keyCode
     * @param event
     * @return 是否已由keyHandler处理
     */
    private boolean dispatchKey(int keyCode, KeyEvent event) {
        KeyHandler handler = getKeyHandler();

        if (handler != null) {
            return handler.onKey(keyCode, event);
        }

        return false;
    }

    /**
     * Activities and existing wrappers pass through unchanged; any other context, such as an
     * application context, is paired with the activity the framework reports as current.
     */
    private static Context wrapContext(Context context) {
        if ((context instanceof Activity) || (context instanceof ActivityContextWrapper)) {
            return context;
        }
        return new ActivityContextWrapper(Framework.getInstance().getEnvironment().getCurrentActivity(), context);
    }

}
