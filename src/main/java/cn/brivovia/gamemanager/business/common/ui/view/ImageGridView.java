/*
 * Lays out a list of images as a grid of reusable cells. A single image gets a size chosen from
 * its aspect ratio; two or more share square cells sized for three per row, and exactly four are
 * arranged two by two. setImages stores the images and their URLs, then lays out the cells at once
 * if the view is already measured, or otherwise sets a flag that onMeasure acts on. Cells are
 * ImageItemHolder objects kept by index, and surplus cells are hidden, not removed. A click goes
 * to the optional listener; unless the listener returns true, a gallery screen opens through
 * Navigation with all URLs and the clicked index.
 */
package cn.brivovia.gamemanager.business.common.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryDetailListener;
import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoader.LoadOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.ScreenUtil;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageGridView extends FrameLayout {

    public interface OnImageClickListener {
        boolean onImageClick(Image image, int position);
    }

    /**
     * Wraps one inflated cell made of the image, a caption label and a +N overlay; it keeps the
     * position and image of its last bind so that clicks can report them.
     */
    private class ImageItemHolder implements View.OnClickListener {
        final View itemView;
        final NGImageView imageView;
        final TextView gifFlag;
        final TextView remainText;

        private int position;
        private Image image;

        private ImageItemHolder() {
            itemView = inflater.inflate(AppResources.LayoutRes.uikit_grid_image_item_view, ImageGridView.this, false);
            imageView = (NGImageView) itemView.findViewById(AppResources.IdRes.image);
            gifFlag = (TextView) itemView.findViewById(AppResources.IdRes.gif_flag);
            remainText = (TextView) itemView.findViewById(AppResources.IdRes.tv_remain);
            itemView.setOnClickListener(this);
        }

        public void setItemVisibility(int visibility) {
            itemView.setVisibility(visibility);
        }

        public LayoutParams getItemLayoutParams() {
            return (LayoutParams) itemView.getLayoutParams();
        }

        public void bindImage(int position, Image image, boolean showGifCaption, boolean showLongCaption, int remainCount) {
            this.position = position;
            this.image = image;

            final String url = image.url;
            // GIF detection is only a case-insensitive search for .gif anywhere in the URL.
            final boolean isGif = (url != null) && url.toLowerCase().contains(".gif");
            // showGifCaption, which is set for very tall images, switches the image to top-cropped
            // matrix scaling; it does not control the GIF label.
            imageView.setCropTop(showGifCaption);
            imageView.setScaleType((showGifCaption) ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.CENTER_CROP);
            ImageLoader.display(imageView, url, mImageOptions);
            // The GIF label takes precedence over the 长图 label when both apply.
            if (isGif) {
                gifFlag.setVisibility(View.VISIBLE);
                gifFlag.setText("GIF");
            } else {
                if (showLongCaption) {
                    gifFlag.setVisibility(View.VISIBLE);
                    gifFlag.setText("长图");
                } else {
                    gifFlag.setVisibility(View.GONE);
                }
            }

            if (remainCount > 0) {
                remainText.setVisibility(View.VISIBLE);
                remainText.setText("+" + remainCount);
            } else {
                remainText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            boolean hasListener = mImageClickListener != null;

            // A listener returning true consumes the click; with no listener, or a listener that
            // returns false, the gallery opens.
            if (!hasListener || !mImageClickListener.onImageClick(image, position)) {
                openGallery();
            }
        }

        private void openGallery() {
            // Builds the nested bundle sent as jump_info: the title text, the detail callback and,
            // if set, every entry of the stat bundle, whose putAll replaces any keys with the same
            // names.
            Bundle bundle = new BundleBuilder()
                    .put("jump_info_title", "查看帖子")
                    .put("jump_info_callback", mOnDetailClickListener)
                    .build();

            if (mStatBundle != null) {
                bundle.putAll(mStatBundle);
            }

            // url_list carries imageUrls, which holds the URL of every non-null image set,
            // including those beyond the displayed count, so index selects the clicked image
            // within that list.
            Navigation.navigate("cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment", new BundleBuilder()
                    .put("index", position)
                    .putStringArrayList("url_list", imageUrls)
                    .put("jump_info", (Parcelable) bundle)
                    .build());
        }
    }

    private final List<Image> images = new ArrayList<>();
    /**
     * Parallel to images: entry i is images.get(i).url and may be null.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Holds one holder per cell ever created; their views stay attached to this layout and are
     * reused by index.
     */
    private final List<ImageItemHolder> itemHolders = new ArrayList<>();
    private final LayoutInflater inflater;
    private int itemSpace;
    /**
     * Zero, or any value above 9, means no limit on displayed cells.
     */
    private int maxDisplayCount;
    /**
     * Together with fallbackRatio (3/7), these are width-to-height bounds: images outside them are
     * checked for the long-image label, and a single very narrow image falls back to a 3:7 box.
     */
    private float maxAspectRatio;
    /**
     * Side of the square used for a lone image with unknown dimensions: 66% of the screen width
     * less 32dp.
     */
    private int defaultSize;
    private float fallbackRatio;
    /**
     * Set when images arrive before measurement; the next onMeasure clears it and acts on it.
     */
    private boolean needsRefresh;
    private SimpleGalleryDetailListener mOnDetailClickListener;
    private OnImageClickListener mImageClickListener;
    private LoadOptions mImageOptions;
    private Bundle mStatBundle;

    public ImageGridView(Context context) {
        this(context, null);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        itemSpace = DensityUtils.dipToPx(context, 4.0F);
        maxDisplayCount = 0;
        maxAspectRatio = 7f / 3f;
        defaultSize = (int) ((double) (ScreenUtil.getScreenWidth() - BackgroundHelper.dpToPx(context, 32.0F)) * 0.66);
        fallbackRatio = 3 / 7f;

        mImageOptions = ImageLoader.getDefaultOptions()
                .setErrorImageResId(AppResources.Color2.image_load_error_color)
                .setPlaceHoldImageResId(AppResources.Color2.image_load_placeholder_color);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mImageClickListener = listener;
    }

    public void setmOnDetailClickListener(SimpleGalleryDetailListener listener) {
        mOnDetailClickListener = listener;
    }

    public void setStatBundle(Bundle statBundle) {
        mStatBundle = statBundle;
    }

    public void setMaxDisplayCount(int maxDisplayCount) {
        this.maxDisplayCount = maxDisplayCount;
    }

    public void setImageOptions(LoadOptions options) {
        mImageOptions = options;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    /**
     * A null list and null entries are dropped, and the cells are rebuilt from the filtered list.
     */
    public void setImages(List<Image> images) {
        this.images.clear();
        this.imageUrls.clear();
        if (images != null) {
            for (Image image : images) {
                if (image != null) {
                    this.images.add(image);
                    this.imageUrls.add(image.url);
                }
            }
        }
        relayout();
    }

    private void relayout() {
        if (getMeasuredWidth() <= 0) {
            // 监听下一次onSet的时候, 更新, 因为getWidth可能为0
            needsRefresh = true;
        } else {
            layoutItems();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the first pass yields a width, the cells are laid out and the view is measured
        // again with the same specs, so the newly sized children count toward its size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needsRefresh) {
            StatLogger.NgLog.debug("ImageGridView refresh after measure measuredWidth=" + getMeasuredWidth());
            needsRefresh = false;
            layoutItems();
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void layoutItems() {
        final int measuredWidth = getMeasuredWidth();
        if (measuredWidth <= 0) {
            return;
        }

        final int itemCount;
        // For example, a limit of 6 with 10 images shows 6 cells, while a limit of 0 or 12 shows
        // all 10.
        if (maxDisplayCount <= 0 || maxDisplayCount > 9) {
            itemCount = images.size();
        } else {
            itemCount = Math.min(images.size(), maxDisplayCount);
        }

        final int existHolderCount = itemHolders.size();
        StatLogger.NgLog.debug("ImageGridView itemCount=" + itemCount + " exist=" + existHolderCount);

        if (itemCount > 0) {
            // Any count of two or more uses three-column cell widths, including two or four
            // images.
            final int columnCount = (itemCount >= 2) ? 3 : itemCount;
            final int imageViewWidth;
            final int imageViewHeight;
            if (columnCount == 1) {
                Image image = images.get(0);
                int width = image.width;
                int height = image.height;
                if (width <= 0 || height <= 0) {
                    // exception case
                    imageViewWidth = defaultSize;
                    imageViewHeight = defaultSize;
                } else {
                    // For a single image, the width comes from the screen width less 32dp, not
                    // from this view's width. For example, with a 1080px screen and 32dp = 96px, a
                    // 1600x900 image (ratio 1.78) gets width 656 and height 369; the min never
                    // picks its second term, because a ratio above 1 keeps width/ratio below
                    // width. Ratios above 9/16 up to 1 take half the width, ratios above 6/13 take
                    // a third, and narrower ones take a third with height fixed at width times
                    // 7/3.
                    float ratio = width * 1.0f / height;
                    if (ratio > 1) {
                        imageViewWidth = (int) ((ScreenUtil.getScreenWidth() - BackgroundHelper.dpToPx(getContext(), 32.0F)) * 2f / 3f);
                        imageViewHeight = Math.min((int) (imageViewWidth / ratio), (int) (imageViewWidth * maxAspectRatio));
                    } else if (ratio <= 1 && ratio > 9f / 16f) {
                        imageViewWidth = (int) ((ScreenUtil.getScreenWidth() - BackgroundHelper.dpToPx(getContext(), 32.0F)) / 2.0F);
                        imageViewHeight = (int) (imageViewWidth / ratio);
                    } else if (ratio <= 9f / 16f && ratio > 6f / 13) {
                        imageViewWidth = (int) ((ScreenUtil.getScreenWidth() - BackgroundHelper.dpToPx(getContext(), 32.0F)) / 3.0F);
                        imageViewHeight = (int) (imageViewWidth / ratio);
                    } else {
                        imageViewWidth = (int) ((ScreenUtil.getScreenWidth() - BackgroundHelper.dpToPx(getContext(), 32.0F)) / 3.0F);
                        imageViewHeight = (int) (imageViewWidth / fallbackRatio);
                    }
                }
            } else {
                // Three cells plus two gaps fill the measured width; for example, width 1000 and
                // space 12 give square cells of (1000-24)/3 = 325.
                imageViewWidth = (measuredWidth - (columnCount - 1) * itemSpace) / columnCount;
                imageViewHeight = imageViewWidth;
            }
            StatLogger.NgLog.debug("ImageGridView image view size=" + imageViewWidth + "x" + imageViewHeight);

            // A non-positive size, such as a width smaller than two gaps, stops before any cell is
            // changed.
            if (imageViewWidth <= 0 || imageViewHeight <= 0) {
                return;
            }

            int row, col;
            for (int i = 0; i < itemCount; i++) {
                final Image image = images.get(i);
                // Four images use two columns and two rows but keep the three-column cell size,
                // which leaves the third column empty.
                if (itemCount == 4) {  // 4张图片特殊处理
                    row = i / 2;
                    col = i % 2;
                } else {
                    row = i / columnCount;
                    col = i % columnCount;
                }
                ImageItemHolder imageItemHolder;

                // Indexes beyond the existing holders inflate a new cell; the others are resized
                // and repositioned in place.
                if (i >= existHolderCount) {
                    imageItemHolder = new ImageItemHolder();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageViewWidth, imageViewHeight);
                    layoutParams.leftMargin = col * (itemSpace + imageViewWidth);
                    layoutParams.topMargin = row * (itemSpace + imageViewHeight);
                    addView(imageItemHolder.itemView, layoutParams);
                    itemHolders.add(imageItemHolder);
                } else {
                    imageItemHolder = itemHolders.get(i);
                    FrameLayout.LayoutParams layoutParams = imageItemHolder.getItemLayoutParams();
                    layoutParams.width = imageViewWidth;
                    layoutParams.height = imageViewHeight;
                    layoutParams.leftMargin = col * (itemSpace + imageViewWidth);
                    layoutParams.topMargin = row * (itemSpace + imageViewHeight);
                    updateViewLayout(imageItemHolder.itemView, layoutParams);
                }
                // Needed because surplus cells from an earlier, longer list were set to GONE.
                imageItemHolder.setItemVisibility(VISIBLE);

                boolean showLongCaption = false;
                boolean showGifCaption = false;
                int width = image.width;
                int height = image.height;
                // In the long-image check, width / imageViewWidth is an integer quotient taken
                // before multiplying. For example, with 300x300 cells, a 300x1000 image has ratio
                // 0.3 < 3/7 and scaledHeight 1*300 = 300 < 1000, so both flags are set; a 2000x500
                // image has ratio 4 and scaledHeight 6*300 = 1800, so it gets no label.
                if (width > 0 && height > 0) {
                    float ratio = width * 1.0f / height;
                    if (ratio > maxAspectRatio) {
                        int scaledHeight = (int) (width / imageViewWidth * imageViewHeight);
                        if (scaledHeight < height) {
                            showLongCaption = true;
                        }
                    } else if (ratio < fallbackRatio) {
                        int scaledHeight = (int) (width / imageViewWidth * imageViewHeight);
                        if (scaledHeight < height) {
                            showLongCaption = true;
                            showGifCaption = true;
                        }
                    }
                }

                int remainCount = 0;
                // Only a limit from 2 to 8 shows an overlay, and only on cell maxDisplayCount-1;
                // for example, a limit of 6 with 10 images puts +4 on cell 5. With fewer images
                // than the limit, no cell reaches that index.
                if ((maxDisplayCount > 1) && (maxDisplayCount < 9) && ((maxDisplayCount - 1) == i)) {
                    remainCount = Math.max(0, images.size() - itemCount);
                }
                imageItemHolder.bindImage(i, image, showGifCaption, showLongCaption, remainCount);
            }
        }
        // Surplus holders are hidden rather than removed, which keeps them available for later
        // reuse.
        if (itemCount < existHolderCount) {
            for (int i = itemCount; i < existHolderCount; i++) {
                itemHolders.get(i).setItemVisibility(GONE);
            }
        }
    }
}
