/*
 * Shows the footer row below the comment preview of a game's intro page and passes taps on to the
 * page. Binding only stores the GameIntroItem through the base class and changes no views. A tap
 * on the more button is forwarded, with the bound item, to onEvaluatingExpose of the holder's
 * listener.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.game.GameResources.GameId;
import cn.brivovia.gamemanager.modules.game.GameResources.GameLayout;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.GameIntroEvaluatingListener;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GameCommentBottomItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static final int LAYOUT_RES = GameLayout.layout_game_intro_game_comment_bottom;

    /**
     * 标题
     */
    private final TextView titleView;

    /**
     * 更多按钮
     */
    private View moreButton;

    public GameCommentBottomItemViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) findViewById(GameId.tv_title_name);

        moreButton = findViewById(GameId.btn_more);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onRecycle(Object data) {
        bindIntroItem((GameIntroItem) data);
    }

    public void bindIntroItem(GameIntroItem item) {
        super.onRecycle(item);
    }

    @Override
    public void onClick(final View v) {
        // Taps are dropped when the listener is missing or is not a GameIntroEvaluatingListener.
        // This check comes first, so the cast below cannot fail.
        if (!(getListener() instanceof GameIntroEvaluatingListener)) {
            return;
        }
        if (v == moreButton || v == titleView) {
            ((GameIntroEvaluatingListener) getListener()).onEvaluatingExpose(v, (GameIntroItem) getData());
        }
    }
}
