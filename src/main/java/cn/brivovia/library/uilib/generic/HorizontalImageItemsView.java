/*
 * Lays out a row of square images, each as tall as the view, from the left edge, with a
 * single-line text placed after the last image. setItems copies the given list and either lays it
 * out at once or hands off to a layout-change listener when the view has no width yet. layoutItems
 * works out how many squares fit beside the text, reuses image views from the previous pass,
 * creates rounded ones for any extra, and removes the surplus. Each image gets a click listener
 * built with its index and item.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalImageItemsView extends FrameLayout {

    public interface ImageItem {
        String getImageUrl();
    }

    private int imageMargin;
    private final List<ImageItem> items = new ArrayList<>();
    private final List<NGImageView> imageViews = new ArrayList<>();//相当于对象池，重新布局时复用
    private DisplayOptions imageOptions;

    public final DrawableCenterTextView rightTextView;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    ItemClickListener itemClickListener;

    public HorizontalImageItemsView(Context context) {
        this(context, null);
    }

    public HorizontalImageItemsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalImageItemsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A negative margin makes neighbouring images overlap by 4 dp, and the step from one
        // image's left edge to the next is the height plus this margin.
        imageMargin = -DensityUtil.dpToPx(getContext(), 4.0f);

        // Added as the first child, so every image view is added after it.
        rightTextView = new DrawableCenterTextView(context);
        rightTextView.setSingleLine();
        rightTextView.setMaxLines(1);
        rightTextView.setTextColor(Color.parseColor("#FF999999"));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(DensityUtil.dpToPx(getContext(), 8.0f), 0, 0, 0);
        rightTextView.setIncludeFontPadding(false);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView.setLineSpacing(0, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        this.addView(rightTextView, lp);

    }

    public void setImageMargin(int margin) {
        this.imageMargin = margin;
    }

    public void setImageOptions(DisplayOptions ops) {
        this.imageOptions = ops;
    }

    public void setOnImageItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setRightText(CharSequence text) {
        if (!TextUtils.equals(text, rightTextView.getText())) {
            rightTextView.setText(text);
        }
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setItems(List<ImageItem> list) {
        items.clear();
        // A null or empty list leaves items empty, so the next layout removes all images.
        if (null != list && list.size() > 0) {
            items.addAll(list);
        }
        if (getWidth() <= 0) {
            // 尚未完成布局，等布局完成后再排列
            this.addOnLayoutChangeListener(new ItemsLayoutChangeListener(this));
        } else {
            layoutItems();
        }
    }

    final void layoutItems() {
        int total_width = getWidth();
        int image_width = getHeight();

        StatLogger.debug("HorizontalImageItemsView size=" + total_width + "x" + image_width);
        if (total_width <= 0 || image_width <= 0) {
            return;
        }

        // UNSPECIFIED on both sides measures the text at its natural width, which is then reserved
        // on the right.
        int wspecs = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        rightTextView.measure(wspecs, wspecs);
        int rightTextWidth = rightTextView.getMeasuredWidth();
        StatLogger.debug("HorizontalImageItemsView rightTextWidth=" + rightTextWidth);
        int curHeight = image_width;//保证图片是个正方形
        //计算一行能显示的图标数
        int count = (total_width - rightTextWidth) / (curHeight + imageMargin);
        // Example: width 300, text width 60, height 40 and margin -8 give a step of 32 and 240 /
        // 32 = 7 squares, which is then capped to the number of items.
        count = Math.min(count, items.size());

        StatLogger.debug("HorizontalImageItemsView count=" + count + " items=" + items.size());

        NGImageView imageView;
        FrameLayout.LayoutParams lp;
        int left = 0;

        lp = (FrameLayout.LayoutParams) rightTextView.getLayoutParams();
        // The text starts at the right edge of the last image: with step 32, count 3 and margin
        // -8, left = 96 + 8 = 104, which is 2 × 32 + 40. With no images it is minus the margin.
        left = (curHeight + imageMargin) * count - imageMargin;
        lp.leftMargin = left;

        ImageItem item;

        // A snapshot of the old pool. imageViews is rebuilt in order so index i maps to the same
        // view on the next pass, and the snapshot shows which old views to remove.
        List<NGImageView> list = new ArrayList<>(imageViews);
        int prevCount = list.size();
        imageViews.clear();

        for (int i = 0; i < count; i++) {
            item = items.get(i);
            if (i < prevCount) {
                imageView = list.get(i);

                lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                lp.width = curHeight;
                lp.height = curHeight;
                left = (curHeight + imageMargin) * i;
                lp.leftMargin = left;
                updateViewLayout(imageView, lp);
            } else {
                // Shape type 1 is set only on newly created views; reused ones keep whatever they
                // had.
                imageView = new RTRoundImageView(getContext());
                RTRoundImageView rt = (RTRoundImageView) imageView;
                rt.setShapeType(1);
                lp = new FrameLayout.LayoutParams(curHeight, curHeight);
                left = (curHeight + imageMargin) * i;
                lp.leftMargin = left;
                this.addView(imageView, lp);
            }
            imageView.setImageURL(item.getImageUrl(), imageOptions);
            // A fresh listener on each pass binds the current index and item, so reused views
            // report their new position.
            imageView.setOnClickListener(new ImageItemClickListener(this, i, item));

            imageViews.add(imageView);
        }

        //移除不需要的ImageView
        if (count < prevCount) {
            // Views past count come from the snapshot and are detached; they were already left out
            // of imageViews.
            for (int i = count; i < prevCount; i++) {
                imageView = list.get(i);
                removeView(imageView);
            }
        }

        if (getChildCount() >= 2) {
            // The rightTextView is child 0 and the images follow it, so this second-to-last child
            // is the text view when exactly one image is shown and the next-to-last image
            // otherwise.
            lp = (FrameLayout.LayoutParams) getChildAt(getChildCount() - 2).getLayoutParams();
            lp.rightMargin = DensityUtil.dpToPx(getContext(), 8.0f);
        }
    }
}
