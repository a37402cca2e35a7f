/*
 * Maps browser page events onto the state of a SearchGameResultView: page start shows loading, a
 * finished load shows content, and an error shows the error state. Web page scrolling also toggles
 * the related-word container and is passed on to the result view's scroll listener.
 */
package cn.brivovia.search.result.content;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.u3wrap.api.WebViewListener;

final class SearchWebClient extends WebViewListener {
    final View container;
    final SearchGameResultView resultView;

    SearchWebClient(SearchGameResultView searchGameResultView, View view) {
        resultView = searchGameResultView;
        container = view;
    }

    @Override
    public final void onPageStarted(String url) {
        super.onPageStarted(url);
        resultView.setState(NGStateView.ViewState.LOADING);
    }

    @Override
    public final void onPageLoaded(String url) {
        super.onPageLoaded(url);
        resultView.setState(NGStateView.ViewState.CONTENT);
    }

    @Override
    public final void onReceivedError(String errorCode, String description) {
        super.onReceivedError(errorCode, description);
        resultView.setState(NGStateView.ViewState.ERROR);
    }

    /**
     * Shows the container only while i is within its height and the list has at least one item,
     * and hides it once i passes that height. Example: with a 120 px container, i = 80 shows it if
     * the adapter has items, and i = 200 hides it. With an empty list, the visibility is left as
     * it was.
     */
    @Override
    public final void onScrollChanged(int i, int i2) {
        if (i <= container.getHeight()) {
            if (resultView.recyclerView.getAdapter() != null && resultView.recyclerView.getAdapter().getItemCount() != 0) {
                container.setVisibility(View.VISIBLE);
            }
        } else{
            container.setVisibility(View.GONE);
        }
        if (resultView.scrollListener != null) {
            resultView.scrollListener.onDataRangeChanged(i, i2);
        }
    }
}
