/*
 * Renders the player video board: a title, an optional description, a more button, a horizontal
 * row of tag tabs and a horizontal row of video cards. The tab list and the video list are both
 * ShareList instances, and the video list is built on the tab list's share. After both adapters
 * get their data, bindPlayerVideo passes each selected tag to the tab list's put. Tab selections
 * and the video cards' clicks and visibility events go to the GameIntroPlayerVideoHandler from
 * setListener. A bind with the same item object as the last one only refreshes the base-class data
 * and skips redrawing.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameVideoContent;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.PlayerVideoInfo;
import cn.brivovia.gamemanager.modules.game.detail.model.ShareList;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

public class GameIntroPlayerVideoBoardViewHolder extends BizLogItemViewHolder<Object> implements View.OnClickListener {

    public static final int LAYOUT_RES = GameResources.GameLayout.layout_game_intro_player_video_board;

    private final TextView titleView;
    private final TextView descView;
    private final View moreButton;
    private final RecyclerView tabLayout;
    private final RecyclerView recyclerView;

    private final HeaderFooterAdapter<TagCategory> tabAdapter;
    private final HeaderFooterAdapter<Content> videoAdapter;

    /**
     * Set only by setListener when the listener is a GameIntroPlayerVideoHandler.
     */
    private GameIntroPlayerVideoHandler videoHandler;

    /**
     * The item last fully bound; it is compared by reference, so a new object with equal content
     * still rebinds.
     */
    private Object lastItem;

    public GameIntroPlayerVideoBoardViewHolder(View itemView) {
        super(itemView);
        titleView = findView(GameResources.GameId.tv_title_name);
        descView = findView(GameResources.GameId.tv_title_desc);
        moreButton = findView(GameResources.GameId.btn_more);
        moreButton.setOnClickListener(this);
        BackgroundHelper.expandTouchArea(moreButton, 20, 20, 100, 20);

        tabLayout = findView(GameResources.GameId.tab_layout);
        tabLayout.setNestedScrollingEnabled(false);
        tabLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        MultiTypeAdapter tabTypeAdapter = new MultiTypeAdapter();
        tabTypeAdapter.registerWithListener(0,
                GameIntroTagCategoryItemViewHolder.layoutRes,
                GameIntroTagCategoryItemViewHolder.class,
                new ItemSelectListener<TagCategory>() {
                    @Override
                    public void onItemSelected(TagCategory tagCategory, int position) {
                        // Forwards the chosen tab and its position straight to videoHandler.
                        videoHandler.onItemSelected(tagCategory, position);
                    }
                });
        // Backs the tab adapter; its share is also handed to the video list below, which links the
        // two lists.
        ShareList<TagCategory> tagCategoryList = new ShareList<>();
        tabAdapter = new HeaderFooterAdapter<>(getContext(), tagCategoryList, tabTypeAdapter);
        tabLayout.setAdapter(tabAdapter);

        recyclerView = findView(GameResources.GameId.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        MultiTypeAdapter videoTypeAdapter = new MultiTypeAdapter();
        // Forwards the video cards' user clicks, item clicks and visibility events, each only when
        // videoHandler is set.
        StatItemEventHandler handler = new StatItemEventHandler<GameIntroPlayerVideoItemViewHolder, Content>() {
            @Override
            public void onItemClick(GameIntroPlayerVideoItemViewHolder viewHolder, Content item) {
                openContent(viewHolder, item);
            }

            @Override
            public void onUserClick(GameIntroPlayerVideoItemViewHolder viewHolder, Content item) {
                openUserHome(viewHolder, item);
            }

            @Override
            public void onItemShow(GameIntroPlayerVideoItemViewHolder viewHolder, Content item) {
                reportContent(viewHolder, item);
            }

            private void openUserHome(GameIntroPlayerVideoItemViewHolder viewHolder, Content item) {
                if (videoHandler != null) {
                    videoHandler.openUserHome(viewHolder, item);
                }
            }

            private void openContent(GameIntroPlayerVideoItemViewHolder viewHolder, Content item) {
                if (videoHandler != null) {
                    videoHandler.openContent(viewHolder, item);
                }
            }

            private void reportContent(GameIntroPlayerVideoItemViewHolder viewHolder, Content item) {
                if (videoHandler != null) {
                    videoHandler.reportContent(viewHolder, item);
                }
            }
        };
        videoTypeAdapter.registerWithListener(0, GameIntroPlayerVideoItemViewHolder.LAYOUT_RES,
                GameIntroPlayerVideoItemViewHolder.class, handler);

        // Built on tagCategoryList.getShare(), so the video list and the tab list hold the same
        // share.
        videoAdapter = new HeaderFooterAdapter<Content>(getContext(), new ShareList<Content>(tagCategoryList.getShare()), videoTypeAdapter);
        recyclerView.setAdapter(videoAdapter);
    }

    @Override
    public void bindData(Object data) {
        // Unchecked cast: data must be a GameIntroItem carrying PlayerVideoInfo.
        GameIntroItem<PlayerVideoInfo> item = (GameIntroItem<PlayerVideoInfo>) data;
        bindPlayerVideo(item);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void bindPlayerVideo(GameIntroItem<PlayerVideoInfo> item) {
        // Runs before the identity check, so getData() stays current even when the rest of the
        // bind is skipped.
        super.bindData(item);

        // Same object as last time: the views already show it, so nothing else is redone.
        if (lastItem == item) {
            return;
        }
        lastItem = item;

        if (TextUtils.isEmpty(item.title)) {
            titleView.setText("玩家视频");
        } else {
            titleView.setText(item.title);
        }

        if (!TextUtils.isEmpty(item.desc)) {
            descView.setText(item.desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        // The description is also read as a count, and the more button appears only when it parses
        // to 5 or more. Example: "12" shows it, "3" hides it, and null or any text that is not a
        // plain integer parses to 0 and hides it.
        int videoCount = parseIntSafely(item.desc);
        if (videoCount >= 5) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        tabAdapter.setData(item.data.tagCategoryList);
        // The tab row collapses when the bound item has no tags.
        if (tabAdapter.getDataList().isEmpty()) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }

        // The video list is set after the tabs and before the selected tags are recorded below.
        videoAdapter.setData(item.data.videoList);

        // Each tag flagged selected is passed to put on the tab list's ShareList, whose share the
        // video list also holds; when several are flagged, each is put in list order.
        for (TagCategory tagCategory : tabAdapter.getDataList()) {
            if (tagCategory.selected) {
                // mark the selected tag in the shared list
                ((ShareList) tabAdapter.getDataList()).put(tagCategory);
            }
        }
    }

    /**
     * Returns 0 for any input Integer.parseInt rejects, including null and empty text, since every
     * Throwable is caught.
     */
    private int parseIntSafely(String text) {
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (Throwable ignore) {
        }
        return value;
    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);

        if (listener instanceof GameIntroPlayerVideoHandler) {
            videoHandler = (GameIntroPlayerVideoHandler) listener;
        }
    }

    /**
     * Packs the three values into a new GameVideoContent; no holder state is read or changed.
     */
    public GameVideoContent buildVideoContent(int gameId, Content content, TagCategory tagCategory) {
        GameVideoContent videoContent = new GameVideoContent();
        videoContent.content = content;
        videoContent.tagCategory = tagCategory;
        videoContent.gameId = gameId;

        return videoContent;
    }

    @Override
    public void onClick(View v) {
        if (videoHandler != null && v == moreButton) {
            // Unlike the official board, this passes the PlayerVideoInfo inside the bound item,
            // not the item itself.
            videoHandler.openVideoList(this, ((GameIntroItem<PlayerVideoInfo>) getData()).data);
        }
    }
}
