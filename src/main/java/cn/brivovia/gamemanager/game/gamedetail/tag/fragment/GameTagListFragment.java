/*
 * Shows a game's tags as a vertical list and opens an album page when one is tapped. loadContent
 * builds the RecyclerView, its adapter and view type registry, then reads the game id and the
 * parcelled tag list from the extras, stamps the id on each tag and stores them in tagList.
 * refreshTagList asks the model, a GameTagDataSource built from tagList, to load;
 * GameTagLoadCallback then sets the loading, empty, content or error state and fills the adapter.
 * Row clicks come back through onItemClick, which opens the album page with the tag's name and
 * records two stat events.
 */
package cn.brivovia.gamemanager.game.gamedetail.tag.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.gamemanager.game.gamedetail.tag.adapter.GameTagDataSource;
import cn.brivovia.gamemanager.game.gamedetail.tag.viewholder.GameTagItemViewHolder;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ScreenUtil;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.JsonUtil;
import cn.brivovia.search.widget.ItemClickCallback;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

import org.json.JSONObject;

public class GameTagListFragment extends SubListFragment implements ItemClickCallback {
    /**
     * Package-private so GameTagLoadCallback can call replaceData on it; null until loadContent
     * runs.
     */
    RecyclerAdapter<TaggedItem> adapter;
    /**
     * Set from the game_id extra in loadContent, then copied onto every tag and sent with each
     * stat record and the album request.
     */
    private int gameId;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty list rather than null, so createModel never hands null to the data
     * source's addAll.
     */
    private List<GameTag> tagList = new ArrayList();

    @Override
    public final PagingCallback createModel() {
        // Called on the first getModel, from refreshTagList after loadContent has filled tagList;
        // the source keeps that copy.
        return new GameTagDataSource(this.tagList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final int getContentLayout() {
        return R.layout.fragment_game_tag_list;
    }

    @Override
    public final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.inflateContent(inflater, container, savedInstanceState);
        // super.inflateContent has run loadContent, which read gameId from the extras.
        StatManager.getInstance().recordWithSub("pg_moregametag", "zq_xq", String.valueOf(this.gameId));
    }

    @Override
    public final void loadContent() {
        this.recyclerView = (RecyclerView) findView(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an item animator, replaceData swaps rows in without change animations.
        this.recyclerView.setItemAnimator(null);
        // The resolver uses each TaggedItem's tag as its view type, so items wrapped with tag 0 by
        // GameTagDataSource map to the row layout registered next.
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry(new GameTagViewTypeResolver(this));
        // This fragment is the payload; GameTagItemViewHolder receives it in onBindPayload and
        // builds each row's click listener from it.
        viewTypeRegistry.registerWithPayload(0, R.layout.layout_game_tag_item, GameTagItemViewHolder.class, this);
        // Starts empty; rows appear only once GameTagLoadCallback calls replaceData.
        this.adapter = new RecyclerAdapter(getContext(), new ArrayList(), viewTypeRegistry);
        this.recyclerView.setAdapter(this.adapter);
        // Retry reruns refreshTagList, which reloads from the same in-memory tag list.
        setRetryListener(new RetryClickListener(this));
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.recycle_divider_padding_15_15);
        // The divider spans the full screen width and is 1 dp tall, converted to pixels.
        drawable.setBounds(0, 0, ScreenUtil.getScreenWidth(), DensityUtil.dipToPx(getContext(), 1.0f));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(drawable, false, false));
        // The loading state stays until GameTagLoadCallback switches to content, empty or error.
        showLoadingState();
        // Bundle.getInt yields 0 when the extra is absent.
        this.gameId = getExtras().getInt("game_id");
        List parcelableArrayList = getExtras().getParcelableArrayList("game_tag_list");
        // With no list in the extras, tagList stays empty and there is nothing to list.
        if (parcelableArrayList != null) {
            Iterator it = parcelableArrayList.iterator();
            // Each tag gets the game id so the view holder's rec_show record, which reads
            // gameTag.gameId, carries it.
            while (it.hasNext()) {
                ((GameTag) it.next()).gameId = this.gameId;
            }
            this.tagList.addAll(parcelableArrayList);
        }
        // Must run after tagList is filled, because the first getModel builds the data source from
        // tagList at that moment.
        refreshTagList();
    }

    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
        toolBarView.setOptionVisible(false);
        toolBarView.setTitleVisible(true);
        // The title is the string resource formatted with the title extra.
        toolBarView.setTitle(getContext().getString(R.string.text_game_detail_tag_list_title, getExtras().getString("title")));
    }

    @Override
    public final void scrollToTop() {
        super.scrollToTop();
        // Guarded because recyclerView is only set once loadContent has run.
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Runs synchronously: GameTagDataSource.loadData calls the listener at once, so the state and
     * rows change before this returns; the true argument is ignored by that source.
     */
    final void refreshTagList() {
        ((GameTagDataSource) getModel()).loadData(true, new GameTagLoadCallback(this));
    }

    @Override
    public final void onItemClick(View view, Object data, int position) {
        // data is the GameTag bound to the tapped row.
        GameTag tag = (GameTag) data;
        JSONObject jSONObject = new JSONObject();
        JsonUtil.put(jSONObject, "tagName", tag.tagName);
        // topicName carries the tag's name as well, just like tagName.
        JsonUtil.put(jSONObject, "topicName", tag.tagName);
        JsonUtil.put(jSONObject, "albumGameId", String.valueOf(this.gameId));
        // Opens the album tabs page on tab 0 and passes the JSON as its parameters.
        AppUtil.switchToTabPage("common", 0, "/base/album/tabs.html", jSONObject);
        // Each click makes two records, rec_click keyed by the tag's statId and btn_gametag under
        // yxbqlb; both "" + tagName and String.valueOf turn a null name into "null".
        StatManager.getInstance().recordWithThree("rec_click", tag.statId, String.valueOf(this.gameId), "" + tag.tagName);
        StatManager.getInstance().recordWithThree("btn_gametag", "yxbqlb", String.valueOf(this.gameId), String.valueOf(tag.tagName));
    }
}
