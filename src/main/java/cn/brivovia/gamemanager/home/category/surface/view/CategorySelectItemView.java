/*
 * Shows one first-level category as an icon and name above a wrapping row of its sub-category
 * names. setData binds the category, creating the nested CategorySelectAdapter on first use and
 * swapping its data on later calls. The adapter supplies one styled TextView per sub-category to
 * the line-break layout. Both the whole view and each sub-category label get their own click
 * listener.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class CategorySelectItemView extends LinearLayout {

    private NGImageView iconView;
    private TextView nameView;
    private LinearLayout tabContainer;
    private NGLineBreakLayout lineBreakLayout;

    private CategorySelectItemData data;

    private CategorySelectAdapter adapter;
    private ViewGroup.LayoutParams itemParams;
    private LinearLayout.LayoutParams containerParams;

    public CategorySelectItemView(Context context) {
        super(context);
        initViews();
    }

    public CategorySelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this view itself, so the lookups below find its children
        // directly.
        LayoutInflater.from(getContext()).inflate(R.layout.category_select_item, this, true);
        setOrientation(VERTICAL);
        iconView = (NGImageView) findViewById(R.id.first_type_img);
        nameView = (TextView) findViewById(R.id.first_type_text);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        lineBreakLayout = (NGLineBreakLayout) findViewById(R.id.line_break_layout);
        // Sets the layout's divider to colour #ebebeb with a size of 10 dp converted to pixels.
        lineBreakLayout.setDivider(Color.parseColor("#ebebeb"), DensityUtil.dpToPx(getContext(), 10));

        itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setData(final CategorySelectItemData data) {
        // A null argument is ignored, so the view keeps showing the previous category.
        if (data != null) {
            this.data = data;
            iconView.setImageURL(data.iconUrl);
            nameView.setText(data.name);

            // The adapter is attached once; later binds reuse it and refresh, so rebinding does
            // not build a new adapter each time.
            if (adapter == null) {
                adapter = new CategorySelectAdapter(getContext(), data);
                lineBreakLayout.setAdapter(adapter);
            } else {
                adapter.data = data;
                adapter.notifyDataSetChanged();
            }
            // A fresh listener is set on every bind so a click always reports the category now
            // shown.
            setOnClickListener(new CategorySelectClickListener(CategorySelectItemView.this, data));
        }
    }

    static final class CategorySelectAdapter extends BaseAdapter {
        CategorySelectItemData data;
        private Context context;
        private ViewGroup.LayoutParams itemParams;

        public CategorySelectAdapter(Context context, CategorySelectItemData data) {
            this.context = context;
            this.data = data;
            itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public final int getCount() {
            // Zero when either the data or its sub-category list is null, so an empty category
            // draws no labels.
            return data != null && data.subCategorys != null ? data.subCategorys.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            // Returns no item, and id 0 for every position; the labels are read straight from data
            // in getView.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            TextView textView;
            // New labels are styled once: 14 dp text, grey, one line ending in an ellipsis, with
            // 13 dp of vertical padding; recycled views keep that style.
            if (convertView == null) {
                textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setLayoutParams(itemParams);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(0, DensityUtil.dpToPx(context, 13), 0, DensityUtil.dpToPx(context, 13));
                convertView = textView;
            } else {
                textView = (TextView) convertView;
            }

            textView.setText(data.subCategorys.get(position).name);
            // The listener is replaced on each call, so a recycled label reports its current
            // position rather than the one it was first built for.
            textView.setOnClickListener(new SubCategoryClickListener(CategorySelectAdapter.this, position));
            return convertView;
        }
    }
}
