package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imagezoom.ImageViewTouch;
import cn.brivovia.library.imagezoom.ImageViewTouchBase;
import cn.brivovia.library.uilib.adapter.slidingmenu.GalleryItem;
import cn.brivovia.library.uilib.adapter.slidingmenu.GalleryPageInfo;
import cn.brivovia.library.uilib.generic.ControllableViewPager;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 支持放大的图片滑动浏览控件。A tap on an image goes to the item click listener, the back button to
 * the back click listener. While the shown image is zoomed the gallery is out of its normal state:
 * swiping is off until the image is zoomed back (restoreNormalState).
 */
public class PageScalableGalleryView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public ControllableViewPager viewPager;
    private TextView indexView;
    private GalleryPagerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private OnBackClickListener backClickListener;
    private ImageLoaderBase.DisplayOptions displayOptions;

    /** True while the shown image is at its smallest scale (not zoomed). */
    public boolean normalState = true;
    /** The same state under the name the game gallery reads: a tap may close the page. */
    public boolean canGoBack = true;
    /** Where the gallery was opened from (the "args_from" extra). */
    public int from;

    public PageScalableGalleryView(Context context) {
        super(context);
        init();
    }

    public PageScalableGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageScalableGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.page_scale_gallery_view, this);
        viewPager = (ControllableViewPager) findViewById(R.id.view_pager);
        viewPager.setEnabledSwipe(true);
        viewPager.setOnPageChangeListener(this);
        indexView = (TextView) findViewById(R.id.tv_gallery_index);
        findViewById(R.id.btn_gallery_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onPageHidden();
                }
            }
        });
        displayOptions = ImageOptions.getFadeInOnlyOptions();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnBackClickListner(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    void setNormalState(boolean normal) {
        normalState = normal;
        canGoBack = normal;
    }

    /**
     * Zooms the shown image back to its smallest scale and turns swiping on again.
     */
    public void restoreNormalState() {
        if (adapter != null && adapter.currentView != null) {
            View imageView = adapter.currentView.findViewById(R.id.img_view);
            if (imageView instanceof ImageViewTouch) {
                ImageViewTouch image = (ImageViewTouch) imageView;
                image.zoomTo(image.getMinScale(), 100f);
            }
        }
        viewPager.setEnabledSwipe(adapter != null && adapter.getCount() > 1);
        setNormalState(true);
    }

    public void resetState() {
        restoreNormalState();
    }

    /**
     * Drops the pages and the listeners; the view shows nothing afterwards.
     */
    public void release() {
        itemClickListener = null;
        backClickListener = null;
        viewPager.setOnPageChangeListener(null);
        viewPager.setAdapter(null);
        adapter = null;
    }

    public void setImageUrls(List<String> urls) {
        if (urls == null) {
            Log.w("PageScalableGalleryView", "Argument 'urls' is null at setImageUrls()");
            return;
        }
        List<GalleryItem> items = new ArrayList<GalleryItem>();
        for (String url : urls) {
            GalleryItem item = new GalleryItem();
            item.url = url;
            items.add(item);
        }
        setData(items);
    }

    /**
     * Shows the pages (null entries are skipped) and keeps where the gallery was opened from.
     */
    public void setPages(List<GalleryPageInfo> pages, int from) {
        this.from = from;
        List<GalleryItem> items = new ArrayList<GalleryItem>();
        if (pages != null) {
            for (GalleryPageInfo page : pages) {
                if (page != null) {
                    GalleryItem item = new GalleryItem();
                    item.url = page.url;
                    items.add(item);
                }
            }
        }
        setData(items);
    }

    public void setData(List<GalleryItem> items) {
        if (items == null) {
            Log.w("PageScalableGalleryView", "Argument 'items' is null at setData()");
            return;
        }
        adapter = new GalleryPagerAdapter(items);
        viewPager.setAdapter(adapter);
        viewPager.setEnabledSwipe(items.size() > 1);
        setNormalState(true);
        updateIndex(0);
    }

    /**
     * Out-of-range pages, or no data yet, are logged and ignored.
     */
    public void setCurrentPage(int index) {
        if (index >= 0 && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index, false);
            updateIndex(index);
        } else {
            Log.w("PageScalableGalleryView", "Invalid position=" + index + " on setCurrentPage()");
        }
    }

    private void updateIndex(int index) {
        int count = adapter == null ? 0 : adapter.getCount();
        // The "N/M" label shows only when there is more than one image.
        if (count > 1 && index >= 0 && index < count) {
            indexView.setText(getContext().getString(R.string.label_gallery_index, index + 1, count));
            indexView.setVisibility(VISIBLE);
        } else {
            indexView.setVisibility(GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page left behind may have been zoomed; the new one starts in the normal state.
        restoreNormalState();
        updateIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public interface OnBackClickListener {
        void onPageHidden();
    }

    final class GalleryPagerAdapter extends PagerAdapter implements ImageViewTouch.SingleTapListener,
            ImageViewTouch.ImageScaleListener, ImageViewTouchBase.OnDrawableScrollListener {

        final PageScalableGalleryView owner = PageScalableGalleryView.this;
        final List<GalleryItem> items;
        /** The page shown now. */
        View currentView;

        GalleryPagerAdapter(List<GalleryItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = View.inflate(getContext(), R.layout.page_scale_gallery_item_view, null);
            container.addView(page);
            ImageViewTouch imageView = (ImageViewTouch) page.findViewById(R.id.img_view);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setSingleTapListener(this);
            imageView.setImageScaleListener(this);
            imageView.setOnDrawableScrollListener(this);
            RoundProgressBar progressBar = (RoundProgressBar) page.findViewById(R.id.progress_bar);
            String url = items.get(position).getDisplayUrl();
            imageView.setImageURL(ImageLoaderManager.formatUrl(url), displayOptions,
                    new ImageLoadToastListener(this, progressBar), new LoadProgressListener(this, progressBar));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            ImageViewTouch imageView = (ImageViewTouch) page.findViewById(R.id.img_view);
            // The listeners hold this adapter; they are cleared before the page is dropped.
            imageView.setSingleTapListener(null);
            imageView.setImageScaleListener(null);
            imageView.setOnDrawableScrollListener(null);
            container.removeView(page);
            if (currentView == page) {
                currentView = null;
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentView = (View) object;
        }

        @Override
        public void onSingleTap() {
            if (itemClickListener != null) {
                itemClickListener.onItemClick();
            }
        }

        @Override
        public void onImageScale(float scale) {
            if (currentView == null) {
                return;
            }
            ImageViewTouch image = (ImageViewTouch) currentView.findViewById(R.id.img_view);
            // Zoomed in: swiping pans the image instead of changing page.
            boolean normal = scale <= image.getMinScale();
            viewPager.setEnabledSwipe(normal && getCount() > 1);
            setNormalState(normal);
        }

        @Override
        public void onDrawableScroll(float left, float top, float right, float bottom) {
            // All bounds at zero: the image has no offset, so paging is allowed again.
            if (left == 0f && top == 0f && right == 0f && bottom == 0f) {
                viewPager.setEnabledSwipe(getCount() > 1);
            }
        }
    }
}
