/*
 * Shows one related-video card with cover, title, author avatar and name, and like count, all
 * taken from the item's ContentDetail. A tap posts notify_playing_video_change with the detail and
 * FROM_TYPE_2, then logs content_click. onStayVisible logs content_show. The stat column is wntj
 * for algorithm-recommended items and xgsp otherwise. The contentDetail field holds the last valid
 * detail and is shared by the click handler and the stats.
 */
package cn.brivovia.moment.videodetail.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.video.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.moment.videodetail.model.pojo.RelatedVideoSubItemVO;
import cn.brivovia.moment.videodetail.view.video.ResizeVideoView;

public class RelatedVideoSubItemHolder extends BizLogItemViewHolder<RelatedVideoSubItemVO> implements NotificationListener {
    public static final int VIEW_TYPE = 0;
    public static final int LAYOUT_ID = R.layout.layout_related_video_sub_item;

    private ImageLoadView coverView;
    private TextView titleView;

    private ImageLoadView avatarView;
    private TextView nameView;

    private TextView likeNumView;

    /**
     * Updated only by binds that carry a detail; otherwise the previous value stays.
     */
    private ContentDetail contentDetail;

    public RelatedVideoSubItemHolder(View view) {
        super(view);

        resolveFragment();
    }

    @Override
    public void setData2(RelatedVideoSubItemVO relatedVideoSubItemVO) {
        bindItem(relatedVideoSubItemVO);
    }

    private void resolveFragment() {

        // 视频封面
        coverView = (ImageLoadView) findView(R.id.iv_cover);

        // 视频标题
        titleView = (TextView) findView(R.id.tv_title);

        avatarView = (ImageLoadView) findView(R.id.iv_avatar);


        nameView = (TextView) findView(R.id.tv_name);

        likeNumView = (TextView) findView(R.id.tv_like_num);


    }

    /**
     * super runs first so that getData(), used by trackEvent, refers to this item even when the
     * method returns early.
     */
    public void bindItem(RelatedVideoSubItemVO operationInfo) {
        super.setData2(operationInfo);

        // On an early return the views and click handler still show the previous item.
        if (operationInfo == null || operationInfo.contentDetail == null) {
            return;
        }
        contentDetail = operationInfo.contentDetail;

        // The cover is updated only when video data is present; the avatar and name below likewise
        // need a user, otherwise the old values stay.
        if (contentDetail.video != null) {
            ImageLoader.display(coverView, contentDetail.video.getCoverUrl());
        }

        // 视频标题
        titleView.setText(contentDetail.title);

        if (contentDetail.user != null) {
            // 头像
            ImageLoader.display(avatarView, contentDetail.user.avatarUrl);

            // 名称
            nameView.setText(contentDetail.user.nickName);
        }

        // 喜欢数量
        likeNumView.setText(TextFormatter.formatWanCount(contentDetail.likeCount));

        // 点击后切换正在播放的视频
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, not a local copy, so the tap sends whatever detail was bound
                // most recently.
                Bundle args = new BundleBuilder().put("content_detail", contentDetail).create();
                args.putString("from", ResizeVideoView.FROM_TYPE_2);
                Framework.getInstance().getEnvironment().sendNotification(Notification2.make("notify_playing_video_change", args));
                trackEvent("content_click");
            }
        });

    }

    private void trackEvent(String statEventName) {
        BizLogBuilder builder = BizLogBuilder.ofStat(statEventName);
        // sceneType of the current data decides the column name for both show and click events.
        if (RelatedVideoSubItemVO.SCENETYPE_ALGORITHM_REC == getData().sceneType) {
            builder.put("column_name", "wntj");
        } else {
            builder.put("column_name", "xgsp");
        }
        builder.put("content_id", contentDetail.contentId);
        // recid is always sent, as an empty string when the detail has none.
        if (!TextUtils.isEmpty(contentDetail.recId)) {
            builder.put("recid", contentDetail.recId);
        } else {
            builder.put("recid", "");
        }
        builder.commit();
    }


    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        // No show event is logged before the first bind that carries a detail.
        if (contentDetail == null) {
            return;
        }
        trackEvent("content_show");
    }

}
