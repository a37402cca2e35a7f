/*
 * Turns a list of AboutItem rows into list views, grouped by groupId. A section is the hashCode of
 * a row's groupId string. getView compares a row's position with the first position of its section
 * to decide whether to show a separator above it. Rows with a url show a button; rows without one
 * show their content text.
 */
package cn.brivovia.gamemanager.settings.about;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.elravo.svg.view.SVGImageView;

import java.util.List;

/**
 * 关于页面的Adapter
 */
public class AboutAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<AboutItem> items;

    public AboutAdapter(Context context, List<AboutItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null or empty list; an out-of-range position still throws from
        // List.get.
        if (items != null && items.size() > 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        AboutItem item = items.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout root's params come from the list rather
            // than the parent.
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.about_list_item, null);
            holder.categoryView = convertView.findViewById(AppResources.id.about_item_category);
            holder.labelView = (TextView) convertView.findViewById(AppResources.id.about_item_label);
            holder.contentView = (TextView) convertView.findViewById(AppResources.id.about_item_content);
            holder.buttonView = (SVGImageView) convertView.findViewById(AppResources.id.about_item_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 每组的第一项显示分组间隔（列表首项除外）
        if (position == getPositionForSection(getSectionForPosition(position)) && position != 0) {
            holder.categoryView.setVisibility(View.VISIBLE);
        } else {
            holder.categoryView.setVisibility(View.GONE);
        }

        holder.labelView.setText(item.name);

        if (TextUtils.isEmpty(item.url)) {
            holder.buttonView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(item.content);
            // Only rows without a url get the white background.
            convertView.findViewById(AppResources.id.about_item_layout).setBackgroundResource(AppResources.ColorRes.white);
        } else {
            holder.buttonView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are exposed; sections are used only internally, as hash codes.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int groupId) {
        // Linear scan for the first row whose groupId hash equals groupId. Example with groups
        // "1","1","1","2","2": position 3 maps to "2".hashCode(), whose first row is 3, so it gets
        // a separator; position 4 also maps to 3, so it gets none.
        for (int i = 0; i < getCount(); i++) {
            AboutItem item = items.get(i);
            if (item.groupId.hashCode() == groupId) {
                return i;
            }
        }
        // -1 when no row has that hash.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Requires a non-null groupId on every row the list shows.
        return items.get(position).groupId.hashCode();
    }

    /**
     * Caches the row's child views in the convertView tag so recycled rows skip findViewById.
     */
    public final class ViewHolder {

        View categoryView;
        TextView labelView;
        TextView contentView;
        SVGImageView buttonView;

    }

}
