/*
 * Feeds a ListView with the children of a CleanData tree's root group, one row per child, and
 * reads that list again on every call so the rows follow the model as scan results arrive. Each
 * row shows an item's title and either an in-progress tip or a completed tip, chosen by whether a
 * junk group has finished. Rows are recycled through a holder stored in the view tag.
 */
package cn.brivovia.library.moneyshield.ui.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.brivovia.library.moneyshield.model.AppJunkItem;
import cn.brivovia.library.moneyshield.model.CleanData;

import elritia.wk.R;

public final class ScanListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private CleanData model;

    /**
     * Reads the live child list instead of caching it, so the count and items follow later
     * additions. It can return null, and only getCount guards against that.
     */
    private List getItems() {
        return model.rootGroup.getChildren();
    }


    public ScanListAdapter(Context context, CleanData model) {

        this.context = context;
        this.model = model;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public final int getCount() {
        List items = this.getItems();
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated and its three views are looked up once. Recycled rows reuse the
        // holder kept in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shield_clean_scan_list_item, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(android.R.id.text1);
            viewHolder.tipComplete = convertView.findViewById(R.id.clean_complete_tip_iv);
            viewHolder.tipIng = (TextView) convertView.findViewById(R.id.clean_ing_tip_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Object item = getItem(position);

        // An item that is not an AppJunkItem gets a null title, which also clears text left over
        // from a recycled row.
        viewHolder.title.setText(item instanceof AppJunkItem ? ((AppJunkItem) item).title : null);

        // Only an unfinished JunkGroup counts as in progress. Any other item, including one that
        // is not a JunkGroup, shows the completed tip.
        final boolean isIng = item instanceof CleanData.JunkGroup ? !((CleanData.JunkGroup) item).completed : false;

        viewHolder.tipIng.setVisibility(isIng ? View.VISIBLE : View.INVISIBLE);
        viewHolder.tipComplete.setVisibility(isIng ? View.INVISIBLE : View.VISIBLE);

        return convertView;

    }

    /**
     * Holds a row's views so getView skips findViewById when it rebinds a row.
     */
    private final class ViewHolder {
        public TextView title;
        public View tipComplete;
        public TextView tipIng;
    }
}
