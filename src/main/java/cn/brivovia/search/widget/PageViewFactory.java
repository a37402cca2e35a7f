package cn.brivovia.search.widget;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one page of a pager.
 */
public interface PageViewFactory {

    View createView(Context context, int position);
}
