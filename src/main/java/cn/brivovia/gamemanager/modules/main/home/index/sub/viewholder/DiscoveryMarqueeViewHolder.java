/*
 * Shows a vertically scrolling marquee of recently published videos. Each line reads as an orange
 * "@nickname", then a grey relative-time label, fixed text and the video title. A bind takes a
 * DiscoveryLatestVideoGroup and rebuilds the marquee's child views only when its video list is a
 * different object from the one last built. Tapping one line opens that video's feed for its
 * author, while tapping the whole block opens the group's redirect URL. Scrolling starts and stops
 * with the holder's visibility, and on attach the block takes the full span of a staggered grid.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoveryLatestVideo;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoveryLatestVideoGroup;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.VerticalMarqueeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoveryMarqueeViewHolder extends BizLogItemViewHolder {
    public static final int LAYOUT_ID = MainResources.LayoutRes.layout_discovery_marquee_group;
    private VerticalMarqueeLayout marqueeLayout;
    private List<DiscoveryLatestVideo> latestVideos;
    /**
     * The list the marquee views were last built from. It is compared by reference, so binding the
     * same list object again skips the rebuild, while a new list with equal contents rebuilds.
     */
    private List<DiscoveryLatestVideo> previousVideos;
    /**
     * Group from the latest bind. The block's click handler reads it when clicked, not when
     * installed.
     */
    private DiscoveryLatestVideoGroup videoGroup;

    public DiscoveryMarqueeViewHolder(View itemView) {
        super(itemView);
        resolveFragment();
    }

    private void resolveFragment() {
        marqueeLayout = (VerticalMarqueeLayout) findView(MainResources.IdRes.marquee);
    }

    @Override
    public void setData2(Object item) {
        bindItem((DiscoverySectionItemVO) item);
    }

    public void bindItem(DiscoverySectionItemVO data) {
        super.setData2(data);
        if (data == null || data.data == null) {
            return;
        }
        try {
            if (data.data instanceof DiscoveryLatestVideoGroup) {
                videoGroup = (DiscoveryLatestVideoGroup) data.data;
                latestVideos = videoGroup.latestVideos;
                // Stores the list before rebuilding, because isFragmentForeground reads
                // latestVideos and the next bind compares against previousVideos.
                if (previousVideos != latestVideos) {
                    previousVideos = latestVideos;
                    isFragmentForeground();
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        // Installed on every bind, even one whose data is not a video group. It navigates only
        // when data.discoverySection is non-null, using the redirectUrl of whichever group was
        // bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.discoverySection != null) {
                    Navigation.openUrl(videoGroup.redirectUrl, new BundleBuilder()
                            .putString("from_column", "wysq").create());
                    BizLogBuilder.ofStat("block_click")
                            .put("column_name", "yxspq").put("column_element_name", "wysq").commit();
                }
            }
        });
    }

    /**
     * Builds one line view per video, in list order, and passes the new list to the marquee. Each
     * bound video therefore needs a non-null user for the nickname.
     */
    private void isFragmentForeground() {
        List<View> viewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < latestVideos.size(); i++) {
            final DiscoveryLatestVideo video = latestVideos.get(i);
            TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext());
            String nickStr = "@" + video.user.nickName;
            // The color set before each append applies to the text that follows it. The nickname
            // is orange, and the space, time label, fixed text and title are grey.
            spanBuilder.textColor(MainResources.ColorRes.color_main_orange).append((CharSequence) nickStr)
                    .append((CharSequence) " ")
                    .textColor(MainResources.ColorRes.color_main_grey_2)
                    .append((CharSequence) formatPublishTime(video.publishTime, video.serverTime))
                    .append((CharSequence) "创作了：").append((CharSequence) video.title);
            // Only the "@nickname" part is clickable. A tap elsewhere on the line reaches the
            // line's own click listener.
            spanBuilder.makeClickable(nickStr);
            View itemView = createItemView(inflater, marqueeLayout, spanBuilder.build());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizLogBuilder.ofStat("content_click").put("column_name", "yxspq")
                            .put("column_element_name", "pmd").put("content_id", video.contentId).commit();
                    HashMap<String, String> scene_context = new HashMap<>();
                    // The author's ucid is passed as a string in a HashMap, which is Serializable,
                    // so it can go into the bundle as scene_context.
                    scene_context.put("targetUcid", String.valueOf(video.user.ucid));
                    Navigation.navigate(PageType.MOMENT_FEED_FLOW, new BundleBuilder().putString("content_id", video.contentId)
                            .putString("from_column", "pmd")
                            .putString("load_no_more_tips", "这个作者的视频你全看完啦，回首页看看精选视频吧")
                            .putString("source", String.valueOf(MomentSceneCode.SCENECODE_INDEX_DISCOVERY_VIDEO_WALL_MARQUEE))
                            .putSerializable("scene_context", scene_context)
                            .create());
                }
            });
            viewList.add(itemView);
        }
        marqueeLayout.setViewList(viewList);
    }

    /**
     * Falls back to a new inflater when given null. The view is inflated against the marquee for
     * its layout params but is not attached to it (attachToRoot is false); it is returned so the
     * caller can collect it.
     */
    private View createItemView(LayoutInflater inflater, VerticalMarqueeLayout layout, CharSequence content) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        View itemView = inflater.inflate(MainResources.LayoutRes.layout_discovery_marquee_item, layout, false);
        TextView titleView = (TextView) itemView.findViewById(MainResources.IdRes.tv_title);
        titleView.setText(content);
        return itemView;
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        dispatchVisibility();
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        BizLogBuilder.ofStat("block_show").put("column_name", "yxspq").commit();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
        if (marqueeLayout != null) {
            // Scrolling runs only while the holder is visible. onVisibilityEnded stops it again.
            marqueeLayout.startScroll();
        }
    }

    @Override
    protected void onVisibilityEnded() {
        super.onVisibilityEnded();
        if (marqueeLayout != null) {
            marqueeLayout.stopScroll();
        }
    }

    // 在瀑布流中占满整行
    private void dispatchVisibility() {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * Picks a coarse age label from the time since publishing, in milliseconds. A serverTime of 0
     * or less falls back to the device clock. The thresholds are 1h, 3h, 12h, 24h and 48h, and the
     * products stay within int range (48 * 3600000 = 172800000). For example, a delta of 7200000
     * (2h) falls between 1h and 3h and gets the second label. A negative delta gets the first
     * label, and 48h or more returns null.
     */
    public String formatPublishTime(long publishTime, long serverTime) {
        if (serverTime <= 0) {
            serverTime = System.currentTimeMillis();
        }
        // Elapsed time since publishing, measured against the server clock.
        long delta = serverTime - publishTime;
        try {
            if (delta < 3600000) {
                return "刚刚";
            } else if (delta < 3 * 3600000) {
                return "不久前";
            } else if (delta < 12 * 3600000) {
                return "最近";
            } else if (delta < 24 * 3600000) {
                return "今天";
            } else if (delta < 48 * 3600000) {
                return "一天前";
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
