/*
 * Receives a tapped related-search word and passes it to the factory's keywordListener, which is
 * read at call time; the value is cast to String.
 */
package cn.brivovia.search.widget;

import cn.brivovia.library.uilib.generic.ResultCallback;

final class RelationWordListener implements ResultCallback {

    final SearchTabViewFactory owner;

    RelationWordListener(SearchTabViewFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        String keyword = (String) o;
        if (owner.keywordListener != null) {
            owner.keywordListener.accept(keyword);
        }
    }
}
