/*
 * Binds an info-flow row with one picture, for either an ArticleInfo or a forum Theme chosen by
 * itemType. updateContent gathers the title, count text and image URL from the model and attaches
 * the matching click listener to the root. It then sets read colour, tag, time, top marker and
 * count visibility from BaseInfoFlowType before loading the picture.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.gamemanager.game.gamedetail.model.BaseInfoFlowType;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.modules.forum.model.pojo.Image;
import cn.brivovia.modules.forum.model.pojo.Theme;

import java.util.ArrayList;

import elritia.wk.R;

public class InfoFlowSingleImgViewHolder extends GameDetailBaseViewHolder{

    public NGImageView imageView;
    public TextView titleView;
    public TextView tagView;
    public TextView timeView;
    public TextView commentCountView;

    public InfoFlowSingleImgViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.tv_article_title);
        tagView = (TextView) view.findViewById(R.id.tv_tag_title);
        timeView = (TextView) view.findViewById(R.id.tv_article_time);
        commentCountView = (TextView) view.findViewById(R.id.game_article_comment_count);
        imageView = (NGImageView) view.findViewById(R.id.iv_article_img);
    }

    @Override
    public final void updateContent() {
        String title = null;
        String commentCount = null;
        String imgUrl = null;
        // Only 7 and 13 are handled; any other type leaves title, count and imgUrl null.
        switch (data2.itemType) {
            case 7:
                title = ((ArticleInfo)data2.data).title;
                int count = ((ArticleInfo)data2.data).commentCount;
                if(count>0){
                    commentCount = this.itemView.getContext().getString(R.string.comment_count,count);
                }
                ArrayList<ArticleMedia> medias = ((ArticleInfo)data2.data).medias;
                // The first media supplies the picture: its thumbnailUrl when non-empty, otherwise
                // its src. With no media, imgUrl stays null.
                if(medias!=null && medias.size()>0){
                    imgUrl = TextUtils.isEmpty(medias.get(0).thumbnailUrl) ? medias.get(0).src
                            : medias.get(0).thumbnailUrl;
                }
                rootView.setOnClickListener(new InfoFlowSingleImgArticleClickListener(this));
                break;
            case 13:
                title = ((Theme)data2.data).subject;
                int oldCount = ((Theme)data2.data).replies;
                // Replies of 0 or less give no text, and the count view is then hidden.
                if(oldCount >0){
                    commentCount = this.itemView.getContext().getString(R.string.reply_count,oldCount);
                }
                ArrayList<Image> images = ((Theme)data2.data).imageList;
                if(images!=null && images.size()>0){
                    // Themes use the asurl of their first image; an empty or null imageList leaves
                    // no URL.
                    imgUrl = ((Theme)data2.data).imageList.get(0).asurl;
                }
                rootView.setOnClickListener(new InfoFlowSingleImgClickListener(this));
                break;
        }
        titleView.setText(title);
        if(((BaseInfoFlowType)data2).isRead) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_33));
        }

        tagView.setText(((BaseInfoFlowType)data2).tag);
        timeView.setText(DateTimeUtil.formatTimeOrDate(((BaseInfoFlowType)data2).orderTime /1000, -1));
        // The top marker is looked up in rootView on each bind and set both ways, so a recycled
        // row never shows the previous item's marker.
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
        // default_pic_9patch is passed along with the URL, which is null whenever the model had no
        // usable picture.
        imageView.setImageURL(imgUrl, R.drawable.default_pic_9patch);
    }
}
