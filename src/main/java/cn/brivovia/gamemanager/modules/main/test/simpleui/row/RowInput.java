/*
 * A horizontal LinearLayout row that pairs a label TextView with an ItemInput field. The
 * constructor adds the label first and the input second, so the label always sits on the left.
 * setLabel and setContent write into those two children, and getContent reads the input's text
 * back. Every child goes through addItem, including the label, which is wrapped in a LayoutItem
 * for that purpose.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.row;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.test.simpleui.util.DensityUtil;
import cn.brivovia.gamemanager.modules.main.test.simpleui.item.ItemInput;
import cn.brivovia.gamemanager.modules.main.test.simpleui.item.LayoutItem;

/**
 * 输入 排列
 *
 */
public class RowInput extends LinearLayout implements RowView {

    /**
     * Created in the constructor before anything is added, so setLabel can use it without a null
     * check.
     */
    TextView titleView;
    ItemInput contentInput;

    public RowInput(Context context) {
        super(context);

        titleView = new TextView(context);
        // Wrapping the label in an anonymous LayoutItem gives it custom params that centre it
        // vertically and align it left, instead of addItem's default of full row height.
        addItem(new LayoutItem() {
            @Override
            public View getView() {
                return titleView;
            }

            @Override
            public LayoutParams getItemLayoutParam() {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                return layoutParams;
            }
        });

        // The input is added after the label, which keeps it to the label's right in this
        // horizontal layout.
        contentInput = new ItemInput(getContext(), "", null);
        addItem(contentInput);
    }

    @Override
    public LinearLayout.LayoutParams getRowLayoutParam() {
        // Fixed row height of 48dp, converted to pixels for the current screen by DensityUtil.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 48));
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        return layoutParams;
    }

    @Override
    public RowView addItem(LayoutItem layoutItem) {
        // Items without a view are ignored; the default params wrap the width and stretch to the
        // full 48dp row height.
        if (layoutItem != null && layoutItem.getView() != null) {
            addView(
                    layoutItem.getView(),
                    layoutItem.getItemLayoutParam() == null ?
                            new ViewGroup.LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.MATCH_PARENT)
                            : layoutItem.getItemLayoutParam());
        }
        return this;
    }

    public CharSequence getContent() {
        // contentInput is always set by the constructor, so the empty-string branch only matters
        // if the field is later cleared.
        if (contentInput != null) {
            return contentInput.getText();
        }
        return "";
    }

    public void setLabel(CharSequence label) {
        titleView.setText(label);
    }

    public void setContent(CharSequence text) {
        contentInput.setText(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
