/*
 * Shows the evaluation's title string in one text view; setData2 casts its object to String, and
 * bindData stores it in the base holder before displaying it.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.game.GameResources;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 评测的标题（头）
 */
public class EvaluationTitleViewHolder extends BaseViewHolder {

    public static final int layoutId = GameResources.GameLayout.layout_game_evaluation_title;

    private TextView textView;

    @Override
    public void setData2(Object o) {
        // Any non-String item throws ClassCastException here.
        bindData((String) o);
    }

    public EvaluationTitleViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        textView = (TextView) findView(GameResources.GameId.text);
    }

    public void bindData(String title) {
        super.setData2(title);
        textView.setText(title);
    }
}
