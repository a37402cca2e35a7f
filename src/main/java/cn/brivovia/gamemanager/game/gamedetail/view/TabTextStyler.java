/*
 * Styles the title text in a TabLayout tab's custom view by selection state. Selected and
 * reselected tabs get a bold face in base_main, and unselected tabs get the default face in
 * color_66.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.TabLayout;

import elritia.wk.R;

public final class TabTextStyler implements TabLayout.OnTabSelectedListener {
    Context context;

    public TabTextStyler(Context context) {
        this.context = context;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        // Tabs without a custom view are left as they are; a custom view without a tab_title
        // TextView makes findViewById return null and the next line throw.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tab_title);
            // The typeface is set on the text's Paint directly, while the color goes through the
            // TextView.
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.base_main));
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tab_title);
            textView.getPaint().setTypeface(Typeface.DEFAULT);
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.color_66));
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Reselecting reapplies the selected style, so the tab looks the same whether it is
        // selected once or again.
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tab_title);
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.base_main));
        }
    }
}
