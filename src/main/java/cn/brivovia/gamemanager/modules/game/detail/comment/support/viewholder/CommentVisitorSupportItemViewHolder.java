/*
 * Row showing how many visitors also liked the comment, with the count formatted into the phrase
 * "N位游客也赞过"; onRecycle casts the adapter item to Integer and delegates to bindCount.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.support.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.game.GameResources;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class CommentVisitorSupportItemViewHolder extends BaseViewHolder {

    public static final int LAYOUT_ID = GameResources.GameLayout.layout_game_comment_visitor_support_item;

    private TextView countView;

    public CommentVisitorSupportItemViewHolder(View itemView) {
        super(itemView);
        countView = (TextView) findView(GameResources.GameId.tv_visitor_count);
    }

    @Override
    public void onRecycle(Object data) {
        bindCount((Integer) data);
    }

    public void bindCount(Integer count) {
        super.onRecycle(count);
        // The %s format renders a null count as the text null.
        countView.setText(String.format("%s位游客也赞过", count));
    }
}
