/*
 * Reads the score and the evaluation summary from the response Bundle and hands both to the list
 * header.
 */
package cn.brivovia.modules.comment.list.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.model.GameEvaluationSummary;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.comment.list.pojo.CommentScore;

final class CommentScoreCallback implements PageListener {

    final CommentListFragment fragment;

    CommentScoreCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, Object extra) {
        Bundle bundle = (Bundle) data;
        // Each getParcelable needs a class loader that can resolve the stored class, so one is set
        // before each read; a missing key yields null, which is passed on as is.
        bundle.setClassLoader(CommentScore.class.getClassLoader());
        CommentScore commentScore = bundle
                .getParcelable("result_score");

        bundle.setClassLoader(GameEvaluationSummary.class.getClassLoader());
        GameEvaluationSummary evaluation = bundle
                .getParcelable("result_export_summary");

        fragment.headerView.setData(commentScore, evaluation);
    }

    /**
     * A failed request leaves the header's score as it was.
     */
    @Override
    public void onFailure(int code, String message) {

    }
}
