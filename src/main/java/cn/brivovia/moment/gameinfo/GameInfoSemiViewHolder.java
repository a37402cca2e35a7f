/*
 * Binds one Game into a compact list row with icon, name, category, expert score, comment count
 * and intro text, and hides each optional view when its value is missing. Adapters call setData2,
 * which casts the item to Game and goes through bindGame. A tap on the row is forwarded to
 * whatever OnGameClickListener sits in payload2 at click time.
 */
package cn.brivovia.moment.gameinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.viewholder.ItemViewHolder;

public class GameInfoSemiViewHolder extends ItemViewHolder<Object> {
    /**
     * Layout resource that adapters pair with this holder when registering it, as the fragment
     * below does.
     */
    public static final int layoutId = R.layout.gameinfo_semi_viewholder_item;

    private static int sCount = 0;
    /**
     * 游戏图标
     */
    public ImageLoadView appIconView;
    /**
     * 游戏名
     */
    public TextView appNameView;
    /**
     * 游戏类型
     */
    public TextView gameTypeView;
    /**
     * 游戏简介
     */
    public TextView gameInfoView;
    /**
     * 游戏评分
     */
    private TextView scoreView;
    /**
     * 游戏大小
     */
    private TextView pkgSizeView;
    /**
     * 评论数
     */
    private TextView commentCountView;

    @Override
    public void setData2(Object o) {
        bindGame((Game) o);
    }

    /**
     * Every child view is looked up once per holder here and then reused on each later bind.
     */
    public GameInfoSemiViewHolder(View itemView) {
        super(itemView);
        appIconView = findView(R.id.iv_app_icon);
        appNameView = findView(R.id.tv_app_name);
        gameTypeView = findView(R.id.tv_game_type);
        gameInfoView = findView(R.id.tv_game_info);
        scoreView = findView(R.id.tv_score);
        pkgSizeView = findView(R.id.tv_pkg_size);
        commentCountView = findView(R.id.tv_comment_count);
    }

    /**
     * When game is null nothing below runs, so a recycled row keeps the texts, visibility and
     * click listener from its previous bind.
     */
    public void bindGame(final Game game) {
        super.setData2(game);
        if (game != null) {
            // Icon corners use a 10 dp radius on top of the default image options.
            ImageLoader.display(appIconView,
                    game.getIconUrl(),
                    ImageLoader.getDefaultOptions().setRadius(BackgroundHelper.dpToPx(itemView.getContext(), 10)));
            appNameView.setText(game.getGameName());
            // 游戏评分
            if (game.evaluation != null && !TextUtils.isEmpty(game.evaluation.expertScore)) {
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText(game.evaluation.expertScore);
            } else {
                scoreView.setVisibility(View.GONE);
            }
            // 类型
            if (TextUtils.isEmpty(game.getCategory())) {
                gameTypeView.setVisibility(View.GONE);
            } else {
                gameTypeView.setVisibility(View.VISIBLE);
                gameTypeView.setText(game.getCategory());
            }
            // 包大小
            pkgSizeView.setVisibility(View.GONE);
            // 评论
            if (game.evaluation != null && game.evaluation.commentCount > 0) {
                commentCountView.setVisibility(View.VISIBLE);
                // Example: a count goes through TextFormatter.formatWanCount, then the "评论" suffix is
                // appended. Zero or negative counts hide the view instead.
                commentCountView.setText(TextFormatter.formatWanCount(game.evaluation.commentCount) + "评论");
            } else {
                commentCountView.setVisibility(View.GONE);
            }
            // 简介
            if (game.evaluation != null && !TextUtils.isEmpty(game.evaluation.instruction)) {
                gameInfoView.setVisibility(View.VISIBLE);
                gameInfoView.setText(game.evaluation.instruction);
            } else {
                gameInfoView.setVisibility(View.GONE);
            }
            // 点击
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object listener = payload2;
                    if (listener != null && listener instanceof OnGameClickListener) {
                        ((OnGameClickListener) listener).onGameClick(v, game);
                    }
                }
            });

        }
    }

    /**
     * Callback the list owner implements to react to a row tap; it receives the tapped view and
     * the bound game.
     */
    public interface OnGameClickListener {
        public void onGameClick(View v, Game game);
    }
}
