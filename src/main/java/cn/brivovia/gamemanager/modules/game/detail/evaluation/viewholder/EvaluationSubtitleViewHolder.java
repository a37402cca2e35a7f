/*
 * Shows a short subtitle inside an evaluation: setData2 casts its object to
 * GameEvaluationSubtitleData, and bindData copies its text into the single text view.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.GameEvaluationSubtitleData;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 小标题
 */

public class EvaluationSubtitleViewHolder extends BaseViewHolder {

    public static final int layoutId = GameResources.GameLayout.layout_game_evaluation_subtitle;

    private TextView textView;

    @Override
    public void setData2(Object o) {
        bindData((GameEvaluationSubtitleData) o);
    }

    public EvaluationSubtitleViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) findView(GameResources.GameId.text);
    }

    public void bindData(GameEvaluationSubtitleData data) {
        // A null bind leaves the previous text on screen. bindData never calls super.setData2, so
        // the base holder's data is not updated here.
        if (data == null) {
            return;
        }
        textView.setText(data.text);
    }
}
