/*
 * Adapts a list of KeywordInfo into tag views from the search_history_item layout, each showing
 * its keyword text. A click on a tag reports the keyword, its position and the list size to the
 * one KeywordClickListener set on the adapter; with no listener, clicks do nothing.
 */
package cn.brivovia.gamemanager.modules.search.searchviews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;

import java.util.List;

public class KeywordAdapter extends BaseAdapter {

    private List<KeywordInfo> keywords;
    private Context context;
    private KeywordClickListener<KeywordInfo> clickListener;

    public KeywordAdapter(Context context) {
        this.context = context;
    }

    public void setKeywords(List<KeywordInfo> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no views are requested before setKeywords.
        return keywords == null ? 0 : keywords.size();
    }

    public KeywordInfo getKeyword(int position) {
        // Null only when no list is set; an out-of-range position still throws from the list.
        return keywords == null ? null : keywords.get(position);
    }

    @Override
    public Object getItem(int position) {
        return keywords == null ? null : keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their inflated layout, but the text and click handler are set again
        // on every call so they match the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
        }
        TextView tvHistory = (TextView) convertView.findViewById(R.id.tv_tag);
        final KeywordInfo keyword = keywords.get(position);
        tvHistory.setText(keyword.getKeyword());
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reports the list size at click time, so the third of five keywords arrives
                    // as position 2, total 5.
                    clickListener.onItemClick(v, keyword, position, keywords.size());
                }
            }
        });
        return convertView;
    }

    public void setClickListener(KeywordClickListener<KeywordInfo> clickListener) {
        this.clickListener = clickListener;
    }

    public interface KeywordClickListener<D> {
        public void onItemClick(View view, D data, int position, int total);
    }
}
