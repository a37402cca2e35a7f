/*
 * Feeds a list view with article entries, one row each showing a thumbnail and a title, and opens
 * the entry's url through Navigation when a row is tapped. setItems swaps in a new list and asks
 * for a redraw, and getView then inflates or recycles rows, caching the image and text views in a
 * ViewHolder kept as the view tag so findViewById runs only when a row is first inflated.
 */
package cn.brivovia.im.biz.chat.adapter.item.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.serializer.ArticleSerializer;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.nav.Navigation;

import java.util.Collections;
import java.util.List;

/**
 * 多条文章adapter
 */
public class MultiInnerItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getCount returns 0 before setItems is called.
     */
    private List<ArticleSerializer.ArticleItem> items = Collections.emptyList();

    public MultiInnerItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps a reference to the given list, not a copy; null becomes an empty list, and
     * notifyDataSetChanged makes the list view ask for the count and rows again.
     */
    public void setItems(List<ArticleSerializer.ArticleItem> items) {
        if (items != null) {
            this.items = items;
        } else {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = null;
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(ImResourceIds.layout.im_chat_pa_multi_inner_item, parent, false);
            holder.image = (NGImageView) v.findViewById(ImResourceIds.id.iv_inner_item);
            holder.text = (TextView) v.findViewById(ImResourceIds.id.tv_inner_item);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final ArticleSerializer.ArticleItem item = items.get(position);
        holder.image.setImageURL(item.thumb);
        holder.text.setText(item.title);
        // Both listeners are set on every bind, not only on inflation, so a recycled row opens the
        // url of the item it now shows rather than the one it was first built for.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(item.url, (Bundle) null);
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return v;
    }

    static class ViewHolder {
        NGImageView image;
        TextView text;
    }
}
