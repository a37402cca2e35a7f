/*
 * Reacts to scrolling of the game detail list. Each callback recomputes the detail's
 * loadMoreEnabled flag and reports the scroll direction to an optional listener. It stops the
 * shared video view when the playing position falls outside the visible range, and it dismisses
 * the shared comment popup on vertical movement.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.comment.view.CommentPopupMenu;

final class DetailScrollListener extends RecyclerView.OnScrollListener {
    final NativeGameDetail detail;

    DetailScrollListener(NativeGameDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

            int firstItem = layoutManager.findFirstVisibleItemPosition();
            // Load-more is allowed only while item 0 is visible with its top no more than 5 px
            // above the list edge: a top of -3 enables it, a top of -6 disables it.
            detail.loadMoreEnabled = false;
            if (firstItem == 0) {
                View view = recyclerView.getChildAt(0);
                int scrollY = view.getTop();
                detail.loadMoreEnabled = scrollY >= -5;
            }

            if (detail.scrollableViewListener != null) {
                StatLogger.debug("GameDetail### " + dy);
                // Any positive dy is reported as true; zero or negative dy is reported as false.
                detail.scrollableViewListener.onToggled(dy > 0);
            }
        }
        // 正在播放的视频滑出可见区域时停止播放
        if (NativeGameDetail.currentPlayingPosition >= 0
                && NativeGameDetail.currentPlayingPosition < detail.layoutManager.findFirstVisibleItemPosition() ||
                NativeGameDetail.currentPlayingPosition > detail.layoutManager.findLastVisibleItemPosition()) {
            NativeGameDetail.sharedVideoView.stopPlayback();
        }

        // Any vertical movement closes the comment popup; a purely horizontal scroll leaves it
        // open.
        if (dy != 0) {
            CommentPopupMenu.getInstance().dismiss();
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
