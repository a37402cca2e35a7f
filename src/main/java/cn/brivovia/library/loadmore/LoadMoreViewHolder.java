/*
 * RecyclerView holder that wraps a LoadMoreView's item view and forwards show and hide calls to
 * it, so an adapter can toggle the load-more footer.
 */
package cn.brivovia.library.loadmore;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;

import com.norrirel.adapter.viewholder.SimpleItemViewHolder;

public final class LoadMoreViewHolder extends SimpleItemViewHolder {
    private LoadMoreView loadMoreView;

    public LoadMoreViewHolder(LoadMoreView loadMoreView2) {
        super(loadMoreView2.itemView);
        this.loadMoreView = loadMoreView2;
    }

    public final void hideLoadMore() {
        this.loadMoreView.hide();
    }

    public final void showLoadMore() {
        this.loadMoreView.show();
    }
}
