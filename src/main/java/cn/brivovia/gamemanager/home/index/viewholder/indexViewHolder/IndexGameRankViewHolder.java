/*
 * Binds the home index's rank panel: up to three tabbed rankings, each a list of games with rank
 * badges and download buttons, ending in a "more" entry. The chosen tab is kept in
 * panelRank.selectRankIndex. RankTabCheckedListener writes it, and rebinding reads it to restore
 * the checked tab and the adapter's list. onRecycle registers for home events and account-status
 * notifications and refreshes download state, while onDetach unregisters. onNotify hands download
 * events to a RankDownloadStateListener and refetches reservation state when the account status
 * changes.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.game.gamedetail.view.InnerRecyclerView;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexGameRank;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelRank;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.hybird.link.navigation.LinkNavigator;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.util.UiUtils;
import cn.elravo.svg.SvgDrawables;

import com.alralix.export.NGRoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

public final class IndexGameRankViewHolder extends IndexBaseViewHolder implements NotifyListener {
    private RadioButton tabOne;
    private RadioButton tabThree;
    private RadioButton tabTwo;
    /**
     * Created on the first bind only. A non-null value marks the tabs as set up; while it is null,
     * the tab listeners skip their list switch.
     */
    RankAdapter rankAdapter;
    /**
     * Drawn under the checked tab's text by RankTabCheckedListener.
     */
    Drawable checkedIndicator;
    /**
     * Header backgrounds indexed by tab: leftIcons fill the switcher page's first child, and
     * rightIcons its second.
     */
    ArrayList<Drawable> leftIcons;
    /**
     * Once bound, this is the same object as panelData; the tab listener and the reservation code
     * read the rank lists and selected index from it.
     */
    PanelRank panelRank;
    private InnerRecyclerView rankList;
    ArrayList<Drawable> rightIcons;
    /**
     * Holds two header pages; each tab change fills the hidden page and flips to it.
     */
    ViewSwitcher switcher;

    // Opens the full ranking page on the currently selected tab
    static void openRankPage(IndexGameRankViewHolder holder) {
        // The index is appended with "&", so panelUrl is expected to carry a query already; a
        // selectRankIndex of 2 adds "&subTabIndex=2".
        LinkNavigator.navigate(holder.panelRank.panelUrl + "&subTabIndex=" + holder.panelRank.selectRankIndex, new String[0]);
    }

    /**
     * The trailing "more" row; its click is handled by RecycleNoticeNextClickListener.
     */
    final class RankMoreViewHolder extends RecyclerView.ViewHolder {
        public RankMoreViewHolder(View itemView) {
            super(itemView);
            ((ImageView) itemView.findViewById(R.id.img_more_game)).setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_more_icon));
            itemView.setOnClickListener(new RecycleNoticeNextClickListener(this, IndexGameRankViewHolder.this));
        }
    }

    /**
     * One game row: a rank badge (an image for the top three, a number otherwise), icon, name and
     * download button.
     */
    final class RankItemViewHolder extends RecyclerView.ViewHolder {
        CircularProgressButton downloadButton;
        NGImageView gameIcon;
        TextView gameName;
        ImageView sortIcon;
        TextView sortNumber;
        View rootView;
        final IndexGameRankViewHolder outer = IndexGameRankViewHolder.this;

        public RankItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.sortIcon = (ImageView) itemView.findViewById(R.id.img_game_sort);
            this.sortNumber = (TextView) itemView.findViewById(R.id.tv_game_sort);
            this.gameIcon = (NGImageView) itemView.findViewById(R.id.img_game_icon);
            this.gameName = (TextView) itemView.findViewById(R.id.game_name);
            UiUtils.setBackgroundCompat(this.sortNumber, SvgDrawables.createSvgDrawable(R.raw.ng_ranking_icon_number_bg));
            this.downloadButton = (CircularProgressButton) itemView.findViewById(R.id.btnItemButton);
        }
    }

    /**
     * Shows the games of the selected tab. bindPanelData and the tab listener swap games in place,
     * each followed by notifyDataSetChanged.
     */
    final class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<DownLoadItemDataWrapper> games;

        public RankAdapter(ArrayList<DownLoadItemDataWrapper> games) {
            this.games = games;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Type 1 is a game row; any other type, which getItemViewType returns as 2, is the
            // "more" entry.
            if (viewType == 1) {
                return new RankItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_game_rank_item, viewGroup, false));
            }
            return new RankMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_game_rank_more_item, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder vh, int index) {
            // The "more" row has nothing to bind here; its click listener is set when it is
            // created.
            if (getItemViewType(index) == 1) {
                RankItemViewHolder holder = (RankItemViewHolder) vh;
                DownLoadItemDataWrapper downLoadItemDataWrapper = this.games.get(index);
                // Positions 0 to 2 get medal images and hide the number; from position 3 on, the
                // number shows instead, so position 3 reads "4".
                if (index == 0) {
                    holder.sortIcon.setVisibility(View.VISIBLE);
                    holder.sortNumber.setVisibility(View.GONE);
                    holder.sortIcon.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_icon_number1));
                } else {
                    if (index == 1) {
                        holder.sortIcon.setVisibility(View.VISIBLE);
                        holder.sortNumber.setVisibility(View.GONE);
                        holder.sortIcon.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_icon_number2));
                    } else {
                        if (index == 2) {
                            holder.sortIcon.setVisibility(View.VISIBLE);
                            holder.sortNumber.setVisibility(View.GONE);
                            holder.sortIcon.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_icon_number3));
                        } else {
                            holder.sortIcon.setVisibility(View.GONE);
                            holder.sortNumber.setVisibility(View.VISIBLE);
                            holder.sortNumber.setText(String.valueOf(index + 1));
                        }
                    }
                }
                holder.gameIcon.setImageURL(downLoadItemDataWrapper.getAppIconUrl(), ImageOptions.getRoundIconOptions());
                holder.gameName.setText(downLoadItemDataWrapper.getGameName());
                DownloadButtonHelper.getInstance().updateButtonState(holder.downloadButton, null, downLoadItemDataWrapper);
                // Listeners are recreated on each bind so they capture this row's wrapper and
                // position.
                holder.downloadButton.setOnClickListener(new GameRankButtonClickListener(holder, downLoadItemDataWrapper, index));
                holder.rootView.setOnClickListener(new GameRankItemClickHandler(holder, downLoadItemDataWrapper, index));
            }
        }

        // One extra item at the end for the "more" entry
        @Override
        public final int getItemCount() {
            // With null games the count is 1, so only the "more" entry shows; five games give six
            // rows.
            return getGameCount() + 1;
        }

        @Override
        public final int getItemViewType(int position) {
            // Positions below the game count are games; the last position, equal to the count, is
            // the "more" entry.
            if (position < getGameCount()) {
                return 1;
            }
            return 2;
        }

        private int getGameCount() {
            if (this.games == null) {
                return 0;
            }
            return this.games.size();
        }
    }

    @Override
    public final void bindPanelData(AbsPanelData data) {
        PanelRank panelData = (PanelRank) data;
        super.bindPanelData(panelData);
        this.panelRank = panelData;
        // First bind: the tabs get names and listeners, then the adapter is created, then tabOne
        // is checked. This order means that when the check changes state, the listener finds the
        // adapter and loads tab 0. It requires gameRankList to hold at least one ranking.
        if (this.rankAdapter == null) {
            setupTab(0, this.tabOne);
            setupTab(1, this.tabTwo);
            setupTab(2, this.tabThree);
            this.rankAdapter = new RankAdapter(this.panelRank.gameRankList.get(0).rankGameList);
            this.rankList.setAdapter(this.rankAdapter);
            this.tabOne.setChecked(true);
        } else {
            // Later binds restore the stored tab's list, then check its tab only if it is not
            // already checked.
            this.rankAdapter.games = this.panelRank.gameRankList.get(this.panelRank.selectRankIndex).rankGameList;
            this.rankAdapter.notifyDataSetChanged();
            switch (this.panelRank.selectRankIndex) {
                case 0:
                    if (!this.tabOne.isChecked()) {
                        this.tabOne.setChecked(true);
                        break;
                    }
                    break;
                case 1:
                    if (!this.tabTwo.isChecked()) {
                        this.tabTwo.setChecked(true);
                        break;
                    }
                    break;
                case 2:
                    if (!this.tabThree.isChecked()) {
                        this.tabThree.setChecked(true);
                        break;
                    }
                    break;
                // An index past 2 leaves the tabs as they are.
                default:
                    break;
            }
        }
        // Reservation state is refetched on every bind, after the list is in place.
        refreshReserveStatus();
    }

    /**
     * Gives a tab its ranking's name and a checked-state listener only when that ranking exists
     * and has a name. With two rankings, index 2 is skipped and the third tab stays untouched.
     */
    private void setupTab(int rankIndex, RadioButton tab) {
        if (this.panelRank != null && this.panelRank.gameRankList != null && this.panelRank.gameRankList.size() > rankIndex && !TextUtils.isEmpty(this.panelRank.gameRankList.get(rankIndex).rankName)) {
            tab.setText(this.panelRank.gameRankList.get(rankIndex).rankName);
            int uncheckedColor = tab.getContext().getResources().getColor(R.color.color_ccffffff);
            int checkedColor = tab.getContext().getResources().getColor(R.color.white);
            tab.setOnCheckedChangeListener(new RankTabCheckedListener(this, checkedColor, rankIndex, uncheckedColor));
        }
    }

    /**
     * Same fly animation as the ad panel: the icon's rounded bitmap, or the app icon when there is
     * no drawable, flies from the icon's offset to the anchor point when both points exist.
     */
    protected final void applyRoundedIcon(ImageView source) {
        Bitmap defaultBitmap;
        NGRoundedBitmapDisplayer.RoundedDrawable drawable = (NGRoundedBitmapDisplayer.RoundedDrawable) source.getDrawable();
        if (drawable == null) {
            defaultBitmap = BitmapFactory.decodeResource(this.itemView.getContext().getResources(), R.drawable.icon);
        } else {
            defaultBitmap = drawable.getBitmap();
        }
        this.endPoint = UiUtils.getOffsetFromCenter(source, this.locationX, this.locationY);
        if (this.endPoint != null && this.anchorPoint != null) {
            this.flyLayout.startFlyAnimation(this.endPoint, this.anchorPoint, defaultBitmap);
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        HomeEventBinder.registerEvents(this);
        // Pairs with the unregister calls in onDetach; the account notification drives the
        // reservation refresh in onNotify.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
        // The wrappers of every tab are refreshed, then the adapter redraws once.
        if (this.panelData != null && ((PanelRank) this.panelData).gameRankList != null) {
            Iterator<IndexGameRank> it = ((PanelRank) this.panelData).gameRankList.iterator();
            while (it.hasNext()) {
                for (DownLoadItemDataWrapper wrapper : it.next().rankGameList) {
                    DownloadStateManager.getInstance().refreshWrapper(wrapper);
                }
            }
            notifyAdapterChanged();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        HomeEventBinder.unregisterEvents(this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
    }

    /**
     * Collects game ids and wrappers across all tabs. When logged in, the ids go out in one
     * "msg_get_game_reserve_status" request, with the wrappers handed to
     * ReserveStatusResultListener. When logged out, each game's reserve is set to null and the
     * list redraws at once.
     */
    void refreshReserveStatus() {
        if (this.panelRank != null) {
            ArrayList<Integer> ids = new ArrayList<>();
            List locaWrappers = new ArrayList();
            Iterator<IndexGameRank> it = this.panelRank.gameRankList.iterator();
            while (it.hasNext()) {
                for (DownLoadItemDataWrapper item : it.next().rankGameList) {
                    ids.add(Integer.valueOf(item.getGameId()));
                    locaWrappers.add(item);
                }
            }
            if (AccountManagerProvider.getInstance().isLoggedIn()) {
                Bundle params = new Bundle();
                params.putIntegerArrayList("gameIds", ids);
                GenericFramework.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", params, new ReserveStatusResultListener(this, (ArrayList) locaWrappers));
                // Returning here skips the clearing below, so this method does not redraw on the
                // logged-in path.
                return;
            }
            // Reservation state is only known for a logged-in account
            Iterator it2 = locaWrappers.iterator();
            while (it2.hasNext()) {
                ((DownLoadItemDataWrapper) it2.next()).getGame().reserve = null;
            }
            notifyAdapterChanged();
        }
    }

    @Override
    public final void onNotify(BizMessage msg) {
        // Download events are dispatched over the wrappers of all tabs; the listener redraws the
        // whole list whatever changed.
        if (((PanelRank) this.panelData) != null) {
            List allWrappers = new ArrayList();
            Iterator<IndexGameRank> it = this.panelRank.gameRankList.iterator();
            while (it.hasNext()) {
                Iterator<DownLoadItemDataWrapper> gameIterator = it.next().rankGameList.iterator();
                while (gameIterator.hasNext()) {
                    allWrappers.add(gameIterator.next());
                }
            }
            GameItemStateDispatcher.getInstance().dispatchEvent(msg, allWrappers, new RankDownloadStateListener(this));
            // Only an account message that carries an account_status string refetches
            // reservations; any other message stops after the download dispatch.
            if ("base_biz_account_status_change".equals(msg.messageId) && msg.bundle != null && msg.bundle.getString("account_status") != null) {
                refreshReserveStatus();
            }
        }
    }

    /**
     * Does nothing before the first bind has created the adapter.
     */
    final void notifyAdapterChanged() {
        if (this.rankAdapter != null) {
            this.rankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes a null view to the base class, so no views are looked up.
     */
    protected IndexGameRankViewHolder() {
        super(null);
    }

    /** The holder that IndexPanelAdapter builds for the rank panel (type 9) from its layout. */
    public IndexGameRankViewHolder(View itemView) {
        super(itemView);
        this.tabOne = (RadioButton) itemView.findViewById(R.id.rb_rank_tab_one);
        this.tabTwo = (RadioButton) itemView.findViewById(R.id.rb_rank_tab_two);
        this.tabThree = (RadioButton) itemView.findViewById(R.id.rb_rank_tab_three);
        this.switcher = (ViewSwitcher) itemView.findViewById(R.id.rank_header_switcher);
        this.rankList = (InnerRecyclerView) itemView.findViewById(R.id.rv_rank_games);
        // The inner list stacks game rows vertically.
        this.rankList.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(itemView.getContext()));
        this.checkedIndicator = SvgDrawables.createSvgDrawable(R.raw.ng_ranking_rank_icon);
        // The header images of each tab, in the order of the rank page's tabs
        this.leftIcons = new ArrayList<>();
        // Indexes 0 to 2 match the tab indexes used by RankTabCheckedListener, which skips the
        // header flip for an index without an entry.
        this.leftIcons.add(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newforward_bg_img_01));
        this.leftIcons.add(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newhot_bg_img_01));
        this.leftIcons.add(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_onlinehot_bg_img_01));
        this.rightIcons = new ArrayList<>();
        this.rightIcons.add(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newforward_bg_img_02));
        this.rightIcons.add(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_newhot_bg_img_02));
        this.rightIcons.add(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_onlinehot_bg_img_02));
    }
}
