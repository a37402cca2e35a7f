package cn.brivovia.gamemanager.game.article.model;

import cn.brivovia.library.network.net.model.paging.PageListener;

/**
 * Next page (load more) of GameArticlePagingModel: hands the loaded articles and the
 * response extras on to the list's listener, or the error code and message.
 */
final class LoadMoreCallback implements PageListener {
    final GameArticlePagingModel model;
    final PageListener listener;

    LoadMoreCallback(GameArticlePagingModel model, PageListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object data, Object extra) {
        listener.onSuccess(data, extra);
    }

    @Override
    public final void onFailure(int code, String message) {
        listener.onFailure(code, message);
    }
}
