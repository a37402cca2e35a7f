/*
 * Drives the guild home RecyclerView from a list of BaseModule objects, using each module's
 * moduleInfo.moduleTypeId directly as its view type so that onCreateViewHolder picks the matching
 * layout and ModuleViewHolder. Two optional extra rows surround the modules: the footer view sits
 * at adapter position 0 and the header view at the last position. As a result a module's adapter
 * position is its list index plus one when a footer is set, and equal to it otherwise;
 * toDataPosition and indexOfModule convert between the two. Whole-list changes call
 * notifyDataSetChanged, while addModule and the notifyModule methods announce a single position.
 */
package cn.brivovia.guild.biz.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.adapter.viewholder.ArmyGroupViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.CustomSpokeViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.GiftStoreViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.GuildHomeArticleViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.GuildHomeCheckInViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.GuildHomePlaceholderViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.MemberListViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.ModuleViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.SettleGameViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.SimpleViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.SplitLineViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.SpokeViewHolder;
import cn.brivovia.guild.biz.home.adapter.viewholder.TopicViewHolder;
import cn.brivovia.guild.biz.home.fragment.module.BaseModule;
import cn.brivovia.guild.biz.home.fragment.module.GuildModuleFactory;
import cn.brivovia.library.stat.log.NgLog;

import com.norrirel.adapter.viewholder.SimpleItemViewHolder;

import java.util.List;

public class GuildHomeAdapter extends RecyclerView.Adapter {

    private View footerView;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so addModule appends to the caller's own list; it stays null until
     * setItems, and the adapter then shows only the header and footer.
     */
    private List<BaseModule> items;
    private View headerView;
    private View.OnClickListener clickListener;

    public GuildHomeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<BaseModule> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addModule(BaseModule module) {
        addModule(module, false);
    }

    /**
     * Does nothing before setItems has been called. With update false the module is appended
     * silently, and the caller must refresh the adapter later.
     */
    public void addModule(BaseModule module, boolean update) {

        if (this.items != null) {
            this.items.add(module);
            if (update) {
                // Only the appended slot is announced; with a footer present the adapter position
                // is one higher than the list index.
                notifyItemInserted(footerView != null ? this.items.size() : this.items.size() - 1);
            }
        }
    }

    /**
     * Re-binds the module's row only if it is in the list; the logged position is the adapter
     * position, or -1 when the module is absent.
     */
    public void notifyModuleChanged(BaseModule item) {
        int index = indexOfModule(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
        NgLog.d(">>> notifyItemChanged:" + item.moduleInfo.title + " , type:" + item.moduleInfo.moduleTypeId + ", position:" + index);
    }

    public int notifyModuleInserted(BaseModule item) {
        int index = indexOfModule(item);
        // Index 0 is announced here too, as in notifyModuleChanged; the index is returned.
        if (index >= 0) {
            notifyItemInserted(index);
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NgLog.d(">>> onCreateViewHolder:" + viewType);
        // The switch must cover every moduleTypeId a module can carry, because getItemViewType
        // passes those ids through unchanged; an unlisted type falls through and returns null.
        switch (viewType) {
            case 2:
                View giftStoreView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_gift_store_view);
                return new GiftStoreViewHolder(giftStoreView);
            case 3:
                View memberView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_member_list);
                return new MemberListViewHolder(memberView);
            case 4:
                View spokeView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_spoke_list);
                return new SpokeViewHolder(spokeView);
            case 5:
                View settleGameView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_settle_game_list);
                return new SettleGameViewHolder(settleGameView);
            case 6:
                View armyGroupView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_army_group_list);
                return new ArmyGroupViewHolder(armyGroupView);
            case 1:
                View checkInView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_item_check_in);
                return new GuildHomeCheckInViewHolder(checkInView);
            case 10:
                View topicView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_guild_topic);
                return new TopicViewHolder(topicView);
            case 7:
                View splitLineView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_item_split_line);
                return new SplitLineViewHolder(splitLineView);
            case 8:
                View articleView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_custom_article_list);
                return new GuildHomeArticleViewHolder(articleView);
            case 9:
                View customSpokeView = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_custom_member_list);
                return new CustomSpokeViewHolder(customSpokeView);
            // Header and footer rows wrap the views given to setHeaderView and setFooterView
            // instead of inflating a layout, so each holder wraps that same view object.
            case -1: // header
                return new SimpleViewHolder(headerView);
            case -2: // footer
                return new SimpleViewHolder(footerView);
            case -3:
                View placeholder = GuildModuleFactory.inflateModuleLayout(inflater,
                        parent,
                        GuildResources.layout.guild_home_empty_item);
                return new GuildHomePlaceholderViewHolder(placeholder);
            // Type 11 gets an empty plain View with no layout.
            case 11:
                return new SimpleItemViewHolder<>(new View(parent.getContext()));
        }
        return null;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View v) {
        this.footerView = v;
        notifyDataSetChanged();
    }

    /**
     * Returns the module's adapter position, found by equals through List.indexOf (first match),
     * or -1 when the module is null or absent or the list is empty. Example: with a footer set, a
     * module at list index 2 returns 3.
     */
    public int indexOfModule(BaseModule module) {
        int index = -1;
        if (items != null && items.size() > 0 && module != null) {
            index = items.indexOf(module);
        }
        if (index >= 0 && footerView != null) {
            index++;
        }
        return index;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // start only measures the time up to the log line below, not the bind itself.
        long start = System.currentTimeMillis();
        //非header、footer情况
        if (holder instanceof ModuleViewHolder) {
            // Shifts the adapter position back to a list index; for example, position 3 with a
            // footer reads items.get(2).
            int dataIndex = toDataPosition(position);
            BaseModule module = items.get(dataIndex);
            // A null entry returns before bind, so the row gets no fresh content.
            if (module == null) {
                return;
            }

            NgLog.d(">>> onBindViewHolder:" + holder.getClass().getName()
                    + " , data position:" + dataIndex
                    + " , type:" + module.moduleInfo.moduleTypeId
                    + " ,delay:" + (System.currentTimeMillis() - start));
            ((ModuleViewHolder) holder).bind(module);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // unbindContent runs on every recycled module holder and pairs with bind in
        // onBindViewHolder.
        if (holder instanceof ModuleViewHolder) {
            ((ModuleViewHolder) holder).unbindContent();

        }
        NgLog.d(">>> onViewRecycled:" + holder.getClass().getName());
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = items != null ? items.size() : 0;

        // The footer check comes first, then the header, then the module's type. Example with
        // three modules and both extra views: there are five rows, position 0 gives -2, positions
        // 1 to 3 give the types of items 0 to 2, and position 4 gives -1.
        if (footerView != null && position == 0) {
            return -2; // footer
        }

        if (headerView != null) {
            if ((footerView == null && position == dataItemCount)
                    || (footerView != null && position == dataItemCount + 1)) {
                return -1; // header
            }
        }

        if (dataItemCount > 0) {
            BaseModule module = items.get(toDataPosition(position));
            NgLog.d(">>> getItemViewType:" + module.moduleInfo.moduleTypeId + " , position:" + position + " , m:" + module.moduleInfo.title);
            return module.moduleInfo.moduleTypeId;
        } else {
            // With no modules, every row is already matched by the header and footer checks above,
            // so this -1 is only a fallback.
            return -1;
        }
    }

    /**
     * Maps an adapter position to a list index by removing the footer slot, and returns -1 when
     * there are no modules. The header needs no adjustment because it follows all the modules.
     */
    private int toDataPosition(int position) {
        int dataItemCount = items != null ? items.size() : 0;
        if (dataItemCount == 0) {
            return -1;
        }

        if (footerView != null) {
            return position - 1;
        }

        return position;
    }

    @Override
    public int getItemCount() {
        // The count is the modules plus one for each extra view that is set.
        int itemCount = items != null ? items.size() : 0;
        if (footerView != null) {
            itemCount++;
        }
        if (headerView != null) {
            itemCount++;
        }

        return itemCount;
    }

}
