/*
 * Auto-plays index videos when the list stops scrolling. On idle, with a network available, it
 * gathers the attached children of view type 18, fixes the play window from the list's screen
 * position the first time, and walks those children from last to first. It starts the first video
 * lying fully inside the window and stops the ones passed on the way that have scrolled up past
 * the top bound. The bounds live on the shared IndexVideoScrollHelper, so they persist across
 * calls.
 */
package cn.brivovia.gamemanager.home.index.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.IndexVideoViewHolder;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;

import elritia.wk.R;

public final class VideoScrollListener extends RecyclerView.OnScrollListener {
    final IndexVideoScrollHelper helper;

    public VideoScrollListener(IndexVideoScrollHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE; nothing happens while dragging or settling.
        if (newState != 0) return;
        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).isNetworkAvailable() && recyclerView.getChildAt(0) != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int j = layoutManager.getChildCount();
            ArrayList<View> arrayList = new ArrayList<View>();
            // Visits every index from 0 to j-1 in layout manager order.
            if (j > 0) {
                int index = 0;
                while (true) {
                    View child = layoutManager.getChildAt(index);
                    if (layoutManager.getItemViewType(child) == 18)
                        arrayList.add(child);
                    if (index == j - 1)
                        break;
                    index++;
                }
            }
            // Computed once, on the first idle event, and then cached; a bottomBound of 0 marks
            // them as unset. Example: a list at screen y 200 that is 1000 px tall, on a screen
            // where 40 dp is 120 px, gives a window from 320 to 1200.
            if (this.helper.bottomBound == 0) {
                int[] location = new int[2];
                recyclerView.getLocationOnScreen(location);
                this.helper.topBound = location[1] + DensityUtil.dpToPx(recyclerView.getContext(), 40.0F);
                this.helper.bottomBound = location[1] + recyclerView.getHeight();
            }
            // Reversing makes the last collected child the first checked, so it wins when several
            // fit.
            Collections.reverse(arrayList);
            // play the first video that lies fully between the bounds; stop those scrolled above the top bound
            for (View itemView : arrayList) {
                // Each type-18 item must hold a video_view and be bound to an
                // IndexVideoViewHolder.
                View videoView = itemView.findViewById(R.id.video_view);
                int[] location = new int[2];
                videoView.getLocationOnScreen(location);
                int i = location[1];
                int k = location[1];
                int m = videoView.getHeight();
                j = location[1];
                int n = videoView.getHeight();
                // The check is strict: with the window 320 to 1200, a 400 px video at 500 ends at
                // 900 and plays, while one at 300 does not. The return leaves the remaining
                // children untouched.
                if (j + n < this.helper.bottomBound && i > this.helper.topBound) {
                    ((IndexVideoViewHolder) recyclerView.getChildViewHolder(itemView)).playVideo(true);
                    return;
                }
                // A video counts as gone once its midpoint reaches the top bound: a 400 px video
                // at 100 has midpoint 300, which is at or above 320, so it is stopped.
                if (k + m / 2 <= this.helper.topBound)
                    ((IndexVideoViewHolder) recyclerView.getChildViewHolder(itemView)).stopVideo();
            }
        }
    }

}
