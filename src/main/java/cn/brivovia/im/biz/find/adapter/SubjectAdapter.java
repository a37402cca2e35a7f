/*
 * Adapts a list of subject entries to a list view, one row per entry showing logo, name and short
 * name. setItems replaces the backing list and triggers a redraw. getView reuses recycled rows
 * through a holder kept in the row's tag, so view lookups happen only once per inflated row.
 */
package cn.brivovia.im.biz.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.find.pojo.FindSubjectInfo;
import cn.brivovia.library.imageloader.NGImageView;

import java.util.Collections;
import java.util.List;

public class SubjectAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Starting empty lets getCount return 0 before setItems is called. The caller's list is kept
     * by reference, since setItems only assigns it.
     */
    private List<FindSubjectInfo> items = Collections.emptyList();

    public SubjectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<FindSubjectInfo> subjectList) {
        if (subjectList != null) {
            this.items = subjectList;
        } else {
            // A null list resets the adapter to empty, so the list view shows no rows.
            this.items = Collections.emptyList();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the same id can name different entries after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder holder;
        // Only a newly inflated row needs its child views looked up. A recycled row brings its
        // holder back through getTag.
        if (convertView == null) {
            holder = new SubjectViewHolder();
            convertView = inflater.inflate(ImResourceIds.layout.im_find_subject_list_item, parent, false);
            holder.logo = (NGImageView) convertView.findViewById(ImResourceIds.id.iv_subject_logo);
            holder.name = (TextView) convertView.findViewById(ImResourceIds.id.tv_subject_name);
            holder.detail = (TextView) convertView.findViewById(ImResourceIds.id.tv_subject_detail);
            convertView.setTag(holder);
        } else {
            holder = (SubjectViewHolder) convertView.getTag();
        }

        // Every field is set on every bind, so a recycled row never shows another entry's text.
        FindSubjectInfo subjectInfo = items.get(position);

        // 加载图标
        holder.logo.setImageURL(subjectInfo.getImageSrc(), ImResourceIds.drawable.logo_default_group, ImResourceIds.drawable.default_pic);
        holder.name.setText(subjectInfo.getName());
        holder.detail.setText(subjectInfo.getShortName());
        return convertView;
    }

    /**
     * Caches the three child views of one row so later binds avoid calling findViewById.
     */
    static class SubjectViewHolder {
        NGImageView logo;
        TextView name;
        TextView detail;
    }
}
