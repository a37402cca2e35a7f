/*
 * Passes a web view's scroll offsets to the factory's scrollListener as a data-range change,
 * checking for null at each event because the listener may be set later.
 */
package cn.brivovia.search.widget;

import cn.brivovia.u3wrap.api.WebViewListener;

final class WebScrollForwarder extends WebViewListener {

    final SearchTabViewFactory owner;

    WebScrollForwarder(SearchTabViewFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollChanged(int x, int y) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onDataRangeChanged(x, y);
        }
    }
}
