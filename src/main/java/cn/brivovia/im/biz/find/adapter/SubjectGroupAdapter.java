/*
 * Adapts topic group entries to list rows showing logo, name, member count against the limit, and
 * owner. The join button and the logo area of every row share one click listener given by the
 * owner. On each bind the row's join-state TextView is stored as the tag of both clickable views,
 * and the group id as that TextView's tag. The listener can then reach the clicked row's group id
 * through two getTag calls.
 */
package cn.brivovia.im.biz.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.find.pojo.FindSubjectGroupInfo;
import cn.brivovia.library.imageloader.NGImageView;

import java.util.Collections;
import java.util.List;

public class SubjectGroupAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<FindSubjectGroupInfo> groups = Collections.emptyList();
    private View.OnClickListener clickListener;
    /**
     * Kept to format the member count string in getView.
     */
    private Context context;

    public SubjectGroupAdapter(Context context, View.OnClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setItems(List<FindSubjectGroupInfo> groups) {
        if (groups != null) {
            // A null list keeps the current rows rather than clearing them, yet
            // notifyDataSetChanged still runs.
            this.groups = groups;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // groups starts as an empty list and setItems never assigns null, so this guard only
        // matters if another path sets it to null.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectGroupViewHolder holder;
        if (convertView == null) {
            holder = new SubjectGroupViewHolder();
            convertView = inflater.inflate(ImResourceIds.layout.game_player_group_item, parent, false);
            holder.logo = (NGImageView) convertView.findViewById(ImResourceIds.id.iv_group_logo);
            holder.name = (TextView) convertView.findViewById(ImResourceIds.id.tv_group_name);
            holder.totalNumber = (TextView) convertView.findViewById(ImResourceIds.id.tv_group_total_number);
            holder.logoLayout = (RelativeLayout) convertView.findViewById(ImResourceIds.id.rl_logo);
            holder.joinState = (TextView) convertView.findViewById(ImResourceIds.id.tv_group_join_state);
            holder.joinButton = (Button) convertView.findViewById(ImResourceIds.id.btn_group_join);
            holder.master = (TextView) convertView.findViewById(ImResourceIds.id.tv_group_master);
            // Listeners are attached once per inflated row because every row uses the same
            // listener. Per-row data travels through tags that are refreshed on every bind.
            holder.joinButton.setOnClickListener(clickListener);
            holder.logoLayout.setOnClickListener(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (SubjectGroupViewHolder) convertView.getTag();
        }

        FindSubjectGroupInfo groupInfo = groups.get(position);

        //加载图标
        holder.logo.setImageURL(groupInfo.logoUrl, ImResourceIds.drawable.logo_default_group, ImResourceIds.drawable.default_pic);
        holder.name.setText(groupInfo.name);
        // The member limit is formatted as a string, while totalMember is passed to the format
        // string as it stands.
        holder.totalNumber.setText(context.getString(ImResourceIds.string.txt_real_total_numbers, groupInfo.totalMember, String.valueOf(groupInfo.getMemberLimit())));
        holder.master.setText("群主：" + groupInfo.ownerName);

        // These tags must be reset on each bind because a recycled row may now show a different
        // group. Otherwise a click would report the id of the group it showed earlier.
        holder.joinButton.setTag(holder.joinState);
        holder.logoLayout.setTag(holder.joinState);
        holder.joinState.setTag(groupInfo.id);
        return convertView;
    }

    static class SubjectGroupViewHolder {
        NGImageView logo;
        TextView name;
        TextView totalNumber;
        RelativeLayout logoLayout;
        TextView joinState;
        Button joinButton;
        TextView master;
    }


}
