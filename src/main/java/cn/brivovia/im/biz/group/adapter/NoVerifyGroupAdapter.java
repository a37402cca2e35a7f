/*
 * Feeds a list of GroupInfo items into rows that show logo, name, member count, an optional
 * official-game label and a join button. setGroups replaces the list and refreshes the view.
 * getView inflates a row on first use, caches its views in a NoVerifyGroupHolder, and then binds
 * the group at the given position. Every row's join button shares the click listener passed to the
 * constructor. Each button carries the bound GroupInfo as its tag, so the listener can tell which
 * group was tapped.
 */
package cn.brivovia.im.biz.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import java.util.Collections;
import java.util.List;

public class NoVerifyGroupAdapter extends BaseAdapter {
    /**
     * Starts empty, and setGroups replaces a null argument with an empty list.
     */
    private List<GroupInfo> groups = Collections.emptyList();
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private Context context;

    public NoVerifyGroupAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    public void setGroups(List<GroupInfo> groups) {
        if (groups != null) {
            this.groups = groups;
        } else {
            this.groups = Collections.emptyList();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id can point to a different group after the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoVerifyGroupHolder holder;
        View ret = convertView;

        if (ret == null) {
            holder = new NoVerifyGroupHolder();
            ret = inflater.inflate(ImResourceIds.LayoutIds.no_verify_group_list_item, parent, false);
            holder.logo = (NGImageView) ret.findViewById(ImResourceIds.ResourceIds.iv_group_logo);
            holder.name = (TextView) ret.findViewById(ImResourceIds.ResourceIds.tv_group_name);
            holder.number = (TextView) ret.findViewById(ImResourceIds.ResourceIds.tv_group_number);
            holder.joinButton = (NGBorderButton) ret.findViewById(ImResourceIds.ResourceIds.btn_join_group);
            holder.labelView = (TextView) ret.findViewById(ImResourceIds.ResourceIds.tv_group_label);

            // Attached once at inflation; the tag set at the end of each bind tells the shared
            // listener which group a recycled button now belongs to.
            holder.joinButton.setOnClickListener(clickListener);

            ret.setTag(holder);
        } else {
            holder = (NoVerifyGroupHolder) ret.getTag();
        }

        GroupInfo group = groups.get(position);
        holder.logo.setImageURL(group.groupLogoUrl, ImResourceIds.DrawableIds.logo_default_group, ImResourceIds.DrawableIds.default_pic);
        // A fresh builder is made for each row; for groups that are not official game groups
        // nothing is appended, so the label is built from an empty builder.
        TouchSpanBuilder spanBuilder = new TouchSpanBuilder(context);
        if (group.isGameOfficalGroup()) {
            spanBuilder.append(" ").appendImage(LabelDrawableFactory.createTagLabel(context.getString(ImResourceIds.StringIds.offical_game_group_tip), ImResourceIds.ColorIds.label_orange), 1);
        }
        holder.name.setText(group.groupName);
        holder.labelView.setText(spanBuilder.build());
        // Shown as current over limit, e.g. 12 members with a limit of 50 gives 12/50.
        holder.number.setText(group.totalMember + "/" + group.memberLimit);
        holder.joinButton.setTag(group);
        return ret;
    }

    static class NoVerifyGroupHolder {
        NGImageView logo;
        TextView name;
        TextView number;
        NGBorderButton joinButton;
        TextView labelView;
    }
}
