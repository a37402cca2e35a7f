/*
 * Listens to pull-to-refresh UI events on the article list. Once a pull refresh finishes, it
 * submits one statistics event tagged with the owning fragment's tab info. Every other callback
 * does nothing.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.library.stat.tracking.StatManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameIndicator;

final class ArticleListPtrHandler implements PtrUIHandler {
    final GameArticleListFragment fragment;

    ArticleListPtrHandler(GameArticleListFragment gameArticleListFragment) {
        this.fragment = gameArticleListFragment;
    }

    @Override
    public final void onUIReset(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout, PtrFrameIndicator pullIndicator) {
    }

    @Override
    public final void onUIRefreshFinished(PtrFrameLayout ptrFrameLayout) {
        // No event is sent while the tab info is unset, because its stateA1 value is part of the
        // record.
        if (this.fragment.articleTabInfo != null) {
            StatManager instance = StatManager.getInstance();
            StringBuilder sb = new StringBuilder();
            // Builds a backtick-separated record whose last two fields are empty; for example,
            // stateA1 "news" gives "btn_pulldown`news``".
            sb.append("btn_pulldown").append("`").append(this.fragment.articleTabInfo.stateA1).append("``");
            instance.submit(sb.toString(), true);
        }
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout, boolean z) {
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean z, byte b, PtrFrameIndicator pullIndicator) {
    }
}
