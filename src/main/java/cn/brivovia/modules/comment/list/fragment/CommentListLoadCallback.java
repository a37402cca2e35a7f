/*
 * Applies the main comment list response after a full reload and sets the paging and empty states.
 * The saved own-comment rows replace the adapter data and the page is appended after them, so the
 * user's own comments come first. The empty header appears and the tabs are hidden only when there
 * are no more pages and no rows at all. The response's extra Bundle supplies the total comment
 * count shown in the header.
 */
package cn.brivovia.modules.comment.list.fragment;

import android.os.Bundle;
import android.view.View;

import com.norrirel.adapter.observable.TaggedItem;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.comment.list.loader.CommentListLoader;
import cn.brivovia.modules.comment.view.CommentDetailEmptyHeader;

import java.util.List;

final class CommentListLoadCallback implements PageListener {

    final CommentListFragment fragment;

    CommentListLoadCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data, Object extra) {
        List<TaggedItem> list = (List<TaggedItem>) data;
        Bundle bundle = (Bundle) extra;

        fragment.showContentState();
        if (fragment.ptrHeaderConfig != null) {
            fragment.ptrHeaderConfig.onRefreshComplete(true);
        }

        // 移除空布局
        fragment.adapter.removeHeader(fragment.emptyHeader);
        // 添加用户本人发表的评论
        fragment.adapter.replaceData(fragment.commentItems);
        // 添加列表
        fragment.adapter.addAllData(list);

        if (((CommentListLoader) fragment.getPagingModel()).hasMore()) {
            fragment.showHasMoreState();
        } else {
            // 停止加载更多
            fragment.showNoMoreState();
            // 列表没有数据
            if (fragment.adapter.getDataCount() == 0) {
                // 显示评论列表空布局
                fragment.emptyHeader = new CommentDetailEmptyHeader(fragment.getContext());
                fragment.adapter.addHeader(fragment.emptyHeader);
                // 隐藏 tab 菜单
                fragment.headerView.setTabVisibility(View.GONE);
            } else {
                fragment.headerView.setTabVisibility(View.VISIBLE);
            }
        }
        // 更新评论个数
        if (bundle != null) {
            fragment.headerView.setCommentCount(bundle.getInt("total", 0));
        }

        // The "pull_up" flag is cleared before posting, so a later reload of the same fragment
        // does not open the comment box again.
        boolean pullUp = fragment.getExtras().getBoolean("pull_up");
        if (pullUp) {
            fragment.getExtras().putBoolean("pull_up", false);
            // 拉起评论发布框
            fragment.rootView.post(new PullUpRunnable(this));
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // On failure the pull-to-refresh is completed as on success, and the error state offers
        // CommentRefreshClickListener as retry.
        fragment.showErrorState();
        if (fragment.ptrHeaderConfig != null) {
            fragment.ptrHeaderConfig.onRefreshComplete(true);
        }
    }
}
