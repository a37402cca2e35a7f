/*
 * Binds a PanelRank to three radio tabs named after the ranks, a ViewSwitcher that shows the
 * selected rank's header, and one RecyclerView. The RecyclerView's RankAdapter lists the games of
 * the selected rank. bindPanelData sets up the tab listeners and the adapter on the first bind
 * only, then labels the tabs and selects a rank. Download-state events reach onNotify while the
 * holder is registered with HomeEventBinder; registration happens in onRecycle and is undone in
 * onDetach.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexGameRank;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelRank;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.util.UiUtils;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * The new-game page's rank panel (type 9): a tab per rank (up to three) over one list of the
 * selected rank's games; "more" opens the new-game page's rank tab on the selected rank.
 */
public final class NewGameRankViewHolder extends IndexBaseViewHolder implements NotifyListener {
    /**
     * Header backgrounds indexed by tab position; onCheckPosition wraps the index by the array
     * length before it reads from it.
     */
    private static final int[] HEADER_IMAGES = {R.raw.ng_ranking_newforward_bg_img_01, R.raw.ng_ranking_newhot_bg_img_01,
            R.raw.ng_ranking_onlinehot_bg_img_01};

    /**
     * Fixed at three, so a rank past the third gets no tab.
     */
    final RadioButton[] tabs = new RadioButton[3];
    final ViewSwitcher switcher;
    final RecyclerView rankList;
    Drawable dividerDrawable;
    /**
     * Created on the first bind and kept across later binds; while it is null, the holder has not
     * been bound yet.
     */
    RankAdapter rankAdapter;
    PanelRank rankData;

    final class RankAdapter extends RecyclerView.Adapter<RankItemHolder> {
        /**
         * Refers to the selected rank's own game list rather than a copy; null means no rows.
         */
        List<DownLoadItemDataWrapper> gameList;

        RankAdapter(List<DownLoadItemDataWrapper> gameList) {
            this.gameList = gameList;
        }

        @Override
        public RankItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_game_rank_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RankItemHolder holder, int position) {
            final DownLoadItemDataWrapper wrapper = gameList.get(position);
            holder.sortIcon.setVisibility(View.GONE);
            // Rank numbers start at one, so position 0 shows 1.
            holder.sortNumber.setText(String.valueOf(position + 1));
            holder.gameIcon.setImageURL(wrapper.getAppIconUrl(), ImageOptions.getRoundIconOptions());
            holder.gameName.setText(wrapper.getGameName());
            // The button's look comes from the wrapper's download state.
            DownloadButtonHelper.getInstance().updateButtonState(holder.downloadButton, null, wrapper);
            View.OnClickListener openDetail = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rank is looked up when the row is clicked, not when it is bound, so the
                    // source is xy_rank_ followed by the rankTag of whichever rank is selected at
                    // click time.
                    IndexGameRank rank = rankData.gameRankList.get(rankData.selectRankIndex);
                    GameDetailNavigator.openGameDetailSimple(wrapper.getGameId(), "xy_rank_" + rank.rankTag);
                }
            };
            holder.itemView.setOnClickListener(openDetail);
            // The download button gets the same listener, so tapping it opens the game detail as
            // well.
            holder.downloadButton.setOnClickListener(openDetail);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows; the list is null after the first bind and for a
            // panel with no ranks.
            return gameList == null ? 0 : gameList.size();
        }
    }

    static final class RankItemHolder extends RecyclerView.ViewHolder {
        final ImageView sortIcon;
        final TextView sortNumber;
        final NGImageView gameIcon;
        final TextView gameName;
        final CircularProgressButton downloadButton;

        RankItemHolder(View itemView) {
            super(itemView);
            sortIcon = (ImageView) itemView.findViewById(R.id.img_game_sort);
            sortNumber = (TextView) itemView.findViewById(R.id.tv_game_sort);
            gameIcon = (NGImageView) itemView.findViewById(R.id.img_game_icon);
            gameName = (TextView) itemView.findViewById(R.id.game_name);
            downloadButton = (CircularProgressButton) itemView.findViewById(R.id.btnItemButton);
        }
    }

    /** The holder that the new-game page's SectionViewHolderFactory builds from its layout. */
    public NewGameRankViewHolder(View itemView) {
        super(itemView);
        tabs[0] = (RadioButton) itemView.findViewById(R.id.rb_rank_tab_one);
        tabs[1] = (RadioButton) itemView.findViewById(R.id.rb_rank_tab_two);
        tabs[2] = (RadioButton) itemView.findViewById(R.id.rb_rank_tab_three);
        switcher = (ViewSwitcher) itemView.findViewById(R.id.new_game_rank_switcher);
        // The factory builds the switcher's views; onCheckPosition relies on each being a
        // ViewGroup with the header at child 0 and another child at 1.
        switcher.setFactory(new RankViewFactory(this, itemView.getContext()));
        rankList = (RecyclerView) itemView.findViewById(R.id.rv_rank_games);
        rankList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        itemView.findViewById(R.id.new_game_rank_more).setOnClickListener(new RankTabClickListener(this));
        dividerDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_rank_icon);
    }

    @Override
    public final void bindPanelData(AbsPanelData data) {
        super.bindPanelData(data);
        rankData = (PanelRank) data;
        // Listeners and the adapter are set up only once, and a recycled holder keeps them for
        // every later panel it binds.
        if (rankAdapter == null) {
            // Each tab's listener gets its own index together with the white and the translucent
            // white colour.
            int selectedColor = itemView.getResources().getColor(R.color.white);
            int unselectedColor = itemView.getResources().getColor(R.color.color_ccffffff);
            for (int i = 0; i < tabs.length; i++) {
                tabs[i].setOnCheckedChangeListener(new RankCheckedChangeListener(this, selectedColor, i, unselectedColor));
            }
            rankAdapter = new RankAdapter(null);
            rankList.setAdapter(rankAdapter);
        }
        // A tab per rank that has a name; the others are hidden.
        for (int i = 0; i < tabs.length; i++) {
            // For example, two named ranks leave tabs one and two visible and tab three gone; a
            // rank with an empty name also hides its tab.
            boolean hasRank = i < rankData.gameRankList.size() && !TextUtils.isEmpty(rankData.gameRankList.get(i).rankName);
            tabs[i].setVisibility(hasRank ? View.VISIBLE : View.GONE);
            tabs[i].setText(hasRank ? rankData.gameRankList.get(i).rankName : "");
        }
        // With no ranks, the list is emptied and the method returns before any tab is touched, so
        // the switcher keeps its last header.
        if (rankData.gameRankList.isEmpty()) {
            rankAdapter.gameList = null;
            rankAdapter.notifyDataSetChanged();
            return;
        }
        // An out-of-range selectRankIndex falls back to the first rank; for example index 2 with
        // two ranks selects rank 0.
        int index = rankData.selectRankIndex < rankData.gameRankList.size() ? rankData.selectRankIndex : 0;
        // Checking a tab that is already checked does not fire its listener, so in that case the
        // list is swapped here directly; otherwise setChecked fires the tab's
        // RankCheckedChangeListener.
        if (tabs[index].isChecked()) {
            rankAdapter.gameList = rankData.gameRankList.get(index).rankGameList;
            rankAdapter.notifyDataSetChanged();
        } else {
            tabs[index].setChecked(true);
        }
    }

    /** Shows the header of the rank at index behind the tabs. */
    final void onCheckPosition(int index) {
        // The hidden view is filled in before showNext, so the new header appears only when the
        // switcher flips to it.
        ViewGroup next = (ViewGroup) switcher.getNextView();
        UiUtils.setBackgroundCompat(next.getChildAt(0), SvgDrawables.createSvgDrawable(HEADER_IMAGES[index % HEADER_IMAGES.length]));
        next.getChildAt(1).setBackgroundColor(itemView.getResources().getColor(R.color.white));
        switcher.showNext();
    }

    final void refreshAdapter() {
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onNotify(BizMessage msg) {
        // Events that arrive before the first bind are ignored.
        if (rankData != null) {
            List<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
            // The games of every rank, not only the selected one, are gathered, so a state change
            // for any of them is dispatched with a RankRefreshListener built on this holder.
            for (IndexGameRank rank : rankData.gameRankList) {
                wrappers.addAll(rank.rankGameList);
            }
            GameItemStateDispatcher.getInstance().dispatchEvent(msg, wrappers, new RankRefreshListener(this));
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // This registration pairs with the unregistration in onDetach, and the adapter is redrawn
        // so its rows show the current download states.
        HomeEventBinder.registerEvents(this);
        refreshAdapter();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        HomeEventBinder.unregisterEvents(this);
    }
}
