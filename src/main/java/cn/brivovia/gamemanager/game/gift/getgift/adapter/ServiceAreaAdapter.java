/*
 * Feeds a list view with one row per server area, showing the area name, a role icon when that
 * area has roles, and a highlight for the selected area. It uses the same row layout and view IDs
 * as the role list. Row views are recycled through a ViewHolder kept in the view's tag, and both
 * the drawable and the selection styling are reapplied on every bind. That way a reused row never
 * shows the previous area's state. Selection comes from each area's isSelect flag, so the caller
 * updates flags and refreshes the adapter.
 */
package cn.brivovia.gamemanager.game.gift.getgift.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gift.getgift.model.ServiceAreaInfo;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageloader.NGImageView;

import java.util.ArrayList;

public class ServiceAreaAdapter extends BaseAdapter {
    /**
     * Held by reference and must not be null, since getCount calls size() on it.
     */
    public ArrayList<ServiceAreaInfo> serviceAreas;
    public Context context;
    public LayoutInflater inflater;

    public ServiceAreaAdapter(ArrayList<ServiceAreaInfo> serviceAreas, Context context) {
        this.serviceAreas = serviceAreas;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return serviceAreas.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceAreas.get(position);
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
            // A recycled row already carries its holder, so the view lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceAreaInfo area = serviceAreas.get(position);
        holder.nameView.setText(area.serverName);
        // A null or empty role list clears the drawables. Any non-empty list puts the role icon at
        // the right end of the name, for example an area with two roles shows it and an area with
        // none does not.
        if (area.roles == null || area.roles.size() <= 0) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable rolesUpdateDrawable = context.getResources().getDrawable(
                    AppResources.drawable.ng_icon_gift_role);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, rolesUpdateDrawable, null);
        }
        // Color and icon visibility are set in both branches so recycled rows drop the previous
        // item's selection styling.
        if (area.isSelect) {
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
