/*
 * Shows a list of strings as single-label spinner rows, reusing rows through a ViewHolder kept in
 * each view's tag.
 */
package cn.brivovia.guild.biz.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;

import java.util.List;

public class SpinnerTextAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public SpinnerTextAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns a boxed Integer 0 rather than a string; otherwise it
        // returns the string at position.
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        // A new row gets a holder stored in its tag; a reused row fetches the holder back,
        // skipping findViewById.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(GuildResources.layout.guild_spinner_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reads items directly, relying on getCount being nonzero only when items is set.
        viewHolder.label.setText(this.items.get(position));

        return view;
    }

    class ViewHolder {
        public TextView label;

        public ViewHolder(View view) {
            label = (TextView) view.findViewById(GuildResources.id.about_item_label);
        }
    }
}
