/*
 * Badge that inflates view_red_point into itself and shows either a count in tv_count or a bare
 * dot, as chosen by setNum. setNum sets visibility, the text and side padding. It then posts a
 * margin update that moves the whole badge within its parent according to one of three levels.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.library.uikit.R;
import cn.brivovia.library.util.KeyboardUtil;

public class RedPointView extends FrameLayout {

    TextView countView;
    /**
     * Holds 4 dp converted to pixels once at inflation, and is used as the count's side padding.
     */
    int paddingPx;

    public RedPointView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RedPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RedPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public RedPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_red_point, this, true);
        countView = (TextView) findViewById(R.id.tv_count);
        paddingPx = KeyboardUtil.dpToPx(getContext(), 4f);
    }

    /**
     * 设置消息数目
     *
     * @param num 消息数量
     * @param showNum 是否显示消息数目
     */
    public void setNum(int num,  boolean showNum) {
        // Zero or a negative count hides the whole badge. Text and margins are left as they were
        // and reappear unchanged the next time the badge is shown.
        if (num > 0) {
            this.setVisibility(VISIBLE);
            if (showNum) {
                countView.setVisibility(VISIBLE);
                // Counts above 99 are shown as 99+.
                if (num > 99) {
                    countView.setText("99+");
                } else {
                    countView.setText(num + "");
                }
                // Padding and level 3 apply only above 10: a count of 10 gets no padding and level
                // 2, while 11 gets 4 dp on each side and level 3.
                countView.setPadding(num > 10 ? paddingPx : 0, 0, num > 10 ? paddingPx : 0, 0);
                updateMargins(num > 10 ? 3 : 2);
            } else {
                countView.setVisibility(GONE);
                updateMargins(1);
            }
        } else {
            this.setVisibility(GONE);
        }
    }

    private void updateMargins(final int level) {
        // Posted to countView, so it runs later on the UI thread. The badge's own layout params
        // must be MarginLayoutParams, or the cast fails.
        countView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
                lp.leftMargin = KeyboardUtil.dpToPx(getContext(), leftMarginDp(level));
                lp.topMargin = KeyboardUtil.dpToPx(getContext(), topMarginDp(level));
                setLayoutParams(lp);
            }
        });
    }

    /**
     * Levels map as follows: 1 gives left 26.5 dp and top 8.5 dp; 2 gives left 24 dp and top 6 dp;
     * 3 or any other value gives left 16 dp and top 6 dp.
     */
    private float topMarginDp(int level) {
        return level != 1 ? 6f : 8.5f;
    }

    private float leftMarginDp(int level) {
        switch (level) {
            case 1:
                return 26.5f;
            case 2:
                return 24f;
            case 3:
            default:
                return 16f;
        }
    }
}
