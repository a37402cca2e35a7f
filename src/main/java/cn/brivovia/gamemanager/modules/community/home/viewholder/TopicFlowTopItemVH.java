/*
 * Binds a board summary card: logo with 8 dp rounded corners, board name, and formatted post and
 * follower counts. Clicks and first visibility are reported to the holder's listener only when it
 * is an ItemCallback, and are ignored otherwise.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.library.status.ItemCallback;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

public class TopicFlowTopItemVH extends BizLogItemViewHolder {
    public static int LAYOUT = CommunityResources.Layouts.layout_topic_header_circle_item;

    public TopicFlowTopItemVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object data) {
        BoardInfo boardInfo = (BoardInfo) data;
        bindBoard(boardInfo);
    }
    public void bindBoard(final BoardInfo boardInfo) {
        super.bindData(boardInfo);

        // The corner radius is converted from 8 dp to pixels before it goes into the image
        // options.
        ImageLoader.display((ImageLoadView) itemView.findViewById(CommunityResources.ViewIds.iv_head_avatar), boardInfo.logoUrl, ImageLoader.getDefaultOptions().setCornerRadius(BackgroundHelper.dpToPixelInt(getContext(), 8)));

        ((TextView) itemView.findViewById(CommunityResources.ViewIds.tv_title)).setText(boardInfo.boardName);

        ((TextView) itemView.findViewById(CommunityResources.ViewIds.tv_post_count)).setText(getContext().getString(CommunityResources.Strings.topic_post_count, CountFormatter.formatCount(boardInfo.contentCount)));
        ((TextView) itemView.findViewById(CommunityResources.ViewIds.tv_people_count)).setText(getContext().getString(CommunityResources.Strings.topic_view_num, CountFormatter.formatCount(boardInfo.followCount)));

        // A new listener is set on every bind and captures the board bound now, so a click always
        // reports the most recently bound board.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() instanceof ItemCallback) {
                    ((ItemCallback) getListener()).onItemClicked(itemView, getItemPosition(), boardInfo);
                }
            }
        });
    }

    @Override
    protected void onVisibilityStarted() {
        // Reports the item before calling super, using the board that bindBoard stored through
        // super.bindData.
        if (getListener() instanceof ItemCallback) {
            ((ItemCallback) getListener()).onItemShown(getItemPosition(), getData());
        }
        super.onVisibilityStarted();
    }
}
