package com.norrirel.adapter.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.listener.ViewAction;

/**
 * Looks up child views of one item view by id and caches them, and offers chained setters for
 * common widget properties.
 */
public class ItemHolderHelper {

    /**
     * Context
     */
    private final Context context;
    /**
     * Item View
     */
    private View itemView;
    /**
     * 存放控件的集合
     */
    private final SparseArray<View> views;

    /**
     * 通过 itemView 构造 ItemHolderHelper
     */
    public ItemHolderHelper(Context context, View itemView) {
        this.context = context;
        this.views = new SparseArray<View>();
        this.itemView = itemView;
    }

    public <T extends View> T getView(int viewId) {
        return findViewById(viewId);
    }

    /**
     * The cast is unchecked; a view id of the wrong widget type throws ClassCastException at the
     * caller's assignment.
     */
    protected <T extends View> T findViewById(int viewId) {
        // Each id is searched in the item view only once; after that the cached view is used.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id caches null, so the next call searches again and the setter that
            // follows fails on null.
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置 viewId 对应的 TextView/Button 的text
     */
    public ItemHolderHelper setText(int viewId, String value) {
        TextView view = findViewById(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 设置 viewId 对应的 ImageView 的图片
     */
    public ItemHolderHelper setImageResource(int viewId, int resId) {
        ImageView view = findViewById(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置 viewId 对应 View 的背景色
     */
    public ItemHolderHelper setBackgroundColor(int viewId, int color) {
        View view = findViewById(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置 viewId 对应 View 的背景资源
     */
    public ItemHolderHelper setBackgroundResource(int viewId, int resId) {
        View view = findViewById(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置 viewId 对应 TextView/Button 的text 颜色
     */
    public ItemHolderHelper setTextColor(int viewId, int textColor) {
        TextView view = findViewById(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * 设置 viewId 对应 TextView/Button 的text 颜色
     */
    public ItemHolderHelper setTextColorRes(int viewId, int textColorResId) {
        TextView view = findViewById(viewId);
        // Resolves the colour from the resource id through the context's resources each time this
        // is called.
        view.setTextColor(context.getResources().getColor(textColorResId));
        return this;
    }

    /**
     * 设置 viewId 对应的 ImageView 的图片
     */
    public ItemHolderHelper setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findViewById(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 使用接口，设置 viewId 对应的 ImageView 的图片，以及一些属性
     */
    public ItemHolderHelper applyImage(int viewId, @NonNull ViewAction<ImageView> action) {
        ImageView view = findViewById(viewId);
        action.applyTo(view);
        return this;
    }

    /**
     * 设置 viewId 对应的 ImageView 的图片
     */
    public ItemHolderHelper setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findViewById(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置 viewId 对应 View 的透明度
     *
     * @param value  值在0.0到1.0之间
     */
    @SuppressLint("NewApi")
    public ItemHolderHelper setAlpha(int viewId, float value) {
        // View.setAlpha exists only from Honeycomb on; older releases get the same look from a
        // zero-length alpha animation that keeps its end state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(viewId).setAlpha(value);
        } else {
            //创建透明度变化的动画：
            AlphaAnimation aa = new AlphaAnimation(value, value);
            //动画时间：毫秒millis
            aa.setDuration(0);
            //保持动画结束的状态：
            aa.setFillAfter(true);
            //执行动画
            findViewById(viewId).startAnimation(aa);
        }
        return this;
    }

    /**
     * 设置 viewId 对应的 View 是否可见
     *
     * @param visible true：显示，false：隐藏
     */
    public ItemHolderHelper setVisible(int viewId, boolean visible) {
        View view = findViewById(viewId);
        // Hiding uses GONE rather than INVISIBLE, so the view takes up no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置 viewId 对应的 TextView/Button 启用链接功能
     */
    public ItemHolderHelper linkify(int viewId) {
        TextView view = findViewById(viewId);
        // Linkify.ALL turns web addresses, emails, phone numbers and map addresses in the current
        // text into links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 设置 viewId 对应的 TextView/Button 的字体样式
     */
    public ItemHolderHelper setTypeface(int viewId, Typeface typeface) {
        TextView view = findViewById(viewId);
        view.setTypeface(typeface);
        // Adds subpixel positioning and keeps all paint flags already set.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * 设置 viewIds 对应的 TextView/Button 的字体样式
     */
    public ItemHolderHelper setTypefaceAll(Typeface typeface, int... viewIds) {
        // Every id must belong to a TextView; the loop stops at the first one that does not.
        for (int viewId : viewIds) {
            TextView view = findViewById(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置 viewId 对应的 ProgressBar 的进度
     */
    public ItemHolderHelper setProgress(int viewId, int progress) {
        ProgressBar view = findViewById(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置 viewId 对应的 ProgressBar 的进度及最大进度值
     */
    public ItemHolderHelper setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findViewById(viewId);
        // The max is set before the progress so a value above the old max is not clamped. For
        // example, progress 150 with max 200 shows 150, not 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置 viewId 对应的 ProgressBar 的最大进度值
     */
    public ItemHolderHelper setMax(int viewId, int max) {
        ProgressBar view = findViewById(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * 设置 viewId 对应 RatingBar 的星级
     */
    public ItemHolderHelper setRating(int viewId, float rating) {
        RatingBar view = findViewById(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置 viewId 对应 RatingBar 的星级以及最大星级
     */
    public ItemHolderHelper setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findViewById(viewId);
        // As with setProgressAndMax, the max comes first so the rating is not clipped by the old
        // max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置 viewId 对应的 View 的tag
     */
    public ItemHolderHelper setTag(int viewId, Object tag) {
        View view = findViewById(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * 设置 viewId 对应的 View 的tag
     *
     * @param key    Android 资源ID
     */
    public ItemHolderHelper setTagWithKey(int viewId, int key, Object tag) {
        View view = findViewById(viewId);
        // The key must be a resource id; View.setTag(int, Object) rejects other keys.
        view.setTag(key, tag);
        return this;
    }

    /**
     * 设置 viewId 对应的 Checkable 控件是否选中
     */
    public ItemHolderHelper setChecked(int viewId, boolean checked) {
        Checkable view = findViewById(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 设置 viewId 对应的 ListView/GridView 的数据适配器
     */
    public ItemHolderHelper setAdapter(int viewId, Adapter adapter) {
        AdapterView view = findViewById(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /**
     * 给 viewId 对应 View 添加 OnClick 监听器
     */
    public ItemHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 给 viewId 对应 View 添加 OnTouch 触摸监听器
     */
    public ItemHolderHelper setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = findViewById(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 给 viewId 对应 View 添加 setOnLongClickListener 长按监听器
     */
    public ItemHolderHelper setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = findViewById(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public View getItemView() {
        return itemView;
    }

}
