/*
 * Binds one supporting user into a list row: a rounded avatar loaded from the user's avatar URL,
 * and the nickname. The adapter's onRecycle hands in an untyped item, which is cast to User and
 * routed through bindUser.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.support.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.game.GameResources;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class CommentSupportItemViewHolder extends BaseViewHolder {

    public static final int LAYOUT_ID = GameResources.GameLayout.layout_game_comment_support_item;
    public static final int DEFAULT_TYPE = 0;

    private ImageView avatarView;
    private TextView nameView;

    public CommentSupportItemViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) findView(GameResources.GameId.iv_avatar);
        nameView = (TextView) findView(GameResources.GameId.tv_username);
    }

    @Override
    public void onRecycle(Object data) {
        bindUser((User) data);
    }

    /**
     * Calls the base onRecycle first; a null user leaves both views showing whatever they held
     * before.
     */
    public void bindUser(User user) {
        super.onRecycle(user);
        if (user != null) {
            ImageLoader.displayRounded(avatarView, user.avatarUrl);
            nameView.setText(user.nickName);
        }
    }
}
