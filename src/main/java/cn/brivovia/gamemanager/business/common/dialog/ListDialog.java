/*
 * Builds a bottom sheet of text rows plus an optional cancel row, sliding up through
 * SlideUpDialog. The items, listener and showCancel are read when onCreate runs on the first show,
 * so they must be set before that. Rows are 50dp white TextViews stacked on a light grey
 * LinearLayout. A 1dp top margin between rows lets the grey show through as a divider, and a 6dp
 * gap separates the cancel row. Tapping an item reports its position and text without closing the
 * dialog.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.util.DensityUtils;

import java.util.Arrays;
import java.util.List;

/**
 * @category 列表对话框
 */
public class ListDialog extends SlideUpDialog {

    /**
     * items列表元素
     */
    private List<String> items;
    private ItemClickListener itemClickListener;

    private boolean showCancel;

    public ListDialog(Context context) {
        super(context);
    }

    /**
     * 设置是否显示取消按钮
     */
    public void setShowCancel(boolean bol) {
        showCancel = bol;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * 数组设置list
     */
    public void setItemsArray(String[] itemStrArray) {
        // A null or empty array clears the items, so no rows are built. Otherwise the list is
        // backed by the given array.
        if (itemStrArray != null && itemStrArray.length != 0) {
            this.items = Arrays.asList(itemStrArray);
        } else {
            this.items = null;
        }
    }

    /**
     * item点击事件监听
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final LinearLayout content = new LinearLayout(getContext());
        // Reads the items once here; assigning a new list after onCreate does not rebuild the
        // rows.
        final List<String> items = this.items;

        int itemHeight = DensityUtils.dipToPx(getContext(), 50);
        // Height example: with 3 items and cancel shown, rows take 3 × 50dp plus margins of 0, 1
        // and 1dp, which is 152dp, and cancel adds 6 + 50dp, giving 208dp in total.
        final int itemCount = items == null ? 0 : items.size();

        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
        if (itemCount > 0) {
            int dividerHeight = DensityUtils.dipToPx(getContext(), 1);
            for (int i = 0; i < itemCount; i++) {
                final String itemStr = items.get(i);
                TextView itemView = createItemView(itemStr);
                // The index is captured per row, so each listener reports its own position
                // together with its text.
                final int position = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so setting it after onCreate still
                        // takes effect. An item click does not dismiss the dialog.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, itemStr);
                        }
                    }
                });
                LinearLayout.LayoutParams itemViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                // Only rows after the first get the 1dp margin, so there is no grey line above the
                // top row.
                if (i > 0) {
                    itemViewLayoutParams.topMargin = dividerHeight;
                }
                content.addView(itemView, itemViewLayoutParams);
            }
        }

        if (showCancel) {
            TextView cancelView = createItemView("取消");
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() rather than dismiss(), so any OnCancelListener set on the dialog is
                    // notified.
                    cancel();
                }
            });
            LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            cancelLayoutParams.topMargin = DensityUtils.dipToPx(getContext(), 6);
            content.addView(cancelView, cancelLayoutParams);

        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom at its wrapped height; SlideUpDialog then animates it up from
        // below.
        layoutParams.gravity = Gravity.BOTTOM;
        setContentView(content, layoutParams);

    }

    private TextView createItemView(String itemStr) {
        TextView itemView = new TextView(getContext());
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundColor(0xFFFFFFFF);
        // Rows are single-line, centered, with 16sp dark text on white.
        itemView.setSingleLine();
        itemView.setMaxLines(1);
        itemView.setTextColor(Color.parseColor("#FF333333"));
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemView.setText(itemStr);
        return itemView;
    }


    public interface ItemClickListener {
        void onItemClick(int position, String itemName);
    }
}
