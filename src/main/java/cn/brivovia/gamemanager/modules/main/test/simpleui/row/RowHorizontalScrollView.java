/*
 * A horizontally scrolling row that inflates a layout into itself and then adds items to an inner
 * LinearLayout found by the row_container id, not to the scroll view directly. Both constructors
 * run the same setup and differ only in which layout they inflate. Both hide the vertical and
 * horizontal scroll bars. addItem passes straight through to attachItem, which returns the
 * concrete type so calls can be chained.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.row;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.test.simpleui.item.LayoutItem;

public class RowHorizontalScrollView extends HorizontalScrollView implements RowView {

    /**
     * Stays null if the inflated layout has no view with row_container, and attachItem then adds
     * nothing.
     */
    LinearLayout container;

    /**
     * The custom layout should hold a LinearLayout with id row_container, which attachItem adds
     * items to.
     */
    public RowHorizontalScrollView(@NonNull Context context, @LayoutRes int layoutRes) {
        super(context);
        // Passing true attaches the inflated views as children of this scroll view, and a
        // HorizontalScrollView accepts only one direct child, so the layout needs a single root.
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        container = (LinearLayout) findViewById(MainResources.id.row_container);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public RowHorizontalScrollView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(MainResources.layout.layout_test_row_container, this, true);
        container = (LinearLayout) findViewById(MainResources.id.row_container);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public LinearLayout.LayoutParams getRowLayoutParam() {
        // The row fills its parent's width, and its height wraps to the tallest item.
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RowView addItem(LayoutItem layoutItem) {
        return attachItem(layoutItem);
    }

    public RowHorizontalScrollView attachItem(LayoutItem layoutItem) {
        // A null item, or an item with no view, is skipped; this is still returned so chaining
        // continues.
        if (container != null && layoutItem != null && layoutItem.getView() != null) {
            container.addView(
                    layoutItem.getView(),
                    layoutItem.getItemLayoutParam() == null ?
                            new ViewGroup.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT)
                            : layoutItem.getItemLayoutParam());
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
