/*
 * Lays out forum images as absolutely positioned children of a FrameLayout, with cell sizes
 * derived from the view's measured width. setImages stores the images and their URLs, then lays
 * them out at once or, when the view has no measured width yet, sets a flag that onMeasure
 * consumes to lay out and measure again. layoutItems picks one cell size for every item, reuses
 * item views inflated earlier before inflating new ones, and hides leftovers. A tap on an item
 * goes to the optional listener first and otherwise opens a gallery fragment at that index with
 * the whole URL list.
 */
package cn.brivovia.library.uilib.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.hugepic.SimpleGalleryFragment;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.modules.forum.model.pojo.Image;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class ImageGridView extends FrameLayout {

    /**
     * Kept in step with imageUrls: entry i there is the asurl of entry i here, and null images are
     * left out of both.
     */
    private final List<Image> images = new ArrayList<>();
    private final ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Item views inflated so far, in the order they were added as children; the list only grows,
     * and items beyond the current image count are hidden instead of removed.
     */
    private final List<ImageItem> itemViews = new ArrayList<>();
    private final LayoutInflater inflater;
    private ImageLoaderBase.DisplayOptions imageOptions;
    private OnImageClickListener onImageClickListener;
    /**
     * Set when setImages ran before the view had a measured width; onMeasure clears it and
     * performs the deferred layout.
     */
    private boolean needsRefresh;
    private int itemSpace;
    /**
     * A single landscape image fills the width and its height is the width divided by this value.
     */
    private float wideAspectRatio;
    private int singleImageSize;
    /**
     * Width-to-height factor for a single portrait or square image, whose height is
     * singleImageSize.
     */
    private float portraitRatio;

    public ImageGridView(Context context) {
        this(context, null);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        itemSpace = DisplayUtil.dipToPx(context, 8);
        wideAspectRatio = 1.64f;
        singleImageSize = DisplayUtil.dipToPx(context, 230);
        portraitRatio = 0.73913044f;
        ImageLoaderBase.DisplayOptions options = ImageOptions.getPatchOptions();
        // Loading, failure and empty states all show the same light gray color.
        options.failedResId = R.color.light_gray;
        options.loadingResId = R.color.light_gray;
        options.emptyResId = R.color.light_gray;
        options.requestOpt = new ImageGridUrlOpt(this);
        imageOptions = options;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    public void setImageOptions(ImageLoaderBase.DisplayOptions options) {
        this.imageOptions = options;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setImages(List<Image> images) {
        this.images.clear();
        this.imageUrls.clear();
        if (images != null) {
            for (Image img : images) {
                if (img != null) {
                    this.images.add(img);
                    this.imageUrls.add(img.asurl);
                }
            }
        }
        // Without a measured width there is nothing to size cells from, so layout waits for
        // onMeasure.
        if (getMeasuredWidth() <= 0) {
            needsRefresh = true;
        } else {
            layoutItems();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needsRefresh) {
            StatLogger.debug("ImageGridView refresh after measure measuredWidth=" + getMeasuredWidth());
            needsRefresh = false;
            layoutItems();
            // Measures again because layoutItems has just added or resized children that the first
            // pass did not account for.
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void layoutItems() {
        int measuredWidth = getMeasuredWidth();
        if (measuredWidth <= 0) {
            return;
        }

        final int itemCount = images.size();
        final int exist = itemViews.size();

        StatLogger.debug("ImageGridView itemCount=" + itemCount + " exist=" + exist);

        if (itemCount > 0) {
            // At most three columns; two images give two columns, while five images give three
            // columns over two rows.
            int colCount = itemCount > 3 ? 3 : itemCount;
            boolean cropTop = false;
            int imageViewWidth;
            int imageViewHeight;
            if (colCount == 1) {
                Image singleImg = images.get(0);
                int imgWidth = singleImg.width;
                int imgHeight = singleImg.height;
                if (imgWidth > 0 && imgHeight > 0) {
                    float aspectRatio = (imgWidth * 1f) / imgHeight;
                    // Landscape image: fill the width; a width of 1000 gives a height of 1000 /
                    // 1.64 = 609.75, truncated to 609.
                    if (aspectRatio > 1) {
                        imageViewWidth = measuredWidth;
                        imageViewHeight = (int) (imageViewWidth / wideAspectRatio);
                    } else {
                        // Portrait or square image: fixed height, width scaled by portraitRatio;
                        // an image narrower than that frame, such as 300x600 with ratio 0.5 below
                        // 0.739, gets cropTop.
                        imageViewHeight = singleImageSize;
                        imageViewWidth = (int) (imageViewHeight * portraitRatio);
                        if (aspectRatio < portraitRatio) {
                            cropTop = true;
                        }
                    }
                } else {
                    // When the image reports no dimensions, it gets a singleImageSize square.
                    imageViewWidth = singleImageSize;
                    imageViewHeight = singleImageSize;
                }
            } else {
                // Cells are square and share the width minus the gaps; a width of 1080 with
                // itemSpace 24 and three columns gives (1080 - 48) / 3 = 344 px.
                final float itemRawWidth = (measuredWidth - (colCount - 1) * itemSpace) / (float) colCount;
                imageViewWidth = (int) itemRawWidth;
                imageViewHeight = (int) itemRawWidth;

            }

            StatLogger.debug("ImageGridView image view size=" + imageViewWidth + "x" + imageViewHeight);

            // A width smaller than the gaps yields a non-positive cell size, and nothing is laid
            // out then.
            if (imageViewWidth <= 0 || imageViewHeight <= 0) {
                return;
            }

            final boolean finalCropTop = cropTop;
            final int finalImageViewWidth = imageViewWidth;
            final int finalImageViewHeight = imageViewHeight;


            for (int i = 0; i < itemCount; i++) {
                final Image image = images.get(i);
                final int row;
                final int col;
                // Four images form a 2x2 grid but keep the three-column cell size computed above,
                // so the right third stays empty.
                if (itemCount == 4) {
                    row = i / 2;
                    col = i % 2;
                } else {
                    row = i / colCount;
                    col = i % colCount;
                }

                ImageItem item;
                FrameLayout.LayoutParams layoutParams;

                if (i < exist) {
                    item = itemViews.get(i);
                    layoutParams = (FrameLayout.LayoutParams) item.itemView.getLayoutParams();
                    layoutParams.width = finalImageViewWidth;
                    layoutParams.height = finalImageViewHeight;
                    // Position comes only from margins; with 344 px cells and a 24 px gap, index 4
                    // of six images sits at row 1, column 1, giving left and top margins of 368.
                    layoutParams.leftMargin = col * (itemSpace + finalImageViewWidth);
                    layoutParams.topMargin = row * (itemSpace + finalImageViewHeight);
                    updateViewLayout(item.itemView, layoutParams);
                } else {
                    item = new ImageItem();
                    layoutParams = new FrameLayout.LayoutParams(finalImageViewWidth, finalImageViewHeight);
                    layoutParams.leftMargin = col * (itemSpace + finalImageViewWidth);
                    layoutParams.topMargin = row * (itemSpace + finalImageViewHeight);
                    addView(item.itemView, layoutParams);
                    itemViews.add(item);
                }
                // A reused item may have been hidden by an earlier, shorter image list.
                item.setItemVisibility(VISIBLE);

                // ImageItem.onClick reads index and image, so both must be refreshed every time an
                // item is reused.
                item.index = i;
                item.image = image;
                final String asurl = image.asurl;

                // Case-insensitive substring test, so ".gif" anywhere in the URL counts; a null
                // URL never counts.
                final boolean isGif = asurl != null && asurl.toLowerCase().contains(".gif");
                String url = image.asurl;
                item.imageView.setCropTop(finalCropTop);
                // MATRIX scaling goes with setCropTop for a single tall image; every other case
                // center-crops.
                item.imageView.setScaleType(finalCropTop ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.CENTER_CROP);
                item.imageView.setImageURL(url, imageOptions);

                item.gifFlag.setVisibility(isGif ? View.VISIBLE : View.GONE);
            }
        }

        // Spare items are hidden so a later, longer list can reuse them.
        if (itemCount < exist) {
            for (int i = itemCount; i < exist; i++) {
                itemViews.get(i).setItemVisibility(GONE);
            }
        }
    }

    public interface OnImageClickListener {
        /**
         * Return true to consume the tap; returning false lets the default gallery open.
         */
        boolean onImageClick(Image image, int index);
    }

    private final class ImageItem implements View.OnClickListener {

        final View itemView;
        final NGAnimatedImageView imageView;
        final View gifFlag;


        Image image;
        int index;

        private ImageItem() {
            // Inflated with the grid as parent so the layout params match, but not attached;
            // layoutItems adds it with its own params.
            itemView = inflater.inflate(R.layout.grid_image_item_view, ImageGridView.this, false);
            imageView = (NGAnimatedImageView) itemView.findViewById(R.id.image);
            gifFlag = itemView.findViewById(R.id.gif_flag);
            itemView.setOnClickListener(this);
        }

        public final void setItemVisibility(int visibility) {
            itemView.setVisibility(visibility);
        }

        @Override
        public final void onClick(View v) {
            if (onImageClickListener != null) {
                if (onImageClickListener.onImageClick(image, index)) {
                    return;
                }
            }
            // Default action: open the gallery with all image URLs, starting at the tapped index.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("args_url_list", imageUrls);
            bundle.putInt("args_index", index);
            GenericFramework.getInstance().getEnvironment().startFragment(SimpleGalleryFragment.class.getName(), bundle);
        }


    }
}
