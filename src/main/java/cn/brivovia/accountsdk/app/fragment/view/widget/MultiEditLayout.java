/*
 * Builds a row of one-digit MultiEditText boxes, links them into a chain through prevEdit and
 * nextEdit, and reports the joined digits when the last box completes. setup must run with a count
 * of at least one before focusFirst or setText, since both read editTexts[0]. Text pasted or set
 * from code goes to the first box, which spreads it along the chain.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.base.util.DimenUtils;
import cn.brivovia.accountsdk.base.util.ViewIdUtils;

/**
 * 多个EditText view控制类
 *
 */
public class MultiEditLayout extends LinearLayout {

    private int editCount = 1;
    /**
     * Null until setup runs; afterwards it holds the boxes in the order they appear on screen.
     */
    MultiEditText[] editTexts;
    private Context context;

    public MultiEditLayout(Context context) {
        super(context);
        init(context);
    }

    public MultiEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With SHOW_DIVIDER_MIDDLE the divider drawable is drawn only between boxes, not at the
        // ends.
        setDividerDrawable(ContextCompat.getDrawable(context, AccountResources.DrawableRes.ac_login_edit_layout_divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public void focusFirst() {
        editTexts[0].requestFocus();
        DimenUtils.showSoftKeyboard(context, editTexts[0]);
    }

    /**
     * 设置可以输入的字母个数和输入完整的监听器监听器
     *
     * @param count
     * @param listener
     */
    public void setup(int count, final OnEditCompleteListener listener) {
        editCount = count;
        // A fresh array, together with removing all child views, lets a repeated setup rebuild the
        // row from scratch.
        editTexts = new MultiEditText[editCount];

        this.removeAllViews();
        // A count of zero leaves the layout empty and the array has length zero.
        if (editCount == 0) {
            return;
        }

        Context context = this.getContext();
        // The values actually passed to the boxes are dimen24 for a 48dp height, dimen4 for a 5dp
        // padding and dimen10p for a 20dp text size, all converted to pixels.
        int dimen48 = DimenUtils.dp2px(context, 48);
        int dimen24 = DimenUtils.dp2px(context, 48);
        int dimen10 = DimenUtils.dp2px(context, 7);
        int dimen16 = DimenUtils.dp2px(context, 8);
        int dimen4 = DimenUtils.dp2px(context, 5);
        int dimen10p = DimenUtils.dp2px(context, 20);

        for (int i = 0; i < editCount; i++) {
            MultiEditText editText = new MultiEditText(context);
            editText.setId(ViewIdUtils.generateViewId());
            editText.setBackgroundResource(AccountResources.DrawableRes.ac_login_num_edit_bg);
            editText.setGravity(Gravity.CENTER);
            editText.setPadding(dimen4, dimen4, dimen4, dimen4);
            // 输入职允许为一个行
            editText.setMaxLines(1);
            editText.setSingleLine();
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen10p);
            editText.setTextColor(Color.parseColor("#333333"));
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setCursorVisible(false);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimen24);
            // A weight of 1 on every box shares the row's width equally among them.
            lp.weight = 1.0f;
            this.addView(editText, lp);

            editTexts[i] = editText;
        }

        // 设置左右节点
        for (int i = 0; i < count; i++) {
            // With a count of 4, box 0 has no prev and box 1 as next, and box 3 has box 2 as prev
            // and no next.
            int prev = i == 0 ? -1 : i - 1;
            int next = i == (count - 1) ? -1 : i + 1;
            editTexts[i].prevEdit = prev == -1 ? null : editTexts[prev];
            editTexts[i].nextEdit = next == -1 ? null : editTexts[next];
        }

        // 设置第一个编辑栏为焦点
        editTexts[0].requestFocus();

        // 为最后一个编辑栏设置事件响应
        editTexts[count - 1].setOnEditCompleteListener(new OnEditCompleteListener() {
            @Override
            public void onComplete(String text) {
                StringBuilder str = new StringBuilder();
                for (MultiEditText editText : editTexts) {
                    str.append(editText.getText().toString().trim());
                }
                listener.onComplete(str.toString());
            }
        });
    }

    /**
     * 给控件分发文字
     *
     * @param text
     */
    public void setText(String text) {
        // Each box keeps one character and passes the rest along, so characters beyond the last
        // box are dropped.
        editTexts[0].distributeText(text);
    }

    public interface OnEditCompleteListener {

        void onComplete(String text);
    }
}
