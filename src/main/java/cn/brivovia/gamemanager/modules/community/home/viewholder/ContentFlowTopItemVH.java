/*
 * Displays pinned community posts as rows of up to three, one adapter row per page.
 * TopContentGroup.split cuts the pinned list into pages. bindGroup rebuilds the row's child views
 * for a page and wires each child's click either to a jump link or to the post detail page.
 * onStayVisible logs a show event once per post, using the TopThemeVO read flag as shared state.
 * Click handling depends on setBoardInfo having been called.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.navigation.UserProfileNavigator;
import cn.brivovia.gamemanager.modules.community.home.view.ThemeFlowTopItemView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 置顶item
 */
public class ContentFlowTopItemVH extends BizLogItemViewHolder implements View.OnClickListener {

    public static int layoutRes = CommunityResources.LayoutIds.content_flow_top_group_item;

    /**
     * Clicks are ignored while this is null. It also supplies the forum id for block show events.
     */
    private BoardInfo boardInfo;

    public static class TopContentGroup {
        public static final int ITEMS_PER_PAGE = 3;//固定每页显示3个
        public List<TopThemeVO> themeList = new ArrayList<>();//当前页面置顶内容
        public int pageIndex = 0;// 当前页的页号

        public TopContentGroup(List<Content> contents) {
            if (contents != null) {
                for (Content content : contents) {
                    TopThemeVO themeVO = new TopThemeVO(content);
                    themeList.add(themeVO);
                }
            }
        }

        /**
         * 页面分割，设置pageIndex
         */
        public static List<TopContentGroup> split(List<Content> contents) {
            List<TopContentGroup> groupList = null;
            if (contents != null) {
                groupList = new ArrayList<>();
                int maxSize = contents.size();
                // For example, 7 posts give ceil(7 / 3.0) = 3 pages. An empty list gives 0 pages.
                double pageCount = Math.ceil(maxSize * 1.0d / ITEMS_PER_PAGE);
                int start = 0;
                int pageCalc = 0;
                for (int i = 0; i < pageCount; ++i) {
                    // The check stops further groups once every post has been placed.
                    if (start <= maxSize - 1) {
                        int end = Math.min(start + ITEMS_PER_PAGE, maxSize);
                        // For 7 posts the ranges are [0,3), [3,6) and [6,7), with pageIndex 0, 1
                        // and 2. Each group wraps its posts in fresh TopThemeVO objects.
                        TopContentGroup group = new TopContentGroup(contents.subList(start, end));
                        group.pageIndex = pageCalc;
                        pageCalc++;
                        start = end;
                        groupList.add(group);
                    }
                }
            }
            // A null input yields null, and an empty input yields an empty list.
            return groupList;
        }

        @Override
        public String toString() {
            return "TopContentGroupVO{" +
                    "topThemeVOList=" + themeList +
                    ", pageIndex=" + pageIndex +
                    '}';
        }
    }

    public static class TopThemeVO {

        public TopThemeVO(Content content) {
            post = content;
        }

        public Content post;
        public boolean read;//是否已读

        @Override
        public String toString() {
            return "TopThemeVO{" +
                    "post=" + post +
                    ", read=" + read +
                    '}';
        }
    }

    public ContentFlowTopItemVH(View view) {
        super(view);
    }

    @Override
    public void onRecycle(Object data) {
        // The recycled data is cast to TopContentGroup, so the adapter must bind groups here.
        bindGroup((TopContentGroup) data);
    }

    public void setBoardInfo(BoardInfo info) {
        boardInfo = info;
    }

    public void bindGroup(final TopContentGroup group) {
        // The group is handed to the base class first. onStayVisible later reads it back through
        // getData.
        super.onRecycle(group);

        List<TopThemeVO> topThemeVOList = group.themeList;
        if (topThemeVOList != null) {
            ViewGroup rootView = (ViewGroup) itemView;
            // A recycled row still holds the previous page's item views, so they are removed
            // before the new ones are added.
            if (rootView.getChildCount() > 0) {
                rootView.removeAllViews();
            }

            // Click positions are 1-based across all pages. For example, at adapter position 2,
            // the third post gets 2 * 3 + 3 = 9.
            int offSet = getPosition() * 3;
            int count = 0;
            for (final TopThemeVO theme : topThemeVOList) {
                ThemeFlowTopItemView topItem = new ThemeFlowTopItemView(getContext());
                ((LinearLayout) itemView).addView(topItem);
                topItem.setData(theme);

                count++;
                final int position = offSet + count;
                topItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (theme.post != null) {
                            // Nothing happens until setBoardInfo has supplied a board.
                            if (boardInfo == null) {
                                return;
                            }
                            String sceneCode = String.valueOf(MomentSceneCode.SCENECODE_POST_DETAIL);
                            HashMap<String, String> paddingParams = new HashMap<String, String>();
                            paddingParams.put("boardId", String.valueOf(boardInfo.boardId));
                            // A post with a non-empty jump URL and displayOrder 3 is logged as a
                            // block click and navigates to that URL. Every other post opens its
                            // detail page with the board id as an extra parameter.
                            if (theme.post.jumpUrl != null && theme.post.jumpUrl.length() > 0
                                    && theme.post.displayOrder == 3) {
                                logBlockEvent("block_click", "", boardInfo.boardId, theme.post.activityId);
                                Navigation.navigate(theme.post.jumpUrl, (Bundle) null);
                            } else {
                                logContentEvent("content_click", boardInfo.boardId, theme.post.contentId, theme.post.recId, position);
                                UserProfileNavigator.openPostDetail(theme.post.contentId, null, null, theme.post.recId, theme.read, false, sceneCode, paddingParams);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        TopContentGroup group = (TopContentGroup) getData();
        List<TopThemeVO> themeList = group.themeList;
        if (themeList != null && !themeList.isEmpty()) {
            int offSet = getPosition() * 3;
            for (int i = 0; i < themeList.size(); i++) {
                TopThemeVO theme = themeList.get(i);
                // Setting read makes each post log its show event only once. The same flag is also
                // passed on when the post detail is opened.
                if (theme != null && theme.post != null && !theme.read) {
                    theme.read = true;
                    // Block events take the forum id from the holder's boardInfo. Content events
                    // take it from the post's own board, or 0 when the post has none.
                    if (theme.post.displayOrder == 3) {
                        logBlockEvent("block_show", "", boardInfo.boardId, getActivityId(theme));
                    } else {
                        logContentEvent("content_show", theme.post.board == null ? 0 : theme.post.board.boardId, theme.post.contentId,
                                theme.post.recId, offSet + i + 1);
                    }
                }
            }
        }
    }

    private void logContentEvent(String event, int boardId, String contentId, String recId, int positon) {
        BizLogBuilder.make(event)
                .put("column_name", "")
                .put("content_id", contentId)
                .put("forum_id", boardId)
                .put("recid", recId)
                .put("column_position", positon)
                .commit();
    }

    private void logBlockEvent(String event, String columnName, int boardId, String activityId) {
        BizLogBuilder.make(event)
                .put("column_name", columnName)
                .put("forum_id", boardId)
                .put("", activityId)
                .commit();
    }

    /**
     * Returns an empty string when the theme, its post or the activity id is missing.
     */
    private static String getActivityId(TopThemeVO theme) {
        if (theme != null && theme.post != null && theme.post.activityId != null) {
            return theme.post.activityId;
        }
        return "";
    }
}
