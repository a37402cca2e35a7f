/*
 * Shows one forum's thread list as a paged RecyclerView with a category/search header row and a
 * floating refresh/post button, and keeps that list in step with forum events. onCreateView builds
 * the view once, copies the launch arguments into the shared ThemeList model and calls reload,
 * which sends the first-page request through loadThemes. onRequestFinished and onRequestError
 * receive the response, either replacing or appending rows in the model and driving the state
 * view, load-more container and float button. onNotify edits the same model in place for new
 * threads, replies, deletions, votes and moderation flags. The float button appears only while the
 * list shows content and this tab is selected.
 */
package cn.brivovia.modules.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.gamedetail.DetailActionCallback;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.floataction.FloatingActionRelativeLayout;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.adapter.ThemeActionHandler;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.forum.util.ForumVisitHistory;
import cn.brivovia.modules.forum.util.KeyPrefixer;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.VoteDetail;
import cn.brivovia.modules.forum.model.action.CheckPostManager;
import cn.brivovia.modules.forum.view.ForumCategoryPopup;
import cn.brivovia.modules.forum.view.holder.ThemeListCommonItemViewHolder;
import cn.brivovia.modules.forum.view.holder.ThemeListTopItemViewHolder;

import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreRecyclerViewContainer;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * 主题列表页
 */
@RegisteredEvents(value = {
    "forum_new_thread_comment",
    "forum_new_theme",
    "forum_posts_deleted",
    "forum_thread_comment_deleted",
    "forum_thread_vote_succeeded",
    "forum_top_thread",
    "forum_digest_thread",
    "forum_close_thread",
    "forum_delete_all_thread",
    "forum_show_or_hide_refresh_button"
})
public class ThemeListFragment extends BaseFragmentWrapper implements NotifyListener, RequestManager.b, WebTabPage, TabLayout.OnTabSelectedListener, ForumCategoryPopup.CategorySelectListener, PtrHandler {

    // Shared by every instance; keeps the refresh spin at a constant speed.
    private static final Interpolator linearInterpolator = new LinearInterpolator();

    // Time in milliseconds of the last post-button tap, accepted or not; checkPostPermission reads
    // it for its one-second gate.
    long lastClickTime2;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    // Endless spin on the refresh button, started by refreshFromButton and cleared when a list
    // request finishes or fails.
    Animation refreshAnimation;
    private RecyclerView recyclerView;
    // Inflated on its own and added to the activity's content layout, not to rootView.
    FloatingActionRelativeLayout floatButtonLayout;
    Button refreshButton;
    private BaseTabFragment ownerFragment;
    private LinearLayout headerLayout;
    private TextView categoryRankText;
    private View searchLayout;
    private NGBorderButton bottomButton;
    private String title;
    View categoryLayout;
    private String tagLabel;
    ForumCategoryPopup popup;

    // One model shared by the adapter, both item handlers and the request callbacks: it holds the
    // rows, the current query (forumId, sortMode, pageNo, displayLimit, listType) and the last
    // page info.
    ThemeList dataModel = new ThemeList(1);
    // -9999 is the type id that comes with the default "all" category in onCategorySelected; it is
    // passed as type_id when the post editor opens.
    int selectedTypeId = -9999;

    private DetailActionCallback refreshResultListener;

    // Its CONTENT state is one of the conditions for showing the float button.
    NGStateView stateView5;

    // False until onTabSelected runs, so the float button stays hidden until then.
    private boolean tabVisible = false;

    // Pull-to-refresh triggered from the float refresh button; does nothing if the activity or its
    // layout_frame_ptr view is missing.
    static void refreshFromButton(ThemeListFragment fragment) {
        if (fragment.getActivity() != null
                && fragment.getActivity().findViewById(R.id.layout_frame_ptr) != null) {
            PtrFrameLayout layout = (PtrFrameLayout) fragment.getActivity().findViewById(R.id.layout_frame_ptr);
            // Only acts while the header is at rest, so a tap during a running refresh does not
            // restart the spin or the refresh.
            if (layout.getPtrIndicator().isInStartPosition()) {
                fragment.refreshButton.clearAnimation();
                fragment.refreshButton.startAnimation(fragment.refreshAnimation);
                layout.autoRefresh(false);
            }
        }
    }

    // Example: with the last tap at t=0, a tap at t=600 is ignored and moves the mark to 600, so a
    // tap at t=1400 is also ignored; only a gap of more than 1000 ms passes.
    static void checkPostPermission(ThemeListFragment fragment) {
        // 一秒内的重复点击不处理
        if (System.currentTimeMillis() - fragment.lastClickTime2 > 1000L) {
            int forumType = fragment.dataModel.forumId;
            int gameid = fragment.dataModel.sortMode;
            // sortMode holds the game_id argument, so it is logged as the game id; the key is
            // prefixed by forum type.
            StatManager.getInstance().recordWithThree("btn_send", KeyPrefixer.addPrefixByType(forumType, "bksy_wyft"), "" + gameid, "");
            CheckPostManager checkPostRequest = new CheckPostManager(new ThemePostPermissionCallback(fragment));
            checkPostRequest.setParams(fragment.dataModel.forum, 1, 0);
            checkPostRequest.checkPost();
        }
        // Updated on every tap, ignored ones included, which is why steady tapping keeps being
        // blocked.
        fragment.lastClickTime2 = System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle args = getExtras();
        if (args != null) {
            // Keeps the launch arguments across recreation; onCreate puts them back into extras
            // before onCreateView reads them.
            outState.putParcelable("fragment_state", args);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a bundle saved by onSaveInstanceState is restored; otherwise the extras passed in
        // at launch stay as they are.
        if (savedInstanceState != null && savedInstanceState.containsKey("fragment_state")) {
            Bundle args = savedInstanceState.getBundle("fragment_state");
            extras = args;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The view tree and its listeners are built once; later calls reuse rootView and keep the
        // loaded list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.forum_theme_list_fragment, null);
            stateView5 = (NGStateView) rootView.findViewById(R.id.special_container);
            // Stays in LOADING until the first response or error switches it.
            stateView5.setState(ViewState.LOADING);
            stateView5.setOnErrorToRetryClickListener(new ThemeListRetryListener(this));

            loadMoreContainer = (LoadMoreRecyclerViewContainer) rootView.findViewById(R.id.layout_list_load_more);
            loadMoreContainer.a(false, true);
            loadMoreContainer.setLoadMoreHandler(new ThemeListLoadMoreListener(this));

            recyclerView = (RecyclerView) findRootViewById(R.id.list_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // ThemeListItemTypeProvider picks type 0 (top item layout) or 1 (common item layout)
            // per row; both handlers act on the same dataModel.
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<Theme>(new ThemeListItemTypeProvider(this));
            viewTypeRegistry.registerFactory(0,
                new ItemViewHolderFactory(R.layout.forum_native_theme_list_top_item, ThemeListTopItemViewHolder.class, new ThemeActionHandler(dataModel)));
            viewTypeRegistry.registerFactory(1,
                new ItemViewHolderFactory(R.layout.forum_native_theme_list_common_item, ThemeListCommonItemViewHolder.class, new ThemeActionHandler(dataModel)));

            // The adapter reads rows straight from dataModel, so model edits in onNotify are what
            // the list shows.
            recyclerView.setAdapter(new RecyclerAdapter<Theme>(getActivity(), dataModel, viewTypeRegistry));

            floatButtonLayout = (FloatingActionRelativeLayout) inflater.inflate(R.layout.forum_list_fragment_float_button, null, false);
            // Starts hidden; only showFloatButton makes it visible.
            floatButtonLayout.setVisibility(View.GONE);

            // Forwards list scrolls to ThemeListFloatActionListener, using the float layout's own
            // scroll threshold.
            FloatingActionRelativeLayout.ScrollForwarder scrollForwarder = new FloatingActionRelativeLayout.ScrollForwarder((byte) 0);
            scrollForwarder.scrollThreshold = floatButtonLayout.scrollThreshold;
            FloatingActionRelativeLayout.ScrollForwarder.setCallback(scrollForwarder, new ThemeListFloatActionListener(this));
            recyclerView.addOnScrollListener(scrollForwarder);

            refreshButton = (Button) floatButtonLayout.findViewById(R.id.forum_native_page_button_refresh);
            UiUtils.setBackgroundCompat(refreshButton, SvgDrawables.createPressStateTintedDrawable(getContext(), R.raw.ng_bbs_refresh_btn_color, R.color.color_f9a45f));
            refreshButton.setOnClickListener(new ThemeListActionClickListener(this));

            bottomButton = (NGBorderButton)floatButtonLayout.findViewById(R.id.game_detail_bottom_button_forum);
            bottomButton.setOnClickListener(new ThemeListAltActionClickListener(this));

            // One full turn about the button's centre per second, repeating until clearAnimation
            // is called.
            refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setRepeatCount(Animation.INFINITE);
            refreshAnimation.setDuration(1000);
            refreshAnimation.setInterpolator(linearInterpolator);

            // Added only when the activity's fragment_content is a RelativeLayout; otherwise it is
            // never attached.
            if (getActivity() != null) {
                View temp = getActivity().findViewById(R.id.fragment_content);
                if (temp instanceof RelativeLayout) {
                    ((RelativeLayout) temp).addView(floatButtonLayout);
                }
            }

            // Header row with the category picker and search entry; it becomes the adapter's first
            // row, so theme i sits at adapter position i + 1.
            headerLayout = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.forum_theme_list_header, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) app.getResources().getDimension(R.dimen.forum_native_category_search_height));
            headerLayout.setLayoutParams(params);
            categoryLayout = headerLayout.findViewById(R.id.category_layout);
            categoryRankText = (TextView) headerLayout.findViewById(R.id.category_rank_text_category);
            categoryLayout.setOnClickListener(new ThemeListSortPopupClickListener(this));
            searchLayout = headerLayout.findViewById(R.id.search_layout);
            searchLayout.setOnClickListener(new ThemeListSearchClickListener(this));
            ((RecyclerAdapter<Theme>) recyclerView.getAdapter()).addHeader(headerLayout);

            // Argument keys map onto model fields: type to forumId, game_id to sortMode, fid to
            // pageNo, type_id to displayLimit, type_type to listType.
            Bundle args = getExtras();
            setTitle(args.getString("title"));
            tagLabel = args.getString("tag_label");
            int forumId = args.getInt("type");
            if (dataModel == null) {
                dataModel = new ThemeList(forumId);
            } else {
                dataModel.forumId = forumId;
            }
            dataModel.sortMode = args.getInt("game_id");
            dataModel.pageNo = args.getInt("fid");
            dataModel.displayLimit = args.getInt("type_id");
            dataModel.listType = args.getString("type_type");
            String commentsNumStr = args.getString("msgs");
            // The bottom button keeps its layout text unless a non-empty "msgs" argument is given.
            if (!TextUtils.isEmpty(commentsNumStr)) {
                bottomButton.setText(commentsNumStr);
            }

            // First load, sent only after the model fields above are set.
            reload();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 展示悬浮按钮
     */
    final void showFloatButton() {
        // All three conditions must hold: list showing content, this tab selected, and the view
        // built.
        if (stateView5 != null && stateView5.getState() == ViewState.CONTENT && tabVisible && floatButtonLayout != null) {
            floatButtonLayout.setVisibility(View.VISIBLE);
            floatButtonLayout.setShown(true, true, false);
        }
    }

    /**
     * 隐藏悬浮按钮
     */
    private void hideFloatButton() {
        // Hides only when the state view is not CONTENT, that is, after an empty page or an error.
        if (stateView5.getState() != ViewState.CONTENT) {
            floatButtonLayout.hide();
        }
    }

    /**
     * 拉取/刷新主题列表数据
     */
    public final void reload() {
        // Closes any open category popup so it cannot act on the list being replaced.
        if (popup != null) {
            popup.dismiss();
        }
        // Requests the first page again with the query already stored in the model, not as a
        // load-more.
        loadThemes(dataModel.displayLimit, dataModel.listType, dataModel.sortMode, dataModel.pageNo, 1, 20, false);
        // Scrolls back to the top along with the reload.
        refresh4();

        int forumType = dataModel.forumId;
        int gameid = dataModel.sortMode;
        String alias = KeyPrefixer.addPrefixByType(forumType, "bksy_all");
        StatManager.getInstance().recordWithThree("btn_refresh", alias, String.valueOf(gameid), "");
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Responses that arrive after the fragment is detached are dropped.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        switch (request.getRequestType()) {
        // Only request type 12004 is handled; any other type falls through untouched.
        case 12004:
            // Switches to CONTENT first; an empty first page may switch it to EMPTY below.
            stateView5.setState(ViewState.CONTENT);

            boolean hasMore = false;
            ArrayList<Theme> forumTopThemes = resultData.getParcelableArrayList("threadList");

            PageInfo pageInfo = resultData.getParcelable("page");
            // each pinned thread is a pinned row of its own (the list pins and unpins by row)
            ArrayList<Theme> themes = forumTopThemes;

            // With no threadList, the model, page info and float button are left as they were.
            if (null != themes) {
                dataModel.urlList = resultData.getParcelable("urlList");
                dataModel.forum = resultData.getParcelable("forum");
                dataModel.types = resultData.getParcelableArrayList("typeList");

                // An empty page sets hasMore, which selects the empty-list handling below and is
                // passed on to the load-more container.
                if (themes.size() == 0) {
                    hasMore = true;
                }

                // Every successful response records a visit to this forum in the visit history.
                // This assumes the response always carries a forum.
                ForumVisitHistory.getInstance().recordVisit(String.valueOf(dataModel.forum.fid));

                // Turns false only when an empty first page under the "all" category shows the
                // EMPTY state.
                boolean floatButtonVisible = true;
                // 是否加载更多
                if (dataModel.pageInfo != null && (pageInfo == null || 1 != pageInfo.currPage)) {

                    // Append path: a page was loaded before and the new one is not page 1 or has
                    // no page info, e.g. stored currPage 1 and response currPage 2.
                    if (refreshResultListener != null && pageInfo != null) {
                        refreshResultListener.onRefresh2();
                    }

                    dataModel.addAll(themes);

                } else {
                    // An empty result shows the EMPTY state only under the "all" category; under a
                    // filter, a toast appears and the earlier rows stay.
                    boolean allCategory = categoryRankText.getText().toString().equals(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.forum_type_all));
                    if (hasMore) {
                        if (allCategory) {
                            stateView5.setState(ViewState.EMPTY);
                            // forumId 2 picks the star-forum subtitle; any other value picks the
                            // game one.
                            int stringId = dataModel.forumId == 2 ? R.string.forum_no_any_theme_star : R.string.forum_no_any_theme_game;
                            stateView5.setEmptySubTitle(BrivoViaClientApplication.getUpgradedApplication().getString(stringId));
                            floatButtonVisible = false;
                        } else {
                            DensityUtil.showToast(R.string.forum_type_no_theme);
                        }
                    } else {
                        // A non-empty first page replaces all rows.
                        dataModel.setData(themes, dataModel.urlList, dataModel.forum, dataModel.forumId);
                    }

                    if (refreshResultListener != null && pageInfo != null) {
                        refreshResultListener.onRefresh2();
                    }
                }
                // Stored even when null, which makes isLoadComplete report true.
                dataModel.pageInfo = pageInfo;

                if (floatButtonVisible) {
                    showFloatButton();
                } else {
                    hideFloatButton();
                }
            }

            refreshButton.clearAnimation();
            // Passes the empty-page flag and whether more pages remain to the load-more container.
            loadMoreContainer.a(hasMore, !isLoadComplete());
            break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int errorSubCode, String bizErrorMsg) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        switch (request.getRequestType()) {
        case 12004:
            // A failed load-more leaves the state view and toasts alone; only the spinner,
            // load-more flags and float button are reset.
            if (!request.getBoolean("bundle_key_load_more")) {

                if (stateView5 != null) {
                    // These two error codes get the no-permission subtitle; any other error shows
                    // the network or error view, chosen by whether the network is unavailable.
                    if (errorCode == 5001203 || errorCode == 5001207) {
                        stateView5.setEmptyType(NGStateView.EmptyType.TYPE_WITH_SUBTITLE);
                        stateView5.setEmptySubTitle(app.getString(R.string.no_permission_visit));
                    } else {
                        stateView5.setStateByNetworkState(NetworkType.UNAVAILABLE == NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()));
                    }
                }

                // The toast shows only if a page had loaded before, so a first load that fails
                // shows only the state view.
                if (dataModel.pageInfo != null) {
                    DensityUtil.showToast(R.string.refresh_error);
                }

                if (refreshResultListener != null) {
                    refreshResultListener.onMessage("refresh_show_toast");
                }
            }

            refreshButton.clearAnimation();
            loadMoreContainer.a(false, !isLoadComplete());
            // The float button is hidden unless the state view is still CONTENT.
            hideFloatButton();
            break;
        }
    }

    private boolean isLoadComplete() {
        // True with no page info or when the last page is reached, e.g. currPage 3 of totalPage 3;
        // currPage 2 of 3 gives false.
        return (dataModel.pageInfo != null && dataModel.pageInfo.currPage >= dataModel.pageInfo.totalPage) || (dataModel.pageInfo == null);
    }

    // Stores the query in the model before sending, so reload and later requests reuse it; the
    // response comes back to this fragment's callbacks.
    void loadThemes(int displayLimit, String listType, int sortMode, int pageNo, int totalSize, int px, boolean isLoadMore) {
        dataModel.sortMode = sortMode;
        dataModel.pageNo = pageNo;
        dataModel.listType = listType;
        dataModel.displayLimit = displayLimit;
        NetworkRequestManager.getInstance().execute(ApiRequests.getForumDisplay(sortMode, pageNo, displayLimit, listType, 0, true, totalSize, px, isLoadMore), this);
    }

    @Override
    public void onNotify(BizMessage msg) {
        if ("forum_new_theme".equals(msg.name)) { // 发帖成功
            Theme newTheme = msg.bundle.getParcelable("forum_new_theme");
            // An empty list is reloaded in full, which also replaces an EMPTY state.
            if (dataModel.size() == 0) {
                reload();
            } else {
                // insertTheme returns the row the new thread lands in, and the list scrolls there.
                int position = dataModel.insertTheme(newTheme);
                recyclerView.smoothScrollToPosition(position);
                if (stateView5 != null) {
                    stateView5.setState(ViewState.CONTENT);
                }
            }
        } else if ("forum_new_thread_comment".equals(msg.name) && msg.bundle.containsKey("new_post_reply")) { // 回复成功
            // The content comment model sends this name with its own payload (content_id, data): not a thread post.
            Post post = msg.bundle.getParcelable("new_post_reply");
            ThemeList themeList = dataModel;
            // The reply text is stripped of BB code before it is shown in the thread preview.
            post.message = ForumHelper.stripBbCode(post.message);
            int size = themeList.size();
            int index = 0;
            // Linear search by thread id; only the first match is updated.
            for (int i = 0; i < size; i++) {
                Theme theme = themeList.get(i);
                if (theme.tid == post.tid) {
                    if (theme.lastPostList == null) {
                        theme.lastPostList = new ArrayList<>(1);
                    }
                    // The newest reply goes to the front of the preview list, and the reply count
                    // goes up by one.
                    theme.lastPostList.add(0, post);
                    theme.replies++;
                    themeList.insertTheme(theme);
                    index = i;
                    break;
                }
            }
            // Adds one for the header row; if no thread matched, index stays 0 and the list
            // scrolls to position 1.
            recyclerView.smoothScrollToPosition(index + 1);
        } else if ("forum_posts_deleted".equals(msg.name)) { // 删帖
            int tid = msg.bundle.getInt("forum_posts_deleted_id");
            // When removeTheme returns true, the state view switches to EMPTY with the same
            // forum-type subtitle as an empty first page.
            if (dataModel.removeTheme(tid)) {
                if (stateView5 != null) {
                    int stringId = dataModel.forumId == 2 ? R.string.forum_no_any_theme_star : R.string.forum_no_any_theme_game;
                    stateView5.setState(ViewState.EMPTY);
                    stateView5.setEmptySubTitle(BrivoViaClientApplication.getUpgradedApplication().getString(stringId));
                }
            }

        } else if ("forum_thread_comment_deleted".equals(msg.name) && msg.bundle.containsKey("forum_thread_comment_deleted")) { // 删除回帖
            Post post = msg.bundle.getParcelable("forum_thread_comment_deleted");
            // The reply is removed from the thread matching both its tid and pid.
            dataModel.removePost(post.tid, post.pid);
        } else if ("forum_thread_vote_succeeded".equals(msg.name)) { // 投票成功
            int tid = msg.bundle.getInt("tid");
            VoteDetail voteDetail = msg.bundle.getParcelable("vote_detail");
            dataModel.updateVoteDetail(tid, voteDetail);
        } else if ("forum_top_thread".equals(msg.name)) { // 置顶或取消置顶
            int tid = msg.bundle.getInt("tid");
            boolean cancel = msg.bundle.getBoolean("cancel");
            // The event carries "cancel", so the flag set is its inverse; the same holds for
            // digest and close below.
            dataModel.setTopped(tid, !cancel);
        } else if ("forum_digest_thread".equals(msg.name)) { // 帖子加精
            int tid = msg.bundle.getInt("tid");
            boolean cancel = msg.bundle.getBoolean("cancel");
            dataModel.setDigest(tid, !cancel);
        } else if ("forum_close_thread".equals(msg.name)) { // 帖子关闭
            int tid = msg.bundle.getInt("tid");
            boolean cancel = msg.bundle.getBoolean("cancel");
            dataModel.setClosed(tid, !cancel);
        } else if ("forum_delete_all_thread".equals(msg.name)) { // 删除用户所有帖子
            int userId = msg.bundle.getInt("ucid");
            // Removes every thread whose author matches the "ucid" in the event.
            dataModel.removeThemesByAuthor(userId);
        } else if ("forum_show_or_hide_refresh_button".equals(msg.name)) {// 显示或隐藏刷新按钮
            boolean show = msg.bundle.getBoolean("bool");
            // Only the refresh button changes; the post button in the same float layout keeps its
            // visibility.
            refreshButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onPageHidden() {
        // Hiding the page reloads the first page and scrolls back to the top.
        reload();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final String getTitle2() {
        return tagLabel;
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public final String getAlias() {
        return "bbs";
    }

    @Override
    public void setOwerFragment(BaseTabFragment fragment) {
        this.ownerFragment = fragment;
    }

    @Override
    public final boolean canHandleBack() {
        // Reports true only when the list is scrolled to its top.
        return UiUtils.isRecyclerViewAtTop(recyclerView);
    }

    @Override
    public final void refresh4() {
        // Safe to call before onCreateView; it does nothing until the list exists.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * @param text  category name
     * @param value (typeId,typeType)
     */
    @Override
    public final void onCategorySelected(String text, String value) {
        categoryRankText.setText(text);
        categoryLayout.setSelected(false);

        // value has the form "typeId,typeType", e.g. "-9999,TYPE_TYPE_DEFAULT" for all or
        // "12,threadType"; with fewer than two parts only the label changes.
        String[] temp = value.split(",");
        if (temp != null && temp.length > 1) {
            // A non-numeric first part throws NumberFormatException.
            int typeId = Integer.parseInt(temp[0]);
            selectedTypeId = typeId;
            String typeType = temp[1];
            // The chosen type id goes into the displayLimit slot of the query; sortMode and pageNo
            // are kept, and the first page is requested again.
            loadThemes(typeId, typeType, dataModel.sortMode, dataModel.pageNo, 1, 20, false);

            int forumType = dataModel.forumId;
            int gameid = dataModel.sortMode;
            String alias;
            // The stat key depends on the category kind; for "12,threadType" the key is the
            // bksy_fl alias followed by 12.
            if (typeId == -9999 && "TYPE_TYPE_DEFAULT".equals(typeType)) {
                alias = KeyPrefixer.addPrefixByType(forumType, "bksy_all");
                StatManager.getInstance().recordWithThree("btn_bbscategory", alias, String.valueOf(gameid), null);
            } else if ("threadType".equals(typeType)) {
                alias = KeyPrefixer.addPrefixByType(forumType, "bksy_fl");
                StatManager.getInstance().recordWithThree("btn_bbscategory", alias + typeId, String.valueOf(gameid), null);
            } else if ("subForum".equals(typeType)) {
                alias = KeyPrefixer.addPrefixByType(forumType, "bksy_zbk");
                StatManager.getInstance().recordWithThree("btn_bbscategory", alias + typeId, String.valueOf(gameid), null);
            } else if ("filter".equals(typeType)) {
                alias = KeyPrefixer.addPrefixByType(forumType, "bksy_fl");
                StatManager.getInstance().recordWithThree("btn_bbscategory", alias + typeId, String.valueOf(gameid), null);
            }
        }
    }

    @Override
    public final void onCategoryDismiss() {
        // Clears the picker's selected look whether or not a popup exists.
        categoryLayout.setSelected(false);
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh may start only when the list cannot scroll further up (direction -1).
        return recyclerView != null && !android.support.v4.view.ViewCompat.canScrollVertically(recyclerView, -1);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {

    }

    public final void onPtrStateReset() {

    }

    public final void setTabIndex(int index) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Marks the tab visible before showFloatButton, which checks this flag.
        tabVisible = true;
        showFloatButton();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // The flag is cleared so later responses do not bring the float button back while another
        // tab is shown.
        tabVisible = false;
        if (floatButtonLayout != null) {
            floatButtonLayout.hide();
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

}
