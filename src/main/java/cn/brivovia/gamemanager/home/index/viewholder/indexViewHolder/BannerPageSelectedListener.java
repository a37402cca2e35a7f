package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.library.uilib.generic.loopviewpager.OnPageSelectedListener;

final class BannerPageSelectedListener implements OnPageSelectedListener {
    
    private final IndexBannerViewHolder owner;

    BannerPageSelectedListener(IndexBannerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int realPosition) {
        this.owner.currentPosition = realPosition;
        this.owner.stopVideoPlayer();
        this.owner.scheduleAutoPlay();
    }
}
