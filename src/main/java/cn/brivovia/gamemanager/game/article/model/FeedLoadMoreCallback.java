package cn.brivovia.gamemanager.game.article.model;

import cn.brivovia.library.network.net.model.paging.PageListener;

/**
 * Next page (load more) of GameArticleFeedModel: hands the loaded articles and the
 * response extras on to the list's listener, or the error code and message.
 */
final class FeedLoadMoreCallback implements PageListener {
    final GameArticleFeedModel model;
    final PageListener listener;

    FeedLoadMoreCallback(GameArticleFeedModel model, PageListener listener) {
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
