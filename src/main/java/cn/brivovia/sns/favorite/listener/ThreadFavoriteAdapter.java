/*
 * Renders favorite forum threads with an avatar, author name, formatted title, post time with
 * board name, and up to three images. Rows reuse a view holder. Before display, the title goes
 * through BB-code stripping, emoticon parsing and link formatting. Author and title taps go to
 * listeners built from the adapter and the item, and bindImageGrid fills the image grid and the
 * overflow count.
 */
package cn.brivovia.sns.favorite.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.emoticon.emotion.EmoticonTextHelper;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.url.ImageUrlHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.generic.ExpandableTextLayout;
import cn.brivovia.library.uilib.generic.ninegridlayout.ImageModel;
import cn.brivovia.library.uilib.generic.ninegridlayout.NineGridlayout;
import cn.brivovia.library.util.ClipboardUtil;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.link.LinkTextFormatter;
import cn.brivovia.modules.forum.model.pojo.Attachment;
import cn.brivovia.modules.forum.model.pojo.MyFavoriteThread;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.navigation.ModuleStatSender;
import cn.brivovia.sns.favorite.util.LinkClickHandler;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import elritia.wk.R;

/**
 * 收藏 - 帖子适配器
 */
@SuppressWarnings("unchecked")
public final class ThreadFavoriteAdapter extends BaseListAdapter {

    /**
     * One formatter per instance, unlike the feed adapter's static one.
     */
    private LinkTextFormatter logger = new LinkTextFormatter(LinkClickHandler.class);
    private Context context;

    @Override
    public final Object getItem(int position) {
        // Reads getItems directly; a position outside the list makes List.get throw
        // IndexOutOfBoundsException.
        return (MyFavoriteThread) getItems().get(position);
    }

    public ThreadFavoriteAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final ThreadViewHolder holder;

        // A new row is inflated once and keeps its holder in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext2()).inflate(R.layout.favorite_feed_item_view_normal, null);
            holder = new ThreadViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThreadViewHolder) convertView.getTag();
        }

        final MyFavoriteThread item = (MyFavoriteThread) getItems().get(position);

        //用户头像
        holder.avatar.setImageURL(ImageUrlHelper.getSingleImageUrl(item.avatarUrl), ImageOptions.getRoundSmallOptions());
        //用户昵称
        AuthorClickListener authorClick = new AuthorClickListener(this, item);
        holder.avatar.setOnClickListener(authorClick);
        holder.authorName.setText(item.authorName);

        holder.authorName.setOnClickListener(authorClick);

        //帖子数据
        ExpandableTextLayout content = holder.content;
        // An empty title hides the whole content block; otherwise the block is made visible again,
        // because a recycled row may have hidden it.
        if (TextUtils.isEmpty(item.title)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            // Order matters: BB code is stripped first, emoticons are then turned into spans, and
            // the link formatter works on that result.
            CharSequence text = ForumHelper.stripBbCode(item.title);
            text = EmoticonTextHelper.parseEmoticons(getContext2(), content.expandableText, text);
            ClipboardUtil.copyText(content.expandableText);
            if (logger != null) {
                text = logger.format(content.getContext(), text);
                // attach hooks the formatter to the text view; the formatted text is set right
                // after.
                logger.attach(content.expandableText);
            }

            content.setText(text);
            content.setOnClickListener(new ThreadClickListener(this, item));
        }
        //发表时间
        String posttime = null;
        try {
            // createTime is in seconds, and the L suffix makes the product long. The Calendar
            // round trip returns the same seconds: for createTime 1000, the Date holds 1,000,000
            // ms and publishDate is 1000.
            Date publish = new Date(item.createTime * 1000L);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(publish);
            long publishDate = calendar.getTimeInMillis() / 1000;
            posttime = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.favorite_time, DateTimeUtil.formatTimestampShort(publishDate, -1L));
        } catch (Exception e) {
            // On failure, posttime stays null and the exception is only logged.
            StatLogger.logException(e);
        }
        TextView typeLabel = holder.typeLabel;
        if (!TextUtils.isEmpty(item.boardName)) {
            // The board name is appended after three spaces, using the sns_from format.
            posttime += "   " + BrivoViaClientApplication.getUpgradedApplication().getString(R.string.sns_from, item.boardName);
        }
        typeLabel.setText(posttime);
        //帖子图片
        bindImageGrid(holder.imageGrid, item.attachmentList, holder.picsCount);

        return convertView;
    }

    private void bindImageGrid(NineGridlayout imageGrid, ArrayList<Attachment> gv_topic_item_images, TextView picsCount) {

        //如果图片不为空，则显示图片；否则不显示
        if (gv_topic_item_images != null && gv_topic_item_images.size() != 0) {

            imageGrid.setVisibility(View.VISIBLE);

            /* ---------------------------------------
             * Convert forum image list to string url list
             * ---------------------------------------
             */
            List<String> imageUrls = new ArrayList<String>(gv_topic_item_images.size());
            // imageUrls holds the url of every attachment, while the grid below shows at most
            // three.
            for (Attachment forumImage : gv_topic_item_images) {
                imageUrls.add(forumImage.asurl);
            }

            //start bind images
            int size = gv_topic_item_images.size() < 3 ? gv_topic_item_images.size() : 3;
            List<ImageModel> imageDataList = new ArrayList<ImageModel>(size);
            // A single image uses the single-image url form, and two or more use the gallery form.
            // For example, 5 attachments give 5 entries in imageUrls, 3 grid images and a visible
            // count of 5; 2 attachments give 2 grid images and a hidden count.
            if (size == 1) {
                Attachment forumImage = gv_topic_item_images.get(0);
                String imgUrl = ImageUrlHelper.getSingleImageUrl(forumImage.asurl);
                imageDataList.add(new ImageModel(imgUrl));
            } else {
                for (int i = 0; i < gv_topic_item_images.size() && i < 3; i++) {
                    Attachment forumImage = gv_topic_item_images.get(i);
                    String imgUrl = ImageUrlHelper.getGalleryImageUrl(forumImage.asurl);
                    imageDataList.add(new ImageModel(imgUrl));
                }
            }
            imageGrid.setImagesData(imageDataList);
            // PhotoClickListener receives the full url list, not just the three images shown.
            imageGrid.setOnImageClickListener(new PhotoClickListener(this, imageUrls));

            //显示图集
            if (gv_topic_item_images.size() > 3) {
                picsCount.setText(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.pic_total_count_tips, gv_topic_item_images.size()));
                picsCount.setVisibility(View.VISIBLE);
            } else {
                picsCount.setVisibility(View.GONE);
            }
        } else {
            // Both views are hidden, so a recycled row drops the previous thread's images.
            imageGrid.setVisibility(View.GONE);
            picsCount.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards favoriteId with the value 7 and two nulls to ModuleStatSender.sendStat; it does not
     * change this adapter's items.
     */
    public static void removeFavorite(long favoriteId) {
        ModuleStatSender.sendStat(favoriteId, 7, null, null);
    }

    /**
     * Looks up the row's child views once per inflated row.
     */
    private static final class ThreadViewHolder {

        protected NGImageView avatar;
        protected TextView authorName;
        protected SVGImageView vipIcon;
        protected ImageView genderIcon;
        protected TextView typeLabel;
        protected NineGridlayout imageGrid;
        protected ExpandableTextLayout content;
        protected TextView picsCount;

        public ThreadViewHolder(View v) {

            avatar = (NGImageView) v.findViewById(R.id.iv_topic_base_info_avatar);
            vipIcon = (SVGImageView) v.findViewById(R.id.iv_topic_base_info_vip_icon);
            authorName = (TextView) v.findViewById(R.id.tv_topic_base_info_author_name);
            genderIcon = (ImageView) v.findViewById(R.id.iv_topic_base_info_gender);
            typeLabel = (TextView) v.findViewById(R.id.tv_topic_base_info_type_label);
            content = (ExpandableTextLayout) v.findViewById(R.id.tv_topic_item_content);
            imageGrid = (NineGridlayout) v.findViewById(R.id.gv_topic_item_images);
            picsCount = (TextView) v.findViewById(R.id.pics_num);
        }
    }
}
