/*
 * Watches pull-to-refresh UI events on the video list and submits one statistics event when a pull
 * refresh finishes. The other callbacks are left empty.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.library.stat.tracking.StatManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameIndicator;

final class VideoListPtrHandler implements PtrUIHandler {
    final GameArticleVideoFragment fragment;

    VideoListPtrHandler(GameArticleVideoFragment gameArticleVideoFragment) {
        this.fragment = gameArticleVideoFragment;
    }

    @Override
    public final void onUIReset(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout, PtrFrameIndicator pullIndicator) {
    }

    @Override
    public final void onUIRefreshFinished(PtrFrameLayout ptrFrameLayout) {
        // Skips the event until tabInfo is set, because its stateA1 value forms part of the
        // record.
        if (this.fragment.tabInfo != null) {
            StatManager instance = StatManager.getInstance();
            StringBuilder sb = new StringBuilder();
            // Builds a backtick-separated record ending in two empty fields; for example, stateA1
            // "video" gives "btn_pulldown`video``".
            sb.append("btn_pulldown").append("`").append(this.fragment.tabInfo.stateA1).append("``");
            instance.submit(sb.toString(), true);
        }
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout, boolean z) {
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean z, byte b, PtrFrameIndicator pullIndicator) {
    }
}
