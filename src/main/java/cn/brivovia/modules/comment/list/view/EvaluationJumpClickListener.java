/*
 * On tap, reads the URL stored under "game_evaluation_jump_url" in DynamicConfig and hands it to
 * UrlJumper. Because the lookup happens on every click, a changed config value takes effect
 * without rebuilding the header.
 */
package cn.brivovia.modules.comment.list.view;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.library.dynamicconfig.DynamicConfig;

final class EvaluationJumpClickListener implements android.view.View.OnClickListener {
    final CommentListHeaderView headerView;

    EvaluationJumpClickListener(CommentListHeaderView headerView) {
        super();
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View view) {
        String url = DynamicConfig.getInstance().getString("game_evaluation_jump_url");
        UrlJumper.jump(url, null);
    }
}
