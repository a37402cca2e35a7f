/*
 * Renders a text section as HTML in one TextView.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationTextData;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class EvaluationTextViewHolder extends ItemViewHolder {
    private TextView textView;

    public EvaluationTextViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) findView(R.id.text);
    }

    /**
     * Html.fromHtml turns tags in the data, such as <b> or <br>, into styling and line breaks
     * rather than literal text. There is no null check, so this expects a non-null item.
     */
    @Override
    public final void bindData(Object object) {
        GameEvaluationTextData data = (GameEvaluationTextData)object;
        super.bindData(data);
        Spanned spanned = Html.fromHtml(data.text);
        textView.setText(spanned);
    }
}
