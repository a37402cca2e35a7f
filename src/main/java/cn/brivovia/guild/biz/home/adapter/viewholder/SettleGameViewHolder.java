/*
 * Shows a guild's settled games as a paged grid, or a blank text view when the module has none.
 * bindContent reads the game list from the bound GuildSettleGameModule and shows either the
 * content layout or the blank view. It then hands the list to a nested grid adapter, which the
 * constructor attached to the pager and its page indicator. The adapter inflates one cell per game
 * and reuses cells through a tag holder. On click it opens the game detail and records a stat
 * event, but only while the listener module's loadStatus is 0.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources.IdRes;
import cn.brivovia.guild.GuildResources.LayoutRes;
import cn.brivovia.guild.biz.home.fragment.module.BaseModule;
import cn.brivovia.guild.biz.home.fragment.module.GuildSettleGameModule;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;
import cn.brivovia.guild.biz.home.widget.gridviewpager.GridViewPager;
import cn.brivovia.guild.biz.home.widget.gridviewpager.a.GridAdapter;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.PageIndicator;

import java.util.List;

public class SettleGameViewHolder extends ModuleViewHolder {

    private LinearLayout contentLayout;
    private TextView blankView;
    private GridViewPager gridPager;

    private SettleGameAdapter adapter;

    public SettleGameViewHolder(View itemView) {
        super(itemView);
        contentLayout = (LinearLayout) itemView.findViewById(IdRes.ll_guild_home_settle_game_content);
        blankView = (TextView) itemView.findViewById(IdRes.tv_guild_home_settle_game_blank);
        gridPager = (GridViewPager) itemView.findViewById(IdRes.settle_game_list_pager);
        final PageIndicator indicator = (PageIndicator) itemView.findViewById(IdRes.pageIndicator);

        adapter = new SettleGameAdapter(itemView.getContext(), module);
        gridPager.setAdapter(adapter);
        gridPager.setIndicatorView(indicator);
    }

    @Override
    public void bindContent() {
        GuildSettleGameModule settleGameModule = (GuildSettleGameModule) module;
        // The listener is refreshed on every bind so that cell clicks reach the module currently
        // bound to this holder, not the one seen at construction.
        adapter.setListener(module);
        List<GuildGameInfo> mGuildSettleGames = settleGameModule.settleGames;
        if (mGuildSettleGames != null && mGuildSettleGames.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
            adapter.setItems(mGuildSettleGames);
            setTitleCount(mGuildSettleGames.size());
        } else {
            // In this branch setItems is not called, so the adapter keeps its previous list. Only
            // the hidden content layout keeps it off screen.
            setTitleCount(0);
            contentLayout.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unbindContent() {
        // do nothing
    }

    public static class SettleGameAdapter extends GridAdapter {

        List<GuildGameInfo> items = null;
        Context context;
        LayoutInflater inflater;

        private BaseModule listener;

        public SettleGameAdapter(Context context, BaseModule listener) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        public void setListener(BaseModule listener) {
            this.listener = listener;
        }

        public void setItems(List<GuildGameInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, as before the first setItems call, counts as zero cells.
            return items == null ? 0 : items.size();
        }

        public GuildGameInfo getGame(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getGame(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SettleGameItemHolder holder;

            if (convertView == null) {
                // New cells are inflated with no parent. Each gets a holder stored as its tag, so
                // recycled cells skip the findViewById lookups.
                convertView = inflater.inflate(LayoutRes.guild_home_settle_game_item, null);

                holder = new SettleGameItemHolder();
                holder.icon = (NGImageView) convertView.findViewById(IdRes.iv_guild_home_settle_game_icon);
                holder.name = (TextView) convertView.findViewById(IdRes.tv_guild_home_settle_game_name);
                convertView.setTag(holder);
            } else {
                holder = (SettleGameItemHolder) convertView.getTag();
            }

            GuildGameInfo item = getGame(position);

            holder.icon.setImageURL(item.logoUrl);
            holder.name.setText(item.name);

            // A new listener is set on every getView call, replacing the one left from the cell's
            // previous position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The game is looked up again at click time from the current list and
                    // position. gameId is narrowed to int for openGameDetail.
                    if (listener.loadStatus == 0) {
                        GuildGameInfo item = getGame(position);
                        listener.openGameDetail((int) item.gameId);
                        StatManager.getInstance().track("detail_game", "ghzy_rzyx", String.valueOf(item.gameId));
                    }
                }
            });

            return convertView;
        }

        private class SettleGameItemHolder {
            public NGImageView icon;
            public TextView name;
        }
    }
}
