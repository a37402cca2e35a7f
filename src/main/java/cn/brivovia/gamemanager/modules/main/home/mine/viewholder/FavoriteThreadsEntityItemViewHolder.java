/*
 * Binds one favorited post into a list row: author avatar and name, post title, the time it was
 * favorited and up to three preview images. bindItemData is the entry point, and onRecycle only
 * forwards to it. It builds one click listener that opens the post detail page and gives it to the
 * avatar, the name, the title text and the whole row. bindImages and bindFavoriteTime read the
 * same item back through getData(). Tapping either image area opens a gallery of every image URL
 * in the post, and formatTime turns two timestamps given in seconds into a relative or calendar
 * label.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.media.image.hugepic.SimpleGalleryFragment;
import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.FavoriteThreadsEntity;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.uikit.generic.ExpandableTextView;
import cn.brivovia.library.util.DateUtil;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏item
 *
 */
public class FavoriteThreadsEntityItemViewHolder extends BaseViewHolder<FavoriteThreadsEntity> {
    public static final int TYPE_DEFAULT = 0;
    public static final int layoutId = MainResources.LayoutRes.layout_favorite_threads_entity_item;

    // 头像
    protected ImageLoadView avatarView;
    // vip标识
    protected SVGImageView vipIconView;
    // 昵称
    protected TextView authorNameView;
    // 性别
    protected ImageView genderView;
    // label
    protected TextView typeLabelView;
    // 内容
    protected ExpandableTextView contentTextView;

    /**
     * The grid holding image1View to image3View is used when a post has two or more images;
     * singleImageView is used when it has exactly one.
     */
    private ViewGroup picContainer;
    private ImageLoadView image1View, image2View, image3View;
    private ImageLoadView singleImageView;
    protected TextView picsNumView;

    public FavoriteThreadsEntityItemViewHolder(View itemView) {
        super(itemView);

        avatarView = (ImageLoadView) findView(MainResources.IdRes.iv_topic_base_info_avatar);
        vipIconView = (SVGImageView) findView(MainResources.IdRes.iv_topic_base_info_vip_icon);
        authorNameView = (TextView) findView(MainResources.IdRes.tv_topic_base_info_author_name);
        genderView = (ImageView) findView(MainResources.IdRes.iv_topic_base_info_gender);
        typeLabelView = (TextView) findView(MainResources.IdRes.tv_topic_base_info_type_label);
        contentTextView = (ExpandableTextView) findView(MainResources.IdRes.tv_topic_item_content);
        picsNumView = (TextView) findView(MainResources.IdRes.pics_num);
        picContainer = (ViewGroup) findView(MainResources.IdRes.ll_container);
        image1View = (ImageLoadView) findView(MainResources.IdRes.img_iv1);
        image2View = (ImageLoadView) findView(MainResources.IdRes.img_iv2);
        image3View = (ImageLoadView) findView(MainResources.IdRes.img_iv3);
        singleImageView = (ImageLoadView) findView(MainResources.IdRes.img_just_one);
    }

    @Override
    public void onRecycle(FavoriteThreadsEntity data) {
        bindItemData(data);
    }

    /**
     * 绑定收藏数据
     *
     * @param data
     */
    public void bindItemData(FavoriteThreadsEntity data) {
        // This call runs before anything reads the item, because bindImages and bindFavoriteTime
        // get the item back through getData() rather than from this parameter.
        super.onRecycle(data);


        // With no item or no content nothing below runs, so every view keeps whatever the previous
        // binding of this recycled row set.
        if (data == null || data.content == null) {
            return;
        }

        // The board logo is used before the first topic's logo; with neither, the avatar view is
        // not updated.
        if (data.content.board != null) {
            ImageLoader.display(avatarView, data.content.board.logoUrl);
        } else if (data.content.topicList != null && !data.content.topicList.isEmpty()) {
            ImageLoader.display(avatarView, data.content.topicList.get(0).logoUrl);
        }

        // One listener serves the avatar, name, title and whole row; it reads
        // data.content.contentId when tapped, not when built.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new BundleBuilder().build();
                bundle.putString("content_id", data.content.contentId);
                PageType.POST_DETAIL.open(bundle);
            }
        };
        avatarView.setOnClickListener(listener);

        // A missing user hides the name, but the name view still receives the listener below.
        if (data.content.user != null) {
            authorNameView.setText(data.content.user.nickName);
            authorNameView.setVisibility(View.VISIBLE);
        } else {
            authorNameView.setVisibility(View.GONE);
        }
        authorNameView.setOnClickListener(listener);

        bindContent(data.content, listener);
        bindFavoriteTime();

        bindImages();


        getView().setOnClickListener(listener);
    }

    /**
     * Exactly one image goes to singleImageView, two or more fill the grid, at most three wide. No
     * post, a null list or an empty list hides all three image areas and the count hint.
     */
    public void bindImages() {
        // No post means no images; the grid, the single image view and the count hint are hidden.
        if (getData().content.post == null) {
            picContainer.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
            picsNumView.setVisibility(View.GONE);
            return;
        }
        List<Image> imageList = getData().content.post.imageList;
        if (imageList != null && imageList.size() > 0) {
            // Every image URL is collected, including those beyond the third, so the gallery shows
            // all of them.
            final ArrayList<String> urls = new ArrayList<>();
            for (Image img : imageList) {
                urls.add(img.url);
            }
            // Caps the shown count at three: 1 image gives 1, 2 give 2, and 5 give 3.
            int size = imageList.size() < 3 ? imageList.size() : 3;
            if (size == 1) {
                singleImageView.setVisibility(View.VISIBLE);
                picContainer.setVisibility(View.GONE);
                ImageLoader.display(singleImageView, imageList.get(0).url);
                singleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Bundle bundle = new Bundle();
                        bundle.putStringArrayList("url_list", urls);
                        Navigation.navigate(SimpleGalleryFragment.class, bundle);
                    }
                });

            } else {
                // With two images only slots 1 and 2 are made visible; slot 3 is hidden first so
                // a recycled view does not keep a stale third image.
                singleImageView.setVisibility(View.GONE);
                picContainer.setVisibility(View.VISIBLE);
                image3View.setVisibility(View.GONE);
                // 最多显示3张
                for (int i = 0; i < size; i++) {
                    if (i >= 3) {
                        continue;
                    }

                    String imgUrl = imageList.get(i).url;
                    if (i == 0) {
                        image1View.setVisibility(View.VISIBLE);
                        ImageLoader.display(image1View, imgUrl);
                    } else if (i == 1) {
                        image2View.setVisibility(View.VISIBLE);
                        ImageLoader.display(image2View, imgUrl);
                    } else if (i == 2) {
                        image3View.setVisibility(View.VISIBLE);
                        ImageLoader.display(image3View, imgUrl);
                    }
                }
            }

            // This listener is set in the single-image case too, where the grid is hidden, so only
            // singleImageView can be tapped there.
            picContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("url_list", urls);
                    Navigation.navigate(SimpleGalleryFragment.class, bundle);
                }
            });

            // The hint appears only when images were left out. For example, 5 images show three
            // slots, and the total 5 is passed as a string into the pic_total_count_tips text.
            if (imageList.size() > 3) {
                picsNumView.setText(getContext().getString(MainResources.StringRes.pic_total_count_tips, "" + imageList.size()));
                picsNumView.setVisibility(View.VISIBLE);
            } else {
                picsNumView.setVisibility(View.GONE);
            }
        } else {
            picContainer.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
            picsNumView.setVisibility(View.GONE);
        }
    }

    private void bindFavoriteTime() {
        // favoriteTime is turned into a relative phrase by DateUtil.formatTimeAgo and inserted
        // into the favorite_time text.
        String formatTime = getContext().getString(MainResources.StringRes.favorite_time, DateUtil.formatTimeAgo(getData().favoriteTime));
        typeLabelView.setText(formatTime);
    }

    protected void bindContent(Content data, View.OnClickListener listener) {
        // A null or empty title hides the text view, and the click listener is attached only when
        // the title is shown.
        if (TextUtils.isEmpty(data.title)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setText(data.title);
            contentTextView.setMax(3, 5);
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setOnClickListener(listener);
        }
    }

    /*
     * 根据时间转换成相对时间或日期
     */
    public String formatTime(long fromTime, long toTime) {
        // fromTime and toTime are in seconds and become milliseconds here; a toTime of zero or
        // less means the current time.
        String timeFormat = "";
        fromTime = fromTime * 1000; // 转化为毫秒
        if (toTime > 0) {
            toTime = toTime * 1000;
        } else {
            toTime = System.currentTimeMillis();
        }

        // A fromTime later than toTime gives a negative difference, which falls into the first
        // branch below.
        long currentDiffTime = toTime - fromTime;
        long milliSecondPerHour = 60 * 60 * 1000;
        long milliSecondPerFewSeconds = 20 * 1000;

        try {
            // Up to 20 seconds shows the recently text, and over 20 seconds up to one hour shows
            // the n_minutes_ago text. For example, from 1000 to 1030 seconds is 30000 ms, so the
            // minutes text is chosen.
            if (currentDiffTime <= milliSecondPerFewSeconds) {
                timeFormat = getContext().getString(MainResources.StringRes.recently);
            } else if (currentDiffTime > milliSecondPerFewSeconds
                    && currentDiffTime <= milliSecondPerHour) {
                double timeFormatDouble = (double) currentDiffTime * 1.0 / (60 * 1000);
                timeFormatDouble = Math.ceil(timeFormatDouble);
                timeFormat = getContext().getString(MainResources.StringRes.n_minutes_ago);
            } else if (DateUtil.isSameDay(fromTime, toTime)) {
                // Beyond an hour, the same calendar day shows the clock time, an earlier day of
                // the same year shows month and day, and another year shows the full date.
                timeFormat = new SimpleDateFormat("HH:mm").format(fromTime);
            } else if (DateUtil.isSameYear(fromTime, toTime)) {
                // 同年的只显示：月-日
                timeFormat = new SimpleDateFormat("MM-dd").format(fromTime);
            } else if (!DateUtil.isSameYear(fromTime, toTime)) {
                // 不同年显示：年-月-日
                timeFormat = new SimpleDateFormat("yyyy-MM-dd").format(fromTime);
            } else {
                timeFormat = getContext().getString(MainResources.StringRes.n_minutes_ago);
            }
        } catch (Exception e) {
            // Any exception while reading a string or formatting falls back to month and day.
            timeFormat = new SimpleDateFormat("MM-dd").format(fromTime);
        }

        return timeFormat;
    }

}
