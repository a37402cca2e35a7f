/*
 * Placeholder block shown when a comment list has no comments. Every constructor calls init, which
 * inflates the empty-state layout into this view and makes it a vertical, centered, white,
 * full-width block 375dp tall.
 */
package cn.brivovia.moment.comment.list.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * 无评论占位view
 */
public class CommentListEmptyHeader extends LinearLayout {


    public CommentListEmptyHeader(Context context) {
        super(context);
        init();
    }

    public CommentListEmptyHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentListEmptyHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(21)
    public CommentListEmptyHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout's children directly under this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_moment_comment_empty_view, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Preset layout params give the header its fixed 375dp height when a parent adds it
        // without supplying params of its own.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                BackgroundHelper.dpToPx(getContext(), 375.0F)));
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

}
