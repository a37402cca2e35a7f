/*
 * Combines pull-to-refresh offsets with a picture pager, an expandable description and tap
 * targets. handleTouch forwards events in the top maxOffset pixels to the ViewPager and feeds a
 * GestureDetector. Its TapListener hit-tests the raw tap against playText, infoView,
 * detailHeadView and viewPager in that order. A description tap runs expandAnimator:
 * HeaderAnimUpdate moves frameLayout each frame using lastAnimValue, and HeaderAnimListener then
 * flips expanded, sets maxOffset and resizes domainHeader. The public view fields must be assigned
 * before the first touch.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.fragment.VendorImageGalleryFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailHeadView;
import cn.brivovia.gamemanager.game.gamedetail.view.PageGalleryView;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.anim.ease.SmoothInterpolator;
import cn.brivovia.library.util.AppNavigator;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 游戏详情页banner容器
 */
public final class GameGalleryHeader extends BaseHeader {

    public PageGalleryView galleryView;

    public GameDetailHeadView detailHeadView;

    public View infoView;

    public ViewPager viewPager;

    public TextView playText;

    /**
     * Its layout height follows maxOffset across expand and collapse, and onReset resets its
     * strategies.
     */
    public TwoDomainsHeader domainHeader;

    /**
     * HeaderAnimUpdate moves this layout by each frame's share of the expand or collapse distance.
     */
    public PtrFrameLayout frameLayout;

    /**
     * Used for every dp conversion here and in HeaderAnimListener.
     */
    Context context;

    private GestureDetector gestureDetector;

    /**
     * Changed only when expandAnimator ends, so during an animation it still holds the state from
     * before the tap.
     */
    public boolean expanded = false;

    public GameGalleryHeader(Context context) {
        super(context);
        this.context = context;
        // Replaces the sizes that BaseHeader's constructor read from resources.
        triggerOffset = DensityUtil.dpToPx(context, 85);
        collapsedHeight = DensityUtil.dpToPx(context, 235);
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    @Override
    public final int getOffsetTarget() {
        // Settles fully open within 50 px of maxOffset and otherwise closes to 0, replacing
        // BaseHeader's trigger-band rule. With maxOffset 600, an offset of 551 gives 600 and 550
        // gives 0.
        int nOffsetTarget = (currentOffset > maxOffset - 50) ? maxOffset : 0;
        return nOffsetTarget;
    }

    @Override
    protected final boolean handleTouch(MotionEvent event) {
        boolean res = false;

        // While refreshing, or while touched and not fully open, nothing is forwarded to the
        // ViewPager or the detector and false is returned.
        if (refreshing) {
            res = false;
        } else if (underTouch && currentOffset < maxOffset) {
            res = false;
        } else {
            if (event.getY() <= maxOffset) { // 顶部区域的事件分发给ViewPager，否则取消其上一次的事件
                viewPager.dispatchTouchEvent(event);
            } else if (lastDownEvent != null) {
                // The synthetic cancel reuses the stored event's down time and position, timed one
                // long-press timeout later, so the ViewPager abandons the gesture it received.
                MotionEvent cancelEvent = MotionEvent.obtain(lastDownEvent.getDownTime(), lastDownEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                        MotionEvent.ACTION_CANCEL, lastDownEvent.getX(), lastDownEvent.getY(), lastDownEvent.getMetaState());
                viewPager.dispatchTouchEvent(cancelEvent);
            }
            // Events more than 50 dp below maxOffset skip gesture detection, but the band between
            // maxOffset and maxOffset + 50 dp still reaches TapListener.
            if (event.getY() > maxOffset + DensityUtil.dpToPx(context, 50)) {
                res = false;
            } else {
                res = gestureDetector.onTouchEvent(event);

                // Away from the first gallery page the event counts as handled whatever the
                // detector said. Only on page 0 is it kept for a later cancel.
                if (galleryView.currentIndex != 0) {
                    res = true;
                } else {
                    lastDownEvent = event;
                }
            }
        }
        return res;
    }

    @Override
    public final void onReset() {
        super.onReset();
        // Strategies and loading progress are reset only when TwoDomainsHeader.shouldReset
        // approves for this header.
        if (domainHeader != null && TwoDomainsHeader.shouldReset(this)) {
            final TwoDomainsHeader twoDomainsHeader = domainHeader;
            if (twoDomainsHeader.strategies.size() > 0) {
                Iterator<TwoDomainsHeader.DomainStrategy> it = twoDomainsHeader.strategies.iterator();
                while (it.hasNext()) {
                    TwoDomainsHeader.DomainStrategy domainStrategy = it.next();
                    domainStrategy.reset();
                }
            }
            domainHeader.loadingView.setProgress(100);
        }
    }

    @Override
    public final int getStartOffset() {
        if (collapsedMode) {
            return collapsedHeight;
        } else {
            // Not collapsed: the start is maxOffset once past refreshPoint + triggerOffset (85 dp
            // here), and otherwise a fixed 55 dp rather than the parent's rest offset.
            int ret = currentOffset > refreshPoint + triggerOffset ? maxOffset : DensityUtil.dpToPx(context, 55);
            return ret;
        }
    }

    /**
     * Kept true by HeaderAnimListener while expandAnimator runs; description taps are ignored
     * meanwhile, so one expand or collapse finishes before another starts.
     */
    boolean animating = false;

    final class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // Taps act only when the header is fully open.
            if (currentOffset < maxOffset) {
                return false;
            }

            {// desc text
                // The view position from getLocationOnScreen and the event's getRawX/getRawY are
                // both screen coordinates, so they can be compared directly.
                int[] location = new int[2];
                playText.getLocationOnScreen(location);
                RectF descRect = new RectF(location[0], location[1], location[0] + playText.getWidth(), location[1] + playText.getHeight());
                boolean isInArea = descRect.contains(e.getRawX(), e.getRawY());
                if (isInArea && !animating) {
                    galleryView.descriptionView.performClick();

                    // Created once and reused. Its int values are replaced on each tap, but
                    // HeaderAnimUpdate reads only the animated fraction.
                    if (expandAnimator == null) {
                        expandAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{0, 0});
                        expandAnimator.setDuration(100L);
                        expandAnimator.a(new SmoothInterpolator());
                        expandAnimator.addUpdateListener(new HeaderAnimUpdate(GameGalleryHeader.this));
                        expandAnimator.addListener(new HeaderAnimListener(GameGalleryHeader.this));
                    }
                    // Runs from the current height to the other one: 235 dp + lastPosition down to
                    // 235 dp when expanded, or the reverse.
                    expandAnimator.setIntValues(new int[]{expanded ? DensityUtil.dpToPx(context, 235) + galleryView.lastPosition : DensityUtil.dpToPx(context, 235),
                            expanded ? DensityUtil.dpToPx(context, 235) : DensityUtil.dpToPx(context, 235) + galleryView.lastPosition});
                    if (expandAnimator.isRunning()) {
                        expandAnimator.cancel();
                    }
                    // maxOffset and the domainHeader height are set to the expanded size before
                    // either direction runs, so the content has room while moving.
                    // HeaderAnimListener shrinks them at the end of a collapse.
                    maxOffset = DensityUtil.dpToPx(context, 235) + galleryView.lastPosition;
                    ViewGroup.LayoutParams lp = domainHeader.getLayoutParams();
                    lp.height = maxOffset;
                    domainHeader.requestLayout();
                    // Reset so that the first frame's delta in HeaderAnimUpdate is measured from
                    // fraction 0.
                    lastAnimValue = 0;
                    expandAnimator.start();
                    return true;
                }
            }
            {// info
                int[] location = new int[2];
                infoView.getLocationOnScreen(location);
                RectF infoRect = new RectF(location[0], location[1], location[0] + infoView.getWidth(), location[1] + infoView.getHeight());
                boolean isInArea = infoRect.contains(e.getRawX(), e.getRawY());
                if (isInArea) {
                    infoView.performClick();
                    return true;
                }
            }
            {// head
                int[] location = new int[2];
                detailHeadView.getLocationOnScreen(location);
                RectF headRect = new RectF(location[0], location[1], location[0] + detailHeadView.getWidth(), location[1] + detailHeadView.getHeight());
                boolean isInArea = headRect.contains(e.getRawX(), e.getRawY());
                if (isInArea) {
                    // A tap on the head view is consumed without any action.
                    return true;
                }
            }
            {// pics
                int[] location = new int[2];
                viewPager.getLocationOnScreen(location);
                RectF picsRect = new RectF(location[0], location[1], location[0] + viewPager.getWidth(), location[1] + viewPager.getHeight());
                boolean isInArea = picsRect.contains(e.getRawX(), e.getRawY());
                if (isInArea) {
                    // Only an ImagePagerAdapter opens anything, but a tap on the pager area is
                    // consumed either way.
                    if (viewPager.getAdapter() instanceof PageGalleryView.ImagePagerAdapter) {
                        PageGalleryView gallery = galleryView;
                        // the first page shows a video: play it instead of opening the image gallery
                        if (gallery.hasVideo && gallery.selectedPosition == 0) {
                            ArrayList<String> videoUrls = new ArrayList<>();
                            ArrayList<ArticleVideoInfo> videoInfos = new ArrayList<>();
                            GameImage image;
                            // The video comes from the first entry of imgList. With an empty list,
                            // image stays null and nothing is played.
                            if (gallery.gameData.imgList.size() > 0) {
                                image = gallery.gameData.imgList.get(0);
                            } else {
                                image = null;
                            }
                            if (image != null && !TextUtils.isEmpty(image.videoUrl)) {
                                // The two lists stay in matching positions: type 1 pairs the URL
                                // with its article info, and type 2 pairs it with null.
                                if (image.videoType == 1) {
                                    videoUrls.add(image.videoUrl);
                                    videoInfos.add(image.articleVideoInfo);
                                } else if (image.videoType == 2) {
                                    videoUrls.add(image.videoUrl);
                                    videoInfos.add(null);
                                }
                                AppNavigator.playVideos(videoUrls, videoInfos, null);
                                StatManager.getInstance()
                                        .addStat("btn_playgamevideo", "zq_dbdt", String.valueOf(gallery.gameData.gameId), "");
                            }
                            // The tap is consumed even when no video was started.
                            return true;
                        }
                        // Opens the gallery at the selected page. The last argument is true when
                        // fewer images are loaded than imgCount.
                        Bundle bundle = GameDetailBundles.buildImageGallery(gallery.selectedPosition,
                                (ArrayList) gallery.gameData.imgList, null, 0, gallery.gameData.gameId,
                                gallery.gameData.imgList.size() < gallery.gameData.imgCount);
                        GenericFramework.getInstance().getEnvironment()
                                .startFragment(VendorImageGalleryFragment.class.getName(), bundle, false, 0);
                        StatManager.getInstance().addStat("btn_picture", "zq_dbdt", String.valueOf(gallery.gameData.gameId), "");
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Animated fraction of the previous frame; HeaderAnimUpdate moves by the difference from it.
     */
    float lastAnimValue = 0;

    com.nineoldandroids.animation.ValueAnimator expandAnimator;

    /**
     * The last event handled on page 0 within the detector band, used to build the cancel sent to
     * the ViewPager.
     */
    private MotionEvent lastDownEvent;

}
