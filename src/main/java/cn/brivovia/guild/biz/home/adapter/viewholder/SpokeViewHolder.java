/*
 * Binds a member-list module as a paged grid of three columns, padding the list with placeholder
 * entries so the last row is full. When loadStatus is 0, bindContent asks the guild data manager
 * for the viewer's identity info and shows the more button only if the module grants member
 * privilege. That cached flag then gates header clicks, which open the settings fragment after a
 * guideline request succeeds. The nested adapter draws real members with avatar, name and a live
 * label, and draws placeholders as blank cells with no click action.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources.IdRes;
import cn.brivovia.guild.GuildResources.LayoutRes;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.SpokeSettingFragment;
import cn.brivovia.guild.biz.home.fragment.module.MemberListModule;
import cn.brivovia.guild.biz.home.modle.pojo.GuildMemberInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.guild.biz.home.widget.gridviewpager.GridViewPager;
import cn.brivovia.guild.biz.home.widget.gridviewpager.a.GridAdapter;
import cn.brivovia.guild.biz.home.fragment.module.BaseModule;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SpokeViewHolder extends ModuleViewHolder {

    /**
     * Marks the padding entries created by fillPlaceholders. getView checks it to draw a blank
     * cell.
     */
    private static final int PLACEHOLDER_UCID = -1;
    /**
     * Row width used for padding: a non-empty list is padded to a multiple of this count.
     */
    private static final int COLUMN_COUNT = 3;
    /**
     * Only the identify-info callback sets this. It stays false until that callback runs and keeps
     * its last value on binds where loadStatus is not 0.
     */
    private boolean hasPrivilege = false;

    protected GridViewPager gridPager;
    protected PageIndicator indicator;

    protected SpokeAdapter adapter;

    public SpokeViewHolder(View itemView) {
        super(itemView);

        gridPager = (GridViewPager) itemView.findViewById(IdRes.spoke_list_pager);
        indicator = (PageIndicator) itemView.findViewById(IdRes.pageIndicator);

        adapter = new SpokeAdapter(itemView.getContext(), module);
        gridPager.setAdapter(adapter);
        gridPager.setIndicatorView(indicator);
    }

    @Override
    public void bindContent() {
        final MemberListModule memberModule = (MemberListModule) module;

        // Only loadStatus 0 triggers the identity request. Other values leave the privilege flag
        // and the more button untouched here.
        if (module.loadStatus == 0) {
            module.guildData.requestIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
                @Override
                public void onIdentifyInfo(MyGuildIdentifyInfo info) {
                    hasPrivilege = memberModule.hasMemberPrivilege(info.privileges);
                    moreButton.setVisibility(hasPrivilege ? View.VISIBLE : View.GONE);
                }
            });
        }

        adapter.setListener(module);
        List<GuildMemberInfo> displayMembers = memberModule.members;
        // With a null list the title count is left unchanged. fillPlaceholders still turns the
        // null into three placeholders.
        if (memberModule.members != null) {
            setTitleCount(((MemberListModule) module).members.size());
        }

        // fillPlaceholders adds to a copy of the module's list, so memberModule.members holds
        // only real members after this call.
        adapter.setItems(fillPlaceholders(displayMembers));

    }

    @Override
    protected void onHeaderClick() {
        // Without privilege the header click does nothing. With it, the settings fragment opens
        // with no arguments once requestGuideline succeeds, and the click is tracked with the
        // guild id. A failed request is ignored.
        if (hasPrivilege) {
            // 跳转到设置页面
            module.guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
                @Override
                public void onSuccess(int liveRole) {
                    Framework.getInstance().getEnvironment().startFragment(SpokeSettingFragment.class.getName(), null);
                    StatManager.getInstance().track("btn_idolsetting", "ghzy_ghdyr", String.valueOf(module.fragment.getGuildId()));
                }

                @Override
                public void onError(String error, int stateCode) {
                }
            });
        }
    }

    /**
     * Pads the list to a whole number of rows of COLUMN_COUNT. For example, 4 members plus 2
     * placeholders gives 6, and an empty or null list becomes 3 placeholders. A non-empty list is
     * copied first, so the caller's list keeps only its real members.
     */
    protected List<GuildMemberInfo> fillPlaceholders(List<GuildMemberInfo> members) {
        if (members == null || members.size() == 0) {
            members = new ArrayList<GuildMemberInfo>();
            for (int i = 0; i < COLUMN_COUNT; ++i) {
                GuildMemberInfo placeholderMember = new GuildMemberInfo();
                placeholderMember.ucid = PLACEHOLDER_UCID;
                members.add(placeholderMember);
            }
        } else {
            members = new ArrayList<GuildMemberInfo>(members);
            // Worked case: 7 members give gap 1, so 3 - 1 = 2 placeholders are added for 9
            // entries. 6 members give gap 0, and nothing is added.
            int gap = members.size() % COLUMN_COUNT;
            if (gap != 0) {
                for (int i = 0; i < COLUMN_COUNT - gap; ++i) {
                    GuildMemberInfo placeholderMember = new GuildMemberInfo();
                    placeholderMember.ucid = PLACEHOLDER_UCID;
                    members.add(placeholderMember);
                }
            }
        }
        return members;
    }

    @Override
    public void unbindContent() {
        // do nothing

    }

    public static class SpokeAdapter extends GridAdapter {

        List<GuildMemberInfo> items = null;
        Context context;
        LayoutInflater inflater;

        private BaseModule listener;

        public SpokeAdapter(Context context, BaseModule listener) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        public void setListener(BaseModule listener) {
            this.listener = listener;
        }

        public void setItems(List<GuildMemberInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return items == null ? 0 : items.size();
        }

        public GuildMemberInfo getMember(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getMember(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SpokeItemHolder holder;

            // New cells are inflated without a parent and keep their view lookups in a tag holder.
            // Recycled cells reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(LayoutRes.guild_home_spoke_item, null);

                holder = new SpokeItemHolder();
                holder.icon = (NGImageView) convertView.findViewById(IdRes.iv_guild_home_spoke_icon);
                holder.name = (TextView) convertView.findViewById(IdRes.tv_guild_home_spoke_name);
                holder.liveLabel = (TextView) convertView.findViewById(IdRes.iv_living_label);
                holder.container = (RelativeLayout) convertView.findViewById(IdRes.ll_guild_home_spoke);
                holder.blankView = (LinearLayout) convertView.findViewById(IdRes.ll_guild_home_spoke_blank);
                convertView.setTag(holder);
            } else {
                holder = (SpokeItemHolder) convertView.getTag();
            }

            GuildMemberInfo item = getMember(position);
            // Placeholders show the blank layout and clear the click listener, because a recycled
            // cell may still carry a listener set for a real member.
            if (item.ucid == PLACEHOLDER_UCID) {
                holder.container.setVisibility(View.GONE);
                holder.blankView.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(null);

            } else {
                holder.container.setVisibility(View.VISIBLE);
                holder.blankView.setVisibility(View.GONE);
                // The live label is shown whenever the member has a non-empty liveUrl.
                holder.liveLabel.setVisibility(TextUtils.isEmpty(item.liveUrl) ? View.GONE : View.VISIBLE);

                holder.icon.setImageURL(item.logoUrl);
                holder.name.setText(item.userName);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored while the listener module's loadStatus is 1. The
                        // module is read at click time, so a setListener call also affects cells
                        // already drawn.
                        if (listener.loadStatus == 1) {
                            return;
                        }
                        GuildMemberInfo item = getMember(position);
                        // A member with a live URL, or with a ucid of zero or below, gets no
                        // action. Only the remaining members open the user page and are tracked
                        // with the guild id.
                        if (!TextUtils.isEmpty(item.liveUrl) || item.ucid <= 0) {
                            // 如果有直播
                        } else {
                            listener.openUserPage(item.ucid);
                            StatManager.getInstance().track("pg_guildcard", "ghzy_qddyr", String.valueOf(listener.fragment.getGuildId()));
                        }
                    }
                });
            }

            return convertView;
        }

        private class SpokeItemHolder {
            public NGImageView icon;
            public TextView name;
            public TextView liveLabel;
            public RelativeLayout container;
            public LinearLayout blankView;
        }
    }
}
