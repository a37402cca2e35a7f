/*
 * On each page selection of the looping banner, it stores the real position, stops the current
 * video and reschedules autoplay.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.library.uilib.generic.loopviewpager.LoopPageListener;

final class BannerPageSelectedListener implements LoopPageListener {
    
    private final IndexBannerViewHolder owner;

    BannerPageSelectedListener(IndexBannerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int realPosition) {
        // This is set first because BannerVideoAttacher reads currentPosition to pick the banner
        // to play.
        this.owner.currentPosition = realPosition;
        this.owner.stopVideoPlayer();
        this.owner.scheduleAutoPlay();
    }
}
