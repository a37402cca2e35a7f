/*
 * Shows one paragraph of an evaluation with its text rendered as HTML. setData2 casts to
 * GameEvaluationTextData, and bindData stores it in the base holder before setting the parsed
 * Spanned on the text view.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.GameEvaluationTextData;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 文字
 */

public class EvaluationTextViewHolder extends BaseViewHolder {

    public static final int layoutId = GameResources.GameLayout.layout_game_evaluation_text;

    private TextView textView;

    @Override
    public void setData2(Object o) {
        bindData((GameEvaluationTextData) o);
    }

    public EvaluationTextViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        textView = (TextView) findView(GameResources.GameId.text);
    }

    public void bindData(GameEvaluationTextData data) {
        super.setData2(data);
        // Html.fromHtml turns markup tags into styled spans. data is dereferenced without a check,
        // so it must be non-null.
        Spanned spannedText = Html.fromHtml(data.text);
        textView.setText(spannedText);
    }
}
