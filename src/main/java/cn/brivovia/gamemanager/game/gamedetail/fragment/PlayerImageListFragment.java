/*
 * Shows a game's player screenshots in a two-column grid that loads further pages as the user
 * scrolls. The first onCreateView reads the extras. In big mode it first fills displayItems with a
 * vendor header, the vendor images and, when players exist, a player header. It then sets the
 * toolbar and wraps GamePlayerImgAdapter in a RecyclerAdapter over displayItems. The load-more
 * footer is attached unless the view is in big mode with no players. Finally it either requests
 * page 1 or shows the empty state. Pages are fetched by loadPlayers, whose callback gets this
 * fragment and the reload flag; pageInfo and isLastPage describe paging progress.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.gamedetail.adapter.GamePlayerImgAdapter;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.gamemanager.game.gamedetail.request.PlayerImageListRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import elritia.wk.R;

import com.norrirel.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayerImageListFragment extends BaseFragmentWrapper {
    private RecyclerView recyclerView;
    private GamePlayerImgAdapter imageAdapter;
    RecyclerAdapter<GamePlayerImgInfo> wrapperAdapter;
    private GridLayoutManager layoutManager;
    private int totalCount;
    int gameId;
    boolean gzoneBigMode = false;
    private boolean playerVertical = false;
    private boolean vendorVertical = false;
    boolean hasForum = false;
    /**
     * The backing list handed to wrapperAdapter, so rows added to it appear through that adapter.
     */
    private ArrayList<GamePlayerImgInfo> displayItems = new ArrayList();

    ArrayList<GamePlayerImgInfo> playerItems = new ArrayList();
    ArrayList<GameImage> gameImages = new ArrayList();

    PageInfo pageInfo = new PageInfo();
    /**
     * The first page number to request; onCreateView loads this page.
     */
    int currentPage = 1;
    /**
     * Stays null when big mode has no player images, because no footer is created then.
     */
    LoadMoreView loadMoreView;

    SubToolBar toolBar;

    // Position of the vendor image with the given url, or 0 if absent
    int findImageIndex(String url) {
        for (GameImage image : this.gameImages) {
            if (image.imgUrl.equals(url)) {
                return this.gameImages.indexOf(image);
            }
        }
        return 0;
    }

    static boolean isLastPage(PageInfo info) {
        // A null info is never the last page. Otherwise the test compares pages: page 3 of 3 gives
        // true, 2 of 3 gives false, and a totalPage of 0 counts as last.
        return info != null && info.currPage >= info.totalPage;
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.game_detail_player_img_list, null);
            // The empty state's button and the error state's retry each get their own listener.
            this.stateView = (NGStateView) this.findRootViewById(R.id.special_container);
            this.stateView.setOnEmptyViewBtnClickListener(new PlayerListUploadClickListener(this));
            this.stateView.setOnErrorToRetryClickListener(new PlayerListRefreshClickListener(this));
            // The extras must be present, since their values are read without a null check.
            Bundle bundle = this.getExtras();
            this.totalCount = bundle.getInt("count");
            this.gameId = bundle.getInt("game_id");
            this.gameImages = bundle.getParcelableArrayList("list");
            this.playerVertical = bundle.getBoolean("bundle_player_vertical");
            this.vendorVertical = bundle.getBoolean("bundle_vendor_vertical");
            this.hasForum = bundle.getBoolean("has_forum");
            this.gzoneBigMode = bundle.getBoolean("bundle_gzone_big_mode");
            if (this.gzoneBigMode) {
                // The vendor header shows the number of vendor images, and each image becomes a
                // row holding only its URL.
                this.displayItems.add(createDescriptionItem(this.getContext().getResources().getString(R.string.text_gzone_pic_vendor, String.valueOf(this.gameImages.size()))));
                Iterator iterator = this.gameImages.iterator();

                while (iterator.hasNext()) {
                    GameImage info = (GameImage) iterator.next();
                    GamePlayerImgInfo displayInfo = new GamePlayerImgInfo();
                    displayInfo.url = info.imgUrl;
                    this.displayItems.add(displayInfo);
                }

                // The player header is added only when there are player images.
                if (this.totalCount > 0) {
                    this.displayItems.add(createDescriptionItem(this.getContext().getResources().getString(R.string.text_gzone_pic_player, String.valueOf(this.totalCount))));
                }
            }

            StatManager.getInstance().recordWithSub("pg_gamepiclist", this.gzoneBigMode ? "zq_dbdt" : "zq_xq_jj", String.valueOf(this.gameId));
            this.toolBar = (SubToolBar) this.findRootViewById(R.id.header_bar);
            // In big mode the gzone title is used. With zero players the formatted count string is
            // cut to its first four characters. Otherwise the title includes the count.
            this.toolBar.setTitle(this.gzoneBigMode ? this.getContext().getString(R.string.text_gzone_pic) : (this.totalCount == 0 ? this.getString(R.string.text_player_pic_count, 0).substring(0, 4) : this.getString(R.string.text_player_pic_count, this.totalCount)));
            this.toolBar.setActionListener(new PlayerListToolbarListener(this));
            this.toolBar.showMessageButton(true);
            this.toolBar.showMoreButton(true);
            this.imageAdapter = new GamePlayerImgAdapter(this.getContext());
            this.wrapperAdapter = new RecyclerAdapter(this.getContext(), this.displayItems, this.imageAdapter);
            this.imageAdapter.vertical = this.playerVertical;
            // The adapter's vertical flag comes from the player extra and its horizontal flag from
            // the vendor extra.
            this.imageAdapter.horizontal = this.vendorVertical;
            this.imageAdapter.imageClickListener = new PlayerListItemClickListener(this);
            // The load-more footer is skipped only in big mode with zero players. There the list
            // is just the vendor section and nothing is ever fetched.
            if (!this.gzoneBigMode || this.totalCount != 0) {
                this.loadMoreView = LoadMoreView.createWithNoMore(this.wrapperAdapter, new PlayerListLoadMoreListener(this));
                this.loadMoreView.errorView = this.createTipView(this.getContext().getString(R.string.load_more_fail_and_retry));
                this.loadMoreView.noMoreView = this.createTipView(this.getContext().getString(R.string.text_empty_player_pic_tip));
                this.loadMoreView.loadingView = this.createTipView(this.getContext().getResources().getString(R.string.loading_more));
            }

            this.layoutManager = new GridLayoutManager(this.getContext(), 2);
            // Per-item spans come from PlayerListSpanSizeLookup over the two columns.
            this.layoutManager.setSpanSizeLookup(new PlayerListSpanSizeLookup(this));
            this.recyclerView = (RecyclerView) this.findRootViewById(R.id.list_view);
            this.recyclerView.setAdapter(this.wrapperAdapter);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.recyclerView.addItemDecoration(new DividerItemDecoration(20, true, true));
            // With players, page 1 is loaded with the loading state shown. With none and no big
            // mode, the empty state appears. In big mode with none, only the vendor rows stay.
            if (this.totalCount > 0) {
                this.loadPlayers(true, this.currentPage);
            } else if (!this.gzoneBigMode) {
                this.showEmptyState();
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private static GamePlayerImgInfo createDescriptionItem(String description) {
        GamePlayerImgInfo info = new GamePlayerImgInfo();
        // Description rows carry imgType 3 and text only, with no URL.
        info.imgType = 3;
        info.description = description;
        return info;
    }

    void loadPlayers(boolean reload, int page) {
        // Only a reload switches the whole view to the loading state; later pages load behind the
        // footer.
        if (reload) {
            this.setViewState(NGStateView.ViewState.LOADING);
        }

        // Requests the given page with 20 items; the reload flag tells the callback how to treat
        // the result.
        NetworkRequestManager.getInstance().execute(new PlayerImageListRequest(page, 20, this.gameId), new PlayerListRequestCallback(this, reload));
    }

    final void showEmptyState() {
        this.stateView.setEmptyType(NGStateView.EmptyType.TYPE_WITH_BUTTON_SUB);
        this.stateView.setEmptySubTitle(this.getString(R.string.text_empty_player_pic_tip));
        // The empty view's title is hidden by default for this type, so it is made visible and set
        // before switching to EMPTY.
        TextView textView = (TextView) this.stateView.getEmptyView().findViewById(R.id.empty_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.text_game_has_no_player_pic_shot);
        this.setViewState(NGStateView.ViewState.EMPTY);
    }

    private TextView createTipView(String text) {
        TextView tip = new TextView(this.getContext());
        // Footer tips are plain centered text views.
        tip.setGravity(Gravity.CENTER);
        tip.setText(text);
        return tip;
    }
}
