/*
 * Previews a list of picture paths in a swipeable pager, one zoomable page per path, with a label
 * showing the 1-based position and count, a back control and a delete control. updateData3 must be
 * called before pages appear: it builds a PictureAdapter over the caller's list and sets the label
 * for the first page. Page changes, deletes and taps all act on the viewPager, indexView, adapter
 * and backCallback fields, which the package's click and tap listeners read directly. Callbacks
 * from the page image views switch pager swiping off and on.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imagezoom.ImageViewTouch;
import cn.brivovia.library.imagezoom.ImageViewTouchBase;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.ControllableViewPager;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class PreviewPageScalableGalleryViewWithDelete extends RelativeLayout implements ViewPager.OnPageChangeListener
{

    public PreviewPageScalableGalleryViewWithDelete(Context context)
    {
        super(context);
        initViews();
    }

    /**
     * Package-visible so DeleteClickListener can read the current item and the adapter count.
     */
    ControllableViewPager viewPager;

    /**
     * Bound to the back button's id, so one view both shows the index text and takes the back
     * click.
     */
    TextView indexView;

    RelativeLayout titleBar;

    // 删除
    private TextView deleteButton;

    private ImageLoaderBase.DisplayOptions displayOptions;

    private ImageLoaderManager imageLoader;

    /**
     * Replaced on each updateData3; DeleteClickListener removes pictures through it.
     */
    PictureAdapter adapter;

    /**
     * Called by BackClickListener on the back control and by DeleteClickListener when the only
     * picture is deleted. It may stay null, in which case both do nothing.
     */
    OnBackCallback backCallback;

    public PreviewPageScalableGalleryViewWithDelete(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public PreviewPageScalableGalleryViewWithDelete(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews()
    {
        // Inflating into this view must come first, because every findViewById below searches the
        // inflated children.
        inflate(getContext(), R.layout.preview_page_scale_gallery_view_with_delete, this);
        viewPager = (ControllableViewPager) findViewById(R.id.view_pager);
        // Swiping starts enabled; the adapter's image view callbacks may later turn it off and on.
        viewPager.setEnabledSwipe(true);
        viewPager.setOnPageChangeListener(this);

        indexView = (TextView) findViewById(R.id.btn_comm_back);
        titleBar = (RelativeLayout) findViewById(R.id.rl_preview_title);
        deleteButton = (TextView) findViewById(R.id.btn_comm_delete);

        // One set of fade-in display options is reused for every page load.
        displayOptions = ImageOptions.getFadeInOnlyOptions();
        imageLoader = ImageLoaderManager.getInstance();

        indexView.setOnClickListener(new BackClickListener(this));

        // 删除
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    public void setOnBackCallback(OnBackCallback backCallback)
    {
        this.backCallback = backCallback;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        pageOffset = 0f;
        super.onLayout(changed, l, t, r, b);
    }

    private float pageOffset = 0;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    { }

    @Override
    public final void onPageSelected(int position)
    {
        // Keeps the label in step with the page; for example, selecting position 2 of 5 shows 3
        // and 5.
        updateIndexText(position);
        pageOffset = 0f;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    public void setCurrentPage(int position)
    {
        // Out-of-range positions and a missing adapter are logged instead of passed to the pager,
        // so calling this before updateData3 only logs.
        if (position >= 0 && viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount())
        {
            viewPager.setCurrentItem(position);
        }
        else
        {
            StatLogger.logError("PreviewPageScalableGalleryViewWithDelete Invalid position=" + position + " on setCurrentPage()");
        }
    }

    private int maxSize;

    public void setMaxSize(int size)
    {
        this.maxSize = size;
    }

    public final void updateData3(List<String> pictures)
    {
        // A null list is logged and the current adapter is kept.
        if (pictures == null)
        {
            StatLogger.logError("PreviewPageScalableGalleryViewWithDelete Argument 'uriList' is null at updateData()");
        }
        else
        {
            // A new adapter replaces any old one, so every selection flag starts over and the
            // label is written for position 0.
            adapter = new PictureAdapter(pictures);
            viewPager.setAdapter(adapter);

            updateIndexText(0);
        }
    }

    private void updateIndexText(int position)
    {
        if (position >= 0 && viewPager.getAdapter() != null)
        {

            int count = viewPager.getAdapter().getCount();
            // With one picture or none, no label is written and the previous text stays; position
            // 0 of 5 shows 1 and 5.
            if (count > 1 && position < count)
            {
                String titleButtonText = getContext().getString(R.string.label_gallery_index, position + 1, count);
                indexView.setText(titleButtonText);
            }
        }
    }

    // 删除 ===============

    private SparseArray<FrameLayout> pageViews = new SparseArray<FrameLayout>();

    /**
     * 头部是否显示
     */
    boolean controlsVisible = true;

    /**
     * Builds one zoomable page per path and handles long clicks and the image view callbacks for
     * the current page.
     */
    final class PictureAdapter extends PagerAdapter implements View.OnLongClickListener, ImageViewTouch.d, ImageViewTouch.b,
            ImageViewTouchBase.c
    {
        List<String> pictures;

        private List<Boolean> selected;

        public PictureAdapter(List<String> uris)
        {
            // The caller's list itself is kept, so DeleteClickListener's removals change what this
            // adapter reports.
            pictures = uris;
            // One selection flag per path, each starting true.
            selected = new ArrayList<Boolean>();
            for (int i = 0; i < uris.size(); i++)
            {
                selected.add(true);
            }
        }

        @Override
        public final int getCount()
        {
            // A null list counts as no pages.
            return pictures == null ? 0 : pictures.size();
        }

        /**
         * Returns the path for the given position, or null if there is none.
         */
        private String getPath(int position)
        {
            String path = null;
            // Out-of-range or negative positions give null instead of an exception.
            if (pictures != null && position >= 0 && position < pictures.size())
            {
                try
                {
                    path = pictures.get(position);
                }
                catch (Exception e)
                {
                    StatLogger.logException(e);
                }
            }
            return path;
        }

        @Override
        public final int getItemPosition(Object object)
        {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so after
            // a delete each page and its position tag match the shortened list.
            return POSITION_NONE;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the page view itself as the key, so identity is enough.
            return (view == object);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            View view = (View) object;
            ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.img_view);
            // Both listeners are cleared before the page leaves the container, so the removed
            // image view no longer holds them.
            imageView.setSingleTapListener(null);
            imageView.setImageScaleListener(null);

            container.removeView(view);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {

            View view = null;

            // The page is added to the container here and removed again in destroyItem.
            view = View.inflate(getContext(), R.layout.page_scale_gallery_item_view, null);
            container.addView(view);

            ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.img_view);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setOnDrawableScrollListener(this);
            imageView.setOnLongClickListener(this);

            // Setting a tap listener in order to toggle the title bar
            imageView.setSingleTapListener(new ToggleChromeTapListener(this));

            // Used to find the page's views by position.
            imageView.setTag(position);

            RoundProgressBar progressBar = (RoundProgressBar) view.findViewById(R.id.progress_bar);

            try
            {
                // The stored path is URL-decoded and turned into a file URI. The two listeners
                // drive this page's progress bar and set the bitmap when loading completes.
                imageView.setImageURL(ImageLoaderManager.toFileUri(Uri.decode(pictures.get(position))), displayOptions,
                        new ImageLoadBitmapListener(this, progressBar, imageView), new ThumbnailProgressListener(
                                this, progressBar));
            }
            catch (Exception e)
            {
            }

            return view;
        }

        @Override
        public final void a()
        {
            if (itemClickListener != null)
            {
                int position = viewPager.getCurrentItem();
                View parent = viewPager.findViewWithTag(position);
                PictureAdapter adapter = (PictureAdapter) viewPager.getAdapter();
                String picture = adapter.getPath(position);
            }
        }

        @Override
        public final boolean onLongClick(View v)
        {
            // Without a listener the long click is not consumed; with one, its return value
            // decides.
            if (itemClickListener != null)
            {
                int position = viewPager.getCurrentItem();
                View parent = viewPager.findViewWithTag(position);
                PictureAdapter adapter = (PictureAdapter) viewPager.getAdapter();
                String picture = adapter.getPath(position);

                return itemClickListener.onItemLongClick();
            }

            return false;
        }

        @Override
        public final void a(float endXy)
        {
            // The current page is found through the position tag set in instantiateItem.
            View parent = viewPager.findViewWithTag(viewPager.getCurrentItem());
            ImageViewTouch imageView = (ImageViewTouch) parent.findViewById(R.id.img_view);

            float max = imageView.d();
            // Swiping is turned off while endXy exceeds the image view's d() value, and turned
            // back on otherwise.
            if (endXy > max)
            {
                viewPager.setEnabledSwipe(false);
            }
            else
            {
                viewPager.setEnabledSwipe(true);
            }
        }

        @Override
        public final void a(float startX, float endX, float startY, float endY)
        {

            // Only an all-zero range re-enables swiping; any other range leaves it as it is.
            if (startX == 0 && startY == 0 && endX == 0 && endY == 0)
            {
                viewPager.setEnabledSwipe(true);
            }
        }
    }

    final class ToggleChromeTapListener implements ImageViewTouch.d
    {

        final PictureAdapter adapter;

        ToggleChromeTapListener(PictureAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public final void a()
        {
            // controlsVisible starts true, so the first tap hides the title bar and index label
            // and the next tap shows them again.
            if (controlsVisible)
            {
                controlsVisible = false;
                titleBar.setVisibility(View.GONE);
                indexView.setVisibility(View.GONE);
            }
            else
            {
                controlsVisible = true;
                titleBar.setVisibility(View.VISIBLE);
                indexView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives back clicks and the deletion of the last remaining picture.
     */
    public static interface OnBackCallback
    {
        public void onBackClick();
    }

    /**
     * Its boolean becomes the return value of the page long click.
     */
    public static interface OnItemLongClickListener
    {
        public boolean onItemLongClick();
    }

    private OnItemLongClickListener itemClickListener;

    public void setItemClickListener(OnItemLongClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }
}
