/*
 * View holder for the evaluation footer: the public constructor inflates the footer layout and
 * stores its footer view in the public footerLayout field.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public final class GameEvaluationFooterViewHolder extends ItemViewHolder<String> {

    public View footerLayout;

    private GameEvaluationFooterViewHolder(View itemView) {
        super(itemView);
    }

    public GameEvaluationFooterViewHolder(Context context) {
        // Inflated with a null parent, so layout parameters from the XML root are not applied
        // until a parent provides them.
        this(LayoutInflater.from(context).inflate(R.layout.layout_game_evaluation_footer, null));
        footerLayout = findView(R.id.foolter_ly);
    }
}
