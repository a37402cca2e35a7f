/*
 * The contract every row keeps: it supplies its parent's layout params, accepts items for
 * chaining, and exposes its view.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.row;

import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.modules.main.test.simpleui.item.LayoutItem;

public interface RowView {

    LinearLayout.LayoutParams getRowLayoutParam();

    RowView addItem(LayoutItem layoutItem);

    View getView();

}
