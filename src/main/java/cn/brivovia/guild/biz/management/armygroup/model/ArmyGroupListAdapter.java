/*
 * Binds a list of army groups to rows showing logo, name and a member line, with a game header
 * above the first row of each game. getView asks updateGameLabel whether a row's gameId differs
 * from the previous row's, so groups of one game share a single header only when they sit next to
 * each other. Rows are recycled through a ViewHolder kept in the view's tag, and addGroups appends
 * more groups to the same list and refreshes the view.
 */
package cn.brivovia.guild.biz.management.armygroup.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;

import java.util.List;

/**
 * 军团列表的Adapter
 *
 */
public class ArmyGroupListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, not copied; addGroups appends into this same object, so the caller's list
     * grows as well.
     */
    private List<GuildGroupInfo> groups;

    public ArmyGroupListAdapter(Context context, List<GuildGroupInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    public GuildGroupInfo getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(GuildResources.LayoutRes.guild_group_item, null);
            holder = new ViewHolder();
            holder.gameLabel = (LinearLayout) convertView.findViewById(GuildResources.IdRes.guild_group_item_game_label);
            holder.gameNameText = (TextView) convertView.findViewById(GuildResources.IdRes.guild_group_item_game_name);
            holder.logoImage = (NGImageView) convertView.findViewById(GuildResources.IdRes.guild_group_item_logo);
            holder.nameText = (TextView) convertView.findViewById(GuildResources.IdRes.guild_group_item_name);
            holder.memberIcon = (ImageView) convertView.findViewById(GuildResources.IdRes.guild_group_item_member_icon);
            holder.memberCountText = (TextView) convertView.findViewById(GuildResources.IdRes.guild_group_item_member_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GuildGroupInfo groupInfo = getGroup(position);

        // The game name is set only when the header is visible; a hidden header keeps the text
        // from the row's earlier use.
        if (updateGameLabel(holder.gameLabel, position)) {
            holder.gameNameText.setText(groupInfo.gameName);
        }
        holder.logoImage.setImageURL(groupInfo.logoUrl);
        holder.nameText.setText(groupInfo.name);
        setMemberText(holder.memberCountText, groupInfo.totalMember, groupInfo.maxMember, groupInfo.ownerName);

        //设置文本框的特殊属性
        resetViews(holder);

        return convertView;
    }

    /**
     * Adds copy-on-long-press to the three text views; this runs on every bind, including for
     * recycled rows.
     */
    private void resetViews(ViewHolder holder) {
        TextCopyHelper.addCopyOnLongPress(holder.gameNameText);
        TextCopyHelper.addCopyOnLongPress(holder.nameText);
        TextCopyHelper.addCopyOnLongPress(holder.memberCountText);
    }


    /**
     * Caches a row's child views; memberIcon is looked up but getView never changes it.
     */
    class ViewHolder {
        public LinearLayout gameLabel;
        public TextView gameNameText;
        public NGImageView logoImage;
        public TextView nameText;
        public ImageView memberIcon;
        public TextView memberCountText;
    }

    /**
     * With totalMember 12 and maxMember 50 the text is "12/50| 军团长：" followed by the owner name,
     * and only its first two characters, the length of "12", are coloured 0xFF8800.
     */
    private void setMemberText(TextView memberCountText, int totalMember, int maxMember, String ownerName) {
        String member = totalMember + "/" + maxMember + "| " + "军团长：" + ownerName;
        SpannableStringBuilder style = new SpannableStringBuilder(member);
        String target = String.valueOf(totalMember);
        //设置变动的文本颜色
        style.setSpan(new ForegroundColorSpan(Color.argb(0xFF, 0xFF, 0x88, 0x00)), 0, target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        memberCountText.setText(style);

    }

    /**
     * 更新游戏标签
     *
     * @param gameLabel  包含游戏标签的View
     * @param listIndex  当前位置Id
     */
    private boolean updateGameLabel(View gameLabel, int listIndex) {
        // The header shows at position 0 and wherever gameId changes: for gameIds 7, 7, 9, rows 0
        // and 2 show it and row 1 hides it. The return value tells getView whether to fill in the
        // game name.
        GuildGroupInfo currentInfo = groups.get(listIndex);
        boolean isFirst = false;
        if (listIndex == 0) {
            isFirst = true;
        } else {
            GuildGroupInfo preInfo = groups.get(listIndex - 1);
            //同一个游戏
            if (currentInfo.gameId == preInfo.gameId) {
                isFirst = false;
            } else {
                isFirst = true;
            }
        }
        if (isFirst) {
            gameLabel.setVisibility(View.VISIBLE);
            return true;
        } else {
            gameLabel.setVisibility(View.GONE);
            return false;
        }
    }

    public void addGroups(List<GuildGroupInfo> list) {
        // Appends only when the list already holds items; on a null or empty list the new items
        // are dropped and nothing is refreshed.
        if (groups != null && groups.size() > 0) {
            groups.addAll(list);
            notifyDataSetChanged();
        }
    }


}
