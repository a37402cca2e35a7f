/*
 * A Runnable that starts video for the banner at the owner's currentPosition. It finds that page's
 * view by key, then the page's video_view frame, and passes the frame and banner to startPlay. If
 * either view is missing, nothing plays.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexBanner;

import elritia.wk.R;

final class BannerVideoAttacher implements Runnable {
    private final IndexBannerViewHolder owner;

    BannerVideoAttacher(IndexBannerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        IndexBanner indexBanner = this.owner.banner.imageList.get(this.owner.currentPosition);
        // The key is the banner's hashCode followed by the position, for example hash 1234 at
        // position 2 gives "12342".
        View findPageView = this.owner.findVideoView(indexBanner.hashCode() + String.valueOf(this.owner.currentPosition));
        if (findPageView != null) {
            FrameLayout frameLayout = (FrameLayout) findPageView.findViewById(R.id.video_view);
            if (frameLayout != null) {
                this.owner.startPlay(frameLayout, indexBanner);
            }
        }
    }
}
