/*
 * Shows a number as a row of digit buttons, one NGBorderButton per decimal digit. setText reuses
 * existing children where it can by overwriting their text. It removes the extra children and
 * inflates new ones when the number has more digits.
 */
package cn.brivovia.gamemanager.game.reserve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.NumberFont;

import elritia.wk.R;

/**
 * 预约人数展示控件
 *
 */
public class ReserveCountView extends LinearLayout {

    public ReserveCountView(Context context) {
        super(context);
        init();
    }

    public ReserveCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReserveCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置预约人数，每位数字一个按钮
     *
     * @param count 预约人数
     */
    public void setText(int count) {
        // Zero and negative counts return at once, leaving the digits from the previous call in
        // place.
        if (count <= 0) return;
        // 最多设置8位数
        if (count > 99999999) {
            count = 99999999;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        String countText = String.valueOf(count);
        int padding = DisplayUtil.dipToPx(getContext(), 3.0F);
        int length = countText.length();
        int childCount = getChildCount();

        // 移除、新增，有则覆盖显示
        if (childCount > 0) {
            // With enough children, the first `length` children get the new digits and the rest
            // are removed. For example, 5 children and "123": i 0 to 2 write the digits and
            // advance cursor to 3. Then i 3 and 4 each remove the child at index 3, since each
            // removal shifts the next child down.
            if (childCount >= length) {
                for (int i = 0, cursor = 0; i < childCount; i++) {
                    // 多出的子 View 依次移到 cursor 位置后被移除
                    NGBorderButton item = (NGBorderButton) getChildAt(cursor);
                    if (cursor < length) {
                        item.setText(String.valueOf(countText.charAt(cursor)));
                        cursor++;
                    } else {
                        removeView(item);
                    }
                }
            } else {
                // With too few children, getChildAt returns null past the last child, so existing
                // buttons are overwritten and the rest are inflated. For example, 2 children and
                // "12345" overwrite indexes 0 and 1 and add three buttons.
                for (int i = 0; i < length; i++) {
                    NGBorderButton child = (NGBorderButton) getChildAt(i);
                    if (child != null) {
                        child.setText(String.valueOf(countText.charAt(i)));
                    } else {
                        NGBorderButton item = (NGBorderButton) inflater.inflate(R.layout.reserve_count_item_view, null);
                        LinearLayout.LayoutParams itemLayoutParams = new LayoutParams(DisplayUtil.dipToPx(getContext(), 16.0F), DisplayUtil.dipToPx(getContext(), 23.0F));
                        // The index is at least 1 here because childCount > 0, so every added
                        // button takes the left gap.
                        itemLayoutParams.leftMargin = padding;
                        item.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
                        item.setText(String.valueOf(countText.charAt(i)));
                        addView(item, itemLayoutParams);
                    }
                }
            }
        } else {
            for (int i = 0; i < length; i++) {
                // Each button is inflated without a parent, so its 16x23dp size comes only from
                // the LayoutParams passed to addView; the first button has no left margin.
                NGBorderButton item = (NGBorderButton) inflater.inflate(R.layout.reserve_count_item_view, null);
                LinearLayout.LayoutParams itemLayoutParams = new LayoutParams(DisplayUtil.dipToPx(getContext(), 16.0F), DisplayUtil.dipToPx(getContext(), 23.0F));
                if (i > 0) {
                    itemLayoutParams.leftMargin = padding;
                }
                item.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
                item.setText(String.valueOf(countText.charAt(i)));
                addView(item, itemLayoutParams);
            }
        }
    }

}
