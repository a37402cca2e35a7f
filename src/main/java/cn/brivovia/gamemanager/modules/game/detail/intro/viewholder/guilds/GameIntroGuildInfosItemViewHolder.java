/*
 * Shows a game's guild list on the game intro page as a nested vertical RecyclerView of guild
 * rows, each drawn by SubGameGuildInfosItemViewHolder. bindIntroItem takes a GameIntroItem that
 * holds the guild list and fills the inner adapter with at most the first three guilds. When there
 * are more, it shows a more button that passes the whole list as JSON to SubGameGuildFragment.
 * While the holder is registered, "guild_state_change" notifications reach onNotify, which updates
 * the matching guild's joinStatus in the bound list and refreshes the affected row.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.guilds;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleHelper;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.fragment.SubGameGuildFragment;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GuildInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.gamemanager.modules.game.detail.stats.GameDetailStats;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.alibaba.fastjson.JSONArray;
import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameIntroGuildInfosItemViewHolder extends BizLogItemViewHolder<Object> implements NotificationListener {

    public static final int LAYOUT_RES = GameResources.GameLayout.layout_game_detail_intro_guildinfos_vh;
    private RecyclerView recyclerView8;
    private HeaderFooterAdapter<TypedItem> adapter;
    /**
     * Preview limit. A list of up to three guilds is shown whole with the more button hidden. A
     * longer list shows only its first three, and the rest is reached through the more button.
     */
    final int maxPreviewCount = 3;

    @Override
    public void onRecycle(Object data) {
        // The adapter always hands this holder a GameIntroItem, so the cast holds as long as the
        // data type registered for LAYOUT_RES stays the same.
        bindIntroItem((GameIntroItem) data);
    }

    /**
     * Last item bound, compared by reference in bindIntroItem. Binding the same instance again
     * skips rebuilding the inner list, so join-state changes reach the rows through onNotify's
     * in-place refresh instead.
     */
    private Object boundItem;

    private TextView moreButton;

    @SuppressLint("ClickableViewAccessibility")
    public GameIntroGuildInfosItemViewHolder(View itemView) {
        super(itemView);

        recyclerView8 = findView(GameResources.GameId.rv_live_items);
        moreButton = findView(GameResources.GameId.btn_more);
        recyclerView8.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Every wrapper built by toAdapterItems carries type 0, so every row resolves to the
        // single holder registered below.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(new MultiTypeAdapter.ViewTypeResolver<TypedItem>() {
            @Override
            public int resolveType(List<TypedItem> datum,
                                   int position) {
                return datum.get(position).getItemType();
            }
        });

        multiTypeAdapter.registerWithData(0, SubGameGuildInfosItemViewHolder.LAYOUT,
                SubGameGuildInfosItemViewHolder.class, null);

        adapter = new HeaderFooterAdapter<TypedItem>(getContext(), new ArrayList<TypedItem>(),
                multiTypeAdapter);
        recyclerView8.setAdapter(adapter);
        recyclerView8.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by each onScrolled callback and cleared once the settling report is sent, so a
            // settle that follows no scroll movement reports nothing.
            private boolean scrolled;

            // Reports once when the list starts settling after the user scrolled it
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                if (state == RecyclerView.SCROLL_STATE_SETTLING && scrolled) {
                    scrolled = false;
                    if (getData() != null) {
                        GameDetailStats.trackTjghClick(String.valueOf(((GameIntroItem) getData()).gameId));
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolled = true;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Registration happens on holder construction and again in notifyAttached, and the
        // matching unregister is in notifyDetached.
        resolveFragment();
    }

    public void resolveFragment() {
        Framework.getInstance().getNotificationCenter().registerNotification("guild_state_change", this);
    }

    public void unregister() {
        Framework.getInstance().getNotificationCenter().unregisterNotification("guild_state_change", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        String event = notification.name;
        if (TextUtils.equals(event, "guild_state_change")) {
            int i = 0;
            // The bundle carries the guild id and the new state. State 1 marks the guild joined
            // (joinStatus 1) and state 2 marks it left (joinStatus 0). Any other state leaves
            // joinStatus as it is but still refreshes a row.
            Long guildId = BundleHelper.getLong(notification.bundle, "guildId");
            int state = BundleHelper.getInt(notification.bundle, "state");
            if (getData() != null && ((GameIntroItem) getData()).data != null) {
                // The two branches differ only in the refresh. With more than three guilds the
                // inner adapter holds just the first three, so a match past index 2 changes the
                // data but refreshes no row. Example with five guilds: a match at index 4 gives i
                // = 4, the check 4 < 3 fails, and nothing is notified. No match leaves i = 5,
                // which falls back to 0 and refreshes the first row.
                if (((GameIntroItem<List<GuildInfo>>) getData()).data.size() > maxPreviewCount) {
                    List<GuildInfo> guildInfos = ((GameIntroItem<List<GuildInfo>>) getData()).data;
                    for (i = 0; i < guildInfos.size(); i++) {
                        GuildInfo myGuild = guildInfos.get(i);
                        // Ids are compared with equals, so boxed Long values match by value rather
                        // than by instance.
                        if (myGuild.guildId.equals(guildId)) {
                            if (state == 1) {
                                myGuild.joinStatus = 1;
                            } else if (state == 2) {
                                myGuild.joinStatus = 0;
                            }
                            guildInfos.set(i, myGuild);
                            break;
                        }
                    }
                    // No matching guild falls back to the first item
                    if (i >= guildInfos.size()) {
                        i = 0;
                    }
                    // subList(0, 3).size() is always 3 in this branch because it needs more than
                    // three guilds, so this only checks that i is one of the previewed rows.
                    if (i < guildInfos.subList(0, maxPreviewCount).size()) {
                        adapter.notifyDataItemChanged(i);
                    }
                } else {
                    List<GuildInfo> guildInfo = ((GameIntroItem<List<GuildInfo>>) getData()).data;
                    for (i = 0; i < guildInfo.size(); i++) {
                        GuildInfo myGuild = guildInfo.get(i);
                        if (myGuild.guildId.equals(guildId)) {
                            if (state == 1) {
                                myGuild.joinStatus = 1;

                            } else if (state == 2) {
                                myGuild.joinStatus = 0;
                            }
                            guildInfo.set(i, myGuild);
                            break;
                        }
                    }
                    // No matching guild falls back to the first item
                    if (i >= guildInfo.size()) {
                        i = 0;
                    }
                    // With three or fewer guilds every guild has its own row, so the found index
                    // is refreshed directly.
                    adapter.notifyDataItemChanged(i);
                }
            }
        }

    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView8;
    }

    public void bindIntroItem(final GameIntroItem<List<GuildInfo>> item) {
        // Runs before the identity check and before toAdapterItems, which reads the game id back
        // through getData().
        super.onRecycle(item);
        if (this.boundItem == item) {
            return;
        } else {
            this.boundItem = item;
        }
        if (item.data.size() > maxPreviewCount) {
            List<GuildInfo> previews = item.data.subList(0, maxPreviewCount);
            adapter.setData(toAdapterItems(previews));
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The whole list, not only the three previews, is serialized for the full-list
                    // fragment.
                    bundle.putString("data", JSONArray.toJSONString(item.data));
                    Navigation.navigate(SubGameGuildFragment.class, bundle);
                    IntroStatistics.reportMoreClick(item.gameId);
                }
            });
        } else {
            adapter.setData(toAdapterItems(item.data));
            moreButton.setVisibility(View.GONE);
        }
        // The right padding is set to 10dp on every bind that changes the item, keeping the left,
        // top and bottom padding as they are.
        recyclerView8.setPadding(recyclerView8.getPaddingLeft(), recyclerView8.getPaddingTop(),
                BackgroundHelper.dpToPx(getContext(), 10.0F), recyclerView8.getPaddingBottom());
        // An empty guild list hides the inner list entirely. The more button is already hidden by
        // the else branch above, since zero is not more than three.
        if (adapter.getDataList().isEmpty()) {
            recyclerView8.setVisibility(View.GONE);
        } else {
            recyclerView8.setVisibility(View.VISIBLE);
        }
    }

    private List<TypedItem> toAdapterItems(List<GuildInfo> items) {
        List<TypedItem> adapterItems = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            for (GuildInfo newsData : items) {
                // Copies the game id onto each guild so the row holder can send it in its stats
                // reports. Null or empty input yields an empty list.
                newsData.gameId = ((GameIntroItem) getData()).gameId;
                adapterItems.add(ItemWrapper.of(newsData, 0));
            }
        }
        return adapterItems;
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        resolveFragment();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        unregister();
    }
}
