/*
 * Reacts to scrolling of the detail page's collapsing app bar. It pads the tab strip so it sits
 * below the toolbar, sets the toolbar's fade ratio from how far the video header has scrolled, and
 * pauses or resumes the shared video player as the header crosses the video's midpoint. Pause and
 * resume apply only when the player's tag equals the hash of "0" plus the page's preview URL, so a
 * player showing another video is left alone.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;

import cn.brivovia.videoplayer.VideoPlayerManager;
import cn.brivovia.videoplayer.core.MediaPlayerCore;

final class AppBarScrollListener implements AppBarLayout.OnOffsetChangedListener {
    final SubGameDetailNativePage page;

    AppBarScrollListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is zero or negative, so -verticalOffset equals the total range only when
        // the bar is fully collapsed.
        if (appBarLayout.getTotalScrollRange() == -verticalOffset) {
            page.hideGuideToast();
        }
        int toolBarHeight = page.mToolBar.getHeight();
        // Padding grows once the scroll passes the header height minus the toolbar; for example,
        // header 600, toolbar 100 and offset -550 give 550 - 600 + 100 = 50.
        int paddingTop = -verticalOffset - page.headView.getHeight() + toolBarHeight;
        if (paddingTop <= 0) {
            paddingTop = 0;
        }
        // When fully collapsed, the padding is pinned to the toolbar height whatever the formula
        // gave.
        if (appBarLayout.getTotalScrollRange() == -verticalOffset) {
            paddingTop = toolBarHeight;
        }
        page.tabContainer.setPadding(0, paddingTop, 0, 0);

        //title bar
        if (page.headView.videoHeight > 0) {
            int middleHeight = page.headView.videoHeight / 2;
            int downVertex = page.headView.statusBarHeight + middleHeight;
            int upVertex = page.headView.statusBarHeight + page.headView.videoHeight - toolBarHeight;
            // The ratio rises linearly past downVertex; for example, status bar 50, video 400 and
            // toolbar 100 give downVertex 250 and upVertex 350, and offset -275 gives 25 / 100 =
            // 0.25, clamped to 0 below and to 1 from upVertex on.
            float dividerHeight = 1.0f * (Math.abs(verticalOffset) - downVertex) / (page.headView.videoHeight / 2 - toolBarHeight);
            if (Math.abs(verticalOffset) <= downVertex) {
                dividerHeight = 0f;
            } else if (Math.abs(verticalOffset) >= upVertex) {
                dividerHeight = 1f;
            }
            if (page.mToolBar != null) {
                page.mToolBar.setCurrentRatio(dividerHeight);
            }

            VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
            if (videoPlayerManager != null) {
                String url;
                // The recommended video URL is used in place of the plain one whenever it is
                // non-empty.
                if (TextUtils.isEmpty(page.gamePreview.recVideoUrl)) {
                    url = page.gamePreview.videoUrl;
                } else {
                    url = page.gamePreview.recVideoUrl;
                }
                if (Math.abs(verticalOffset) >= downVertex) {
                    if (videoPlayerManager.session != null) {
                        MediaPlayerCore playerCore = videoPlayerManager.session.player;
                        if (playerCore != null && playerCore.getState() == 3) {
                            String stateVideoUrl = "0" + url;
                            int stateUrlHashCode = stateVideoUrl.hashCode();
                            Object tag = playerCore.getTag();
                            if (tag != null && tag instanceof Integer && (Integer) tag == stateUrlHashCode) {
                                playerCore.sendIdleEvent();
                            }
                        }
                    }
                } else {
                    if (videoPlayerManager.session != null) {
                        // The start time is reset on every scroll above downVertex while a session
                        // exists, even when no resume follows.
                        videoPlayerManager.startTime = SystemClock.uptimeMillis();
                        MediaPlayerCore playerCore = videoPlayerManager.session.player;
                        if (playerCore != null && playerCore.getState() == 4 && !videoPlayerManager.session.userPaused) {
                            String stateVideoUrl = "0" + url;
                            int stateUrlHashCode = stateVideoUrl.hashCode();
                            Object tag = playerCore.getTag();
                            if (tag != null && tag instanceof Integer && (Integer) tag == stateUrlHashCode) {
                                playerCore.sendResumeEvent();
                            }
                        }
                    }
                }
            }
        }
    }
}
