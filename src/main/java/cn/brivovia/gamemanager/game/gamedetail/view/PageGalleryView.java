/*
 * Shows a game header as a swipeable image pager over a blurred overlay and drives the overlay
 * from pull-header callbacks. initViews inflates the layout, sets the image options and builds an
 * animator set that brings the overlay back to scale 1 and fades it out. While pulling, a(int)
 * either enlarges the overlay (states 2 and 0) or fades it and hides or restores the controls
 * (states 3 and 1). b() springs the overlay back after a scaling pull. Full-size bitmaps are held
 * in bitmapCache by URL: recycleUnusedBitmaps keeps only the current page and its neighbours, and
 * detaching recycles them all. ImagePagerAdapter pads the list with one extra page at each end,
 * mapping pager positions to image indices so that the end pages show the opposite ends of the
 * list.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.game.gamedetail.fragment.PlayerImageListFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameHeadHD;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.RecyclingBitmapDisplayer;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.imageloader.drawable.RecyclingBitmapDrawable;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.ControllableViewPager;
import cn.brivovia.library.uilib.generic.PageIndicator;

import in.srain.cube.views.ptr.TwoDomainsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import elritia.wk.R;

public class PageGalleryView extends RelativeLayout implements TwoDomainsHeader.a_2 {
    public GameHeadHD gameHeadData;
    public int currentIndex;

    // 动画状态：0 缩放, 1 透明度渐变, 2 高斯图不透明, 3 高斯图透明, 4 回弹中
    int animState = 3;

    /**
     * Full-size drawables keyed by originImgUrl. When an entry is evicted here its bitmap is
     * recycled, so that drawable can no longer be drawn.
     */
    Map<String, RecyclingBitmapDrawable> bitmapCache = new HashMap<String, RecyclingBitmapDrawable>();

    /**
     * When true, image 0 gets a video cover inflated on its page, and showControls shows that
     * cover again on step 0.
     */
    public boolean isPlayerMode;

    boolean animating;

    public int lastPosition;

    public ControllableViewPager viewPager;

    ImageView gaussianImageView;

    PageIndicator pageIndicator;

    private ImagePagerAdapter pagerAdapter;

    private ImageLoaderBase.DisplayOptions displayOptions;

    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator alphaAnimator;

    private AnimatorSet animatorSet = new AnimatorSet();

    private TextView reviewTextView;
    public TextView descriptionView;
    public TextView playButton;
    private View videoCoverView;

    /**
     * showControls brings back the video cover only while this is 0.
     */
    public int currentStep;

    /**
     * Set back to true each time detaching clears the bitmap cache.
     */
    boolean resetPending = true;

    public PageGalleryView(Context context) {
        super(context);
        initViews();
    }

    public PageGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PageGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.hd_img_viewpage_view, this);

        viewPager = (ControllableViewPager) findViewById(R.id.view_pager);
        // Keeps the current page plus one neighbour on each side, the same window that
        // recycleUnusedBitmaps keeps.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));

        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.cacheInMemory = true;
        options.failedResId = R.drawable.icon_im_image_msg_default;
        options.emptyResId = R.drawable.icon_im_image_msg_default;
        options.loadingResId = R.color.light_gray7;
        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving bitmap memory at
        // the cost of alpha.
        displayOptions = options.setBitmapConfig(Bitmap.Config.RGB_565);

        displayOptions.displayer = new RecyclingBitmapDisplayer();

        gaussianImageView = (ImageView) findViewById(R.id.gaussian_iv);

        reviewTextView = (TextView) findViewById(R.id.game_review_tv);
        descriptionView = (TextView) findViewById(R.id.game_description_tv);
        playButton = (TextView) findViewById(R.id.game_img_and_player_btn);

        playButton.setOnClickListener(new GalleryClickListener(this));

        viewPager.setEnabledSwipe(true);

        // Only the end value is set here; b() fills in the current scale as the start before each
        // run.
        scaleXAnimator = ObjectAnimator.ofFloat(gaussianImageView, "scaleX", new float[]{1});
        scaleXAnimator.setDuration(500);

        scaleYAnimator = ObjectAnimator.ofFloat(gaussianImageView, "scaleY", new float[]{1});
        scaleYAnimator.setDuration(500);

        // Fades from 1 to 0 over 100 ms after a 400 ms delay, so it ends together with the 500 ms
        // scale animations.
        alphaAnimator = ObjectAnimator.ofFloat(gaussianImageView, "alpha", new float[]{1, 0});
        alphaAnimator.setDuration(100);
        alphaAnimator.setStartDelay(400);

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);

        pageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);
        // Converts 5dp to pixels; at density 2 this gives 10px.
        pageIndicator.setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pager's view references, recycles every cached bitmap not yet recycled,
        // empties the cache and marks resetPending.
        if (pagerAdapter != null) {
            pagerAdapter.cachedView = null;
            pagerAdapter.primaryView = null;
            Set<String> urls = bitmapCache.keySet();
            for (String url : urls) {
                RecyclingBitmapDrawable imgRef = bitmapCache.get(url);
                if (imgRef != null && !imgRef.isRecycledBitmap()) {
                    imgRef.getBitmap().recycle();
                }
            }
            bitmapCache.clear();
            resetPending = true;
        }
    }

    private boolean started = false;

    /**
     * true makes the overlay alpha 0 and sets state 3, so the next pull fades; false makes it
     * opaque and sets state 2, so the next pull scales.
     */
    private void setGaussianVisible(boolean visible) {
        if (visible) {
            ViewCompat.setAlpha(gaussianImageView, 0);
            animState = 3;
        } else {
            ViewCompat.setAlpha(gaussianImageView, 1);
            animState = 2;
        }
    }

    @Override
    public final void a(int value) {
        float progress;
        switch (animState) {
            case 2:
                animState = 0;
            case 0:
                // Scale grows with the pull: value 35 gives 385/350 = 1.1. Values of 70 and above
                // leave the scale unchanged, so it peaks near 1.197 (at 69).
                if (value < 70) {
                    progress = (350 + value) / 350.0F;
                    ViewCompat.setScaleX(gaussianImageView, progress);
                    ViewCompat.setScaleY(gaussianImageView, progress);
                }
                break;
            case 3:
                animState = 1;
            case 1:
                // Alpha is the remaining pull share; value 30 gives 0.7.
                progress = (100 - value) * 0.01f;
                ViewCompat.setAlpha(gaussianImageView, progress);

                // 在消失的时候，判断值是否已经重置了
                if (value == 0) {
                    // At value 0 the overlay becomes opaque in state 2, so the next pull scales.
                    // Text, indicator and cover are hidden, and swiping is turned off.
                    setGaussianVisible(false);
                    reviewTextView.setVisibility(GONE);
                    descriptionView.setVisibility(GONE);
                    playButton.setVisibility(GONE);
                    pageIndicator.setVisibility(GONE);
                    viewPager.setEnabledSwipe(false);
                    if (videoCoverView != null) {
                        videoCoverView.setVisibility(GONE);
                    }
                }

                if (value == 100) {
                    // At value 100 the overlay becomes transparent in state 3, and the controls
                    // and swiping come back.
                    setGaussianVisible(true);

                    showControls();
                }
                break;
        }
    }

    public final void showControls() {
        // 显示评论文字
        reviewTextView.setVisibility(VISIBLE);
        descriptionView.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        pageIndicator.setVisibility(VISIBLE);
        viewPager.setEnabledSwipe(true);
        if (videoCoverView != null) {
            // The cover is shown again only in player mode on step 0.
            if (isPlayerMode && currentStep == 0) {
                videoCoverView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public final void b() {
        // Acts only after a scaling pull; state 4 marks the spring-back as running.
        if (animState == 0) {
            animState = 4;

            viewPager.setEnabledSwipe(true);

            if (gaussianImageView != null) {
                // Starting from the current scale avoids a jump; for example, 1.15 animates down
                // to 1.
                scaleXAnimator.setFloatValues(new float[]{ViewCompat.getScaleX(gaussianImageView), 1});
                scaleYAnimator.setFloatValues(new float[]{ViewCompat.getScaleY(gaussianImageView), 1});
            }
            animatorSet.start();
            animatorSet.addListener(new GalleryAnimatorListener(this));

            StatManager.getInstance().recordWithThree(
                    "bighead_show",
                    "zq_xl",
                    isPlayerMode ? "ysp" : "wsp",
                    gameHeadData != null ? String.valueOf(gameHeadData.gameId) : ""
            );
        }
    }

    void loadGaussianBackground(Bitmap bitmap, boolean isPrimary, int index, String url) {
        // The blur work runs through TaskExecutor on the OTHER thread type, carrying the bitmap,
        // the primary flag, the URL and the index.
        TaskExecutor.execute(new BlurBitmapTask(this, "className:TPageGalleryView,MethodName:getGaussBg",
                ThreadType.OTHER, bitmap, isPrimary, url, index));
    }

    // 只保留当前页及左右相邻页的大图，其余的回收
    void recycleUnusedBitmaps(int index) {
        // index must be a valid image index. Example with 5 images and index 0: prev wraps to 4
        // and next is 1, so URLs 0, 4 and 1 stay and the others are evicted and recycled. With
        // fewer than three images the kept set simply overlaps.
        if (gameHeadData != null && bitmapCache != null) {
            int prev = index - 1;
            int next = index + 1;
            int prevIndex = prev < 0 ? gameHeadData.imgList.size() - 1 : prev;
            int nextIndex = next >= gameHeadData.imgList.size() ? 0 : next;
            Set<String> keepUrls = new HashSet<>();
            keepUrls.add(gameHeadData.imgList.get(index).originImgUrl);
            keepUrls.add(gameHeadData.imgList.get(prevIndex).originImgUrl);
            keepUrls.add(gameHeadData.imgList.get(nextIndex).originImgUrl);
            for (GameImage image : gameHeadData.imgList) {
                String url = image.originImgUrl;
                if (!keepUrls.contains(url)) {
                    RecyclingBitmapDrawable imgRef = bitmapCache.remove(url);
                    if (imgRef != null && !imgRef.isRecycledBitmap()) {
                        imgRef.getBitmap().recycle();
                    }
                }
            }
        }
    }

    void openImageList() {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", gameHeadData.gameId);
        // Passes how many images are not yet loaded; for example, 20 total with 6 loaded gives 14.
        bundle.putInt("count", gameHeadData.imgCount - gameHeadData.imgList.size());
        bundle.putBoolean("bundle_player_vertical", gameHeadData.isPlayerImgVertical);
        // Uses the first image's orientation, or false when the list is empty.
        bundle.putBoolean("bundle_vendor_vertical", gameHeadData.imgList.size() > 0 && gameHeadData.imgList.get(0).isVertical);
        // The raw cast succeeds only if imgList is an ArrayList at runtime.
        bundle.putParcelableArrayList("list", (ArrayList) gameHeadData.imgList);
        bundle.putBoolean("bundle_gzone_big_mode", true);
        GenericFramework.getInstance().getEnvironment().startFragment(PlayerImageListFragment.class.getName(), bundle);
        StatManager.getInstance().recordWithThree("btn_piclist", "zq_dbdt", String.valueOf(gameHeadData.gameId), "");
    }

    public final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public final int getCount() {
            // Adds one padding page before and one after the real images.
            return images.size() + 2;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        private List<GameImage> images;

        @Override
        public final int getItemPosition(Object object) {
            // The tag is the GameImage set in instantiateItem. POSITION_NONE makes the pager
            // destroy that page.
            GameImage tag = (GameImage) ((View) object).getTag();
            int index = images.indexOf(tag);
            // 当不存在于新的数据集中，该 page 被删除了
            return index == -1 ? POSITION_NONE : index;
        }

        PageGalleryView gallery;
        View primaryView;
        View cachedView;

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View pageView;

            // At most one view, the one kept by the last destroyItem, is reused before inflating a
            // new one.
            if (cachedView != null) {
                pageView = cachedView;
                cachedView = null;
            } else {
                pageView = View.inflate(gallery.getContext(), R.layout.hd_img_page_item_view, null);
            }

            // 换算为真实的图片下标
            int index = position;
            // Example with 4 images and a count of 6: position 0 maps to 3, positions 1 to 4 map
            // to 0 to 3, and position 5 maps to 0.
            if (gallery.gameHeadData != null) {
                if (index <= 0) {
                    index = gallery.gameHeadData.imgList.size() - 1;
                } else if (index > gallery.gameHeadData.imgList.size()) {
                    index = 0;
                } else {
                    index = index - 1;
                }
            }

            NGImageView imgView = (NGImageView) pageView.findViewById(R.id.img_view);
            String imgUrl = images.get(index).originImgUrl;
            // If the page layout has no img_view, the image is loaded through the manager with the
            // full-size listener instead.
            if (imgView == null) {
                ImageLoaderManager.getInstance().displayImageWithDisplayOptions(imgUrl, gallery.displayOptions, new GalleryImageLoadListener2(gallery, index));
            } else {
                imgView.setImageURL(imgUrl, gallery.displayOptions, new GalleryThumbLoadListener(gallery, index));
            }

            // On the first visit the cover is inflated from its stub; a ViewStub has no parent
            // once inflated, which is why that is checked.
            if (index == 0 && gallery.isPlayerMode) {
                View coverView = pageView.findViewById(R.id.viewstub_imageview);
                if (coverView == null) {
                    ViewStub viewStub = (ViewStub) pageView.findViewById(R.id.vsVideoCover);
                    if (viewStub.getParent() != null) {
                        viewStub.inflate();
                    }
                } else {
                    coverView.setVisibility(VISIBLE);
                }
            }

            container.addView(pageView);

            // getItemPosition reads this tag later.
            pageView.setTag(images.get(index));
            return pageView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int pos, Object object) {
            container.removeView((View) object);
            // Kept so the next instantiateItem can reuse this view.
            cachedView = (View) object;
            // Positions 1 and size+1 both show image 0. Its cover is hidden before the view can be
            // reused for another image.
            if (gallery.isPlayerMode && (pos == 1 || pos == gallery.gameHeadData.imgList.size() + 1)) {
                View surfaceView = cachedView.findViewById(R.id.viewstub_imageview);
                if (surfaceView != null) {
                    surfaceView.setVisibility(GONE);
                }
            }
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int pos, Object object) {
            // Runs only when the primary page changes. If the page has a cover, it becomes the one
            // showControls toggles.
            if (primaryView != object) {
                primaryView = (View) object;

                View surfaceView = primaryView.findViewById(R.id.viewstub_imageview);
                if (surfaceView != null) {
                    gallery.videoCoverView = surfaceView;
                }

                int index = pos;
                if (gallery.gameHeadData != null) {
                    if (index <= 0) {
                        index = gallery.gameHeadData.imgList.size() - 1;
                    } else if (index > gallery.gameHeadData.imgList.size()) {
                        index = 0;
                    } else {
                        index = index - 1;
                    }
                }

                // Loads the full-size image for the newly active page, the same path used when a
                // page has no img_view.
                GameImage gameImage = images.get(index);
                if (gameImage != null) {
                    // 激活新的 page 的时候，加载大图
                    ImageLoaderManager.getInstance().displayImageWithDisplayOptions(gameImage.originImgUrl, gallery.displayOptions, new GalleryImageLoadListener2(gallery, index));
                }
            }
        }
    }
}
