/*
 * Lists rank tags as text cells for a list view, with rankList as the data and selectedIndex as
 * the one shared selection. getView builds or reuses a centred white cell, stores the position in
 * its tag and colours it by selection. onClick reads that tag back, moves the selection and
 * redraws every cell. It then tells the listener, first the rank's tag and then the raw click.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.CategorySelectListener;
import cn.brivovia.gamemanager.home.rank.model.RankTagData;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * The rank choices of the category rank page, one cell a rank; the cell at selectedIndex is
 * drawn selected. A click selects the cell and tells the listener the rank's tag.
 */
public class RankTagAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Filled by the caller. selectedIndex is not checked against its size, so an index past the
     * end leaves no cell drawn selected.
     */
    public final ArrayList<RankTagData> rankList = new ArrayList<>();
    public int selectedIndex = 0;
    private final Context context;
    private final CategorySelectListener listener;

    public RankTagAdapter(Context context, CategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            // The 44 dip are turned into pixels for this screen's density; at a density of 2.0
            // that is 88 px. The click listener is set only when the cell is new, because recycled
            // cells already carry it.
            cell.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics()));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            cell.setOnClickListener(this);
        }
        cell.setText(rankList.get(position).name);
        cell.setTag(position);
        boolean selected = position == selectedIndex;
        cell.setSelected(selected);
        cell.setTextColor(selected ? context.getResources().getColor(R.color.main_category_rank_text_category_selected)
                : context.getResources().getColor(R.color.main_category_rank_text_category_normal));
        cell.setBackgroundColor(Color.WHITE);
        return cell;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        selectedIndex = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onCategorySelected(rankList.get(position).tag);
            listener.onClick(v);
        }
    }
}
