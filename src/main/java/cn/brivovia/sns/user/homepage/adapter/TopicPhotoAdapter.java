/*
 * Feeds up to MAX_COUNT photo thumbnails to a list or grid. The constructor keeps a copy of the
 * first photos. getView reuses a recycled NGImageView or builds a 60dp square one, then loads the
 * photo's thumbnail into it.
 */
package cn.brivovia.sns.user.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.user.info.model.pojo.UserTopicPhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a user's latest moments on the home page: at most {@link #MAX_COUNT}, 60dp
 * squares.
 */
public class TopicPhotoAdapter extends BaseAdapter {

    public static final int MAX_COUNT = 4;

    private final Context context;
    private final List<UserTopicPhotoInfo> photos = new ArrayList<UserTopicPhotoInfo>();

    public TopicPhotoAdapter(Context context, List<UserTopicPhotoInfo> photos) {
        this.context = context;
        if (photos != null) {
            // subList is bounded by the list size, so 2 photos stay 2 and 7 are cut to the first
            // 4; the elements are added to this adapter's own list.
            this.photos.addAll(photos.subList(0, Math.min(photos.size(), MAX_COUNT)));
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public UserTopicPhotoInfo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The photo's tid serves as the row id.
        return photos.get(position).tid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled NGImageView is reused; any other convertView, or null, leads to a new
        // view.
        NGImageView photoView = convertView instanceof NGImageView ? (NGImageView) convertView : null;
        if (photoView == null) {
            photoView = new NGImageView(context);
            int size = DensityUtil.dpToPx(context, 60);
            // AbsListView.LayoutParams, since the view is a direct child of the adapter view that
            // asks for it.
            photoView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        UserTopicPhotoInfo photo = photos.get(position);
        // The URL is set on every call, reused views included, so a recycled view is pointed at
        // this position's photo.
        photoView.setImageURL(ImageUrlUtil.formatUrl(photo.thumbnailsUrl), ImageOptions.getFadeInOptions());
        return photoView;
    }
}
