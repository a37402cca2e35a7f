/*
 * Caches an inflated list item and the child views found in it, so adapters skip repeated
 * findViewById calls. newInstance inflates a layout once and stores the holder in the root view's
 * tag, so later calls with that recycled view return the same holder. Every child lookup goes
 * through retrieveView, which fills a SparseArray keyed by view id on first use. Each setter
 * builds on that lookup and returns the holder, so calls can be chained.
 */
package cn.brivovia.im.biz.pojo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ViewHolderEx {

    /**
     * 用来缓存已经find过的View
     */
    private SparseArray<View> holder;

    /**
     * Root of the inflated layout, set by newInstance; retrieveView searches under it, so it must
     * be non-null before any lookup.
     */
    public View convertView;

    public ViewHolderEx() {
        holder = new SparseArray<View>();
    }

    /**
     * 如果convertView为null，就创建新的holder，否则直接使用convertView已有的holder
     *
     * @param parent      创建convertView需要使用的容器
     */
    public static ViewHolderEx newInstance(Context context, View convertView, ViewGroup parent, int layoutId) {
        ViewHolderEx viewHolder;
        // With nothing to recycle, the layout is inflated with attachToRoot false so the list does
        // the attaching, and the root is tagged with the new holder.
        if (convertView == null) {
            viewHolder = new ViewHolderEx();
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            viewHolder.convertView = convertView;
            convertView.setTag(viewHolder);
        } else {
            // A recycled view must carry a ViewHolderEx tag from an earlier call here; any other
            // tag makes this cast throw ClassCastException.
            viewHolder = (ViewHolderEx) convertView.getTag();
        }

        return viewHolder;
    }

    /**
     * Registers a view under an id ahead of time, so retrieveView returns it without searching
     * convertView.
     */
    public ViewHolderEx setView(int resId, View view) {
        holder.put(resId, view);
        return this;
    }

    public View getView() {
        return convertView;
    }

    public <T extends View> T getView(int resId) {
        return retrieveView(resId);
    }

    /**
     * Returns the cached view for resId or finds it once under convertView. A missing id is stored
     * as null, which SparseArray reads back as absent, so that id is searched again on each call.
     */
    private <T extends View> T retrieveView(int resId) {
        View view = holder.get(resId);
        if (view == null) {
            view = convertView.findViewById(resId);
            holder.put(resId, view);
        }
        // Unchecked cast: a wrong target type shows up as ClassCastException at the caller's
        // assignment, for example a TextView id passed to setImageResource.
        return (T) view;
    }

    /**
     * 设置TextView的Text
     *
     * @param resId TextView的ID
     * @param text  文本值
     * @return 返回当前Holder
     */
    public ViewHolderEx setText(int resId, String text) {
        TextView tv = retrieveView(resId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置TextView的Text
     *
     * @param resId    TextView的ID
     * @param resourse 字符串资源
     * @return 返回当前Holder
     */
    public ViewHolderEx setText(int resId, int resourse) {
        TextView tv = retrieveView(resId);
        tv.setText(resourse);
        return this;
    }

    /**
     * 设置ImageView的图片
     *
     * @param resId             ImageView的ID
     * @param imageResourcesdId 图片资源的ID
     * @return 返回当前Holder
     */
    public ViewHolderEx setImageResource(int resId, int imageResourcesdId) {
        ImageView iv = retrieveView(resId);
        iv.setImageResource(imageResourcesdId);
        return this;
    }

    /**
     * 设置View的背景颜色
     *
     * @param resId 任何View的ID
     * @param color 背景颜色
     */
    public ViewHolderEx setBackgroundColor(int resId, int color) {
        View v = retrieveView(resId);
        v.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置View的背景Drawable资源
     *
     * @param resId    任何View的ID
     * @param drawable 背景Drawable
     */
    public ViewHolderEx setBackgroundDrawable(int resId, Drawable drawable) {
        View v = retrieveView(resId);
        v.setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * 设置TextView的文字颜色
     *
     * @param resId TextView的ID
     * @param color 颜色值
     */
    public ViewHolderEx setTextColor(int resId, int color) {
        TextView tv = retrieveView(resId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * 设置ImageView的图片资源为Drawable
     *
     * @param resId    ImageView的ID
     * @param drawable Drawable资源
     */
    public ViewHolderEx setImageDrawable(int resId, Drawable drawable) {
        ImageView iv = retrieveView(resId);
        iv.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置ImageView的图片为Bitmap
     *
     * @param resId  ImageView的ID
     * @param bitmap 图片的Bitmap
     */
    public ViewHolderEx setImageBitmap(int resId, Bitmap bitmap) {
        ImageView iv = retrieveView(resId);
        iv.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置控件的透明度
     */
    @SuppressLint("NewApi")
    public ViewHolderEx setAlpha(int resId, float value) {
        // From Honeycomb on, View.setAlpha is used directly; before that, a zero-length
        // AlphaAnimation from value to value with fillAfter keeps the view drawn at that alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            retrieveView(resId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            retrieveView(resId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * 设置ProgressBar的进度
     *
     * @param resId    ProgressBar的id
     * @param progress 进度
     */
    public ViewHolderEx setProgress(int resId, int progress) {
        ProgressBar pd = retrieveView(resId);
        pd.setProgress(progress);
        return this;
    }

    /**
     * 设置ProgressBar的进度
     *
     * @param resId    ProgressBar的id
     * @param progress 进度
     * @param max      最大的进度值
     */
    public ViewHolderEx setProgress(int resId, int progress, int max) {
        ProgressBar pd = retrieveView(resId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // max 100, setting progress 150 and then max 200 would leave the progress at 100.
        pd.setMax(max);
        pd.setProgress(progress);
        return this;
    }
}
