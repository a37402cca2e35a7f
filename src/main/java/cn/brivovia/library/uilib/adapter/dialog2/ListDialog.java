/*
 * Builds a bottom-anchored list of text rows from the public items, showCancel and listener
 * fields, and inherits a slide-up entrance from SlideUpDialog. The fields are read in onCreate, so
 * they must be set before the first show.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.util.DisplayUtil;

import java.util.List;

/**
 * 一个基于 {@link BaseOverlayDialog} 实现的列表对话框
 */
public final class ListDialog extends SlideUpDialog {

    /**
     * 点击列表项目的回调Listener
     */
    public static interface OnItemClickListener {
        /**
         * 点中某一项，回调，目前只回调内容
         */
        void onItemClick(String value);
    }

    /**
     * Row texts in display order; null or empty yields no item rows.
     */
    public List<String> items;
    public boolean showCancel;
    public OnItemClickListener listener;

    public ListDialog(Context ctx) {
        super(ctx);
    }

    /**
     * The platform runs onCreate inside the first show(), before BaseOverlayDialog.show calls
     * onContentShown, so contentView is already set when the slide-up animation measures it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createContentView();
    }

    private void createContentView() {

        LinearLayout contentView = new LinearLayout(getContext());

        List<String> valueList = items;
        // Example: three items give 3 × 50dp rows plus two 1dp gaps, 152dp; with showCancel,
        // another 6dp gap and a 50dp row make 208dp.
        int itemHeight = DisplayUtil.dipToPx(getContext(), 50);
        int size = (valueList == null) ? 0 : valueList.size();

        contentView.setOrientation(LinearLayout.VERTICAL);
        // Each row has a white background, so this grey shows through the gaps between rows as
        // divider lines.
        contentView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));

        if (size > 0) {
            int dividerHeight = DisplayUtil.dipToPx(getContext(), 1);
            for (int i = 0; i < size; i++) {
                String value = valueList.get(i);

                TextView item = createItemView(value);
                // The click listener captures the row's index and text at build time.
                item.setOnClickListener(new ItemClickListener(this, i, value));

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                // The first row gets no top margin, so gaps only fall between rows.
                if (i > 0) {
                    param.topMargin = dividerHeight;
                }

                contentView.addView(item, param);
            }
        }

        if (showCancel) {
            TextView item = createItemView("取消");
            item.setOnClickListener(new CancelClickListener(this));

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            // The larger gap separates the cancel row from the item rows.
            param.topMargin = DisplayUtil.dipToPx(getContext(), 6);
            contentView.addView(item, param);
        }

        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Within the full-window container this pins the list to the bottom edge and keeps it only
        // as tall as its rows.
        layoutParam.gravity = Gravity.BOTTOM;
        setContentView(contentView, layoutParam);

    }

    /**
     * Every row, the cancel row included, shares this style: single line, centred, 16sp.
     */
    private TextView createItemView(String value) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setSingleLine();
        tv.setMaxLines(1);
        tv.setTextColor(Color.parseColor("#FF333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(value);

        return tv;
    }

}
