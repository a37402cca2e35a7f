/*
 * On tap, records a statistics event tagged with the header's gameId, then navigates to
 * GameEvaluationFragment with the summary's id under the bundle key "bundle_data". The summary is
 * fixed when the listener is built, and each setData call with a titled summary attaches a fresh
 * listener.
 */
package cn.brivovia.modules.comment.list.view;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.GameEvaluationFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameEvaluationSummary;
import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.tracking.StatManager;

final class EvaluationDetailClickListener extends DebouncedClickListener {
    final CommentListHeaderView headerView;
    final GameEvaluationSummary summary;

    EvaluationDetailClickListener(CommentListHeaderView headerView, GameEvaluationSummary evaluationSummary) {
        super();
        this.headerView = headerView;
        summary = evaluationSummary;
    }

    @Override
    public final void onDebouncedClick(View view) {
        StatManager.getInstance().recordWithSub("btn_yxcp", "yxpllb", headerView.gameId);
        GenericFramework.getInstance().getNavigator().navigate(GameEvaluationFragment.class.getName(),
                new BundleBuilder().put("bundle_data", summary.id).bundle);
    }
}
