/*
 * Holds the views of one forum theme row, with the follow button and the whole row sharing this
 * holder as their click listener. Binding casts the item to Theme and records a display event when
 * the theme is not null. Clicks go through a switch on the view id that has only a default branch.
 */
package cn.brivovia.modules.forum.viewholder;

import android.view.View;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.modules.forum.model.pojo.Theme;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class ForumListThemeItemViewHolder extends ItemViewHolder implements View.OnClickListener {

    /**
     * 论坛头像
     */
    private NGImageView avatarView;
    /**
     * 论坛名称
     */
    private NGTextView nameView;
    /**
     * 论坛描述
     */
    private NGTextView descView;
    /**
     * 加入论坛按钮
     */
    private NGBorderButton followButton;
    private View itemLayout;

    public ForumListThemeItemViewHolder(View itemView) {
        super(itemView);

        avatarView = (NGImageView) findView(R.id.iv_avatar);
        nameView = (NGTextView) findView(R.id.tv_name);
        descView = (NGTextView) findView(R.id.tv_desc);

        followButton = (NGBorderButton) findView(R.id.btn_follow);
        // The same listener handles follow taps and row taps, which onClick tells apart by view
        // id.
        followButton.setOnClickListener(this);

        itemLayout = findView(R.id.item_ly);
        itemLayout.setOnClickListener(this);

    }

    @Override
    public final void bindData(Object data) {
        // The cast throws ClassCastException for any item that is not a Theme; null passes the
        // cast and skips the tracking below.
        Theme theme = (Theme) data;
        super.bindData(theme);
        if (theme != null) {
            // Recorded on every bind of a non-null theme, so a row bound again while scrolling
            // records again.
            StatManager.getInstance().recordArgs("block_mvpshow", "yxdlby_hr");
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            default:
                break;
        }

    }

}
