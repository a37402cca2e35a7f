/*
 * Styles the forum home tabs as the selection changes. A selected or reselected tab's title turns
 * bold in the highlight color, and an unselected one goes back to regular dark text. Reselecting a
 * tab also requests a redraw of the view pager.
 */
package cn.brivovia.modules.forum.fragment;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.TabLayout;

import elritia.wk.R;

final class ForumHomeTabSelectListener implements TabLayout.OnTabSelectedListener {
    final ForumHomeFragment fragment;
    
    ForumHomeTabSelectListener(final ForumHomeFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Acts only on tabs that have a custom view. That view must contain a TextView with id
     * tab_title, because the lookup result is used without a null check. The colors are read
     * through the fragment's context, so the fragment must be attached.
     */
    private void applyTabStyle(final TabLayout.Tab tab, final boolean selected) {
        final View customView = tab.customView;
        if (customView == null) {
            return;
        }
        final TextView textView = (TextView)customView.findViewById(R.id.tab_title);
        if (selected) {
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.color_f97219));
        }
        else {
            textView.getPaint().setTypeface(Typeface.DEFAULT);
            textView.setTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.color_333333));
        }
    }
    
    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        this.applyTabStyle(tab, true);
        final int position = tab.position;
        if (this.fragment.pagerAdapter.getItemAt(position) == null) {
            return;
        }
    }
    
    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
        this.applyTabStyle(tab, false);
    }
    
    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
        this.applyTabStyle(tab, true);
        this.fragment.viewPager.postInvalidate();
    }
}
