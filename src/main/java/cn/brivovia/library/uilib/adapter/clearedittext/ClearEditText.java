/*
 * Provides a text field with a clear icon on its right that shows while the field holds text and
 * empties the field when tapped, plus validation rules that run when the field loses focus. The
 * field is its own focus and text listener, so both focus changes and edits drive
 * setClearIconVisible. onTouchEvent treats a tap as a hit only while that icon is set as the right
 * drawable.
 */
package cn.brivovia.library.uilib.adapter.clearedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uikit.generic.NGEditText;

import java.util.ArrayList;

/**
 * 可以自由拔插的edittext
 */
public class ClearEditText extends NGEditText implements TextWatcher, View.OnFocusChangeListener {
    // 清除全部的x
    private Drawable clearIcon;

    private boolean focused;

    /**
     * Rules are checked in the order added, and isValid stops at the first failure, so later rules
     * get no callback.
     */
    ArrayList<ValidationRule> rules = new ArrayList<ValidationRule>();

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        String namespace = "http://schemas.android.com/apk/res/android";
        // Takes the drawable named by android:drawableRight when XML gives one, else the default
        // clear icon.
        int id = attrs == null ? AppResources.drawable.input_icon_clear : attrs.getAttributeResourceValue(namespace, "drawableRight", AppResources.drawable.input_icon_clear);
        clearIcon = getResources().getDrawable(id);
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable, which is present only while the
        // icon is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && (getCompoundDrawables()[2] != null)) {
            // A hit lies between the left edge of the right padding area, which holds the icon,
            // and the plain right padding. For example, width 300, total right padding 50 and
            // padding 10 give 250 < x < 290.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(final View view, final boolean focused) {
        this.focused = focused;
        if (focused) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
            // Run for its callbacks, which report the result of each rule checked.
            isValid();
        }
    }

    protected void setClearIconVisible(final boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Left, top and bottom drawables are kept, and only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    public void setMaxLength(int maxLength) {
        // Replaces any filters set before, leaving only this limit.
        InputFilter[] FilterArray = new InputFilter[1];

        FilterArray[0] = new InputFilter.LengthFilter(maxLength);

        setFilters(FilterArray);
    }

    public void setPasswordInputRule() {
        final String passwordRule = getResources().getString(AppResources.string.account_input_rule_password);
        setKeyListener(DigitsKeyListener.getInstance(passwordRule));
        // Accepts only the characters of the password rule string resource.
        setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return passwordRule.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_MASK_VARIATION;
            }
        });
    }



    /**
     * With no rules, the text is valid.
     */
    public boolean isValid(){
        Editable text = this.getText();
        for(ValidationRule rule: rules) {
            if(!rule.validate(text)) return false;
        }
        return true;
    }

    public void addRule(ValidationRule rule) {
        // Skips null, such as the result of an InputRules factory given a null argument.
        if(rule != null)
            rules.add(rule);
    }
}
