/*
 * Shows a subtitle item's text in a single TextView.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationSubtitleData;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class EvaluationSubtitleViewHolder extends ItemViewHolder {
    private TextView textView;

    public EvaluationSubtitleViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) findView(R.id.text);
    }

    /**
     * Null data leaves the previous text in place.
     */
    @Override
    public final void bindData(Object data) {
        GameEvaluationSubtitleData subtitleData = (GameEvaluationSubtitleData)data;
        if (subtitleData != null) {
            textView.setText(subtitleData.text);
        }
    }
}
