/*
 * Shows a three-image row in an info flow for either an article (itemType 8) or a forum thread
 * (itemType 14). The switch pulls out the title, the optional comment text, the three image URLs
 * and the click listener for that type. A shared tail then applies the read color, tag, time, top
 * marker, comment count and images. Any other itemType leaves every value null.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.gamemanager.game.gamedetail.model.BaseInfoFlowType;
import cn.brivovia.library.uilib.generic.TagHintImageView;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.modules.forum.model.pojo.Image;
import cn.brivovia.modules.forum.model.pojo.Theme;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class InfoFlowMultiImgViewHolder extends GameDetailBaseViewHolder {
    private TextView titleView, tagView, timeView, commentCountView;
    private TagHintImageView imageView1, imageView2, imageView3;

    public InfoFlowMultiImgViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_article_title);
        tagView = (TextView) itemView.findViewById(R.id.tv_tag_title);
        timeView = (TextView) itemView.findViewById(R.id.tv_article_time);
        commentCountView = (TextView) itemView.findViewById(R.id.game_article_comment_count);
        imageView1 = (TagHintImageView) itemView.findViewById(R.id.iv_article_img1);
        imageView2 = (TagHintImageView) itemView.findViewById(R.id.iv_article_img2);
        imageView3 = (TagHintImageView) itemView.findViewById(R.id.iv_article_img3);
        // All three images get the same ratio, so they lay out alike.
        imageView1.setRatio(0.7545454545f);
        imageView2.setRatio(0.7545454545f);
        imageView3.setRatio(0.7545454545f);
    }

    @Override
    public final void updateContent() {
        int commentCount;
        // Nulls remain when an item has fewer than three images or an unknown type, and the image
        // views then receive null URLs with the default_pic_9patch resource.
        String title = null, commentText = null, imageUrl1 = null, imageUrl2 = null, imageUrl3 = null;
        switch (data2.itemType) {
            case 8:
                title = ((ArticleInfo) data2.data).title;
                commentCount = ((ArticleInfo) data2.data).commentCount;
                // Only a positive count produces text; 0 leaves commentText null, and the count
                // view is hidden below.
                if (commentCount > 0) {
                    commentText = itemView.getContext().getString(R.string.comment_count, commentCount);
                }
                ArrayList<ArticleMedia> medias = ((ArticleInfo) data2.data).medias;
                // Below three media no image is set. For each slot the thumbnail is preferred and
                // src is used when the thumbnail is null or empty.
                if (medias != null && medias.size() >= 3) {
                    imageUrl1 = medias.get(0).thumbnailUrl;
                    if (TextUtils.isEmpty(imageUrl1)) {
                        imageUrl1 = medias.get(0).src;
                    }
                    imageUrl2 = medias.get(1).thumbnailUrl;
                    if (TextUtils.isEmpty(imageUrl2)) {
                        imageUrl2 = medias.get(1).src;
                    }
                    imageUrl3 = medias.get(2).thumbnailUrl;
                    if (TextUtils.isEmpty(imageUrl3)) {
                        imageUrl3 = medias.get(2).src;
                    }
                }
                // The article listener is chosen here and the thread listener in the other case,
                // so the click target follows the bound item's type.
                rootView.setOnClickListener(new MultiImgArticleClickListener(this));
                break;
            case 14:
                title = ((Theme) data2.data).subject;
                commentCount = ((Theme) data2.data).replies;
                if (commentCount > 0) {
                    commentText = itemView.getContext().getString(R.string.reply_count, commentCount);
                }
                List<Image> imageList = ((Theme) data2.data).imageList;
                // Thread images use aurl only, with no fallback.
                if (imageList != null && imageList.size() >= 3) {
                    imageUrl1 = imageList.get(0).aurl;
                    imageUrl2 = imageList.get(1).aurl;
                    imageUrl3 = imageList.get(2).aurl;
                }
                rootView.setOnClickListener(new MultiImgMoreClickListener(this));
                break;
        }
        titleView.setText(title);
        // data2 must be a BaseInfoFlowType for the shared fields; read items are drawn in
        // color_99, unread ones in color_33.
        if (((BaseInfoFlowType) data2).isRead) {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_33));
        }
        tagView.setText(((BaseInfoFlowType) data2).tag);
        // orderTime is divided by 1000 before formatting, so 12,345 becomes 12.
        timeView.setText(DateTimeUtil.formatTimeOrDate(((BaseInfoFlowType) data2).orderTime / 1000, -1));
        if (((BaseInfoFlowType) data2).isTop) {
            // The top marker is looked up on each call and shown only for items flagged isTop.
            rootView.findViewById(R.id.tv_top).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tv_top).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(commentText)) {
            commentCountView.setVisibility(View.GONE);
        } else {
            commentCountView.setVisibility(View.VISIBLE);
            commentCountView.setText(commentText);
        }
        // Each image hides its tag hint after the URL is set.
        imageView1.setImageURL(imageUrl1, R.drawable.default_pic_9patch);
        imageView1.setShowTag(false);
        imageView2.setImageURL(imageUrl2, R.drawable.default_pic_9patch);
        imageView2.setShowTag(false);
        imageView3.setImageURL(imageUrl3, R.drawable.default_pic_9patch);
        imageView3.setShowTag(false);
    }

}
