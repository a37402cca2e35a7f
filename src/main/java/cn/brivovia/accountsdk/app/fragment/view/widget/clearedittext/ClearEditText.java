/*
 * Extends the AppCompat edit text with a right-hand clear icon and a list of validation rules. The
 * icon is shown or hidden by swapping the right compound drawable as the text, focus and enabled
 * state change. A touch released over the icon's area clears the text. Losing focus hides the icon
 * and runs the rules in the order they were added, and each rule reports its outcome through its
 * own callback. The view registers itself as its own focus listener, so a caller that sets another
 * focus listener replaces the one that triggers validation.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.base.util.DimenUtils;

import java.util.ArrayList;

/**
 * 右侧带清除图标的输入框，点击图标清空内容；失去焦点时按已添加的规则校验输入。
 */
public class ClearEditText extends AppCompatEditText implements
        TextWatcher, View.OnFocusChangeListener{

    /** 删除按钮的引用 */
    private Drawable clearIcon;


    private boolean focused; // focused 表示当前输入框是否有焦点
    /**
     * Rules checked by validate in insertion order; addRule keeps nulls out of this list.
     */
    ArrayList<InputRule> rules = new ArrayList<>();

    /**
     * The one- and two-argument constructors both end here, with the platform edit text style as
     * the default, so initView runs once per instance.
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }
    public ClearEditText(Context context) { this(context, null); }
    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        // Index 2 of the compound drawables is the right one. When the layout gives none, a
        // bundled icon is sized to 20dp square, because setCompoundDrawables sizes a drawable from
        // its bounds and setClearIconVisible reinstalls this same icon later.
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), AccountResources.DrawableRes.ac_login_clear_icon_dark);
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    clearIcon,
                    getCompoundDrawables()[3]);

            int iconSize = DimenUtils.dpToPx(getContext(), 20f);
            clearIcon.setBounds(0, 0, iconSize, iconSize);
        } else {
            // A layout-supplied icon keeps its intrinsic size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch is checked, and only while the icon is shown, since hiding
        // the icon empties the right drawable slot.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the band between the start of the right padding plus drawable
                // region and the inner right padding. For example, width 300, paddingRight 10 and
                // total right padding 50 accept x between 250 and 290. The y position is not
                // checked.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon; the event still reaches
                    // the superclass afterwards.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes on a view that is not shown are ignored, so no validation runs for hidden
        // fields.
        if (!v.isShown()) return;
        this.focused = hasFocus;
        if (hasFocus) {
            // Gaining focus restores the icon only when there is text.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
            // The boolean result is dropped here; feedback reaches the user only through the
            // rules' callbacks.
            validate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // A disabled field never shows the icon; re-enabling shows it again if text is present.
        if(!enabled) {
            setClearIconVisible(false);
        } else {
            setClearIconVisible(getText().toString().length() > 0);
        }
    }

    /**
     * 设置清除图标是否显示
     */
    protected void setClearIconVisible(boolean visible) {
        // Passing null empties only the right slot and keeps the other three drawables;
        // onTouchEvent relies on that null to know the icon is hidden.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change regardless of focus, so text set from code also shows the icon.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setMaxLength(int max) {
        // Replaces the whole filter array, dropping any filters set earlier.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
    }

    /**
     * 限制输入规则：只允许输入 rule 中出现的字符
     */
    public void setPasswordInputRule(String rule) {
        final String inputRule = rule;
        setKeyListener(DigitsKeyListener.getInstance(rule));

        // This listener replaces the one set just above, so key input accepts only the characters
        // contained in rule.
        setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_MASK_VARIATION;
            }

            @Override
            protected char[] getAcceptedChars() {
                return inputRule.toCharArray();
            }

        });
    }

    /**
     * 校验输入数据是否合法
     */
    public boolean validate() {
        Editable s = getText();
        for (InputRule rule : rules) {
            // Stops at the first failing rule, so later rules' callbacks are not called; with no
            // rules the input counts as valid.
            if (!rule.check(s)) return false;
        }
        return true;
    }

    /**
     * 添加输入数据校验规则
     */
    public void addRule(InputRule rule) {
        // Null rules, which the InputRules factories return for missing arguments, are skipped.
        if (rule != null) rules.add(rule);
    }

}
