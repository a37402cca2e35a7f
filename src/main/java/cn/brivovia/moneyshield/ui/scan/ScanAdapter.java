/*
 * List adapter for the scan screen that shows the model's cleanable items. Each row shows a title
 * and either an in-progress text or a done mark. The list is read from RubbishSummary on every
 * call, so notifyDataSetChanged after the model changes picks up the current items.
 */
package cn.brivovia.moneyshield.ui.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.brivovia.moneyshield.R;
import cn.brivovia.moneyshield.model.CleanItem;
import cn.brivovia.moneyshield.model.RubbishSummary;

public class ScanAdapter extends BaseAdapter {

    private Context context;
    private RubbishSummary model;
    private LayoutInflater inflater;

    public ScanAdapter(Context context, RubbishSummary model) {
        this.context = context;
        this.model = model;
        this.inflater = LayoutInflater.from(this.context);
    }

    private List getItems() {
        return this.model.getCleanableItems();
    }

    @Override
    public int getCount() {
        List items = getItems();
        // A null list counts as empty, so no rows are requested.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are recycled; the ViewHolder stored in the view's tag saves the findViewById
        // lookups when a row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shield_clean_scan_list_item, parent, false);
            holder.nameText = (TextView) convertView.findViewById(android.R.id.text1);
            holder.doneView = convertView.findViewById(R.id.clean_complete_tip_iv);
            holder.progressText = (TextView) convertView.findViewById(R.id.clean_ing_tip_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        // Items that are not a CleanItem get null text, which shows as an empty title.
        holder.nameText.setText(getItemName(item));
        boolean isDone = isItemDone(item);
        // progressText与doneView二选一显示
        holder.progressText.setVisibility(isDone ? View.INVISIBLE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of both widgets, so the row does not shift
        // when an item finishes.
        holder.doneView.setVisibility(isDone ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    private String getItemName(Object obj) {
        if (obj instanceof CleanItem) {
            return ((CleanItem) obj).title;
        }
        return null;
    }

    private boolean isItemDone(Object obj) {
        if (obj instanceof RubbishSummary.CategoryItem) {
            // A category counts as done once its checked flag is false; any other item type is
            // never shown as done.
            return !((RubbishSummary.CategoryItem) obj).checked;
        }
        return false;
    }

    private class ViewHolder {
        public TextView nameText;

        // 扫描完毕时的钩
        public View doneView;

        public TextView progressText;
    }
}
