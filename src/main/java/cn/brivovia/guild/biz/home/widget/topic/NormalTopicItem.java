/*
 * A topic row with a text body and a media area. After the shared fields it shows the body and
 * either an image grid or a video cover with a play icon. The image click listener is set on the
 * item before binding and is applied only for image posts. Video posts send media clicks to the
 * shared click listener instead.
 */
package cn.brivovia.guild.biz.home.widget.topic;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.generic.ExpandableTextLayout;
import cn.brivovia.library.uilib.generic.ninegridlayout.ImageItem;
import cn.brivovia.library.uilib.generic.ninegridlayout.NineGridlayout;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class NormalTopicItem extends BaseTopicItem {
    private NineGridlayout.OnImageClickListener imageClickListener;

    public NormalTopicItem() {

    }

    @Override
    public int getLayoutId() {
        return GuildResources.layout.guild_home_topic_item_view_normal;
    }

    @Override
    public ViewHolder createHolder(View convertView) {
        return new NormalTopicViewHolder(convertView);
    }

    @Override
    public void bindHolder(ViewHolder holder, TopicInfo info) {
        super.bindHolder(holder, info);
        NormalTopicViewHolder vh = (NormalTopicViewHolder) holder;
        setContent(vh.content, info);
        setImages(vh.mediaLayout, vh.images, vh.videoPlayIcon, info.photos, info.publishType);
    }

    protected void setImages(FrameLayout mediaLayout, NineGridlayout imageGridLayout, ImageView playIcon, List<String> photos, int publishType) {
        // 无图
        if (photos == null || photos.size() == 0) {
            mediaLayout.setVisibility(View.GONE);
            imageGridLayout.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            return;
        }

        mediaLayout.setVisibility(View.VISIBLE);
        // Each photo URL becomes one ImageItem, in list order.
        List<ImageItem> imageItems = new ArrayList<>(photos.size());
        if (photos.size() == 1) {
            imageItems.add(new ImageItem(photos.get(0)));
        } else {
            for (String photo : photos) {
                imageItems.add(new ImageItem(photo));
            }
        }

        imageGridLayout.setImagesData(imageItems);
        // A publishType of 2 marks a video. The play icon is resized, and clicks on it or on the
        // media frame go to clickListener.
        if (publishType == 2) {
            //小视频
            playIcon.setVisibility(View.VISIBLE);
            Context context = playIcon.getContext();
            // The icon side is two thirds of the screen width minus 110 dp, capped at 160 dp. For
            // example, a 1080 px screen at density 3 gives (1080 - 330) * 2 / 3 = 500, which is
            // capped to 480.
            int mediaImageWidth = (KeyboardUtil.getScreenWidth(context) - BackgroundHelper.dpToPx(context, 110.0F)) * 2 / 3;
            int width = BackgroundHelper.dpToPx(context, 160.0F);
            if (mediaImageWidth > width) {
                mediaImageWidth = width;
            }
            // The cast requires the play icon to be a direct child of a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playIcon.getLayoutParams();
            layoutParams.width = mediaImageWidth;
            layoutParams.height = mediaImageWidth;

            mediaLayout.setOnClickListener(clickListener);
            playIcon.setOnClickListener(clickListener);
        } else {
            //普通图片
            playIcon.setVisibility(View.GONE);
            // Image posts hand grid clicks to the listener given through setImageClickListener,
            // which may be null.
            imageGridLayout.setOnImageClickListener(imageClickListener);
        }
    }

    public void setImageClickListener(NineGridlayout.OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    static class NormalTopicViewHolder extends BaseTopicViewHolder {
        protected ExpandableTextLayout content;
        protected NineGridlayout images;
        protected FrameLayout mediaLayout;
        protected ImageView videoPlayIcon;

        public NormalTopicViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        BaseTopicViewHolder initSubViews(View convertView) {
            content = (ExpandableTextLayout) convertView.findViewById(GuildResources.id.tv_topic_item_content);
            images = (NineGridlayout) convertView.findViewById(GuildResources.id.gv_topic_item_images);

            mediaLayout = (FrameLayout) convertView.findViewById(GuildResources.id.fl_topic_item_media);
            // The play icon is looked up inside the media frame, so the layout must place it
            // within that frame.
            videoPlayIcon = (ImageView) mediaLayout.findViewById(GuildResources.id.iv_topic_item_video_play_icon);

            return this;
        }
    }
}
