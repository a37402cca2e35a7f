/*
 * Binds the title row of a game's comment section. Taps on its more button are forwarded, together
 * with the bound item, to an attached GameIntroEvaluatingListener.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.GameIntroEvaluatingListener;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 游戏介绍——评论标题行
 */
public class GameCommentTitleItemViewHolder extends BaseViewHolder<GameIntroItem> implements View.OnClickListener {

    public static final int LAYOUT_ID = GameResources.layout.layout_game_intro_game_comment_title;

    private final TextView titleView;
    private View moreButton;

    public GameCommentTitleItemViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(GameResources.id.tv_title_name);
        moreButton = findView(GameResources.id.btn_more);

        moreButton.setOnClickListener(this);

        // Enlarges the more button's touch area: one side grows by 100 and the other three by 20.
        BackgroundHelper.expandTouchArea(moreButton, 20, 20, 100, 20);
    }

    @Override
    public void bindData(GameIntroItem data) {
        super.bindData(data);
        if (null != titleView) {
            // An empty or null title sets empty text, so a recycled row does not keep a previous
            // title.
            if (!TextUtils.isEmpty(data.title)) {
                titleView.setText(data.title);
            } else {
                titleView.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the listener is a GameIntroEvaluatingListener, and only the more
        // button is forwarded.
        if (getListener() instanceof GameIntroEvaluatingListener) {
            if (v == moreButton) {
                ((GameIntroEvaluatingListener) getListener()).onEvaluatingClick(v, getData());
            }

        }
    }
}
