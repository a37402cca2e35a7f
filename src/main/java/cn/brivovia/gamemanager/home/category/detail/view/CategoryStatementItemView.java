/*
 * One filter-condition row, built in code: a grey 12dp title above a three-column grid of checkbox
 * options. setData binds a CategoryStatementItemData and creates the OptionAdapter on first use.
 * The adapter reads data.options and data.optionFlag on every bind. setOptionFlag changes the
 * chosen flag and refreshes the grid, so each option is checked exactly when its flag equals
 * data.optionFlag. CategoryStatementView creates these rows and drives them.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.detail.model.CategoryStatementItemData;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.DensityUtil;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public class CategoryStatementItemView extends LinearLayout {

    private TextView titleText;

    private NGLineBreakLayout optionLayout;

    private OptionAdapter optionAdapter;

    /**
     * Null until setData gets a non-null item. The adapter, setOptionFlag and
     * CategoryStatementView all dereference it.
     */
    CategoryStatementItemData data;


    public CategoryStatementItemView(Context context) {
        super(context);
        init();
    }

    public CategoryStatementItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleText.setTextColor(getResources().getColor(R.color.color_999999));
        addView(titleText);
        optionLayout = new NGLineBreakLayout(getContext());
        // Three options per row, with 10dp spacing both ways.
        optionLayout.setNumColumns(3);
        optionLayout.setHorizontalSpacing(DensityUtil.dipToPx(getContext(), 10));
        optionLayout.setVerticalSpacing(DensityUtil.dipToPx(getContext(), 10));
        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 8dp gap between the title and the option grid.
        lp.setMargins(0, DensityUtil.dipToPx(getContext(), 8), 0, 0);
        addView(optionLayout, lp);
    }

    /**
     * A null item is ignored. The first non-null item creates and attaches the adapter; later
     * items only trigger a refresh.
     */
    public void setData(CategoryStatementItemData item) {
        if (item != null) {
            data = item;
            titleText.setText(item.title);

            if (optionAdapter == null) {
                optionAdapter = new OptionAdapter(getContext());
                optionLayout.setAdapter(optionAdapter);
            } else {
                optionAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Must follow setData with a non-null item, because both data and optionAdapter are
     * dereferenced. Passing "" unchecks every option whose flag is non-empty.
     */
    public void setOptionFlag(String flag) {
        data.optionFlag = flag;
        optionAdapter.notifyDataSetChanged();
    }

    final class OptionAdapter extends BaseAdapter {
        final CategoryStatementItemView itemView = CategoryStatementItemView.this;
        private Context context;

        public OptionAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public final int getCount() {
            // A null option list shows an empty grid.
            return data.options == null ? 0 : data.options.size();
        }

        @Override
        public final Object getItem(int position) {

            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            CheckBox button;
            if (null == convertView) {
                // Styling is applied only when a checkbox is first created; recycled checkboxes
                // keep it.
                button = new CheckBox(context);
                button.setBackgroundColor(Color.GREEN);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                button.setTextColor(context.getResources().getColorStateList(R.color.index_category_rank_filter_checkbox_color));
                button.setBackgroundDrawable(SvgDrawables.createCheckableDrawable(R.raw.ng_main_category_rank_all_group_normal, R.raw.ng_main_category_rank_filter_unselected));
                // A transparent button drawable hides the checkbox mark, so only the checkable
                // background and the text color show the state.
                button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                convertView = button;
            } else {
                button = (CheckBox) convertView;
            }
            button.setText(data.options.get(position).name);

            // A null optionFlag leaves every option unchecked.
            if (data.optionFlag != null && data.optionFlag.equals(data.options.get(position).flag)) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }

            button.setOnClickListener(new StatementOptionClickListener(this, position));

            return convertView;
        }

    }

}
