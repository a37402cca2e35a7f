/*
 * Maps pages of a looping ViewPager onto the gallery's images, which sit at pager positions 1
 * through size with a wrap page at each end. Selecting a wrap page sets currentStep to the image
 * it stands for and raises animating; once scrolling goes idle, the pager jumps to the matching
 * real page. Selecting a real page shows its cached blur. If no blur exists yet, it clears the
 * background and sets resetPending.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.brivovia.library.imageloader.drawable.RecyclingBitmapDrawable;
import cn.brivovia.library.stat.tracking.StatManager;

final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final PageGalleryView gallery;

    GalleryPageChangeListener(PageGalleryView view) {
        gallery = view;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // With 4 images, position 0 wraps to step 3, position 5 wraps to step 0, and position 2 is
        // step 1.
        if (position <= 0) {
            gallery.currentStep = gallery.gameHeadData.imgList.size() - 1;
            gallery.animating = true;
        } else if (position > gallery.gameHeadData.imgList.size()) {
            gallery.currentStep = 0;
            gallery.animating = true;
        } else {
            gallery.currentStep = position - 1;
            String cacheKey = "";
            if (gallery.currentStep < gallery.gameHeadData.imgList.size()) {
                cacheKey = gallery.gameHeadData.imgList.get(gallery.currentStep).originImgUrl;
            }
            if (!TextUtils.isEmpty(cacheKey) && gallery.bitmapCache.containsKey(cacheKey)) {
                RecyclingBitmapDrawable drawable = (RecyclingBitmapDrawable) gallery.bitmapCache.get(cacheKey);
                if (drawable != null && !drawable.isRecycledBitmap()) {
                    gallery.gaussianImageView.setImageDrawable(drawable);
                }
            } else {
                // 缓存中还没有模糊图，等生成后再显示
                gallery.resetPending = true;
                gallery.gaussianImageView.setImageDrawable(null);
            }
            StatManager.getInstance().recordWithThree("slide_picture", "zq_dbdt", String.valueOf(gallery.gameHeadData.gameId), "");
        }
        // 更新判断当前页
        if (gallery.pageIndicator != null) {
            gallery.pageIndicator.setCurrentItem(gallery.currentStep);
        }
        gallery.recycleUnusedBitmaps(gallery.currentStep);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // currentIndex receives the scroll state constant, not a page index.
        gallery.currentIndex = state;
        // 越过首尾时，滚动停止后跳回对应的真实页
        if (gallery.animating && state == ViewPager.SCROLL_STATE_IDLE) {
            // currentStep + 1 turns the image index back into a pager position, and false skips
            // the scroll animation so the jump is not seen.
            gallery.viewPager.setCurrentItem(gallery.currentStep + 1, false);
            gallery.animating = false;
        }
    }
}
