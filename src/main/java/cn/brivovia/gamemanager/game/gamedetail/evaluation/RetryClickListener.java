/*
 * Reloads the evaluation when the retry view is tapped, going through loadEvaluations so that a
 * missing game id shows the error state again.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final GameEvaluationFragment fragment;

    RetryClickListener(GameEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loadEvaluations();
    }
}
