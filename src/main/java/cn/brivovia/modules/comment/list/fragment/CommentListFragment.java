/*
 * Shows a game's comment list under a header with tabs, score, notice and an invite button, and
 * keeps its rows in step with like and delete notifications. loadContent builds the RecyclerView,
 * registers the three row types and wires the header, load-more and retry listeners. The listener
 * and callback classes in this package then fill the adapter and read the fields kept here. Rows
 * are changed from several callbacks, and the ones that refresh single rows post to handler.
 */
package cn.brivovia.modules.comment.list.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.gamedetail.view.ToggleCallback;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.util.CommentUtil;
import cn.brivovia.modules.comment.list.loader.CommentListLoader;
import cn.brivovia.modules.comment.list.pojo.CommentDividerItem;
import cn.brivovia.modules.comment.list.view.CommentListHeaderView;
import cn.brivovia.modules.comment.list.view.InviteClickListener;
import cn.brivovia.modules.comment.list.viewholder.CommentDividerViewHolder;
import cn.brivovia.modules.comment.list.viewholder.CommentListExpandViewHolder;
import cn.brivovia.modules.comment.pojo.CommentEntry;
import cn.brivovia.modules.comment.view.CommentDetailEmptyHeader;
import cn.brivovia.modules.comment.viewholder.CommentItemViewHolder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

/**
 * Fragment listing a game's comments. Adapter rows carry a tag: 0 is a comment, 1 is the expand
 * row, 2 is a divider; the view types registered in loadContent use the same numbers.
 */
@RegisteredEvents(value = {
        "notify_comment_like",
        "notify_comment_delete"})
public class CommentListFragment extends SubListFragment implements WebTabPage {

    public String title;
    // Stat tag of the tab hosting this list (set by the game detail tabs).
    public String tabTag;

    // Filled from the "game_id" extra in loadContent; the loaders, header and stats read it from
    // here.
    public int gameId;
    public String gameVersion;
    public String gameName;

    RecyclerView recyclerView;
    RecyclerAdapter<TaggedItem> adapter;
    CommentListHeaderView headerView;

    // Own-comment rows from the latest UserCommentsRequest; null means none has been received
    // since the last reset, which CommentFirstPageCallback checks.
    List<TaggedItem> commentItems;
    // Created by CommentListLoadCallback when the list ends up empty; it is still null when
    // removeHeader is handed it before any empty result.
    CommentDetailEmptyHeader emptyHeader;

    Handler handler;
    public ToggleCallback gameAd;

    @Override
    public final int getContentLayout() {
        return R.layout.fragment_comment_list;
    }

    @Override
    public final void refresh4() {
        super.refresh4();
        // recyclerView is only set in loadContent, so a refresh before that skips the scroll.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public final boolean canHandleBack() {
        return false;
    }

    @Override
    public final PagingCallback createModel() {
        // The sort order comes from the "order_by" extra, and gameId from the field as it stands
        // at call time; loadContent fills that field from the extras.
        int orderBy = getExtras().getInt("order_by");
        return new CommentListLoader(gameId, orderBy);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);

        // Bound to the main looper, so runnables posted by the listeners touch views on the UI
        // thread whatever thread posts them.
        handler = new Handler(Looper.getMainLooper());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void loadContent() {
        addToolbar();
        recyclerView = (RecyclerView) findRootViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each row's tag is its view type; the numbers registered here are the tags used
        // throughout this package.
        ViewTypeRegistry typeRegistry = new ViewTypeRegistry<TaggedItem>(new CommentItemTypeResolver(this));
        typeRegistry.register(0, R.layout.layout_comment_item, CommentItemViewHolder.class);
        // The expand row gets CommentExpandListener as payload, so toggling it walks the user's
        // own comments.
        typeRegistry.registerWithPayload(1, R.layout.layout_comment_list_expand_item, CommentListExpandViewHolder.class, new CommentExpandListener(this));
        typeRegistry.register(2, R.layout.layout_comment_detail_divider_item, CommentDividerViewHolder.class);
        adapter = new RecyclerAdapter<>(getContext(), typeRegistry);
        recyclerView.setAdapter(adapter);
        // Without an item animator, rows changed through notify calls redraw in place instead of
        // running RecyclerView's default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new CommentScrollListener(this));

        Bundle args = getExtras();
        gameId = args.getInt("game_id");

        gameVersion = args.getString("game_ver");
        GameDetail gameData = args.getParcelable("bundle_game_base_data");
        // Without the game data parcel, gameName keeps its previous value.
        if (gameData != null) {
            gameName = gameData.game.getGameName();
        }

        headerView = new CommentListHeaderView(getContext());
        String gameIdText = String.valueOf(gameId);
        headerView.gameId = gameIdText;
        // 已邀请点评过的游戏，禁用邀请按钮
        boolean invited = false;
        // The preference holds game ids joined by backticks; for a stored "12`34" and gameId 34
        // the split gives ["12", "34"] and the second entry matches, disabling the button.
        Iterator<String> iterator = Arrays.asList(AppVersionStep.getInstance().getPreferences()
                .getString("prefs_key_invited_comment_game_id_list", "").split("`")).iterator();
        while (iterator.hasNext()) {
            if (gameIdText.equals(iterator.next())) {
                invited = true;
                break;
            }
        }
        if (invited) {
            headerView.inviteButton.setEnabled(false);
            headerView.inviteButton.setText(R.string.invite_add_comment_done);
        }
        headerView.inviteButton.setOnClickListener(new InviteClickListener(headerView, gameIdText));
        adapter.addHeader(headerView);
        headerView.setOnHeaderClickListener(new CommentHeaderClickListener(this));
        headerView.selectTab(1);

        // The load-more footer retries through CommentLoadMoreListener, which requests the next
        // page.
        loadMoreView = LoadMoreView.createDefault(adapter, new CommentLoadMoreListener(this));
        // The error view's retry reloads the whole page through CommentRefreshClickListener.
        setErrorRetryListener(new CommentRefreshClickListener(this));
        recyclerView.addOnScrollListener(new CommentScrollListener(this));
    }

    @Override
    protected final void setupToolBar(ToolBarView toolBarView) {
        toolBarView.setOptionVisible(true);
        toolBarView.setTitle("\u73a9\u5bb6\u70b9\u8bc4");
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public final String getTitle2() {
        return title;
    }

    @Override
    public void setOwerFragment(BaseTabFragment ownerFragment) {
    }

    @Override
    public final void onPageHidden() {
    }

    // Used by the header's comment button with a fixed channel string; PullUpRunnable calls
    // requestComments directly with the "a1" extra instead.
    public void loadComments(int gameId, String gameVersion, String gameName) {
        requestComments(gameId, gameVersion, gameName, "yxpllb");
    }

    void requestComments(int gameId, String gameVersion, String gameName, String channel) {
        getContext();
        // A null bundle or a missing "comment_result" entry leaves the list unchanged.
        CommentUtil.submitScoreComment(gameId, gameVersion, channel, gameName, new IResultListener() {

            @Override
            public void onResult(Bundle bundle) {
                if (bundle != null) {

                    CommentEntry entry = bundle.getParcelable("comment_result");
                    // Both rows below are inserted at position 0, divider first, so the entry then
                    // pushes it to position 1, giving [new comment, divider, older rows].
                    if (entry != null) {
                        // 移除空布局
                        adapter.removeHeader(emptyHeader);

                        // 分割线。评论之间有分割线
                        adapter.addData(TaggedItem.wrap(new CommentDividerItem(true), 2), 0);
                        // 新发表的评论放在最前面
                        adapter.addData(TaggedItem.wrap(entry, 0), 0);
                    }
                }
            }
        });
    }

    @Override
    public void onNotify(BizMessage msg) {
        Bundle bundle = msg.bundleData;
        // Like and delete notifications look up the comment by id among tag 0 rows; only the first
        // match is changed.
        if ("notify_comment_like".equals(msg.id)) {
            if (bundle != null) {
                int commentId = bundle.getInt("comment_id");
                int status = bundle.getInt("status");
                int opt = bundle.getInt("opt_type");

                List<TaggedItem> dataList = adapter.dataList;
                if (dataList != null && !dataList.isEmpty()) {
                    int count = dataList.size();
                    for (int i = 0; i < count; i++) {
                        TaggedItem item = dataList.get(i);
                        if (item.tag == 0 && item.value != null) {
                            CommentEntry entry = (CommentEntry) item.value;
                            // A notification whose status equals the stored one is ignored, so a
                            // repeated message does not count twice.
                            if (commentId == entry.commentId && entry.attitudeStatus != status) {
                                // opt 1 adjusts supportCount and opt 2 adjusts downs, and leaving
                                // the other attitude undoes its count. Example: attitudeStatus 2
                                // with opt 1 and status 1 gives supportCount +1, downs -1 and
                                // attitudeStatus 1.
                                if (opt == 1) {
                                    if (status == 1) {
                                        entry.supportCount++;
                                    } else {
                                        entry.supportCount--;
                                    }
                                    if (entry.attitudeStatus == 2) {
                                        entry.downs--;
                                    }
                                } else if (opt == 2) {
                                    if (status == 2) {
                                        entry.downs++;
                                    } else {
                                        entry.downs--;
                                    }
                                    if (entry.attitudeStatus == 1) {
                                        entry.supportCount--;
                                    }
                                }
                                entry.attitudeStatus = status;
                                // The refresh is posted to the main-thread handler with the
                                // changed row's index.
                                handler.post(new CommentLikeRefreshRunnable(this, i));
                                return;
                            }
                        }
                    }
                }
            }
        } else if ("notify_comment_delete".equals(msg.id)) {
            if (bundle != null) {
                int commentId = bundle.getInt("comment_id");
                List<TaggedItem> dataList = adapter.dataList;
                if (dataList != null && !dataList.isEmpty()) {
                    int count = dataList.size();
                    for (int i = 0; i < count; i++) {
                        TaggedItem item = dataList.get(i);
                        if (item.tag == 0 && item.value != null) {
                            if (commentId == ((CommentEntry) item.value).commentId) {
                                // The index arithmetic below assumes dataList reflects each
                                // removal, so the old index i now holds the row that followed the
                                // comment.
                                adapter.removeData(i);
                                // 前一条是分割线时一并删除
                                if (i - 1 > 0) {
                                    TaggedItem beforeItem = dataList.get(i - 1);
                                    if (beforeItem.tag == 2) {
                                        adapter.removeData(beforeItem);
                                        i--;
                                    }
                                }
                                // Removing a divider before the comment shifts every later row
                                // down by one. The index i is moved back by one to follow that
                                // shift.
                                if (i < adapter.getDataCount()) {
                                    TaggedItem afterItem = dataList.get(i);
                                    if (afterItem.tag == 1) {
                                        adapter.removeData(afterItem);
                                    } else if (i + 1 < adapter.getDataCount()) {
                                        afterItem = dataList.get(i + 1);
                                        if (afterItem.tag == 0) {
                                            // 重置后一条的展开状态
                                            ((CommentEntry) afterItem.value).isShow = true;
                                            adapter.notifyDataItemChanged(i + 1);
                                            TaggedItem item1 = dataList.get(i);
                                            if (item1.tag == 2) {
                                                ((CommentDividerItem) item1.value).expanded = true;
                                                adapter.notifyDataItemChanged(i);
                                            }
                                        }
                                    }

                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    // 布局模式为 2、3、4 时沿用父类布局，否则使用可滚动的默认布局
    @Override
    protected final int getRootLayout() {
        // The low four bits of mFeatureId pick the mode: 0x23 gives 3 and the parent layout, 0x21
        // gives 1 and the scrolling one.
        int mode = mFeatureId & 0xf;
        return mode != 3 && mode != 4 && mode != 2 ? R.layout.fragment_wraper_deafult_layout_scroll : super.getRootLayout();
    }
}
