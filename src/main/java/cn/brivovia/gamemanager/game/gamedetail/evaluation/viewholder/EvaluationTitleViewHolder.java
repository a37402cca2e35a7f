/*
 * Shows the article title in one TextView.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.view.View;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class EvaluationTitleViewHolder extends ItemViewHolder {
    private TextView textView;

    public EvaluationTitleViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) findView(R.id.text);
    }

    /**
     * The item is the raw title string, because the loader wraps article.title directly rather
     * than a data object.
     */
    @Override
    public final void bindData(Object data) {
        String title = (String) data;
        super.bindData(title);
        textView.setText(title);
    }
}
