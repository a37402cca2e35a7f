/*
 * Shows categories as one Button each and keeps a single selected position, drawn in the selected
 * color while the rest stay grey. Each Button carries its position as a tag. A click uses that tag
 * to select the category, clear the selection in the shared adapters list, and then call the
 * listener. With no listener, clicks change nothing.
 */
package cn.brivovia.library.uilib.adapter.categoryrank;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.brivovia.gamemanager.home.category.CategorySelectListener;
import cn.brivovia.gamemanager.home.category.model.CategoryInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import elritia.wk.R;

public class CategoryRankAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * -1 means nothing is selected; sibling adapters are reset to it when another adapter gets a
     * click.
     */
    public int selectedPosition = -1;

    private Context context = null;

    private CategorySelectListener listener = null;

    public List<CategoryInfo> categories = new ArrayList<>();

    /**
     * Adapters that share one selection; the list may include this adapter, since the click loop
     * skips it by equals.
     */
    public List<CategoryRankAdapter> adapters = new LinkedList<>();

    /**
     * Background and text size are applied only when a Button is first created, so later changes
     * do not reach recycled buttons.
     */
    public int buttonBackgroundRes = R.drawable.main_category_rank_button_corner_selector;

    public int textSize = 16;//default 16dp

    private int unselectedTextColor = Color.rgb(0x67, 0x67, 0x67);

    /**
     * A color resource id resolved on each bind, unlike unselectedTextColor, which is already an
     * ARGB value.
     */
    public int selectedTextColor = R.color.category_rank_text_category_selected;

    public CategoryRankAdapter(Context context) {
        this.context = context;
    }

    public CategoryRankAdapter(Context context, CategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the items into the adapter's own list, so later edits to the caller's list are not
     * seen until this is called again.
     */
    public final void setCategories(List<CategoryInfo> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are assumed to be Buttons built here; text, position tag and color are
        // set again on every bind.
        Button btnCategory = (Button) convertView;
        if (btnCategory == null) {
            btnCategory = new Button(context);

            btnCategory.setGravity(Gravity.CENTER);
            btnCategory.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics()));
            btnCategory.setFocusable(false);
            btnCategory.setOnClickListener(this);
            btnCategory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            btnCategory.setBackgroundResource(buttonBackgroundRes);
            btnCategory.setPadding(0, 0, 0, 0);
        }

        CategoryInfo category = (CategoryInfo) getItem(position);

        btnCategory.setText(category.name);

        btnCategory.setTag(position);

        if (selectedPosition == position) {
            final int color = context.getResources().getColor(selectedTextColor);
            btnCategory.setTextColor(color);
        } else {
            btnCategory.setTextColor(unselectedTextColor);
        }

        return btnCategory;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Selection is updated and redrawn before the listener runs; for example, a click on
            // position 2 leaves this adapter at 2 and every other listed adapter at -1.
            final int position = (int) v.getTag();
            this.selectedPosition = position;
            CategoryInfo category = (CategoryInfo) getItem(selectedPosition);
            notifyDataSetChanged();
            // only one adapter in the group keeps a selection
            for (CategoryRankAdapter adapter : adapters) {
                if (!adapter.equals(CategoryRankAdapter.this)) {
                    adapter.setSelectedPosition(-1);
                }
            }
            listener.onCategorySelected(category.mark);
            listener.onClick(v);
        }
    }
}
