/*
 * Shows a game card inside the post editor, with an icon, a name, a one-line summary and a delete
 * button. Binding goes from onRecycle to bindContent, which fills the views only when the content
 * carries a game. Deleting removes this row from the adapter list and then sends
 * forum_delete_game.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.PostsThreadContent;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.util.FileUtils2;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GameViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static int getLayoutId() {
        return CommunityResources.layout.forum_thread_edit_game_item;
    }

    private SVGImageView deleteButton;
    private ImageLoadView icon;

    private TextView titleView;

    private TextView summaryView;

    public GameViewHolder(View itemView) {
        super(itemView);

        deleteButton = (SVGImageView) this.findView(CommunityResources.id.btn_delete);
        icon = (ImageLoadView) this.findView(CommunityResources.id.iv_icon);

        titleView = (TextView) this.findView(CommunityResources.id.tv_title);
        summaryView = (TextView) this.findView(CommunityResources.id.summary);

        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onRecycle(Object data) {
        bindContent((PostsThreadContent) data);
    }

    public void bindContent(PostsThreadContent data) {
        super.onRecycle(data);
        // Without a game, the views keep whatever an earlier bind put in them.
        if (data.game != null) {
            ImageLoader.display(icon, data.game.getIconUrl());
            titleView.setText(data.game.getGameName());
            summaryView.setText(buildSummary(data.game));
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == CommunityResources.id.btn_delete) {
            // The row is removed by its current layout position before the notification goes out.
            getAdapter2().remove(getLayoutPosition());
            Framework.getInstance().getEnvironment().sendNotification(
                    Notification2.createEmpty("forum_delete_game")
            );
        }
    }

    /**
     * 将游戏信息拼接成摘要
     */
    public static String buildSummary(Game game) {
        // A null game gives an empty summary rather than the placeholder.
        if (game == null) {
            return "";
        }
        // Joins the category and the formatted file size. Example: category RPG with a positive
        // size gives RPG | followed by the size text. A category alone gives RPG | with the
        // separator left at the end. Neither gives the fixed placeholder text.
        StringBuilder builder = new StringBuilder();
        String category = game.getCategory();

        if (!TextUtils.isEmpty(category)) {
            builder.append(category);
            builder.append(" | ");
        }

        if (game.getFileSize() > 0) {
            builder.append(FileUtils2.formatSize(game.getFileSize()));
        }

        if (TextUtils.isEmpty(builder.toString())) {
            builder.append("暂无游戏信息");
        }
        return builder.toString();
    }
}
