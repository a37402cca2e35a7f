/*
 * Contract for a view that gives its own LinearLayout params when it is added to a row.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.item;

import android.view.View;
import android.widget.LinearLayout;

public interface LayoutItem {

    LinearLayout.LayoutParams getItemLayoutParam();

    View getView();
}
