/*
 * Renders one board of the game intro page: a title, an optional description, a more button and a
 * horizontal list of content cards. The constructor builds a multi-type adapter that sends post
 * content without media to the post card and all other content to the video card. It also builds
 * one event handler, shared by both card kinds, that forwards each card's clicks and visibility
 * events to boardHandler. That handler is read at event time, so setListener may run after
 * construction; until it supplies a GameIntroOfficialContentHandler, the events are dropped.
 * bindIntro must run before the more button is tapped, because onClick passes getData() to
 * openBoard.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.List;

public class GameIntroOfficialContentBoardItemViewHolder extends BizLogItemViewHolder<Object> implements View.OnClickListener {

    public static final int LAYOUT_RES = GameResources.GameLayout.layout_game_intro_official_content_board;

    private final TextView titleView;
    private final TextView descView;
    private final View moreButton;
    private final RecyclerView recyclerView;

    private final HeaderFooterAdapter<Content> contentAdapter;

    /**
     * Set only by setListener when the listener is a GameIntroOfficialContentHandler and null
     * until then, which is why each forward below checks it.
     */
    private GameIntroOfficialContentHandler boardHandler;

    public GameIntroOfficialContentBoardItemViewHolder(View itemView) {
        super(itemView);
        titleView = findView(GameResources.GameId.tv_title_name);
        descView = findView(GameResources.GameId.tv_title_desc);
        moreButton = findView(GameResources.GameId.btn_more);
        moreButton.setOnClickListener(this);

        recyclerView = findView(GameResources.GameId.recycler_view);
        // The inner list scrolls horizontally and does not take part in nested scrolling with its
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // post content with media -> 2, post content without media -> 1, anything else -> 0
        MultiTypeAdapter<Content> adapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<Content>() {
            @Override
            public int resolveType(List<Content> items, int position) {
                Content item = items.get(position);
                if (item.isPostContent()) {
                    if (!TextUtils.isEmpty(item.getMediaUrl())) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
                return 0;
            }
        });
        // One instance serves all three view types; each callback only forwards to boardHandler.
        StatItemEventHandler handler = new StatItemEventHandler<BaseViewHolder, Content>() {

            @Override
            public void onUserClick(BaseViewHolder viewHolder, Content item) {
                openUserHome(viewHolder, item);
            }

            @Override
            public void onItemClick(BaseViewHolder viewHolder, Content item) {
                openContent(viewHolder, item);
            }

            @Override
            public void onItemShow(BaseViewHolder viewHolder, Content item) {
                reportContent(viewHolder, item);
            }

            // onUserClick ends up here, so an expose event from an item opens the user home
            // rather than logging anything.
            private void openUserHome(BaseViewHolder holder, Content item) {
                if (boardHandler != null) {
                    boardHandler.openUserHome(holder, item);
                }
            }

            private void openContent(BaseViewHolder holder, Content item) {
                if (boardHandler != null) {
                    boardHandler.openContent(holder, item);
                }
            }

            // Item holders call onItemShow from onStayVisible, so this runs when an item
            // stays visible, not only on a real long press.
            private void reportContent(BaseViewHolder holder, Content item) {
                if (boardHandler != null) {
                    boardHandler.reportContent(holder, item);
                }
            }
        };
        // Types 0 and 2 share the video layout and holder class, so non-post content and post
        // content with media bind the same way; only type 1 gets the post card. Example: a post
        // whose getMediaUrl() is empty resolves to 1 and binds as a post card.
        adapter.registerWithListener(0, GameIntroOfficialContentVideoItemViewHolder.LAYOUT_RES,
                GameIntroOfficialContentVideoItemViewHolder.class, handler);
        adapter.registerWithListener(1, GameIntroOfficialContentPostItemViewHolder.LAYOUT_RES,
                GameIntroOfficialContentPostItemViewHolder.class, handler);
        adapter.registerWithListener(2, GameIntroOfficialContentVideoItemViewHolder.LAYOUT_RES,
                GameIntroOfficialContentVideoItemViewHolder.class, handler);

        // The wrapper is what the RecyclerView sees; bindIntro hands it the content list on each
        // bind.
        contentAdapter = new HeaderFooterAdapter<>(getContext(), adapter);
        recyclerView.setAdapter(contentAdapter);
    }

    @Override
    public void bindData(Object data) {
        // Unchecked cast: data must be a GameIntroItem carrying a List of Content, or this throws
        // ClassCastException for a non-GameIntroItem, or fails later when the list's elements are
        // used.
        GameIntroItem<List<Content>> item = (GameIntroItem<List<Content>>) data;
        bindIntro(item);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void bindIntro(GameIntroItem<List<Content>> item) {
        // Stored through the base class first so onClick can later read the same item back with
        // getData().
        super.bindData(item);

        // An empty or null title falls back to a fixed default heading.
        if (TextUtils.isEmpty(item.title)) {
            titleView.setText("官方动态");
        } else {
            titleView.setText(item.title);
        }

        // The description row collapses with GONE when empty, so it takes no space.
        if (!TextUtils.isEmpty(item.desc)) {
            descView.setText(item.desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        contentAdapter.setData(item.data);
    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);

        // Other listener types still reach the base class but leave boardHandler as it was.
        if (listener instanceof GameIntroOfficialContentHandler) {
            boardHandler = (GameIntroOfficialContentHandler) listener;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more button is handled here; openBoard receives the whole bound item, not just
        // its content list.
        if (boardHandler != null && v == moreButton) {
            boardHandler.openBoard(this, (GameIntroItem) getData());
        }
    }
}
