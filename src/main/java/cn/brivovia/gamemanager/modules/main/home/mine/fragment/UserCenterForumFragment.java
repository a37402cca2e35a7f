/*
 * Shows a forum-board card on the user center, filled by a model that loads either hot boards or
 * the user's recently viewed boards. Three adapters are built once in initViews: hot horizontal,
 * recent horizontal and vertical. loadForumBoards runs on each resume and on the
 * recently_viewed_forum notification, makes one list visible and fills it. The model's
 * getIsShowHotView flag, read each time it is needed, picks the title, the list, the section sent
 * by the more button and the element name in every stat event. The model is created lazily by
 * getModel, and all these paths share the same instance.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.HomeFragment;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.ForumBoard;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserCenterForumModel;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.BoardHViewHolder;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.BoardVViewHolder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * Declares the recently_viewed_forum event, which onNotify answers by reloading the boards.
 */
@NotifyEvent(name = "recently_viewed_forum")
public class UserCenterForumFragment extends BaseBizRootViewFragment implements NotificationListener {

    private static final String SECTION_MY = "MY";
    private static final String SECTION_HOT = "hot";

    private View contentView;

    /**
     * Created on first use by getModel, so read it through getModel rather than directly.
     */
    private UserCenterForumModel forumModel;

    private TextView titleView;
    private View moreButton;
    private RecyclerView forumListVertical;
    private HorizontalRecyclerView forumListHorizontal;
    private HorizontalRecyclerView forumListHotHorizontal;

    private HeaderFooterAdapter<ForumBoard> verticalAdapter;
    private HeaderFooterAdapter<ForumBoard> recentHorizontalAdapter;
    private HeaderFooterAdapter<ForumBoard> hotHorizontalAdapter;


    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.layout_usercenter_forum, null);
    }

    @Override
    public void initViews() {
        contentView = findView(MainResources.IdRes.content_view);
        // The card and all three lists start hidden; loadForumBoards shows the card and exactly
        // one list when data arrives.
        contentView.setVisibility(View.GONE);
        titleView = (TextView) findView(MainResources.IdRes.tv_title);
        moreButton = findView(MainResources.IdRes.btn_more);
        forumListVertical = (RecyclerView) findView(MainResources.IdRes.rv_forum_list_v);
        forumListVertical.setVisibility(View.GONE);
        forumListHorizontal = (HorizontalRecyclerView) findView(MainResources.IdRes.rv_forum_list_h);
        forumListHorizontal.setVisibility(View.GONE);
        forumListHotHorizontal = (HorizontalRecyclerView) findView(MainResources.IdRes.rv_forum_list_5_h);
        forumListHotHorizontal.setVisibility(View.GONE);
        // All adapters exist before any load, so the callback can call setData on whichever list
        // it picks.
        setupHotList();
        setupRecentList();
        setupVerticalList();
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击按钮埋点
                trackMoreClick();

                // Hot mode sends the hot section; otherwise the literal my is sent.
                String section = getModel().getIsShowHotView() ? SECTION_HOT : "my";

                // 切换到论坛模块的『热门』或『我的』Tab
                Bundle bundle = new Bundle();
                bundle.putString("section", section);
                // The section notification is sent before the home tab switches to index 2 with
                // pageType board.
                Framework.getInstance().getEnvironment().sendNotification(Notification.obtain("flutter_community_section_switch", bundle));

                Bundle bundle1 = new Bundle();
                bundle1.putString("pageType", "board");
                HomeFragment.switchHomeTab(2, bundle1);
            }
        });
    }

    /**
     * Creates the model on the first call and returns the same instance afterwards, so every flag
     * check reads one model.
     */
    private UserCenterForumModel getModel() {
        if (forumModel == null) {
            forumModel = new UserCenterForumModel();
        }
        return forumModel;
    }

    @Override
    public void onResume() {
        // Reloads on every resume, before super.onResume, so the card follows boards viewed
        // elsewhere.
        loadForumBoards();
        super.onResume();
    }

    private void setupRecentList() {
        // 最近浏览圈子的横向列表
        forumListHorizontal.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        MultiTypeAdapter<ForumBoard> viewMultiTypeAdapter = new MultiTypeAdapter<>();
        viewMultiTypeAdapter.registerViewHolder(0, BoardHViewHolder.LAYOUT_ID,
            BoardHViewHolder.class, new BoardHViewHolder.BoardHItemListener() {
                @Override
                public void onItemClick(ForumBoard item, int position) {
                    openBoard(item);
                    // 圈子点击埋点
                    trackBoardClick(item, position);
                }

                @Override
                public void onItemBind(ForumBoard data, int position) {
                    // 圈子曝光埋点
                    trackBoardShow(data, position);
                }
            });
        viewMultiTypeAdapter.setHolderCreatedListener(new MultiTypeAdapter.HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int type, BaseViewHolder holder) {
                if (holder instanceof BoardHViewHolder) {
                    ViewGroup.LayoutParams lp = holder.getView().getLayoutParams();
                    // Four tiles fit across the screen after a 32dp allowance, using integer
                    // division. Example: on a 1080px screen at 3x density, 32dp is 96px, and (1080
                    // - 96) / 4 = 246px per tile.
                    lp.width = (KeyboardUtil.getScreenWidth(getContext()) - KeyboardUtil.dpToPx(getActivity(), 32.0F)) / 4;
                    holder.getView().setLayoutParams(lp);
                }
            }
        });
        recentHorizontalAdapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<>(), viewMultiTypeAdapter);
        forumListHorizontal.setAdapter(recentHorizontalAdapter);
    }

    private void setupHotList() {
        // 热门圈子的列表
        forumListHotHorizontal.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        MultiTypeAdapter<ForumBoard> viewMultiTypeAdapter = new MultiTypeAdapter<>();
        viewMultiTypeAdapter.registerViewHolder(0, BoardHViewHolder.LAYOUT_ID,
            BoardHViewHolder.class, new BoardHViewHolder.BoardHItemListener() {
                @Override
                public void onItemClick(ForumBoard item, int position) {
                    openBoard(item);
                    // 圈子点击埋点
                    trackBoardClick(item, position);
                }

                @Override
                public void onItemBind(ForumBoard data, int position) {
                    // 圈子曝光埋点
                    trackBoardShow(data, position);
                }
            });
        viewMultiTypeAdapter.setHolderCreatedListener(new MultiTypeAdapter.HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int type, BaseViewHolder holder) {
                if (holder instanceof BoardHViewHolder) {
                    ViewGroup.LayoutParams lp = holder.getView().getLayoutParams();
                    // Divides by 4.5 so four and a half tiles fit across. With the same numbers,
                    // 984 / 4.5 = 218.67, cast down to 218px.
                    lp.width = (int) ((KeyboardUtil.getScreenWidth(getContext()) - KeyboardUtil.dpToPx(getActivity(), 32.0F)) / 4.5);
                    holder.getView().setLayoutParams(lp);
                }
            }
        });
        hotHorizontalAdapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<>(), viewMultiTypeAdapter);
        forumListHotHorizontal.setAdapter(hotHorizontalAdapter);
    }

    private void setupVerticalList() {
        // 圈子的纵向列表
        forumListVertical.setLayoutManager(new LinearLayoutManager(getContext()));
        MultiTypeAdapter<ForumBoard> viewMultiTypeAdapter = new MultiTypeAdapter<>();
        viewMultiTypeAdapter.registerViewHolder(0, BoardVViewHolder.LAYOUT_ID,
            BoardVViewHolder.class, new BoardVViewHolder.BoardVItemListener() {
                @Override
                public void onItemClick(ForumBoard item, int position) {
                    openBoard(item);
                    // 圈子点击埋点
                    trackBoardClick(item, position);
                }

                @Override
                public void onItemBind(ForumBoard data, int position) {
                    // 圈子曝光埋点
                    trackBoardShow(data, position);
                }
            });
        // The vertical list uses the holder's own width; it has no created-holder width
        // adjustment.
        verticalAdapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<>(), viewMultiTypeAdapter);
        forumListVertical.setAdapter(verticalAdapter);
    }

    private void loadForumBoards() {
        getModel().loadData(new DataCallback<PageResult<ForumBoard>>() {
            @Override
            public void onSuccess(PageResult<ForumBoard> result) {
                // A null or empty result returns early, so the card and lists keep whatever
                // visibility they had.
                if (result == null || result.getList() == null || result.getList().size() <= 0) {
                    return;
                }

                contentView.setVisibility(View.VISIBLE);
                // The flag is read when the result arrives, not when the request was sent.
                if (getModel().getIsShowHotView()) {
                    // 热门圈子
                    titleView.setText("热门圈子");
                    // In hot mode, the hot horizontal list is used whatever the number of boards.
                    if (result.getList().size() > 1) {
                        forumListHotHorizontal.setVisibility(View.VISIBLE);
                        forumListHorizontal.setVisibility(View.GONE);
                        forumListVertical.setVisibility(View.GONE);
                        hotHorizontalAdapter.setData(result.getList());
                    } else {
                        // In hot mode with a single board, the data goes to hotHorizontalAdapter,
                        // and only the hot horizontal list is made visible.
                        forumListHotHorizontal.setVisibility(View.VISIBLE);
                        forumListHorizontal.setVisibility(View.GONE);
                        forumListVertical.setVisibility(View.GONE);
                        hotHorizontalAdapter.setData(result.getList());
                    }
                } else {
                    // 最近访问
                    titleView.setText("最近浏览圈子");
                    // In recent mode, two or more boards go to the horizontal list and exactly one
                    // goes to the vertical list. For example, a single recent board appears as a
                    // full-width row instead of a quarter-width tile.
                    if (result.getList().size() > 1) {
                        forumListHotHorizontal.setVisibility(View.GONE);
                        forumListHorizontal.setVisibility(View.VISIBLE);
                        forumListVertical.setVisibility(View.GONE);
                        recentHorizontalAdapter.setData(result.getList());
                    } else {
                        forumListHotHorizontal.setVisibility(View.GONE);
                        forumListHorizontal.setVisibility(View.GONE);
                        forumListVertical.setVisibility(View.VISIBLE);
                        verticalAdapter.setData(result.getList());
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                NgLog.info("onFailure " + errorMsg + errorCode);
            }
        });
    }

    private void openBoard(ForumBoard board) {
        // Navigates by the board fragment's class name, passing the board id and the source wd.
        Navigation.navigate("cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment",
            new BundleBuilder().putInt("board_id", board.boardId).putString("from", "wd").build());
    }

    /**
     * The click event carries a fixed column name; the element name is rm in hot mode and zjll
     * otherwise, together with position, board id and game id.
     */
    private void trackBoardClick(ForumBoard item, int position) {
        String elementNameForStat;
        if (getModel().getIsShowHotView()) {
            elementNameForStat = "rm";
        }else {
            elementNameForStat = "zjll";
        }
        BizLogBuilder.ofStat("block_click")
            .put("column_name", "zjllqz")
            .put("column_element_name", elementNameForStat)
            .put("position", position)
            .put("forum_id", item.boardId)
            .put("game_id", item.gameId)
            .commit();
    }

    /**
     * Sent from every onItemBind callback, so an exposure is logged each time a holder is bound.
     * It uses the same fields as the click event.
     */
    private void trackBoardShow(ForumBoard item, int position) {
        String elementNameForStat;
        if (getModel().getIsShowHotView()) {
            elementNameForStat = "rm";
        }else {
            elementNameForStat = "zjll";
        }
        BizLogBuilder.ofStat("block_show")
            .put("column_name", "zjllqz")
            .put("column_element_name", elementNameForStat)
            .put("position", position)
            .put("forum_id", item.boardId)
            .put("game_id", item.gameId)
            .commit();
    }

    /**
     * Logs the more button with the same column and mode-dependent element name, without a
     * position or ids.
     */
    private void trackMoreClick() {
        String elementNameForStat;
        if (getModel().getIsShowHotView()) {
            elementNameForStat = "rm";
        }else {
            elementNameForStat = "zjll";
        }
        BizLogBuilder.ofStat("btn_more")
            .put("column_name", "zjllqz")
            .put("column_element_name", elementNameForStat)
            .commit();
    }

    @Override
    public void onNotify(Notification notification) {
        // The superclass handles the notification first, then the forum event triggers a reload.
        super.onNotify(notification);

        if ("recently_viewed_forum".equals(notification.name)) {
            loadForumBoards();
        }
    }

}
