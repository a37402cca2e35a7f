/*
 * Handles a tap on an evaluation summary card. It asks the framework's message bus to open
 * GameEvaluationFragment with the summary id, then records a stat event with the holder's game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.GameEvaluationFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameEvaluationSummary;
import cn.brivovia.library.stat.tracking.StatManager;

final class EvaluationSummaryClickListener implements View.OnClickListener {

    final GameEvaluationSummaryViewHolder holder;
    final GameEvaluationSummary summary;

    EvaluationSummaryClickListener(GameEvaluationSummaryViewHolder evaluationSummaryViewHolder, GameEvaluationSummary gameEvaluationSummary) {
        holder = evaluationSummaryViewHolder;
        summary = gameEvaluationSummary;
    }

    @Override
    public final void onClick(View v) {
        // The fragment is opened by class name with the id under the bundle key "bundle_data", so
        // the receiving side has to read it back from that same key.
        GenericFramework.getInstance().getMessageBus().open(GameEvaluationFragment.class.getName(),
            new BundleBuilder().put("bundle_data", summary.id).bundle);
        StatManager.getInstance().recordWithSub("btn_yxcp", "zq_yxcp", String.valueOf(holder.info.gameId));
    }
}
