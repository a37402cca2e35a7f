/*
 * Feeds a grid of management menu cells. Each PrivilegeInfo becomes one cell, with its name as
 * text, an icon chosen by its code and a red dot. A byte array kept index-aligned with the list
 * records which dots show. setPrivilegeInfos replaces the list and resets every flag to hidden, so
 * setRedPointVisible only has a lasting effect when called after the list is set. getView reuses
 * recycled cells through a ViewHolder stored as the view tag.
 */
package cn.brivovia.guild.biz.management.guildmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

import java.util.List;

public class GuildManagerAdapter extends BaseAdapter {

	List<PrivilegeInfo> privilegeInfos;
    /**
     * One flag per entry at the same index as privilegeInfos: 1 shows the dot and 0 hides it. Its
     * length always equals getCount().
     */
    private byte[] redPointFlags;
	private Context context;
	private LayoutInflater inflater;

	public GuildManagerAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public void setPrivilegeInfos(List<PrivilegeInfo> privilegeInfos) {
		this.privilegeInfos = privilegeInfos;
        // A fresh array is all zero, so every dot starts hidden after each new list. A null list
        // gives length 0, matching getCount() of 0.
        redPointFlags = new byte[privilegeInfos == null ? 0 : privilegeInfos.size()];
	}

    /**
     * @param redPointType 与 PrivilegeInfo.code 对应的type
     */
    public void setRedPointVisible(String redPointType, boolean visible) {
        // A null or empty type changes nothing.
        if(TextUtils.isEmpty(redPointType)){
            return;
        }

        int size = getCount();
        for (int i = 0; i < size; i++) {
            if (redPointType.equals(privilegeInfos.get(i).code)) {
                redPointFlags[i] = (byte) (visible ? 1 : 0);
            }
        }
    }

	@Override
	public int getCount() {
		return privilegeInfos != null ? privilegeInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getPrivilegeInfo(position);
	}

	public PrivilegeInfo getPrivilegeInfo(int position) {
		// Valid only for positions 0 to getCount()-1 after a list has been set.
		return privilegeInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the click position is the only way to tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new cell is inflated and its three child views are cached in a holder. A recycled cell
		// reuses its holder, so every field below must be set on each call or stale values from
		// another row would show.
		if (convertView == null) {
			convertView = inflater.inflate(GuildResources.LayoutRes.guild_manager_menu_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) convertView.findViewById(GuildResources.IdRes.menu_text);
			viewHolder.icon = (ImageView) convertView.findViewById(GuildResources.IdRes.menu_icon);
			viewHolder.redPoint = (ImageView) convertView.findViewById(GuildResources.IdRes.red_point);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PrivilegeInfo privilegeInfo = getPrivilegeInfo(position);
		Drawable drawable = getMenuIcon(privilegeInfo.code);
		viewHolder.icon.setImageDrawable(drawable);
		viewHolder.text.setText(privilegeInfo.name);

        // INVISIBLE keeps the dot's space in the layout, so text does not shift when the dot
        // toggles.
        viewHolder.redPoint.setVisibility(redPointFlags[position] == 1 ? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}

	/**
	 * Compares the code against string resources in a fixed order and takes the first match. An
	 * unknown or null code returns null, and setImageDrawable(null) then clears the icon.
	 */
	private Drawable getMenuIcon(String code){
		 Drawable resultDrawable = null;
		 if (context.getString(GuildResources.StringRes.value_member).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_members);
		} else if (context.getString(GuildResources.StringRes.value_group).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_legion);
		} else if (context.getString(GuildResources.StringRes.value_storage).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_warehouse);
		} else if (context.getString(GuildResources.StringRes.value_announcement).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_notice);
		} else if (context.getString(GuildResources.StringRes.value_trumpet).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_horn);
		} else if (context.getString(GuildResources.StringRes.value_settle).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_game);
		} else if (context.getString(GuildResources.StringRes.value_bind_star).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_bindstar);
		} else if (context.getString(GuildResources.StringRes.value_todo).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_backlog);
		} else if (context.getString(GuildResources.StringRes.value_decoration).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_beautify);
		} else if (context.getString(GuildResources.StringRes.value_setting).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_set);
		}else if (context.getString(GuildResources.StringRes.value_live).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_live);
		}else if (context.getString(GuildResources.StringRes.value_chat).equals(code)) {
			resultDrawable = context.getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_im);
		}

		return resultDrawable;
	}
	/**
	 * Holds the cell's child views so getView skips findViewById on recycled cells.
	 */
	private class ViewHolder {
		private TextView text;
		private ImageView icon;
		private ImageView redPoint;
	}
}
