/*
 * Click handler for a search tag: it reads the text shown in tv_tag at click time and passes it to
 * the ResultCallback in the owning holder's payload2; with no callback it does nothing.
 */
package cn.brivovia.search.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.ResultCallback;

import elritia.wk.R;

final class SearchTagClickListener implements View.OnClickListener {

    final SearchTagItemView owner;

    SearchTagClickListener(SearchTagItemView holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View v) {

        ResultCallback callback = (ResultCallback) owner.payload2;

        if (callback != null) {
            TextView textView = (TextView) owner.helper.getView(R.id.tv_tag);
            callback.accept(textView.getText().toString());
        }
    }
}
