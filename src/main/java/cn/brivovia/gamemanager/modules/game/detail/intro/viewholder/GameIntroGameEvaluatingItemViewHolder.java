/*
 * Binds a game review block: section title, score, score level, review title and body, hiding the
 * whole row when there is no review to show. Taps on the more button, the FAQ button and the row
 * itself go to the holder's listener, but only when that listener is a
 * GameIntroEvaluatingListener; each tap passes along the item last stored by bindEvaluating.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameEvaluating;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 游戏点评
 */

public class GameIntroGameEvaluatingItemViewHolder extends BaseViewHolder implements View.OnClickListener{

    public static final int LAYOUT_RES = GameResources.layout.layout_game_intro_game_evaluating_item;

    public static final int layoutCommentEvaluatingItem = GameResources.layout.layout_game_comment_evaluating_item;

    private final TextView titleNameView;

    private final TextView moreButton;

    private final TextView scoreHonorView;

    private final TextView scoreView;

    private final TextView titleView;

    private final TextView contentView;

    private final View faqButton;

    @Override
    public void onRecycle(Object data) {
        // Data that is not a GameIntroItem fails at this cast.
        bindEvaluating((GameIntroItem<GameEvaluating>) data);
    }

    public GameIntroGameEvaluatingItemViewHolder(View itemView) {
        super(itemView);
        titleNameView = (TextView) findView(GameResources.id.tv_title_name);
        moreButton = (TextView) findView(GameResources.id.btn_more);
        // btn_more may be absent from the layout, unlike btn_faq, which is used without a null
        // check and so must exist.
        if (moreButton != null) {
            moreButton.setOnClickListener(this);
        }

        faqButton = findView(GameResources.id.btn_faq);
        faqButton.setOnClickListener(this);

        scoreHonorView = (TextView) findView(GameResources.id.tv_score_honor);
        scoreView = (TextView) findView(GameResources.id.tv_score);

        scoreView.setTypeface(FontManager.getInstance().getTypeface());

        titleView = (TextView) findView(GameResources.id.tv_title);
        contentView = (TextView) findView(GameResources.id.tv_content);

        itemView.setOnClickListener(this);
    }

    public void bindEvaluating(GameIntroItem<GameEvaluating> pojo) {
        // Stores the item first so getData() in onClick returns it, even when the row ends up
        // hidden.
        super.onRecycle(pojo);
        // When the item, its data, or data.isNull() says there is nothing to show, the row is set
        // GONE and its earlier texts stay in place unseen.
        if (pojo != null && pojo.data != null && !pojo.data.isNull()) {
            itemView.setVisibility(View.VISIBLE);
            if (titleNameView != null) {
                if (!TextUtils.isEmpty(pojo.title)) {
                    titleNameView.setText(pojo.title);
                } else {
                    // Falls back to a fixed section title when the item gives none.
                    titleNameView.setText("游戏点评");
                }
            }

            scoreHonorView.setText(pojo.data.getScoreLevel());
            scoreView.setText(pojo.data.getScore());
            titleView.setText(pojo.data.getTitle());
            contentView.setText(pojo.data.getContent());

        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (getListener() instanceof GameIntroEvaluatingListener) {
            // moreButton maps to onEvaluatingClick and faqButton to onEvaluatingMore; any other
            // tap on the row reaches onCommentsClick.
            if (v == moreButton) {
                ((GameIntroEvaluatingListener) getListener()).onEvaluatingClick(v, (GameIntroItem<GameEvaluating>) getData());
            } else if (v == faqButton) {
                ((GameIntroEvaluatingListener) getListener()).onEvaluatingMore(v, (GameIntroItem<GameEvaluating>) getData());
            } else if (v == itemView) {
                ((GameIntroEvaluatingListener) getListener()).onCommentsClick(v, (GameIntroItem) getData());
            }
        }

    }
}
