/*
 * A web view adapter variant that makes the inherited view's background transparent. It also swaps
 * the loading view for an error layout whose back-to-home button is wired to a listener that holds
 * this adapter.
 */
package cn.brivovia.library.adapter;

import android.view.View;

import elritia.wk.R;

public final class ErrorViewAdapter extends WebViewAdapter {

    @Override
    public final View getWebView() {
        View view = super.getWebView();
        // super.getWebView inflates a new root each call, so the transparent background applies
        // only to this returned instance.
        view.setBackgroundColor(getContext().getResources().getColor(R.color.transparent_00));
        return view;
    }

    @Override
    public final View getLoadingView() {
        View rootView = View.inflate(getContext(), R.layout.ng_sv__error_2, null);
        // The layout must contain back_to_home, or findViewById returns null and this throws.
        rootView.findViewById(R.id.back_to_home).setOnClickListener(
                new BackToHomeClickListener(this));
        return rootView;
    }
}
