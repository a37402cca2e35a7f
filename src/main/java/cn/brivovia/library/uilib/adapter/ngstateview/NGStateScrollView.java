/*
 * Fixes the loading, error and empty layouts to their scroll variants. Each override ignores its
 * argument, so the ids that the base constructor passes from XML attributes or defaults are
 * replaced. The general layout keeps the base setter. The loading override writes viewData
 * directly, while the other two go through the base setters.
 */
package cn.brivovia.library.uilib.adapter.ngstateview;

import android.content.Context;
import android.util.AttributeSet;

import elritia.wk.R;

public class NGStateScrollView extends NGStateView {
    public NGStateScrollView(Context context) {
        this(context, null);
    }

    public NGStateScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NGStateScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLoadingLayoutResourceId(int loadingLayoutResId) {
        this.viewData.loadingLayoutResId = R.layout.ng_sv__loading_scroll;
    }

    @Override
    public void setErrorLayoutResourceId(int errorLayoutResId) {
        super.setErrorLayoutResourceId(R.layout.ng_sv__error_scroll);
    }

    @Override
    public void setEmptyLayoutResourceId(int emptyLayoutResId) {
        super.setEmptyLayoutResourceId(R.layout.ng_sv__empty_scroll);
    }

}
