/*
 * Shows RecommendGameGroupInfo items as rows with avatar, name, member count, summary text and a
 * join button. getView inflates a row only when no recycled view is given, caches its views in a
 * RecommendGroupHolder, and then rebinds text and tags for the group at that position. Clicks on
 * the join button and on the logo container both go to the one listener passed in. Each of those
 * views is tagged with the row's join-state TextView, which in turn is tagged with the group id.
 */
package cn.brivovia.im.biz.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.modules.im.biz.pojo.RecommendGameGroupInfo;

import java.util.Collections;
import java.util.List;

public class RecommendGroupAdapter extends BaseAdapter {
    private List<RecommendGameGroupInfo> groups = Collections.emptyList();

    private LayoutInflater inflater;

	private Context context;
	
	private View.OnClickListener clickListener;

    public RecommendGroupAdapter(Context context, View.OnClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * A null argument leaves the current list in place, though the list is still refreshed.
     */
    public void setGroups(List<RecommendGameGroupInfo> groups) {
        if (groups != null) {
            this.groups = groups;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendGroupHolder holder;
        View ret = convertView;

        if (ret == null) {
            holder = new RecommendGroupHolder();
            ret = this.inflater.inflate(ImResourceIds.LayoutIds.game_player_group_item, parent, false);
            holder.logo = (NGImageView) ret.findViewById(ImResourceIds.ResourceIds.iv_group_logo);
            holder.name = (TextView) ret.findViewById(ImResourceIds.ResourceIds.tv_group_name);
            holder.totalNumber = (TextView) ret.findViewById(ImResourceIds.ResourceIds.tv_group_total_number);
            holder.logoContainer = (RelativeLayout) ret.findViewById(ImResourceIds.ResourceIds.rl_logo);
            holder.joinState = (TextView) ret.findViewById(ImResourceIds.ResourceIds.tv_group_join_state);
            holder.joinButton = (Button) ret.findViewById(ImResourceIds.ResourceIds.btn_group_join);
            holder.master=(TextView) ret.findViewById(ImResourceIds.ResourceIds.tv_group_master);

            // Listeners are attached once per inflated row and only the tags change on rebind, so
            // the listener has to read the tags at click time.
            holder.joinButton.setOnClickListener(clickListener);
            holder.logoContainer.setOnClickListener(clickListener);

            ret.setTag(holder);
        } else {
            holder = (RecommendGroupHolder) ret.getTag();
        }

        RecommendGameGroupInfo group = groups.get(position);
        holder.logo.setImageURL(group.avatar, ImResourceIds.DrawableIds.logo_default_group);
        holder.name.setText(group.name);
        holder.totalNumber.setText(group.totalMember + "/" + group.memberLimit);
        // The summary field fills the view held as master.
        holder.master.setText(group.summary);
        // Tag chain: getTag on a clicked button or logo container yields the joinState view, and
        // getTag on that view yields the group id as an Integer, so one click leads a listener to
        // both the state view and the id.
        holder.joinButton.setTag(holder.joinState);
        holder.logoContainer.setTag(holder.joinState);
        holder.joinState.setTag(Integer.valueOf(group.id));
        return ret;
    }

    static class RecommendGroupHolder {
        NGImageView logo;
        TextView name;
        TextView totalNumber;
        TextView joinState;
        Button joinButton;
        TextView master;
        RelativeLayout logoContainer;
    }
}
