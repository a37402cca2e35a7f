/*
 * Binds a text-only info-flow row for one of three item types: an ArticleInfo, a forum Theme or an
 * OtherInfo. updateContent reads data2 and picks the title, count text and click listener by
 * itemType. It then applies the fields shared through BaseInfoFlowType: read state, tag, time and
 * top marker.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.BaseInfoFlowType;
import cn.brivovia.gamemanager.game.gamedetail.model.OtherInfo;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.modules.forum.model.pojo.Theme;

import elritia.wk.R;

/**
 * 无图文章
 */
public class InfoFlowNoImgViewHolder extends GameDetailBaseViewHolder{

    public TextView titleView;
    public TextView tagView;
    public TextView timeView;
    public TextView commentCountView;

    public InfoFlowNoImgViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.tv_article_title);
        tagView = (TextView) view.findViewById(R.id.tv_tag_title);
        timeView = (TextView) view.findViewById(R.id.tv_article_time);
        commentCountView = (TextView) view.findViewById(R.id.game_article_comment_count);
    }

    @Override
    public final void updateContent() {
        String title = null;
        String commentCount = null;
        // Each case casts data2.data to its own model, so itemType must match the stored object; a
        // type outside 6, 12 and 15 leaves title and count null and keeps whatever click listener
        // the root already had.
        switch (this.data2.itemType) {
            case 6:
                title = ((ArticleInfo)data2.data).title;
                int count = ((ArticleInfo)data2.data).commentCount;
                // The count text is built only for a positive count; zero leaves commentCount
                // null, so the count view is hidden below.
                if(count>0){
                    commentCount = this.itemView.getContext().getString(R.string.comment_count,count);
                }
                rootView.setOnClickListener(new NoImgArticleClickListener(this));
                break;
            case 12:
                title = ((Theme)data2.data).subject;
                int oldCount = ((Theme)data2.data).replies;
                if(oldCount >0){
                    commentCount = this.itemView.getContext().getString(R.string.reply_count,oldCount);
                }
                rootView.setOnClickListener(new NoImgMoreClickListener(this));
                break;
            case 15:
                // This type carries no count, so its count view is always hidden.
                title = ((OtherInfo)data2.data).title;
                rootView.setOnClickListener(new InfoFlowNoImgClickListener(this));
                break;
        }
        titleView.setText(title);
        // Read rows use color_99 and unread rows color_33; both branches set the colour because a
        // reused holder keeps the last one.
        if(((BaseInfoFlowType)data2).isRead) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_33));
        }

        tagView.setText(((BaseInfoFlowType)data2).tag);
        // orderTime is integer-divided by 1000 before formatting, so 1699999 becomes 1699.
        timeView.setText(DateTimeUtil.formatTimeOrDate(((BaseInfoFlowType) data2).orderTime / 1000, -1));

        if (((BaseInfoFlowType) data2).isTop) {
            rootView.findViewById(R.id.tv_top).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tv_top).setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(commentCount)) {
            commentCountView.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(commentCount);
        }
    }
}
