/*
 * Builds the header of a board page from a BoardInfo. setData fills the blurred banner, avatar,
 * name, post and view counts, active-user avatars, game-zone entry and activity banner.
 * setTopPostData then turns activity banners plus pinned contents into groups, which a horizontal
 * paging list shows with a circle indicator. The boardInfo field is shared by click handlers, the
 * view holders created by the adapter and onNotify, so setData must run before any of those fire.
 * While attached, the view listens for "forum_top_thread" notifications, edits
 * boardInfo.topContentList in place and rebuilds the pinned list.
 */
package cn.brivovia.gamemanager.modules.community.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.view.HorizontalImageItemsView;
import cn.brivovia.gamemanager.business.common.ui.view.banner.SwitchableRecyclerView;
import cn.brivovia.gamemanager.model.community.ActiviyBanner;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.community.GuildDataInfo;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.viewholder.ContentFlowTopItemVH;
import cn.brivovia.gamemanager.modules.community.navigation.UserProfileNavigator;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.uikit.generic.indicator.CircleIndicator3;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.SvgDrawable;

import com.alibaba.fastjson.JSONArray;
import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoardHeadView extends LinearLayout implements NotificationListener {

    /**
     * Last board passed to setData. Click handlers, tracking, holder creation and onNotify read
     * it, and onNotify changes its pinned list.
     */
    private BoardInfo boardInfo;

    private View contentView;
    private ImageLoadView headBgImage;
    private View infoHeadBg;
    private ImageLoadView avatarImage;
    private TextView nameText;
    private TextView joinNumText;
    private TextView readNumText;
    private View userImagesLayout;
    private HorizontalImageItemsView userImages;
    private BoardFollowBtn joinBtn;

    private LinearLayout gameDetailEntry;

    private LinearLayout guildView;
    private ImageLoadView activityImage;
    private SwitchableRecyclerView recyclerView;
    private HeaderFooterAdapter<ContentFlowTopItemVH.TopContentGroup> topPostAdapter;
    /**
     * Pixel height of one pinned row, read from a dimension resource; three of these is the
     * minimum list height once more than one page is needed.
     */
    private int topPostHeight;
    /**
     * Page counters stepped by autoSwitchTask, which wraps currentPage back to 0 once it passes
     * maxPage.
     */
    private int currentPage;
    private int maxPage;
    private View topicLine;
    private CircleIndicator3 indicator;
    /**
     * Delay in milliseconds between two steps of autoSwitchTask, i.e. 4 seconds.
     */
    public static final int AUTO_SWITCH_INTERVAL = 4 * 1000;
    /**
     * autoSwitchTask scrolls to page * 3, and setTopPostData shows the indicator only when there
     * are more items than this.
     */
    public static final int TOP_ITEMS_PER_PAGE = 3;

    private boolean dataLoaded = false;

    public BoardHeadView(Context context) {
        super(context);
        initView();
    }

    public BoardHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BoardHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Commits a stat event named spmc with spmd as the element name and the current board id, so
     * boardInfo must already be set.
     */
    private void trackClick(String spmc, String spmd) {
        BizLogBuilder.ofStat(spmc).put("column_element_name", spmd).put("forum_id", boardInfo.boardId).put("recid", "recid").commit();

    }

    /**
     * Shared by all three constructors: inflates the header layout into this vertical layout,
     * looks up the child views, wires the active-user strip and its more icon, then sets up the
     * pinned list.
     */
    private void initView() {

        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(CommunityResources.LayoutIds.view_board_home_head, this);
        contentView = findViewById(CommunityResources.ViewIds.ly_content);

        headBgImage = (ImageLoadView) findViewById(CommunityResources.ViewIds.iv_head_bg);
        infoHeadBg = findViewById(CommunityResources.ViewIds.head_bg);
        avatarImage = (ImageLoadView) findViewById(CommunityResources.ViewIds.iv_head_avatar);
        nameText = (TextView) findViewById(CommunityResources.ViewIds.tv_head_name);
        joinNumText = (TextView) findViewById(CommunityResources.ViewIds.tv_head_join_num);
        readNumText = (TextView) findViewById(CommunityResources.ViewIds.tv_head_read_num);
        joinBtn = (BoardFollowBtn) findViewById(CommunityResources.ViewIds.tv_join_btn);
        gameDetailEntry = (LinearLayout) findViewById(CommunityResources.ViewIds.ll_game_detail_entry);
        guildView = (LinearLayout) findViewById(CommunityResources.ViewIds.ll_guild_view);

        activityImage = (ImageLoadView) findViewById(CommunityResources.ViewIds.iv_activity);
        topicLine = findViewById(CommunityResources.ViewIds.ng_topic_line);
        topPostHeight = getContext().getResources().getDimensionPixelOffset(CommunityResources.DimenIds.board_home_top_post_height);
        userImagesLayout = findViewById(CommunityResources.ViewIds.ll_user_images);
        userImages = (HorizontalImageItemsView) findViewById(CommunityResources.ViewIds.user_images);
        // Both the strip and each avatar in it open the user list of the current board, passing 0
        // and an empty string as the other arguments.
        userImagesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserProfileNavigator.openUserList(boardInfo.boardId, 0, "");
            }
        });
        userImages.setOnImageItemClickListener(new HorizontalImageItemsView.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(int position, HorizontalImageItemsView.ImageItem item) {
                UserProfileNavigator.openUserList(boardInfo.boardId, 0, "");
            }
        });
        NGTextView rightText = userImages.getRightText();
        // The more icon is attached only when the strip exposes a right text and the SVG actually
        // loads.
        if (rightText != null) {
            Drawable moreIcon = createMoreIcon();
            if (moreIcon != null) {
                rightText.setCompoundDrawables(null, null, moreIcon, null);
            }
        }
        initRecyclerView();
    }

    /**
     * Horizontal list with its own touch dispatch turned off; a single view type 0 maps to
     * ContentFlowTopItemVH.
     */
    private void initRecyclerView() {
        recyclerView = (SwitchableRecyclerView) findViewById(CommunityResources.ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setDispatchTouchEvent(false);

        MultiTypeAdapter typeAdapter = new MultiTypeAdapter<>();
        typeAdapter.registerWithData(0, ContentFlowTopItemVH.layoutRes, ContentFlowTopItemVH.class, null);

        // Each new holder gets the board held at the moment it is created, so a holder created
        // before setData receives null.
        typeAdapter.setHolderCreatedListener(new MultiTypeAdapter.HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int viewType, BaseViewHolder viewHolder) {
                if (viewHolder instanceof ContentFlowTopItemVH) {
                    ((ContentFlowTopItemVH) viewHolder).setBoardInfo(boardInfo);
                }
            }
        });

        topPostAdapter = new HeaderFooterAdapter<ContentFlowTopItemVH.TopContentGroup>(getContext(), new ArrayList(), typeAdapter) {
            // With two or more groups the list pages endlessly; positions wrap around the data
            @Override
            public int getItemCount() {
                return getDataList().size() < 2 ? getDataList().size() : Integer.MAX_VALUE;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                // Maps the huge virtual position back into the data; for example, position 7 with
                // 3 groups binds group 1. This is only reached with data present, since
                // getItemCount is 0 for an empty list.
                super.onBindViewHolder(holder, position % getDataList().size());
            }
        };
        recyclerView.setAdapter(topPostAdapter);

        indicator = (CircleIndicator3) findViewById(CommunityResources.ViewIds.indicator);

    }

    /**
     * Builds the flat item list in order: each activity banner becomes a Content carrying its
     * title, jump URL and activity id, then the pinned contents follow. A null board or null lists
     * simply add nothing.
     */
    private void setTopPostData(final BoardInfo boardInfo) {
        final List<Content> contents = new ArrayList();
        for (int i = 0; boardInfo != null && boardInfo.activityList != null && i < boardInfo.activityList.size(); i++) {
            ActiviyBanner banner = boardInfo.activityList.get(i);
            Content content = new Content();
            content.title = banner.title;
            // displayOrder 3 marks banner-derived items; ThemeFlowTopItemView gives 3 the blue
            // tag.
            content.displayOrder = 3;
            content.jumpUrl = banner.jumpUrl;
            content.activityId = banner.activityId;
            contents.add(content);
        }
        if (boardInfo != null && boardInfo.topContentList != null && !boardInfo.topContentList.isEmpty()) {
            contents.addAll(boardInfo.topContentList);
        }

        if (contents.size() > 0) {
            // TopContentGroup.split does the grouping, and each resulting group is one page of the
            // list.
            List<ContentFlowTopItemVH.TopContentGroup> contentGroups = ContentFlowTopItemVH.TopContentGroup.split(contents);

            topPostAdapter.setData(contentGroups);
            // Up to three items fit on one page, so there is no indicator or auto-switch. For
            // example, 2 banners plus 1 pinned post make 3 and hide the indicator, while 4 items
            // turn paging on.
            if (contents.size() <= TOP_ITEMS_PER_PAGE) {
                indicator.setVisibility(GONE);
            } else {
                recyclerView.setAutoSwitch(true);
                indicator.setVisibility(VISIBLE);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Posted so the list has been laid out and getHeight returns its real size
                    // before deciding whether to grow it to three rows; the indicator is then
                    // attached using the list's snap helper.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (contents.size() > TOP_ITEMS_PER_PAGE) {
                                // Example: with topPostHeight 60 px, a list shorter than 180 px is
                                // set to exactly 180 px. The cast requires the list's layout
                                // params to be LinearLayout params.
                                if (recyclerView.getHeight() < topPostHeight * 3) {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                                    params.height = topPostHeight * 3;
                                    recyclerView.setLayoutParams(params);
                                }
                            }
                            indicator.attachToRecyclerView(recyclerView, recyclerView.getSnapHelper());
                        }
                    });
                }
            }
        } else {
            // With nothing to show, the indicator is hidden and the topic line's margins are set
            // to 0 on every side.
            indicator.setVisibility(GONE);
            LayoutParams params = (LayoutParams) topicLine.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            topicLine.setLayoutParams(params);
        }
    }


    public View getInfoHeadBg() {
        return infoHeadBg;
    }

    /**
     * Loads a copy of the more SVG and sizes it to 5.8 by 16 dp. It returns whatever loadCopy
     * gave, so a null result passes through to initView's check.
     */
    private Drawable createMoreIcon() {
        SvgDrawable svgDrawable = SvgDrawables
                .loadCopy(CommunityResources.DrawableIds.ng_more_icon_16dp);
        if (svgDrawable != null) {
            svgDrawable.setBounds(0, 0, BackgroundHelper.dp2px(getContext(), 5.8f), BackgroundHelper.dp2px(getContext(), 16f));
        }
        return svgDrawable;
    }

    public TextView getForumJoinBtn() {
        return joinBtn;
    }

    /**
     * A null info only hides the game-detail entry. Otherwise info is stored in boardInfo first,
     * so listeners and setTopPostData read the new board.
     */
    public void setData(@NonNull final BoardInfo info) {
        if (info != null) {
            boardInfo = info;
            // A showBoardJoinButton of 0 binds the follow button to the board; any other value
            // hides it.
            if (info.showBoardJoinButton == 0) {
                joinBtn.setBoardInfo(info);
            } else {
                joinBtn.setVisibility(GONE);
            }

            // The logo feeds both the avatar, with 15 dp rounded corners, and the header
            // background, blurred at 80.
            ImageLoader.display(avatarImage, info.logoUrl, ImageLoader.getDefaultOptions().roundedCorners(BackgroundHelper.dp2px(getContext(), 15f)));
            ImageLoader.display(headBgImage, info.logoUrl, ImageLoader.getDefaultOptions().blur(80));
            nameText.setText(info.boardName);
            joinNumText.setText(getContext().getString(CommunityResources.StringIds.board_post_num, CountFormatter.formatCount(boardInfo.contentCount)));
            // A zero or negative view count hides the read count instead of showing 0.
            if (boardInfo.viewCount > 0) {
                readNumText.setText(getContext().getString(CommunityResources.StringIds.board_view_num, CountFormatter.formatCount(boardInfo.viewCount)));
            } else {
                readNumText.setVisibility(View.GONE);
            }
            if (info.activeUserList != null && !info.activeUserList.isEmpty()) {
                userImages.setVisibility(VISIBLE);
                // The right text shows the formatted follow count, not the number of active users.
                userImages.setRightText(CountFormatter.formatCount(info.followCount) + "");
                userImages.setRightTextColor(getContext().getResources().getColor(CommunityResources.ColorIds.white));
                List<HorizontalImageItemsView.ImageItem> items = new ArrayList<>();
                for (User user : info.activeUserList) {
                    // At most three avatars are shown; for example, 5 active users give items for
                    // only the first 3.
                    if (items.size() >= 3) {
                        break;
                    }
                    items.add(new ImageUrlItem(user.avatarUrl));
                }
                userImages.setItems(items);
            } else {
                userImages.setVisibility(GONE);
            }

            // A non-zero gameZoneStatus shows the entry. The same listener on the entry, avatar
            // and name opens the game detail page with gameId and logs a "qzzy" click.
            if (boardInfo.gameZoneStatus != 0) {
                gameDetailEntry.setVisibility(VISIBLE);
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageType.GAME_DETAIL.jumpTo(new BundleBuilder().put("gameId", info.gameId).create());
                        trackClick("btn_click", "qzzy");
                    }
                };
                gameDetailEntry.setOnClickListener(listener);
                avatarImage.setOnClickListener(listener);
                nameText.setOnClickListener(listener);
            } else {
                gameDetailEntry.setVisibility(GONE);
            }

            //活动
            if (info.bannerList != null) {
                // Only the first banner is shown. Its display is logged on each setData call, and
                // each click logs again before navigating to the banner's jump URL.
                if (info.bannerList.size() > 0) {
                    final ActiviyBanner banner = info.bannerList.get(0);
                    ImageLoader.display(activityImage, banner.imgUrl);
                    activityImage.setVisibility(VISIBLE);
                    BizLogBuilder.ofStat("block_show").put("column_name", "hd_banner").put("forum_id", info.boardId).put("", banner.activityId).commit();
                    activityImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BizLogBuilder.ofStat("block_click").put("column_name", "hd_banner").put("forum_id", info.boardId).put("", banner.activityId).commit();
                            Navigation.jumpTo(banner.jumpUrl, (Bundle) null);
                        }
                    });
                } else {
                    activityImage.setVisibility(GONE);
                }
            } else {
                activityImage.setVisibility(GONE);
            }

            // Runs last so the pinned list reflects this info's activityList and topContentList.
            setTopPostData(info);
        } else {
            gameDetailEntry.setVisibility(GONE);
        }
    }

    /**
     * Wraps a bare avatar URL in the image item interface that the user strip expects.
     */
    private static class ImageUrlItem implements HorizontalImageItemsView.ImageItem {

        private String imageUrl;

        ImageUrlItem(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * A null or empty list hides the guild entry. Otherwise a click opens the guild page with the
     * list serialized to JSON under "data" and logs a click with the board id, so setData must
     * have been called.
     */
    public void setGuildData(@NonNull final List<GuildDataInfo> guildData) {

        if (guildData != null) {
            if (guildData.size() > 0) {
                guildView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", JSONArray.toJSONString(guildData));
                        Navigation.navigate(PageType.GAME_GUILD.toNavigationAction(bundle));
                        BizLogBuilder.ofStat("btn_click").put("column_name", "").put("forum_id",boardInfo.boardId).commit();
                    }
                });
                guildView.setVisibility(VISIBLE);
            } else {
                guildView.setVisibility(GONE);
            }
        } else {
            guildView.setVisibility(GONE);
        }


    }

    /**
     * Removes pending autoSwitchTask runs and unregisters the follow button's state listener;
     * pauseRecycler is what stops the list's own auto-switch.
     */
    public void stopAutoSwitch() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(autoSwitchTask);
        }
        if (joinBtn != null) {
            joinBtn.unregisterStateListener();
        }
    }

    public void pauseRecycler() {
        if (recyclerView != null) {
            recyclerView.stopAutoSwitch();
        }
    }

    /**
     * Before restarting auto paging, grows the list to three rows when there are more than three
     * pinned contents. Here only topContentList is counted, not the activity banners.
     */
    public void resumeRecycler() {
        if (recyclerView != null) {
            if (boardInfo != null && boardInfo.topContentList != null && boardInfo.topContentList.size() > 3) {
                if (recyclerView.getHeight() < topPostHeight * 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                    params.height = topPostHeight * 3;
                    recyclerView.setLayoutParams(params);
                }
            }
            recyclerView.startAutoSwitch();
        }
    }

    /**
     * Each run advances one page, wrapping to 0 after maxPage, scrolls to page *
     * TOP_ITEMS_PER_PAGE and reposts itself after AUTO_SWITCH_INTERVAL. It repeats until removed;
     * for example, with maxPage 2 and currentPage 2 it moves to page 0, position 0.
     */
    private Runnable autoSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (recyclerView != null) {
                currentPage = currentPage + 1;
                if (currentPage > maxPage) {
                    currentPage = 0;
                }
                recyclerView.switchToPosition(currentPage * TOP_ITEMS_PER_PAGE);
                recyclerView.postDelayed(autoSwitchTask, AUTO_SWITCH_INTERVAL);
            }
        }
    };

    /**
     * Acts only on "forum_top_thread" for a post of this board and returns early for a missing
     * post or another board. When state is true it removes the first pinned content with the same
     * contentId; otherwise it appends the converted post. The list is rebuilt either way.
     */
    @Override
    public void onNotify(Notification2 notification) {
        if ("forum_top_thread".equals(notification.messageId)) {
            Bundle args = notification.bundleData;
            ContentDetail post = (ContentDetail) BundleArgs.getParcelable(args, "content_post");
            if (post == null || boardInfo.boardId != post.getBoardId()) {
                return;
            }
            boolean cancelTop = BundleArgs.getBoolean(args, "state");
            // Created on demand so a board without a pinned list can still receive a newly pinned
            // post.
            if (boardInfo.topContentList == null) {
                boardInfo.topContentList = new ArrayList<>();
            }
            if (cancelTop) {
                Iterator<Content> iterator = boardInfo.topContentList.iterator();
                while (iterator.hasNext()) {
                    if (post.contentId.equals(iterator.next().contentId)) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                boardInfo.topContentList.add(Content.transform(post));
            }
            setTopPostData(boardInfo);
        }
    }

    /**
     * Registration is tied to attachment, so notifications arrive only while the view is in a
     * window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Framework.getInstance().getEnvironment().registerNotification("forum_top_thread", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Framework.getInstance().getEnvironment().unregisterNotification("forum_top_thread", this);
    }
}
