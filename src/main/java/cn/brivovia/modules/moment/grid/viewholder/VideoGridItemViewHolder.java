/*
 * Shows one grid cell of a video feed item: a poster image sized for a three-column grid, a like
 * count and an audit label. Sizing is done once in the constructor. bindData fills the views for
 * each item, and when the item has no poster URL it falls back to the first-frame thumbnail stored
 * by ContentLocalCacheManager. onBindPayload installs the click handler from the callback passed
 * as the payload.
 */
package cn.brivovia.modules.moment.grid.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.moment.ContentLocalCacheManager;
import cn.brivovia.modules.moment.grid.model.pojo.VideoFlowInfo;
import cn.brivovia.search.widget.ItemClickCallback;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.cs.spi.dto.user.feed.FeedVideo;

public class VideoGridItemViewHolder extends ItemViewHolder<VideoFlowInfo> {

    public interface OnItemClickListener<D> {
        void onItemClick(View view, int position, D data);
    }

    public static final int LAYOUT_ID = R.layout.layout_video_grid_item;

    public static final int ITEM_TYPE = 0;

    private NGImageView posterView;
    private TextView likeCountView;
    private View likeArea;
    private View auditView;

    /**
     * Poster size is computed once per holder from the screen width, so holders already created
     * keep the size they were given.
     */
    public VideoGridItemViewHolder(View itemView) {
        super(itemView);
        posterView = (NGImageView) findView(R.id.iv_video_poster);
        likeCountView = (TextView) findView(R.id.tv_thump_up_count);
        likeArea = findView(R.id.ll_like_area);
        auditView = findView(R.id.tv_audit);

        // 三列排布，高宽比 4:3
        int columnCount = 3;
        int padding = 1;
        int screenWidth = KeyboardUtil.getScreenWidth(itemView.getContext());
        // For example, with a 1080 px screen and a density of 3, 3 dp is 9 px, so (1080 - 9) / 3
        // gives 357 px.
        int imageSize = (screenWidth - DensityUtils.dipToPx(itemView.getContext(), columnCount * padding)) / columnCount;
        // Multiplies before dividing so the integer maths keeps precision: 357 * 4 / 3 = 476 px.
        int posterHeight = (imageSize) *4/3;
        ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = posterHeight;
        posterView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(VideoFlowInfo info) {
        super.bindData(info);
        // With a null item or null magaData the method returns early and the views keep whatever
        // an earlier bind set.
        FeedVideo detail = info == null ? null : info.magaData;
        if (detail == null) {
            return;
        }

        likeCountView.setText(String.valueOf(detail.likeCount));
        // 视频封面
        String coverUrl = detail.posterUrl;
        // 无封面时使用本地首帧图片
        if (TextUtils.isEmpty(coverUrl)) {
            // The feed id converted to a string must match the content_id used in cacheContent for
            // the lookup to succeed.
            String contentId = String.valueOf(detail.feedId);
            coverUrl = ContentLocalCacheManager.getInstance().getThumbnailPath(contentId);
            // 本地路径补充 "file://"
            if (!TextUtils.isEmpty(coverUrl)) {
                // If there is neither a poster URL nor a cached thumbnail, coverUrl stays empty
                // and is passed as it is.
                coverUrl = "file://" + coverUrl;
            }
        }

        posterView.setImageURL(coverUrl);
        // Every bind shows the like area and hides the audit label, whatever the previous item
        // showed.
        likeArea.setVisibility(View.VISIBLE);
        auditView.setVisibility(View.GONE);

    }

    @Override
    public void onBindPayload(final VideoFlowInfo item, Object payload) {
        super.onBindPayload(item, payload);

        // The payload must be an ItemClickCallback or null; any other type throws a
        // ClassCastException here.
        final ItemClickCallback listener = (ItemClickCallback) payload;
        // The click listener is set again on every bind, and it captures this item's data. The
        // position comes from getAdapterPosition() at the time of the click.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The arguments are passed as view, item, position, which is a different order
                    // from the nested OnItemClickListener.
                    listener.onItemClick(v, item, getAdapterPosition());
                }
            }
        });
    }
}
