/*
 * Shows privilege rows, each with the privilege's name, an icon looked up from its code, and a
 * check box reflecting its isEnabled flag. Tapping a row flips that flag on the shared
 * PrivilegeInfo and redraws. The two getters then collect the enabled entries or their ids in list
 * order.
 */
package cn.brivovia.guild.biz.management.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.PopupMenuTypes;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeAdapter extends BaseAdapter {

    /**
     * getCount always returns this value. The privileges list must therefore hold at least this
     * many entries, because getView reads privileges.get(position) for each row.
     */
    private static final int PRIVILEGE_COUNT = 6;
    private List<PrivilegeInfo> privileges;

    private Context context;

    public PrivilegeAdapter(Context context, List<PrivilegeInfo> privs) {
        this.context = context;
        this.privileges = privs;
    }

    @Override
    public int getCount() {
        return PRIVILEGE_COUNT;
    }

    /**
     * getItem always returns null and getItemId always returns 0; callers read data through the
     * list getters instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PrivilegeViewHolder holder = null;
        if (convertView == null) {
            holder = new PrivilegeViewHolder();
            convertView = LayoutInflater.from(context).inflate(GuildResources.layout.privilege_item, null);

            holder.checkBox = (CheckBox) convertView.findViewById(GuildResources.id.privilege_item_cb);
            holder.icon = (ImageView) convertView.findViewById(GuildResources.id.privilege_item_iv);
            holder.nameText = (TextView) convertView.findViewById(GuildResources.id.privilege_item_tv);

            convertView.setTag(holder);
        } else {
            holder = (PrivilegeViewHolder) convertView.getTag();
        }

        // Attached on each bind with this call's position. The check box shown is set from
        // isEnabled on each redraw that follows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (privileges.get(position).isEnabled) {
                    privileges.get(position).isEnabled = false;
                } else {
                    privileges.get(position).isEnabled = true;
                }
                notifyDataSetChanged();
            }
        });

        PrivilegeInfo info = privileges.get(position);

        holder.nameText.setText(info.name);
        // The icon is chosen by PopupMenuTypes.iconForType from the privilege's code.
        holder.icon.setImageResource(PopupMenuTypes.iconForType(info.code));
        holder.checkBox.setChecked(info.isEnabled);

        return convertView;
    }

    /**
     * 获得已选择的权限项<br>
     *
     * @return 权限项列表<br>
     */
    public List<PrivilegeInfo> getEnabledPrivileges() {
        List<PrivilegeInfo> list = new ArrayList<>();
        for (PrivilegeInfo info : privileges) {
            if (info.isEnabled) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 获得已选择的权限项id<br>
     *
     * @return 返回id列表<br>
     */
    public List<Long> getEnabledPrivilegeIds() {
        // Ids come back in list order, one per enabled privilege; an empty list means nothing is
        // selected.
        List<Long> list = new ArrayList<>();
        for (PrivilegeInfo info : privileges) {
            if (info.isEnabled) {
                list.add(info.privilegeId);
            }
        }
        return list;
    }

    class PrivilegeViewHolder {
        public ImageView icon;
        public TextView nameText;
        public CheckBox checkBox;
    }
}
