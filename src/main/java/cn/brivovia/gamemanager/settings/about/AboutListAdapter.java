/*
 * Supplies about and contact rows to a list, using the hash of each item's groupId as its section
 * number. getView reuses row views through a holder stored in the view tag. It shows the category
 * divider on the first row of each group after the first, and shows the content text when the item
 * has no url or a button when it has one.
 */
package cn.brivovia.gamemanager.settings.about;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.elravo.svg.view.SVGImageView;

import java.util.List;

import elritia.wk.R;

/**
 * 设置/关于/联系我们 adapter
 */
public final class AboutListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<AboutItem> items;

    public AboutListAdapter(Context context, List<AboutItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Null comes back only when the list is null or empty; an out-of-range position still
        // throws.
        return items != null && items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AboutViewHolder holder;
        AboutItem item = this.items.get(position);
        if (convertView == null) {
            holder = new AboutViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.about_list_item, null);
            holder.categoryView = convertView.findViewById(R.id.about_item_category);
            holder.labelView = (TextView) convertView.findViewById(R.id.about_item_label);
            holder.contentView = (TextView) convertView.findViewById(R.id.about_item_content);
            holder.buttonView = (SVGImageView) convertView.findViewById(R.id.about_item_btn);
            convertView.setTag(holder);
        } else {
            holder = (AboutViewHolder) convertView.getTag();
        }

        // Example: for groups A, A, B, position 2 maps to section hash(B), whose first row is 2,
        // so the divider shows; position 1 maps back to 0 and stays hidden; position 0 is always
        // hidden.
        if (position == getPositionForSection(getSectionForPosition(position)) && position != 0) {
            holder.categoryView.setVisibility(View.VISIBLE);
        } else {
            holder.categoryView.setVisibility(View.GONE);
        }
        holder.labelView.setText(item.name);// label
        if (TextUtils.isEmpty(item.url)) { // 没有url
            holder.buttonView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(item.content);
            convertView.findViewById(R.id.about_item_layout).setBackgroundResource(R.color.white);// 如果当前不可点击,需要设置白色背景
        } else {
            holder.buttonView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public final Object[] getSections() {
        // No section labels are given; the section numbers serve only the divider check in
        // getView.
        return new Object[0];
    }

    @Override
    public final int getPositionForSection(int section) {
        int i;
        // A linear scan returns the first row whose groupId hash equals the section, or -1 if
        // there is none; every row's groupId must be non-null.
        for (i = 0; i < getCount(); i++) {
            if (items.get(i).groupId.hashCode() == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getSectionForPosition(int position) {
        return items.get(position).groupId.hashCode();
    }

    public final class AboutViewHolder {
        View categoryView;
        TextView labelView;
        TextView contentView;
        SVGImageView buttonView;
    }
}
