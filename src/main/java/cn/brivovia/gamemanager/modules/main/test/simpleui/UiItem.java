/*
 * Contract for a UI block that takes RowViews and returns itself for chaining, and gives its view
 * and layout params to whatever places it.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.test.simpleui.row.RowView;

public interface UiItem {

    UiItem addRow(RowView rowView);

    View getView();

    ViewGroup.LayoutParams getLayoutParams();

}
