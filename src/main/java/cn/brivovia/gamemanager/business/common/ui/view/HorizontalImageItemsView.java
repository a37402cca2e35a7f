/*
 * Shows a row of rounded square images followed by a text, fitting as many images as the row's
 * width allows beside the text. setItems stores the items and rebuilds the image views once the
 * view has a width, waiting for the next layout if it has none yet. Each rebuild reuses existing
 * image views by index, adds new ones to the images frame, removes surplus ones, and wires each
 * image's click to the optional item listener.
 */
package cn.brivovia.gamemanager.business.common.ui.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横排图片
 *
 */
public class HorizontalImageItemsView extends LinearLayout {

    /**
     * Offset added between neighbouring images; the default of minus 4dp makes each image overlap
     * the previous one. A new value applies only from the next rebuild.
     */
    private int mImageMargin;

    private final NGTextView mRightText;

    private final FrameLayout mImagesLayout;
    /**
     * mItems holds a copy of the last items passed in; mImageViews holds the image views currently
     * shown, where view i shows mItems.get(i).
     */
    private final List<ImageItem> mItems = new ArrayList<>();
    private final List<ImageLoadView> mImageViews = new ArrayList<>();

    private OnImageItemClickListener mImageClickListener;

    public interface ImageItem {
        String getImageUrl();
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(int position, ImageItem item);
    }

    public HorizontalImageItemsView(Context context) {
        this(context, null);
    }

    public HorizontalImageItemsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalImageItemsView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.view_horizontal_image_items, this, true);

        mImageMargin = -BackgroundHelper.dpToPx(getContext(), 4f);
        mRightText = (NGTextView) findViewById(AppResources.IdRes.tv_text);
        mImagesLayout = (FrameLayout) findViewById(AppResources.IdRes.ly_images);
    }

    public NGTextView getRightText() {
        return mRightText;
    }

    public void setRightText(CharSequence text) {
        if (!TextUtils.equals(text, mRightText.getText())) {
            mRightText.setText(text);
        }
    }

    public void setImageMargin(int margin) {
        mImageMargin = margin;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        mImageClickListener = listener;
    }

    public void setRightTextColor(@ColorInt int color) {
        mRightText.setTextColor(color);
    }

    /**
     * Null or empty input clears every item, and the rebuild then drops all shown images.
     */
    public void setItems(List<ImageItem> items) {
        mItems.clear();
        if (items != null && items.size() > 0) {
            mItems.addAll(items);
        }
        refreshWhenLaidOut();
    }

    private void refreshWhenLaidOut() {
        if (getWidth() <= 0) {
            // 监听下一次onSet的时候, 更新, 因为getWidth可能为0
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    removeOnLayoutChangeListener(this);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            rebuildImages();
                        }
                    });
                }
            });
        } else {
            rebuildImages();
        }
    }

    private void rebuildImages() {
        final int measuredWidth = getWidth();
        final int measuredHeight = getHeight();

        StatLogger.NgLog.debug("HorizontalImageItemsView size=" + measuredWidth + "x" + measuredHeight);
        // A zero size at this point leaves the existing images as they are.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return;
        }

        // Measures the text with no constraint so that its full natural width is reserved.
        final int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mRightText.measure(measureSpec, measureSpec);
        final int rightTextWidth = mRightText.getMeasuredWidth();
        StatLogger.NgLog.debug("HorizontalImageItemsView rightTextWidth=" + rightTextWidth);

        // Images are squares as tall as the row. For example, width 400, text 60, height 40 and
        // margin -8 give 400-60-40 = 300 and a step of 32, so at most 300/32 = 9 images; when the
        // text leaves no room, the quotient is zero or below and no image is shown.
        final int lastImageCenter = measuredWidth - rightTextWidth - measuredHeight;
        final int imageStep = measuredHeight + mImageMargin;

        int imageCount = Math.min(lastImageCenter / imageStep, mItems.size());

        StatLogger.NgLog.debug("HorizontalImageItemsView count=" + imageCount + " items=" + mItems.size());

        final List<ImageLoadView> oldImages = new ArrayList<>(mImageViews);
        final int oldImageCount = oldImages.size();
        mImageViews.clear();
        int i = 0;
        for (; i < imageCount; i++) {
            final ImageItem item = mItems.get(i);
            ImageLoadView imageView;
            final int imageLeft = i * imageStep;
            // Indexes past the old list get a new view; earlier ones are resized and moved in
            // place instead of being recreated.
            if (i >= oldImageCount) {
                imageView = new ImageLoadView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(measuredHeight, measuredHeight);
                layoutParams.leftMargin = imageLeft;
                mImagesLayout.addView(imageView, layoutParams);
            } else {
                imageView = oldImages.get(i);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = measuredHeight;
                layoutParams.height = measuredHeight;
                layoutParams.leftMargin = imageLeft;
                mImagesLayout.updateViewLayout(imageView, layoutParams);
            }
            ImageLoader.displayRounded(imageView, item.getImageUrl());
            // The listener captures this rebuild's index and item, so a click reports the position
            // as of the last rebuild.
            final int itemIndex = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageClickListener != null) {
                        mImageClickListener.onImageItemClick(itemIndex, item);
                    }
                }
            });
            mImageViews.add(imageView);
        }
        // Old views beyond the new count are detached from the images frame; the clear above has
        // already dropped them from mImageViews.
        if (imageCount < oldImageCount) {
            for (; i < oldImageCount; i++) {
                mImagesLayout.removeView(oldImages.get(i));
            }
        }

        // 倒数第二个子View右边距固定为8dp
        if (getChildCount() >= 2) {
            // Applies to whichever child of this LinearLayout sits second from the end, and it is
            // reapplied on every rebuild.
            LayoutParams lyParams = (LayoutParams) getChildAt(getChildCount() - 2).getLayoutParams();
            lyParams.rightMargin = BackgroundHelper.dpToPx(getContext(), 8f);
        }
    }
}
