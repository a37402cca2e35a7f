/*
 * Feeds a list view with one row per game role, showing the role name and marking the selected
 * one. Rows are recycled: the first time a row is built, its name text and selection icon are
 * looked up and kept in a ViewHolder stored as the view's tag. Selection is read from each role's
 * isSelect flag on every bind, so the caller changes flags and refreshes the adapter to move the
 * highlight.
 */
package cn.brivovia.gamemanager.game.gift.getgift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gift.getgift.model.GameRoleInfo;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageloader.NGImageView;

import java.util.ArrayList;

/**
 * 角色Adapter
 */
public class GameRoleAdapter extends BaseAdapter {
    /**
     * Held by reference and must not be null, since getCount calls size() on it.
     */
    public ArrayList<GameRoleInfo> roles;
    public Context context;
    public LayoutInflater inflater;

    public GameRoleAdapter(ArrayList<GameRoleInfo> roles, Context context) {
        this.roles = roles;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return roles.size();
    }

    @Override
    public Object getItem(int position) {
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public static class ViewHolder {
        NGImageView selectIcon;
        TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    AppResources.layout.get_gift_service_area_and_role_item_view, parent,
                    false);
            holder.selectIcon = (NGImageView) convertView
                    .findViewById(AppResources.id.nvSelectState);
            holder.nameView = (TextView) convertView
                    .findViewById(AppResources.id.tvServiceAreaContent);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        GameRoleInfo role = roles.get(position);
        holder.nameView.setText(role.roleName);
        // Clears any left, top, right or bottom drawable so a role row shows only its text and the
        // selection icon.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Each bind sets both color and icon visibility, so a recycled row never keeps the
        // previous item's selection look.
        if (role.isSelect) {
            holder.nameView.setTextColor(context.getResources().getColor(
                    AppResources.color.color_f67b29));
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(
                    AppResources.color.color_333333));
            holder.selectIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

}
