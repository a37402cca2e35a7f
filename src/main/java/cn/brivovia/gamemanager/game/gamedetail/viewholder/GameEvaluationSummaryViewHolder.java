/*
 * Evaluation summary card: it finds the title and summary views once when the view is created. On
 * every bind it writes the text and sets a click listener for the whole card, built with the
 * current summary.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameEvaluationSummary;

import elritia.wk.R;

/**
 * 游戏评测卡片
 */
public class GameEvaluationSummaryViewHolder extends GameDetailBaseViewHolder {

    private TextView titleView;
    private TextView summaryView;

    public GameEvaluationSummaryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindData(GameDetailData data) {
        super.bindData(data);
        // data2.data must be a GameEvaluationSummary. super.bindData runs first, so data2 already
        // holds this bind's data.
        GameEvaluationSummary evaluationData = (GameEvaluationSummary) data2.data;
        // An empty title or summary leaves the text view as it was, so earlier text can remain
        // after a rebind.
        if (!TextUtils.isEmpty(evaluationData.title)) {
            titleView.setText(evaluationData.title);
        }
        if (!TextUtils.isEmpty(evaluationData.summary)) {
            summaryView.setText(evaluationData.summary);
        }
        // A new listener is made on every bind so that the click uses the summary from this bind.
        itemView.setOnClickListener(new EvaluationSummaryClickListener(this, evaluationData));
    }

    @Override
    public final void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        titleView = (TextView) itemView.findViewById(R.id.layout_game_detail_evaluation_title);
        summaryView = (TextView) itemView.findViewById(R.id.layout_game_detail_evaluation_summary);
    }
}
