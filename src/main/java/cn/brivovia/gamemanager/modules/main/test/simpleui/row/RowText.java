/*
 * A row that is just a text view. Its text is vertically centred, left aligned, and 12 units in
 * size; setTextSize(float) measures in sp. It is full width and fixed at 44dp tall, holds no
 * items, and withText returns itself so calls can be chained.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.row;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.modules.main.test.simpleui.item.LayoutItem;
import cn.brivovia.gamemanager.modules.main.test.simpleui.util.DensityUtil;

public class RowText extends AppCompatTextView implements RowView {

    public RowText(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setTextSize(12);
    }

    @Override
    public LinearLayout.LayoutParams getRowLayoutParam() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(getContext(), 44));
    }

    @Override
    public RowView addItem(LayoutItem layoutItem) {
        // A text row has no children, so the item is dropped and this is returned unchanged.
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    public RowText withText(CharSequence text) {
        this.setText(text);
        return this;
    }
}
