/*
 * Starts one video in a RecyclerView list after scrolling stops. The constructor adds a
 * ScrollListener, which calls autoPlay shortly after the list goes idle. autoPlay scans the
 * completely visible rows and calls onSurfaceReady on the first holder that implements
 * SurfaceReadyCallback and is not ready. It does nothing if any visible holder already reports
 * ready.
 */
package cn.brivovia.videoplayer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.videoplayer.view.SurfaceReadyCallback;

public final class VideoAutoPlayer {

    private final RecyclerView recyclerView;

    public VideoAutoPlayer(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    public final void autoPlay() {
        // Nothing starts without a network or while the list is not idle (state 0). This also
        // covers a scroll that restarted during the delay.
        if (!NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication())
                .isNetworkAvailable() || recyclerView.getScrollState() != 0) {
            return;
        }

        // Assumes a LinearLayoutManager; any other layout manager makes this cast throw
        // ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        SurfaceReadyCallback surfaceReadyCallback = null;

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof SurfaceReadyCallback) {
                SurfaceReadyCallback surfaceReady = (SurfaceReadyCallback) viewHolder;
                // Example: rows 3 to 5 are fully visible and row 3 is not ready, so row 3 is
                // picked; if row 4 is ready, the pick is cleared and the loop stops, so nothing
                // starts. If no row is ready, row 3 gets onSurfaceReady.
                if (surfaceReady.isReady()) {
                    surfaceReadyCallback = null;
                    break;
                } else {
                    surfaceReadyCallback = surfaceReadyCallback != null ?
                            surfaceReadyCallback :
                            surfaceReady;
                }
            }
        }

        if (surfaceReadyCallback != null) {
            surfaceReadyCallback.onSurfaceReady();
        }
    }
}
