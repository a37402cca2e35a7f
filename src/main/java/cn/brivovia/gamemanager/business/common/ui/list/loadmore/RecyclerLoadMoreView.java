/*
 * A TextView used as a footer message. Every constructor ends in initView, which applies defaults:
 * centred gravity, the text "努力加载中", 12 sp text size, a text colour from a resource, and equal top
 * and bottom padding from a dimension resource. The factories in LoadMoreView then replace the
 * text. The setMore* methods wrap the matching TextView setters, and the resource-id overloads
 * resolve their values through getResources when they are called.
 */
package cn.brivovia.gamemanager.business.common.ui.list.loadmore;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;

/**
 * Loading提示
 */
@SuppressLint("AppCompatCustomView")
public final class RecyclerLoadMoreView extends TextView {

    public RecyclerLoadMoreView(Context context) {
        super(context);
        initView();
    }

    public RecyclerLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecyclerLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecyclerLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * This method is public, so calling it again resets the text, size, colour and padding to
     * these defaults and overwrites any earlier customisation.
     */
    public void initView() {
        setGravity(Gravity.CENTER);
        final Context context = getContext();
        setMoreText("努力加载中");
        // The single-argument setTextSize treats the value as sp, so the text scales with the
        // user's font-size setting.
        setMoreTextSize(12);
        setMoreTextColor(AppResources.color.color_load_more_text);
        // The padding comes from a dimension resource already converted to pixels, so the view
        // itself does no dp conversion.
        int padding = context.getResources().getDimensionPixelSize(AppResources.dimen.dimen_load_more_text_top_bottom_padding);
        setMoreTextPadding(0, padding, 0, padding);
    }

    /**
     * 设置提示文本
     */
    public void setMoreText(CharSequence text) {
        setText(text);
    }

    /**
     * 设置提示文本
     */
    public void setMoreText(@StringRes int strResId) {
        setText(getResources().getString(strResId));
    }

    /**
     * 设置提示文本字体大小
     */
    public void setMoreTextSize(float textSizeValue) {
        setTextSize(textSizeValue);
    }

    /**
     * 设置提示文本字体颜色
     */
    public void setMoreTextColor(@ColorRes int colorResId) {
        // The colour resource is resolved once, at the time of the call, and stored as a fixed
        // colour.
        setTextColor(getResources().getColor(colorResId));
    }

    /**
     * 设置提示文本Padding
     */
    public void setMoreTextPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /**
     * 设置提示文本背景颜色
     */
    public void setMoreBackground(@ColorRes int colorResId) {
        setBackgroundColor(getResources().getColor(colorResId));
    }

}
