/*
 * Shows a game evaluation as a list of typed blocks (intro, title, text, picture, subtitle and
 * video) followed by a footer link, loaded once for the game id passed in the extras. loadContent
 * sets up the toolbar, the header fade listener and the view-type registry, then starts the load.
 * PagingCallback fills the adapter, and after a delay autoPlayVisibleVideos sends an auto-play
 * notification for video rows that have newly become fully visible. The helper classes share this
 * fragment's recyclerView, adapter, headerView, scrollThreshold and the remembered visible range.
 * Any video session is released when the fragment pauses.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.GameEvaluationLoader;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.view.FooterLinkClickListener;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.view.GameEvaluationFooterViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder.EvaluationIntroViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder.EvaluationPicViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder.EvaluationSubtitleViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder.EvaluationTextViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder.EvaluationTitleViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder.EvaluationVideoViewHolder;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.videoplayer.VideoPlayerManager;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;

import elritia.wk.R;

public class GameEvaluationFragment extends SubListFragment {
    /**
     * Game id read from the "bundle_data" extra; it stays 0 when the extra is missing, and
     * loadEvaluations then shows the error state instead of loading.
     */
    private int bundleData;
    RecyclerAdapter<TaggedItem> adapter;
    View headerView;
    private SubToolBar toolBar;
    RecyclerView recyclerView;
    /**
     * Together with firstVisiblePosition, the data-position range from the previous auto-play
     * pass; -1 before the first pass, so every fully visible video counts as new the first time.
     */
    int lastVisiblePosition = -1;
    int firstVisiblePosition = -1;
    /**
     * Scroll distance in pixels (150dp, set in loadContent) over which the toolbar background
     * fades from transparent to opaque.
     */
    int scrollThreshold = 0;

    // Asks video items that have newly become fully visible to start auto play.
    static void autoPlayVisibleVideos(GameEvaluationFragment fragment) {
        // The check does nothing while offline or while the fragment is not attached.
        if (NetworkStateMonitor.getInstance(BrivoViaClientApplication.getUpgradedApplication()).isConnected() && fragment.isAdded()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
            int firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition();
            if (fragment.adapter != null) {
                int headerCount = fragment.adapter.getHeaderCount();
                // Turns layout positions into data positions by subtracting the header count; e.g.
                // with one header and layout rows 3 to 6 fully visible, data positions 2 to 5 are
                // checked.
                int first = firstCompletelyVisible - headerCount;
                int last = lastCompletelyVisible - headerCount;
                for (int i = first; i <= last; i++) {
                    // Only video rows (type 2) outside the previous range trigger; e.g. previous
                    // range 2 to 5 and current range 4 to 8 means only 6, 7 and 8 can send a
                    // message.
                    if (i >= 0 && (i < fragment.firstVisiblePosition || i > fragment.lastVisiblePosition) && 2 == fragment.adapter.getItemViewType(i)) {
                        Bundle bundle = new Bundle();
                        // The bundle is sent empty, so the message names no particular row.
                        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("post_detail_video_auto_play", bundle));
                    }
                }
                // The new range is stored whether or not any video was found, so the next pass
                // compares against it.
                fragment.firstVisiblePosition = first;
                fragment.lastVisiblePosition = last;
            }
        }
    }

    @Override
    public final cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback createModel() {
        return new GameEvaluationLoader(this.bundleData);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayoutMode(1);
        Bundle extras = getExtras();
        if (extras != null) {
            this.bundleData = extras.getInt("bundle_data");
        }
    }

    @Override
    public final int getContentLayout() {
        return R.layout.fragment_game_evaluation;
    }

    @Override
    protected final void setupToolBar(ToolBarView toolBarView) {
    }

    @Override
    public final void loadContent() {
        this.recyclerView = (RecyclerView) findRootViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setItemAnimator(null);
        this.toolBar = (SubToolBar) findRootViewById(R.id.header_bar);
        this.toolBar.setBackVisible(true);
        this.toolBar.setMoreVisible(false);
        this.toolBar.setTitle("游戏评测");
        this.toolBar.setActionListener(new ToolBarActionListener(this));
        // The toolbar's background layer starts fully transparent; HeaderScrollListener raises its
        // alpha as the list scrolls down.
        this.headerView = this.toolBar.backgroundLayer;
        ViewCompat.setAlpha(this.headerView, 0.0f);
        if (this.recyclerView != null) {
            this.scrollThreshold = DensityUtil.dpToPx(getContext(), 150.0f);
            this.recyclerView.addOnScrollListener(new HeaderScrollListener(this));
        }
        // Each item's view type comes from its tag via ItemTypeProvider, and each number below
        // selects the layout and holder class used for that tag.
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry(new ItemTypeProvider(this));
        viewTypeRegistry.register(5, R.layout.layout_game_evaluation_intro_vh, EvaluationIntroViewHolder.class);
        viewTypeRegistry.register(4, R.layout.layout_game_evaluation_title, EvaluationTitleViewHolder.class);
        viewTypeRegistry.register(0, R.layout.layout_game_evaluation_text, EvaluationTextViewHolder.class);
        viewTypeRegistry.register(1, R.layout.layout_game_evaluation_pic, EvaluationPicViewHolder.class);
        viewTypeRegistry.register(3, R.layout.layout_game_evaluation_subtitle, EvaluationSubtitleViewHolder.class);
        viewTypeRegistry.register(2, R.layout.layout_game_evaluation_video, EvaluationVideoViewHolder.class);
        // The adapter starts empty; PagingCallback replaces its data once the load succeeds.
        this.adapter = new RecyclerAdapter(getContext(), new ArrayList(), viewTypeRegistry);
        this.recyclerView.setAdapter(this.adapter);
        GameEvaluationFooterViewHolder gameEvaluationFooterViewHolder = new GameEvaluationFooterViewHolder(getContext());
        // The footer click target comes from dynamic config and is passed on together with the
        // game id.
        String jumpUrl = DynamicConfig.getInstance().getString("game_evaluation_jump_url");
        int i = this.bundleData;
        gameEvaluationFooterViewHolder.footerLayout.setOnClickListener(new FooterLinkClickListener(gameEvaluationFooterViewHolder, jumpUrl, i));
        this.adapter.addFooter(gameEvaluationFooterViewHolder);
        // Retry goes back through loadEvaluations, and the loading state stays up until
        // PagingCallback or the error path changes it.
        setRetryListener(new RetryClickListener(this));
        showLoadingState();
        loadEvaluations();
    }

    final void loadEvaluations() {
        // Only a positive game id is loaded; zero or a negative id goes straight to the error
        // state.
        if (this.bundleData > 0) {
            ((GameEvaluationLoader) getModel()).loadData(true, new PagingCallback(this));
        } else {
            showErrorState();
        }
    }

    @Override
    public final void scrollToTop() {
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        // Releases the player session, if a manager instance exists, before the fragment pauses.
        VideoPlayerManager peekInstance = VideoPlayerManager.peekInstance();
        if (peekInstance != null) {
            peekInstance.releaseSession();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the list once the fragment is destroyed.
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
        }
    }
}
