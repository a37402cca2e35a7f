/*
 * Vertical letter index bar: onDraw paints each entry of LETTERS in an equal-height slot, and
 * touch handling maps the finger's y position to one of those entries. While a finger is down, the
 * bar shows a pressed background, bolds the selected letter, shows it in an optional hint TextView
 * and reports it to the listener. Both happen only when the index changes. Lifting or cancelling
 * the touch clears the selection, the background and the hint.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

/**
 * 字母索引侧边栏
 */
public class SideBar extends View {

    /**
     * The position in this array is the index used for both drawing and touch mapping, so
     * reordering it changes both.
     */
    public static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private TextView hintView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Paint paint = new Paint();

    public void setTextView(TextView layout) {
        this.hintView = layout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        // Integer division; e.g. a content height of 560 gives slots of 20 pixels for the 28
        // letters, and any remainder stays unused at the bottom.
        int singleHeight = height / LETTERS.length;// 获取每一个字母的高度

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#666666"));
            paint.setAntiAlias(true);

            paint.setTextSize(getResources().getDimension(AppResources.DimenRes.sidebar_text_size));
            // 选中的状态
            if (i == selectedIndex) {
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Uses the bottom of slot i as the text baseline; e.g. with slots of 20, letter 0 sits
            // at y=20+paddingTop.
            float yPos = singleHeight * i + singleHeight + getPaddingTop();
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Clears the bold flag and other settings, so each letter starts from plain settings
            // and only the selected one is bold.
            paint.reset();// 重置画笔
        }
    }

    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is selected.
     */
    private int selectedIndex = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldSelected = selectedIndex;
        final OnTouchingLetterChangedListener listener = SideBar.this.listener;
        // Uses the full height, including padding; e.g. y=100 on a bar 560 high gives
        // (int)(100/560*28)=5, which is "E". A y slightly above the top truncates to 0, and y
        // values at or below the bottom give 28 or more, which the range check rejects.
        final int selectedIndex = (int) (y / getHeight() * LETTERS.length);// 点击y坐标所占总高度的比例*字母数组的长度就等于点击的字母下标.

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                this.selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                setBackgroundResource(AppResources.DrawableRes.locate_bar_press);
                // Fires the listener and updates the hint only when the finger moves into a
                // different slot, so moving within one letter produces a single callback.
                if (oldSelected != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[selectedIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(LETTERS[selectedIndex]);
                            hintView.setVisibility(View.VISIBLE);
                        }
                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Returns true for every event, including ACTION_DOWN, so the view keeps receiving the
        // moves and the final up of the gesture.
        return true;
    }

    /**
     * 设置字母变化的监听
     *
     * @param listener 触摸字母变化时回调
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 触摸字母变化的回调接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
