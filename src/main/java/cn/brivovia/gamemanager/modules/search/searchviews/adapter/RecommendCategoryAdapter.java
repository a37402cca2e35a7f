/*
 * Adapts RecommendCategoryWord entries into tags from the search_history_item layout, each
 * labelled with the category name. Clicks go to the single ItemClickListener given to the adapter,
 * with the category and its position; unlike the keyword adapter, no list size is passed.
 */
package cn.brivovia.gamemanager.modules.search.searchviews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.pojo.RecommendCategoryWord;

import java.util.List;

public class RecommendCategoryAdapter extends BaseAdapter {

    /**
     * Set via setCategories, which also refreshes attached views; while null the adapter reports
     * zero items.
     */
    private List<RecommendCategoryWord> categories;
    private Context context;
    private ItemClickListener<RecommendCategoryWord> clickListener;

    public RecommendCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<RecommendCategoryWord> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    public RecommendCategoryWord getCategory(int position) {
        // Null only without a list; a position outside the list throws from List.get.
        return categories == null ? null : categories.get(position);
    }

    @Override
    public Object getItem(int position) {
        return categories == null ? null : categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are reused when offered, but the text and click handler are rebound each time,
        // since the handler captures this position's category.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
        }
        TextView tvHistory = (TextView) convertView.findViewById(R.id.tv_tag);
        final RecommendCategoryWord category = categories.get(position);
        tvHistory.setText(category.name);
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // With no listener set, a tap is ignored.
                    clickListener.onItemClick(v, category, position);
                }
            }
        });
        return convertView;
    }

    public void setClickListener(ItemClickListener<RecommendCategoryWord> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Generic click callback, also set by RecommendCategoryView from its own listener field.
     */
    public interface ItemClickListener<D> {
        public void onItemClick(View view, D data, int position);
    }
}
