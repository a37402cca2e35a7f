/*
 * Shows a swipeable, zoomable gallery of game-detail player images, with an "N/M" counter and a
 * name label. setItems installs or refreshes the inner GalleryAdapter. The adapter inflates or
 * reuses a page view for each position, picks a CDN or raw image URL, and loads it through the
 * image loader. Its zoom and scroll callbacks turn pager swiping off and on so a zoomed image can
 * be panned. onPageSelected resets zoom on the primary page and refreshes the labels, and the
 * outer view and the adapter share primaryView and items.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailItem;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.url.ImageUrlHelper;
import cn.brivovia.library.imagezoom.ImageViewTouch;
import cn.brivovia.library.imagezoom.ImageViewTouchBase;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.CustomDialog;
import cn.brivovia.library.uilib.generic.ControllableViewPager;
import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.NetworkUtil;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import java.io.File;
import java.util.List;

import elritia.wk.R;

/**
 * 图集预览。注意：使用前，请设置回调接口，即调用：{@link #setItemClickListener} 方法
 */
public class PlayerPageScalableGalleryView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Built once in initView and shared by every page load: disk and memory caching, a placeholder
     * for empty or failed loads, and in-sample scaling. It also uses RGB_565 bitmaps, which take 2
     * bytes per pixel instead of the 4 used by ARGB_8888.
     */
    private ImageLoaderBase.DisplayOptions imageOptions;

    /**
     * 滑动浏览控件
     */
    public ControllableViewPager pager;

    /**
     * PageView item 点击监听回调
     */
    private PageScalableGalleryView.OnItemClickListener itemClickListener;

    public boolean backEnabled = true;

    /**
     * "N/M" M:总页面数，N：当前第N个页面
     */
    private TextView indexView;

    private TextView nameView;

    private TextView namePrefixView;

    public PlayerPageScalableGalleryView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerPageScalableGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerPageScalableGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The layout must contain the three text views and a ControllableViewPager with these ids,
        // because the casts and later calls assume they exist.
        inflate(context, R.layout.game_detail_player_image_gallery, this);
        nameView = (TextView) findViewById(R.id.player_name_tv);
        namePrefixView = (TextView) findViewById(R.id.player_name_prefix_tv);
        indexView = (TextView) findViewById(R.id.player_image_index_tv);
        pager = (ControllableViewPager) this.findViewById(R.id.view_pager);
        pager.setEnabledSwipe(true);
        // This view listens for page changes so it can reset zoom and update the labels.
        pager.setOnPageChangeListener(this);
        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        options.failedResId = R.drawable.icon_im_image_msg_default;
        options.emptyResId = R.drawable.icon_im_image_msg_default;
        ImageLoaderBase.DisplayOptions configuredOptions = options.setBitmapConfig(Bitmap.Config.RGB_565);
        configuredOptions.scaleMode = ImageLoaderBase.ScaleMode.IN_SAMPLE_INT;
        imageOptions = configuredOptions;
    }

    public void setCurrentPage(int currentPage) {
        // A page out of range, or a missing adapter, is ignored; with 3 items, for example, 3 or
        // -1 does nothing.
        if (currentPage >= 0 && pager.getAdapter() != null && currentPage < pager.getAdapter().getCount()) {
            // Passing false jumps straight to the page without a scroll animation.
            pager.setCurrentItem(currentPage, false);
            updatePageInfo(currentPage);
        }
    }


    /**
     * 设置图片列表
     *
     * @param itemList
     */
    public final void setItems(List<GameDetailItem> itemList, int currentPage) {
        // A null list leaves the current adapter and labels untouched.
        if (itemList != null) {
            GalleryAdapter adapter = (GalleryAdapter) pager.getAdapter();
            if (adapter == null) {
                adapter = new GalleryAdapter(itemList);
                pager.setAdapter(adapter);
            } else {
                // The existing adapter is reused. Because getItemPosition reports every page as
                // gone, notifyDataSetChanged makes the pager rebuild all visible pages from the
                // new list.
                adapter.items = itemList;
                adapter.notifyDataSetChanged();
            }
            adapter.mode = 0;
            // A gallery of one image, or none, cannot be swiped.
            pager.setEnabledSwipe(adapter.getCount() > 1);
            // The labels reset to the first page, then the pager moves to currentPage when it
            // is in range.
            updatePageInfo(0);
            setCurrentPage(currentPage);
        }
    }


    /**
     * Fills the counter with currentPage + 1 and the total; index 0 of 5, for example, passes 1
     * and 5 to the label format. It also shows the item's name and hides the prefix when the name
     * is empty or the item is null. An index outside 0..count-1, or a missing adapter, hides the
     * counter.
     */
    private void updatePageInfo(int currentPage) {
        if (currentPage >= 0 && pager.getAdapter() != null) {
            GalleryAdapter adapter = (GalleryAdapter) pager.getAdapter();
            int count = adapter.getCount();

            if (count > 0 && currentPage < count) {
                GameDetailItem currentItem = adapter.items.get(currentPage);

                String text = getContext().getString(R.string.label_gallery_index, currentPage + 1, count);
                indexView.setText(text);
                nameView.setText(currentItem == null ? "" : currentItem.name);
                namePrefixView.setVisibility(currentItem != null && !TextUtils.isEmpty(currentItem.name) ? VISIBLE : GONE);
            } else {
                indexView.setVisibility(GONE);
            }
        } else {
            indexView.setVisibility(GONE);
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * primaryView is the page the adapter last marked as primary. Its image is zoomed back to the
     * minimum scale, and the labels follow the newly selected index. Nothing changes while no
     * primary page exists yet.
     */
    @Override
    public final void onPageSelected(int i) {
        // 复原最后一张展示的图片
        if (pager.getAdapter() != null && pager.getAdapter() instanceof GalleryAdapter) {
            View primaryView = ((GalleryAdapter) pager.getAdapter()).primaryView;
            if (primaryView != null) {
                View imageView = primaryView.findViewById(R.id.img_view);
                if (imageView != null && imageView instanceof ImageViewTouch) {
                    ImageViewTouch image = ((ImageViewTouch) imageView);
                    image.zoomTo(image.getMinScale(), 100f);
                }
                updatePageInfo(i);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    /**
     * Single taps and long presses on pages do nothing until a listener is set here.
     */
    public void setItemClickListener(PageScalableGalleryView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * One adapter instance is the tap, long-press, scale and drawable-scroll listener for every
     * page. So each callback acts on the pager's current state, not on the view that fired it.
     */
    public final class GalleryAdapter extends android.support.v4.view.PagerAdapter
            implements
            View.OnLongClickListener,
            ImageViewTouch.SingleTapListener,
            ImageViewTouch.ImageScaleListener,
            ImageViewTouchBase.OnDrawableScrollListener {

        final PlayerPageScalableGalleryView owner = PlayerPageScalableGalleryView.this;

        /**
         * Read directly by updatePageInfo, and replaced as a whole by setItems.
         */
        List<GameDetailItem> items;

        /**
         * mode: 0 => multi-item, 1 => single-item
         */
        int mode;

        /* cache views. */
        private View cachedView;

        /* current primary item. */
        View primaryView;

        public GalleryAdapter(List<GameDetailItem> items) {
            super();
            this.items = items;
        }

        @Override
        public final int getCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        String getUrl(int position) {
            String raw_url = null;
            // Returns null for a position out of range, or for an item that throws while it is
            // read.
            if (items != null && position >= 0 && position < items.size())
                try {
                    raw_url = items.get(position).rawImageUrl;
                } catch (Exception e) {
                    // ignore.
                }

            return raw_url;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public final int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so every existing page is treated as removed on
            // notifyDataSetChanged and gets rebound.
            return -2;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            StatLogger.debug("remove item, position: %d, itemsize: %d, viewCount: %d",
                    position, items.size(), container.getChildCount());

            // Only the last removed page is kept for reuse; an earlier cached view is dropped when
            // another page is destroyed.
            container.removeView((View) object);
            cachedView = (View) object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Takes the cached page and clears the slot, so one view is never handed out twice.
            if (cachedView != null) {
                view = cachedView;
                bindItem(position, view);
                cachedView = null;

                StatLogger.debug("add item, hit cache, position: %d, itemsize: %d, viewCount: %d",
                        position, items.size(), container.getChildCount());

            } else {
                view = View.inflate(getContext(), R.layout.page_scale_gallery_item_view, null);
                bindItem(position, view);

                StatLogger.debug("add item, new inflate, position: %d, itemsize: %d, viewCount: %d",
                        position, items.size(), container.getChildCount());
            }

            container.addView(view);

            // bind data
            view.setTag(items.get(position));

            return view;
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Recorded so the outer view and the listeners act on the visible page.
            primaryView = (View) object;
        }

        private void bindItem(int position, View view) {
            // Every bind registers this adapter as listener again, so a recycled view behaves the
            // same as a newly inflated one.
            ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.img_view);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setSingleTapListener(this);
            imageView.setImageScaleListener(this);
            imageView.setOnDrawableScrollListener(this);
            imageView.setOnLongClickListener(this);
            try {
                GameDetailItem item = items.get(position);
                String raw_url = item.rawImageUrl;
                String url;
                // An explicit imageUrl wins. Otherwise one is derived from rawImageUrl: the
                // single-image form only when there is exactly one item and mode is 1, and the
                // gallery form in every other case.
                if (item.imageUrl == null) {
                    if (getCount() == 1 && mode == 1)
                        url = ImageUrlHelper.getSingleImageUrl(raw_url);
                    else
                        url = ImageUrlHelper.getGalleryImageUrl(raw_url);
                } else {
                    url = item.imageUrl;
                }

                // A URL that differs from rawImageUrl is treated as a CDN variant of the original.
                boolean cdnRequest = url.equals(raw_url) ? false : true;

                if (cdnRequest) {
                    // 判断本地原图缓存是否存在，存在就不走网络流程
                    String rawUrl = ImageLoaderManager.formatUrl(Uri.decode(raw_url));
                    File rawCache = ImageLoaderManager.getDiskCache().getCacheFile(rawUrl);
                    // When the disk cache holds the original, or returns no cache file, the
                    // original is shown at once, with a toast if there is no network.
                    if (rawCache == null || rawCache.exists()) {
                        if (!NetworkUtil.isNetworkAvailable(getContext())) {
                            DensityUtil.showToastText(getContext().getString(R.string.txt_network_fail_1));
                        }

                        imageView.setImageURL(rawUrl, imageOptions);
                        return;
                    }

                    // 1.img_url 为 cdn 地址、raw_img_url 为原图地址
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        imageView.setImageURL(ImageLoaderManager.formatUrl(url), imageOptions);
                        DensityUtil.showToast(R.string.txt_network_fail_1);
                        return;
                    }

                    // With a network, the CDN image loads with a ZoomImageLoadListener that is
                    // given the original's URL, the image view and the page.
                    imageView.setImageURL(url, imageOptions, new ZoomImageLoadListener(this, rawUrl, imageView, view));
                } else {
                    // When there is no CDN variant, the original is loaded with progress
                    // reporting.
                    loadImage(ImageLoaderManager.formatUrl(Uri.decode(raw_url)), imageView, view);
                }

            } catch (Exception e) {
                // ingore.
            }
        }

        final void loadImage(String url, NGImageView imageView, View view) {
            // The page layout must contain a RoundProgressBar with this id; both listeners receive
            // it to report progress and completion.
            RoundProgressBar progressBar = (RoundProgressBar) view.findViewById(R.id.progress_bar);
            imageView.setImageURL(url, imageOptions, new GalleryImageLoadListener(this, progressBar), new ImageProgressListener(this, progressBar));
        }


        //======================= ImageViewTouch Listener Impl. ======================//
        @Override
        public final void onSingleTap() {
            // Taps are ignored when there is no listener, or before any page has become primary.
            if (itemClickListener != null) {
                int currentPos = pager.getCurrentItem();
                if (pager.getAdapter() != null && pager.getAdapter() instanceof GalleryAdapter && ((GalleryAdapter) pager.getAdapter()).primaryView != null) {
                    ((GalleryAdapter) pager.getAdapter()).getUrl(currentPos);
                    itemClickListener.onItemClick();
                }
            }
        }


        @Override
        public final boolean onLongClick(View view) {
            // With no listener a long press does nothing. With one, a dialog that cannot be
            // cancelled shows a single "save image" text; CopyImageUrlClickListener handles a
            // click on it, and the event is recorded.
            if (itemClickListener != null) {
                TextView copyTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.im_dialog_text_view, null);
                copyTextView.setText(getContext().getString(R.string.label_gallery_save_img));
                Dialog dialog = new CustomDialog.Builder(getContext()).setCancelable(false)
                        .setContentView(copyTextView)
                        .setCanceledOnTouchOutside(false).build().getDialog();
                dialog.show();
                copyTextView.setOnClickListener(new CopyImageUrlClickListener(this, dialog));
                // 统计长按图片事件
                StatManager.getInstance().recordWithThree("btn_longpresspicture", "dtbj_all", "", "");
            }

            // Returning false leaves the long click unconsumed.
            return false;
        }


        @Override
        public final void onImageScale(float scale) {
            if (pager.getAdapter() != null && pager.getAdapter() instanceof GalleryAdapter) {
                View primaryView = ((GalleryAdapter) pager.getAdapter()).primaryView;
                if (primaryView != null) {
                    // Zoomed past the minimum scale, swiping is blocked so a drag pans the image
                    // instead of changing the page. Back at the minimum, swiping is allowed again
                    // if there is more than one item.
                    if (scale > ((ImageViewTouch) primaryView.findViewById(R.id.img_view)).getMinScale()) {
                        pager.setEnabledSwipe(false);
                    } else {
                        pager.setEnabledSwipe(getCount() > 1);
                    }
                }
            }
        }


        @Override
        public final void onDrawableScroll(float imageViewLeft,
                                           float imageViewTop,
                                           float imageViewRight, float imageViewBottom) {
            // All-zero bounds turn swiping back on, again only when there is more than one item.
            if (imageViewLeft == 0.f && imageViewTop == 0.f && imageViewRight == 0.f && imageViewBottom == 0.f) {
                pager.setEnabledSwipe(getCount() > 1);
            }
        }
    }
}
