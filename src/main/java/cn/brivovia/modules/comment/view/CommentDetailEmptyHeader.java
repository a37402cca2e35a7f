/*
 * A fixed-height white block used as a header. All three constructors go through initView, which
 * inflates layout_comment_detail_empty_view into this layout and styles it as a centered,
 * vertical, full-width block.
 */
package cn.brivovia.modules.comment.view;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * @description 加载无数据时空白的头部
 */
public class CommentDetailEmptyHeader extends LinearLayout {
    public CommentDetailEmptyHeader(Context context) {
        super(context);
        initView();
    }


    public CommentDetailEmptyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentDetailEmptyHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_detail_empty_view, this);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Sets its own layout params: full parent width and 150dp tall, converted with
        // DensityUtil. A parent that passes its own params when adding the view replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dipToPx(getContext(), 150.0F)));
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }
}
