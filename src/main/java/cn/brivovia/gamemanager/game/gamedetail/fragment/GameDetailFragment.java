/*
 * Shows the native game detail view for one game, fed from the fragment's extras bundle. The view
 * is inflated only once into rootView, and its data comes from bindDetailData. The extras are
 * saved under "fragment_state" and read back in onCreate, so a recreated fragment binds the same
 * game again. onNotify handles the two registered bus messages. The lifecycle callbacks manage the
 * video view held statically in NativeGameDetail: onPause pauses it, onDestroy releases it and
 * clears currentPlayingPosition, and losing visibility stops player 257.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailParams;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail;
import cn.brivovia.gamemanager.game.gamedetail.view.ToggleCallback;
import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.video.VideoView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.u3wrap.core.UCCoreWrap;
import cn.brivovia.videoplayer.VideoPlayerManager;
import elritia.wk.R;

/**
 * onNotify branches on exactly these two message ids; other ids only reach super.onNotify.
 */
@RegisteredEvents({"base_biz_network_state_changed", "game_detail_scroll_to_recommend"})
public class GameDetailFragment extends BrivoviaBizFragment implements WebTabPage {
    // Null until the first onCreateView, so every method that touches it checks for null first.
    public NativeGameDetail detailView;
    // Wired into detailView only when both this and flyAnimationView are set before the first
    // onCreateView; setting them later has no effect here.
    public FlyAnimationRelativeLayout flyAnimationLayout;
    public View flyAnimationView;
    // Passed to detailView at the end of bindDetailData, so it must be assigned before binding.
    public ToggleCallback scrollableView;
    private String pageName;
    private String title;

    @Override
    public final RecyclerView getRecyclerView() {
        // Returns null before the view exists or after detailView is lost.
        if (this.detailView != null) {
            return this.detailView.recyclerView;
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle extras = getExtras();
        // Nothing is saved when there are no extras, and onCreate then keeps whatever extras it
        // already has.
        if (extras != null) {
            outState.putParcelable("fragment_state", extras);
            // Sets the fragment's class loader on the bundle so the app's Parcelable types stored
            // in it can be resolved when read back.
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("fragment_state")) {
            // Replaces the extras field with the saved copy, which the first onCreateView then
            // binds.
            this.extras = savedInstanceState.getBundle("fragment_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view recreation, so data is bound only on the first inflation; later
        // calls just look up detailView again in the kept tree.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.game_detail_info, container, false);
            this.detailView = (NativeGameDetail) findRootViewById(R.id.game_detail_info);
            if (!(this.flyAnimationLayout == null || this.flyAnimationView == null)) {
                this.detailView.setupFlyAnimationViewManager(this.flyAnimationLayout, this.flyAnimationView);
            }
            bindDetailData(getExtras());
        } else {
            this.detailView = (NativeGameDetail) findRootViewById(R.id.game_detail_info);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Reads the game base data, gzone data, download state and "from" keys. The view is filled
    // only when both parcelables are present. Any exception, including a null extras bundle or a
    // failed cast, is logged and the view stays unbound.
    public final void bindDetailData(Bundle extras) {
        try {
            GameDetail gameDetail = (GameDetail) extras.getParcelable("bundle_game_base_data");
            GzoneData gzoneData = (GzoneData) extras.getParcelable("bundle_gzone_data");
            int downloadState = extras.getInt("download_state");
            String statFrom = extras.getString("from");
            if (gameDetail != null && gzoneData != null) {
                GameDetailParams gpages = new GameDetailParams();
                gpages.gameId = gameDetail.game.getGameId();
                gpages.gameName = gameDetail.game.getGameName();
                gpages.hasForum = gameDetail.hasForum;
                // Defaults to an empty version name when the game has no pkgBase.
                gpages.gameVersionName = gameDetail.game.pkgBase != null ? gameDetail.game.pkgBase.versionName : "";
                // False when base is missing.
                gpages.isBrokeGame = gameDetail.game.base != null && gameDetail.game.base.isBreak;
                this.detailView.setData(gzoneData, gpages, downloadState, statFrom);
                this.detailView.setScrollableViewListener(this.scrollableView);
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public final String getPageName() {
        // The name is a fixed constant, cached in pageName on each call.
        this.pageName = "zq_detail";
        return "zq_detail";
    }

    @Override
    public final String getTitle2() {
        // The detail tab's tag is its page name.
        return getPageName();
    }

    @Override
    public void setOwerFragment(BaseTabFragment fragment) {
    }

    @Override
    public final boolean canHandleBack() {
        if (this.detailView != null) {
            // Back is handled only while the list is at its top; without a detail view the answer
            // is false.
            return UiUtils.isRecyclerViewAtTop(this.detailView.recyclerView);
        }
        return false;
    }

    public final void scrollToTop() {
        if (this.detailView != null && this.detailView.recyclerView != null) {
            this.detailView.recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onNotify(BizMessage message) {
        if (message.messageId.equals("game_detail_scroll_to_recommend")) {
            if (!(this.detailView == null || this.detailView.recyclerView == null)) {
                // Targets the item three from the end: with 10 data items it scrolls to position
                // 7, aligned to the top edge by offset 0. This assumes the recycler uses a
                // LinearLayoutManager, because of the cast.
                int position = this.detailView.adapter.getDataCount() - 3;
                ((LinearLayoutManager) this.detailView.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
        if (NativeGameDetail.sharedVideoView != null && "base_biz_network_state_changed".equals(message.messageId)) {
            NativeGameDetail.sharedVideoView.checkNetwork();
        }
        // Every message, handled or not, is still passed to the base class.
        super.onNotify(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a video that is currently playing is paused.
        if (NativeGameDetail.sharedVideoView != null && NativeGameDetail.sharedVideoView.isPlaying()) {
            NativeGameDetail.sharedVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (NativeGameDetail.sharedVideoView != null) {
            // Release the shared video player and its callbacks
            VideoView videoView = NativeGameDetail.sharedVideoView;
            videoView.reset();
            if (videoView.playerView != null) {
                videoView.playerView.stopPlayback();
            }
            videoView.playListener = null;
            videoView.stateListener = null;
            // Pending callbacks are removed before the handler is dropped, so none runs against
            // the released player.
            videoView.handler.removeCallbacksAndMessages(null);
            videoView.handler = null;
            UCCoreWrap.getInstance().removeListener(videoView.coreListener);
            // Clearing the static field lets later null checks in this class treat the shared view
            // as gone.
            NativeGameDetail.sharedVideoView = null;
        }
        // The playing position is cleared even when no video view existed.
        NativeGameDetail.currentPlayingPosition = -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // peekInstance may return null, and no manager is created just to stop playback.
            VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
            if (videoPlayerManager != null) {
                videoPlayerManager.stopPlayById(257, "normal");
            }
        }
    }
}
