/*
 * Shows a guild's members as a horizontally scrolling grid of managers above a paged, sortable
 * list of ordinary members, with search, per-member action menus and entry points to admin pages.
 * Every load goes through requestMemberList, which first asks for guild info and then sends a list
 * request whose result comes back to onRequestFinished and is applied by handleMemberListResult.
 * Member actions report back the same way or through the MemberMenuPresenter callback, and most
 * end in a reload or a local update followed by a broadcast notification. sortField, sortOrder and
 * pageInfo are shared state: the sort fields feed each request and are rewritten from the sort the
 * server echoes back, and pageInfo decides whether a result page is appended to the list or
 * replaces it. initViews must run before bindListeners and the presenters, because those use the
 * views and adapters it creates.
 */
package cn.brivovia.guild.biz.management.member;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.GuildResources.StringRes;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.common.link.InputChecker;
import cn.brivovia.guild.biz.management.authority.PositionDialogFragment;
import cn.brivovia.guild.biz.management.authority.model.ListOptionalPositionTask;
import cn.brivovia.guild.biz.management.authority.model.PositionInfo;
import cn.brivovia.guild.biz.management.member.adapter.MemberGridAdapter;
import cn.brivovia.guild.biz.management.member.adapter.MemberListAdapter;
import cn.brivovia.guild.biz.management.member.order.OrderPopupMenu;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.title.model.GroupAdminHandler;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.uilib.generic.HorizontalListView;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.library.uilib.generic.expandable.ActionSlideExpandableListView;
import cn.brivovia.library.uilib.generic.expandable.ExpandItemEventListener;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.TitlePopupManager;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.NamedCount;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Subscribes to the same four notification ids that onNotify checks, and each of them reloads the
 * list from page one.
 */
@NotifyEvent({
        "guild_privilege_set_vice_prisident",
        "guild_member_refresh_member_list",
        "guild_member_unactivated_member_delete",
        "group_member_list_changed"
})
public class MemberManagementFragment extends GuildBaseFragmentWrapper implements View.OnClickListener,
        AdapterView.OnItemClickListener, NotificationListener,
        MemberListAdapter.ItemActionListener,
        MemberListAdapter.ItemClickCallback,
        RequestManager.RequestListener, GroupAdminHandler,  HorizontalListView.OnScrollStateChangedListener {

    // Type ids sent with the list request and compared with the typeId in each result:
    // handleMemberListResult fills the manager grid only for 0 and 1, and the member list only for
    // 0 and 2.
    public static final int TYPE_COMMON = 0;

    public static final int TYPE_MANAGER = 2;

    public static final int TYPE_ALL = 1;

    public static final int TYPE_UNACTIVATED = 3;


    // Static, so every instance shares the last value computed in initViews; the member grid
    // adapter and the scroll snapping both measure in this unit.
    public static int columnWidth;

    private long guildId;
    private int guildType;
    // The default order is join time descending; restoreSortOrder overwrites both fields whenever
    // a result carries a non-empty sort spec.
    private String sortField = "joinTime";
    private String sortOrder = "desc";

    // The last page applied to the member list, null until the first result arrives; loadNextPage
    // does nothing while it is null.
    private PageInfo pageInfo;
    private int currentType;
    // Defaults to true but is reset in initViews from the arguments, before any adapter is
    // created, because both adapters take it in their constructors.
    private boolean isManager = true;

    // The grid's left margin, read once in initViews; it offsets the column width calculation and
    // the cursor position in the manager popup.
    private int managerListLeftMargin;

    // A copy of the list's catalog header placed outside the list, shown by the scroll listener
    // once the in-list header scrolls up to it.
    private View itemHeaderView;
    private TextView itemMemberCountView;

    //列表Header部分
    private View listHeaderView;
    private TextView memberCountView;
    private View leftSignView;
    private View rightSignView;
    private LoadMoreFooter loadMoreHelper;
    //列表Header部分 结束

    private HorizontalListView managerListView;
    ActionSlideExpandableListView memberListView;

    private EditText searchInput;
    private ImageButton searchButton;
    private View emptyView;
    private OrderPopupMenu presenter;
    private MemberMenuPresenter memberOperator;

    // Filled only when a list result says it contains role types, and stays null before that; it
    // is passed to the menu filter, the search page and the inactive member page.
    private int[] myRoleTypes;
    private GuildManageMenuBuilder privilegeFilter;

    // Both lists are null until the first list result, and isListEmpty relies on that to choose
    // between the error page and a toast.
    private ArrayList<GuildMemberInfo> managerList;
    private ArrayList<GuildMemberInfo> commonUserList;


    private MemberGridAdapter managerAdapter;
    private MemberListAdapter commonAdapter;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views first, then listeners and the menu filter, which need the
        // adapters initViews creates, and the first load comes last, once memberOperator exists
        // for the guild-info callback to use.
        setContentView(GuildResources.LayoutRes.guild_member_management_page);

        initViews(inflater);

        bindListeners();

        privilegeFilter = new GuildManageMenuBuilder(getContext());
        // The common adapter uses the filter to decide which actions each member's expandable row
        // offers.
        commonAdapter.setActionProvider(privilegeFilter);

        presenter = new OrderPopupMenu(getContext(), this);

        memberOperator = new MemberMenuPresenter(getContext(), this);
        // This callback handles results that MemberMenuPresenter reports itself rather than
        // through onRequestFinished.
        memberOperator.setCallback(new MemberMenuPresenter.ResultCallback2() {
            @Override
            public void onSuccess(Request request, Bundle resultData) {

                getStateSwitcher().showContent();

                ToastUtil.showToast(StringRes.success_to_cancel_position);

                // Reloads page one with refresh set, so the list shows the member's new position
                // rather than a stale cached page.
                requestMemberList(TYPE_COMMON, getSortParams(), 1, true);

                notifyMemberChanged();
            }

            @Override
            public void onFailure(Request request, Bundle resultData, int errorCode, int desErrorCode,
                    String msg) {

                // The request may finish after the fragment has been removed, and touching the
                // state switcher or context then is skipped.
                if (!isAdded()) {
                    return;
                }

                getStateSwitcher().showContent();

                // When the error code maps to no text and the server sent none, a generic timeout
                // message is shown instead of an empty toast.
                String errorMsg = ResponseCode.getMsgForErrorCode(errorCode, msg);
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                } else {
                    ToastUtil.showToast(StringRes.request_timeout_msg);
                }
            }
        });

        reloadMemberList();
    }

    @Override
    protected void setupHeaderBar(final HeaderBar headerBar) {
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onTitleClick() {
                hideKeyboard();
                // Tapping the title scrolls the list back to its first row, which is the search
                // bar header.
                memberListView.setSelection(0);
            }

            @Override
            public void onOptionClick() {
                hideKeyboard();

                StatManager.getInstance().track("btn_batchmanage", "gh_cygl", null, null);
                TitleMenuModel info = getMenuInfo();
                // Hands this fragment to the menu model as its GroupAdminHandler, so admin menu
                // choices can reach it; the other flags are cleared on each open.
                info.groupAdminAction = MemberManagementFragment.this;
                info.visible = false;
                info.selected = false;
                info.loading = false;
                info.showInMenu = false;
                TitlePopupManager.getInstance().show(getContext(), headerBar.getHeaderView(), info, getMenuList());
            }
        });

        // The option button is only for managers, so a plain member sees a read-only title and no
        // manage menu.
        headerBar.setOptionVisible(isManager);

        if (isManager) {
            headerBar.setTitle(getContext().getString(StringRes.member_manager_title));
        } else {
            headerBar.setTitle(getContext().getString(StringRes.member_list_title));
        }
        headerBar.setOptionText(getContext().getString(StringRes.manage_menu));
        headerBar.setOptionVisible(isManager);
        headerBar.setMoreVisible(false);
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error page repeats the full first-page load, including the
                // loading state.
                reloadMemberList();
            }
        });
    }

    private void initViews(LayoutInflater inflater) {

        menuInfo = new TitleMenuModel();

        // The search bar is inflated without a parent and added as the first list header, so it
        // scrolls away with the list.
        View searchBarView = LayoutInflater.from(getContext()).inflate(GuildResources.LayoutRes.guild_search_bar,
                null);
        searchButton = (ImageButton) searchBarView.findViewById(GuildResources.IdRes.ib_search);
        searchInput = (EditText) searchBarView.findViewById(GuildResources.IdRes.et_search);

        memberListView = (ActionSlideExpandableListView) findViewById(GuildResources.IdRes.lv_member_managerment);
        // Both headers are added before setAdapter runs, which older ListView versions require;
        // the search bar goes in first and so sits above the manager grid.
        memberListView.addHeaderView(searchBarView);
        itemHeaderView = findViewById(GuildResources.IdRes.item_header);

        itemMemberCountView = (TextView) itemHeaderView.findViewById(GuildResources.IdRes.tv_top_left);
        itemMemberCountView.setText(getContext().getString(StringRes.member_count, 0));

        listHeaderView = inflater.inflate(GuildResources.LayoutRes.guild_member_list_header, null);
        managerListView = (HorizontalListView) listHeaderView
                .findViewById(GuildResources.IdRes.hlv_manager_list);

        memberCountView = (TextView) listHeaderView.findViewById(GuildResources.IdRes.tv_top_left);
        memberCountView.setText(getContext().getString(StringRes.member_count, 0));

        leftSignView = listHeaderView.findViewById(GuildResources.IdRes.v_left_sign);
        rightSignView = listHeaderView.findViewById(GuildResources.IdRes.v_right_sign);
        emptyView = findViewById(GuildResources.IdRes.ll_empty_notice);

        emptyView.setBackgroundResource(GuildResources.ColorRes.common_grey_bg);

        ((TextView) findViewById(GuildResources.IdRes.tv_empty_notice)).setText(StringRes.good_with_lovely_style);

        ((TextView) findViewById(GuildResources.IdRes.tv_empty_notice_description))
                .setText(StringRes.guild_no_unactivated_member);

        // The margins must be read before the grid adapter is built, because the adapter receives
        // the resulting column width.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (managerListView.getLayoutParams());
        managerListLeftMargin = params.leftMargin;


        // Three columns fill the screen width left after both margins, for example (1080 - 30 -
        // 30) / 3 = 340 pixels.
        columnWidth = (KeyboardUtil.getScreenWidth(getActivity().getApplicationContext()) -
                managerListLeftMargin - params.rightMargin) / 3;

        Bundle arguments = getBundleArguments();
        String h5Params = arguments.getString("h5Params");
        // Two launch paths: plain arguments give the manager flag, guild id and type directly,
        // while h5Params holds a JSON string and forces read-only mode.
        if (TextUtils.isEmpty(h5Params)) {
            isManager = BundleArgs.getBoolean(arguments, "ismanager", true);
            guildId = BundleArgs.getLong(arguments, "guildId");
            guildType = BundleArgs.getInt(arguments, "guildType");

        } else {

            try {
                // If parsing throws partway, values assigned before the failing step stay as they
                // are, and the exception is only logged.
                JSONObject jsonObject = new JSONObject(h5Params);
                guildId = jsonObject.getInt("guildId");
                guildType = BundleArgs.getInt(arguments, "guildType");
                isManager = false;

                jsonObject.getString("from");
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }


        // Both adapters capture isManager now, so it cannot change later without rebuilding them.
        managerAdapter = new MemberGridAdapter(getContext(), columnWidth, isManager);
        managerListView.setAdapter(managerAdapter);

        memberListView.addHeaderView(listHeaderView);
        commonAdapter = new MemberListAdapter(getContext(), isManager);

        memberListView.setAdapter(commonAdapter);

        // Plain members cannot expand rows for actions; a tap opens the member's business card
        // instead.
        if (!isManager) {
            memberListView.setItemCanExpand(false);
            memberListView.setOnItemEventWithoutExpand(new ExpandItemEventListener() {
                @Override
                public void onItemEvent(int position) {
                    int ucid = AccountFacade.getService().getUcid();
                    // The position indexes commonUserList directly, so taps outside its bounds or
                    // before the first load are ignored.
                    if (commonUserList == null || position < 0 || position >= commonUserList.size()) {
                        return;
                    }
                    // The statistics event differs when the tapped card is the current user's own.
                    if (commonUserList.get(position).ucId == ucid) {
                        StatManager.getInstance().track("pg_myguildcard", "ghcylb_all", guildId + "", "");

                    } else {
                        StatManager.getInstance().track("pg_guildcard", "ghcylb_all", guildId + "", "");
                    }

                    Bundle bundle = new Bundle();
                    bundle.putLong("ucid", commonUserList.get(position).ucId);
                    bundle.putLong("groupId", getBundleArguments().getLong("groupId"));
                    Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), bundle);
                    KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());
                }
            });
        }
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void reloadMemberList() {
        // Shows the loading page, then requests page one with refresh set and the current sort.
        getStateSwitcher().showLoading();
        requestMemberList(TYPE_COMMON, getSortParams(), 1, true);
    }

    private void loadNextPage() {
        if (pageInfo != null) {
            // Asks for the page after the last one applied, without refresh;
            // handleMemberListResult appends it because its page number is higher.
            requestMemberList(TYPE_MANAGER, getSortParams(), pageInfo.currPage + 1, false);
        }
    }

    private void requestMemberList(final int type, final String sort, final int page,
            final boolean refresh) {

        // Every list request first fetches the guild info. The guildId and guildType from it
        // replace the values read from the arguments, and member counts refresh at the same time.
        // If that lookup fails or returns nothing, no list request is sent and the load ends as a
        // failed list request would.
        sendMessageForResult("guild_info_get_info", null, new IResultListener() {

            @Override
            public void onResult(Bundle bundle) {

                if (bundle == null) {
                    onGuildInfoUnavailable();
                    return;
                }
                boolean result = bundle.getBoolean("result");
                GuildInfo guildInfo = bundle.getParcelable("guild_info");

                if (result && guildInfo != null) {
                    updateMemberCount(guildInfo.totalUsers, guildInfo.activatedUsers);
                    guildId = guildInfo.guildID;
                    guildType = guildInfo.guildType;
                    // The presenter is given the guild id from this lookup before any member
                    // action can use it.
                    memberOperator.setGuildId(guildId);

                    // Ten members per page, and results come back to this fragment's
                    // onRequestFinished or onRequestError.
                    BrivoViaRequestManager.getInstance().execute(
                            BrivoViaRequestFactory.getGuildMemberListCombinRequest(guildId, type, refresh, sort, page,
                                    10), MemberManagementFragment.this);
                } else {
                    onGuildInfoUnavailable();
                }
            }
        });


    }

    private void onGuildInfoUnavailable() {
        // Dismisses any wait dialog first, then shows the error page only if nothing has ever
        // loaded; otherwise content stays and the footer is told the page load failed.
        if (!isAdded()) {
            return;
        }
        dismissWaitDialog();
        if (isListEmpty()) {
            getStateSwitcher().showErrorState();
        } else {
            getStateSwitcher().showContent();
            if (pageInfo != null) {
                loadMoreHelper.onPageLoadFailed(pageInfo);
            }
        }
    }

    private void requestSortedList(String sortParams) {
        // The wait dialog stays up until a list result or the guild-info failure path dismisses
        // it.
        showWaitDialog(StringRes.getting_sort_data);

        // Page one, without refresh; a page number not above the current one makes
        // handleMemberListResult replace the list.
        requestMemberList(MemberManagementFragment.TYPE_MANAGER, sortParams, 1, false);
    }

    private void bindListeners() {
        managerListView.setOnItemClickListener(this);
        managerListView.setOnScrollStateChangedListener(this);
        searchButton.setOnClickListener(this);

        // Row actions and row clicks from the member list come back to onMenuItemClick and
        // onViewClick.
        commonAdapter.setItemActionListener((MemberListAdapter.ItemActionListener) this);
        commonAdapter.setClickCallback((MemberListAdapter.ItemClickCallback) this);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key triggers a search; returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    openSearch();
                    hideKeyboard();
                    if (isManager) {
                        StatManager.getInstance().track("btn_searchmember", "gh_cygl", null, null);
                    }
                }

                return false;
            }
        });

        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Counts a search field tap for managers only; returning false lets the touch
                // still focus the field.
                if (event.getAction() == MotionEvent.ACTION_UP && isManager) {
                    StatManager.getInstance().track("btn_search", "gh_cygl", null, null);
                }
                return false;
            }
        });

        HeaderViewHolder headerViewHolder = new HeaderViewHolder();
        // The in-list catalog header is forced visible, and its sort button exists only for
        // managers.
        final View itemCatalogView = listHeaderView.findViewById(GuildResources.IdRes.item_catalog);
        itemCatalogView.setVisibility(View.VISIBLE);
        headerViewHolder.tvTopRight = (TextView) listHeaderView.findViewById(GuildResources.IdRes.tv_top_right);
        headerViewHolder.tvTopRight.setVisibility(isManager ? View.VISIBLE : View.GONE);
        // Both sort buttons, in the list header and in the pinned copy, go through onViewClick,
        // each anchoring the sort popup to its own header.
        headerViewHolder.tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberManagementFragment.this.onViewClick(itemCatalogView, v);
            }
        });
        HeaderViewHolder itemHeaderViewHolder = new HeaderViewHolder();
        itemHeaderViewHolder.tvTopRight = (TextView) itemHeaderView.findViewById(GuildResources.IdRes.tv_top_right);
        itemHeaderViewHolder.tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberManagementFragment.this.onViewClick(itemHeaderView, v);
            }
        });

        // The footer is the list's scroll listener and forwards scroll events to the listener set
        // here.
        loadMoreHelper = new LoadMoreFooter(memberListView, false);
        loadMoreHelper.setScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a finger scroll hides the keyboard so it does not cover the list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Compares screen positions of the pinned header and the in-list catalog header:
                // with the pinned one at y 200 and the catalog at 150, y is 50, so the pinned copy
                // shows; once the catalog is lower down, it hides.
                if (itemHeaderView != null) {
                    int[] idLocation = new int[2];
                    int[] catalogLocation = new int[2];
                    itemHeaderView.getLocationOnScreen(idLocation);
                    itemCatalogView.getLocationOnScreen(catalogLocation);
                    int y = idLocation[1] - catalogLocation[1];
                    if (y >= 0) {
                        itemHeaderView.setVisibility(View.VISIBLE);
                        // Re-applies manager-only visibility of the pinned sort button and the
                        // header option each time the pinned header shows.
                        itemHeaderView.findViewById(GuildResources.IdRes.tv_top_right).setVisibility(isManager? View.VISIBLE : View.GONE);
                        if (getHeaderBar() != null) {
                            getHeaderBar().setOptionVisible(isManager);
                        }
                    } else {
                        itemHeaderView.setVisibility(View.GONE);
                    }
                }
            }
        });
        memberListView.setOnScrollListener(loadMoreHelper);
        loadMoreHelper.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer button fetches the next page only after a first page has set
                // pageInfo.
                loadNextPage();
            }
        });
    }

    private void updateLeftSign(int currentX) {
        // The left edge indicator shows whenever the grid is scrolled away from its start.
        if (currentX == 0) {
            hideView(leftSignView);

        } else {
            showView(leftSignView);
        }
    }

    private void updateRightSign(int currentX) {
        // Hides the right indicator near the end: with 5 managers and 340-pixel columns the bound
        // is 680, so it hides from x 677; with three or fewer managers the bound is zero or less
        // and any non-negative offset hides it.
        if (currentX + 3 >= columnWidth * (managerListView.getAdapter().getCount() - 3)) {
            hideView(rightSignView);
        } else {
            showView(rightSignView);
        }
    }

    private void showView(View view) {
        // Only changes visibility when it differs, skipping redundant layout work during
        // scrolling.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        final GuildMemberInfo member = managerList.get(position);
        final GuildMemberInfo info = managerList.get(position);
        // The menu filter returns the actions this viewer's role types allow on the tapped
        // manager.
        final List<NamedCount> menus = privilegeFilter.getAvailableMenus(info, myRoleTypes);
        if (isManager) {
            View popupView = LayoutInflater.from(getContext())
                    .inflate(GuildResources.LayoutRes.guild_management_member_menu, null);

            HorizontalListView menuListView = (HorizontalListView) popupView.findViewById(GuildResources.IdRes
                    .hlv_menu_list);

            final View cursorView = popupView.findViewById(GuildResources.IdRes.view_cursor);

            // Centres the popup cursor under the tapped column: margin 30, column 340, second
            // visible column and cursor width 20 give 30 + 1.5 * 340 - 10 = 530 pixels.
            int offset = position - managerListView.getFirstVisiblePosition();
            double leftMargin = managerListLeftMargin + (offset + 0.5) * columnWidth;
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
            llp.leftMargin = (int) leftMargin - (llp.width >> 1);
            cursorView.setLayoutParams(llp);

            final View maskView = popupView.findViewById(GuildResources.IdRes.iv_menu_mask);


            final MemberMenuAdapter menuAdapter = new MemberMenuAdapter(getContext(), menus);
            menuListView.setAdapter(menuAdapter);

            // The popup is 58 dp tall and full width; the background drawable, outside touch and
            // focus settings let a tap outside dismiss it.
            final PopupWindow popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext().getApplicationContext(), 58.0F
            ));
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            // With no window token the grid is not attached, so the popup cannot be shown and is
            // dropped.
            if (managerListView.getWindowToken() == null) {
                return;
            }
            // The negative 12 dp offset makes the popup overlap the grid's bottom edge.
            popupWindow.showAsDropDown(managerListView, 0, BackgroundHelper.dpToPx(getContext(), -12.0F));

            menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // With no network the popup stays open and nothing is sent.
                    if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                        ToastUtil.showToast(StringRes.network_unavailable);
                    } else {
                        final NamedCount countItem = menus.get(position);
                        // Setting a position first needs the list of positions the member may
                        // take; every other action goes straight to memberOperator.
                        if (countItem.count == getContext().getResources().getInteger(GuildResources.IntegerRes
                                .guild_manage_menu_set_vice_president)) {
                            showWaitDialog(StringRes.loading_privilege_info);
                            new ListOptionalPositionTask(guildId, member.ucId)
                                    .setForceRequest(true)
                                    .execute(new BrivoViaRequestTask.ResponseArrayCallback<PositionInfo>() {

                                        @Override
                                        public void onFinish(Request request, ArrayList<PositionInfo> result) {
                                            dismissWaitDialog();
                                            // The dialog is opened only while the fragment is
                                            // still attached, but the wait dialog is dismissed in
                                            // any case.
                                            if (!isAdded()) {
                                                return;
                                            }

                                            Bundle data = new Bundle();
                                            data.putLong("ucid", member.ucId);
                                            data.putParcelableArrayList("list", result);

                                            getEnvironment().startDialogFragment(PositionDialogFragment.class.getName(), data);
                                        }

                                        @Override
                                        public void onError(Request request, long errorCode, int errorType,
                                                String message) {
                                            dismissWaitDialog();
                                            ToastUtil.showToast(message);
                                        }
                                    });

                        } else {
                            memberOperator.onMenuItemSelected(member, countItem.count);
                        }
                        // The popup closes after any action is dispatched, before its result
                        // arrives.
                        popupWindow.dismiss();
                    }
                }
            });

            menuListView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
                @Override
                public void onScrollStateChanged(HorizontalListView view, ScrollState scrollState) {

                }

                @Override
                public void onScrollChanged(HorizontalListView view, int scrollX) {

                    // The fade mask stays on while more menu items lie to the right and goes away
                    // once the last item is visible.
                    if (view.getLastVisiblePosition() == menuAdapter.getCount() - 1) {
                        maskView.setVisibility(View.GONE);
                    } else {
                        maskView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Plain members open the tapped manager's business card, with a separate statistics
            // event when it is their own.
            if (member.ucId == AccountFacade.getService().getUcid()) {
                StatManager.getInstance().track("pg_myguildcard", "ghcylb_all", guildId + "", "");
            } else {
                StatManager.getInstance().track("pg_guildcard", "ghcylb_all", guildId + "", "");
            }
            Bundle bundle = new Bundle();
            bundle.putLong("ucid", member.ucId);
            bundle.putLong("groupId", getBundleArguments().getLong("groupId"));
            Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), bundle);
            KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());
        }
    }

    @Override
    public void onScrollStateChanged(HorizontalListView view, ScrollState scrollState) {
        // The position is captured once, so the delayed snap uses where scrolling stopped.
        final int currentX = view.getCurrentX();
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                hideKeyboard();
                break;
            case SCROLL_STATE_IDLE:
                // Snaps to the nearest column boundary once scrolling stops: with 340-pixel
                // columns, x 500 has offset 160, not above 170, so it goes back to 340, while x
                // 520 has offset 180 and moves on to 680.
                int offset = currentX % columnWidth;
                updateLeftSign(currentX);
                updateRightSign(currentX);
                // snap to the nearest column
                if (offset != 0) {
                    // Posted so the snap scroll runs after the current scroll event has finished.
                    managerListView.post(new Runnable() {
                        @Override
                        public void run() {

                            if (currentX % columnWidth > columnWidth >> 1) {
                                managerListView.scrollToX((currentX / columnWidth + 1) * columnWidth);

                            } else {
                                managerListView.scrollToX((currentX / columnWidth) * columnWidth);
                            }
                        }
                    });
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onScrollChanged(HorizontalListView view, int scrollX) {
        // Keeps the edge indicators in step during scrolling; the snap only happens when scrolling
        // goes idle.
        updateLeftSign(view.getCurrentX());
        updateRightSign(view.getCurrentX());

    }

    @Override
    public void onViewClick(View anchorView, View itemView) {
        // Hides the keyboard on any header click; only the sort button opens the sort popup.
        KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());
        if (itemView.getId() == GuildResources.IdRes.tv_top_right) {
            StatManager.getInstance().track("btn_membersequence", "gh_cygl", null, null);
            // The popup opens 100 ms later, after the keyboard hide call, anchored to whichever
            // header was clicked.
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.show(anchorView);
                }
            }, 100L);

        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == GuildResources.IdRes.popup_menu_order_by_default) {
            StatManager.getInstance().track("btn_defaultsequence", "gh_cygl", null, null);
            // Choosing the default order while it is already active sends no request, but the
            // popup still closes.
            if (!"joinTime".equals(sortField)) {
                sortField = "joinTime";
                sortOrder = "desc";

                requestSortedList(getSortParams());

            }
            presenter.dismiss();

        } else if (id == GuildResources.IdRes.popup_menu_order_by_contribution) {
            StatManager.getInstance().track("btn_contributionsequence", "gh_cygl", null, null);
            // The requested spec comes from the current field and order plus the chosen key; the
            // stored fields change only when the result echoes a sort back through
            // restoreSortOrder.
            requestSortedList(MemberSortKeys.buildSortSpec(sortField, sortOrder, "contribution"));
            presenter.dismiss();

        } else if (id == GuildResources.IdRes.popup_menu_order_by_level) {
            StatManager.getInstance().track("btn_gradesequence", "gh_cygl", null, null);
            requestSortedList(MemberSortKeys.buildSortSpec(sortField, sortOrder, "level"));
            presenter.dismiss();

        } else if (id == GuildResources.IdRes.popup_menu_order_show_activity) {
            StatManager.getInstance().track("btn_activesequence", "gh_cygl", null, null);
            requestSortedList(MemberSortKeys.buildSortSpec(sortField, sortOrder, "active"));
            presenter.dismiss();

        } else if (id == GuildResources.IdRes.ib_search) {
            KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());
            // Search clicks are counted under different statistics pages for managers and plain
            // members.
            if (!isManager) {
                StatManager.getInstance()
                        .track("btn_newsearchguildmbr", "ghcylb_all", guildId + "", "");
            } else {
                StatManager.getInstance()
                        .track("btn_searchmember", "gh_cygl", null, null);
            }
            openSearch();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        NgLog.info("MemberManagementPage# onHiddenChanged");
    }

    private void openSearch() {
        // Blank input is stopped by InputChecker before anything opens.
        if (InputChecker.checkNotEmpty(searchInput, StringRes.search_string_not_null)) {
            // search
            Bundle args = new Bundle();
            args.putString("keyword", searchInput.getText().toString());
            args.putIntArray("myRoleTypes", myRoleTypes);
            args.putBoolean("ismanager", isManager);
            args.putLong("groupId", getBundleArguments().getLong("groupId"));
            // If the search page returns a non-null bundle, it becomes this fragment's result and
            // this fragment closes too.
            startFragmentForResult(MemberSearchFragment.class, args, new IResultListener() {
                @Override
                public void onResult(Bundle resultBundle) {
                    if (resultBundle == null) {
                        return;
                    }

                    setResultBundle(resultBundle);

                    popCurrentFragment();
                }
            });
            // The field is cleared right after the search page is started, so coming back shows an
            // empty box.
            searchInput.setText("");
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle rawData) {

        // Every finished request switches off the loading or error page before the per-type
        // handling.
        getStateSwitcher().showContent();

        switch (request.getRequestType()) {
            // Dispatches on the request type; types not listed here are only taken off the loading
            // page.
            case 50027:
                handleSetPositionResult(rawData);
                break;
            case 50002:
                dismissWaitDialog();
                // After dismissing the wait dialog, the privilege dialog opens only while
                // attached, and the class loader is set so its parcelable contents can be read.
                if (!isAdded()) {
                    return;
                }
                rawData.setClassLoader(Privilege.class.getClassLoader());
                getEnvironment().startDialogFragment(PrivilegeDialogFragment.class.getName(), rawData);
                break;
            case 50003:
                handleCancelResult(rawData);
                break;
            case 50014:
                dismissWaitDialog();
                handleMemberListResult(rawData);
                break;
            case 50012:
                handleDeleteResult(rawData);
                break;

        }
    }

    private void handleMemberListResult(Bundle resultData) {
        // A detached fragment ignores the result, so a late response cannot touch released views.
        if (isDetached()) {
            return;
        }

        // The class loader must be set before the parcelable lists are read from the bundle.
        resultData.setClassLoader(GuildMemberInfo.class.getClassLoader());
        if (resultData.getBoolean("containsMyRoleTypes")) {
            myRoleTypes = resultData.getIntArray("myRoleTypes");
            commonAdapter.setRoleTypes(myRoleTypes);
        }

        // The sort popup's selection is synced from the result before the lists are applied.
        restoreSortOrder(resultData);
        currentType = resultData.getInt("typeId");
        if ((currentType == 0) || (currentType == 1)) {

            managerList = resultData.getParcelableArrayList("managementList");
            // Select mode on the grid depends on guild type 2.
            managerAdapter.setSelectMode(guildType == 2);
            managerAdapter.setMembers(managerList);
            managerAdapter.notifyDataSetChanged();
            updateRightSign(managerListView.getCurrentX());
        }
        PageInfo page = (PageInfo) resultData.getParcelable("page");

        if ((currentType == TYPE_COMMON) || (currentType == MemberManagementFragment.TYPE_MANAGER)) {
            ArrayList<GuildMemberInfo> tempList = resultData.getParcelableArrayList("commonUserList");

            // A page with a higher number than the last one is appended, for example page 2 after
            // page 1; any other result replaces the list and resets scrolling.
            if (page != null && pageInfo != null && page.currPage > pageInfo.currPage) {
                if (commonUserList != null && tempList != null) {
                    commonUserList.addAll(tempList);
                    commonAdapter.notifyDataSetChanged();
                }

            } else {
                commonUserList = tempList;
                // An empty or missing list switches the adapter to placeholder rows; the empty
                // notice shows only when the popup's sort key is "notActivated".
                if (commonUserList == null || tempList.size() == 0) {
                    commonAdapter.setPlaceholderMode(true);

                    if ("notActivated".equals(presenter.getSortKey())) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                } else {
                    commonAdapter.setPlaceholderMode(false);
                    emptyView.setVisibility(View.GONE);
                }

                commonAdapter.setMembers(commonUserList);
                commonAdapter.notifyDataSetChanged();
                // Closes any expanded row and returns to the top, because a replaced list
                // invalidates the old positions.
                memberListView.closeOpenItem();
                memberListView.setSelection(0);
            }
            // The footer sees the new page before pageInfo is replaced, and the next result is
            // compared against this page.
            loadMoreHelper.onPageLoaded(page);
            pageInfo = page;
        }
    }

    private void updateMemberCount(int total, int activity) {
        // Counts with no inactive members show only the total, for example 20 and 20; 20 and 15
        // add the inactive count 5; a negative difference leaves both labels unchanged.
        int inactivity = total - activity;
        if (inactivity == 0) {
            memberCountView.setText(getContext().getString(StringRes.member_count, total));
            itemMemberCountView.setText(getContext().getString(StringRes.member_count, total));
        } else if (inactivity > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(getContext().getString(StringRes.member_count, total));
            sb.append(getContext().getString(StringRes.member_active_count,
                    total - activity));
            memberCountView.setText(sb);
            itemMemberCountView.setText(sb);
        }
    }

    private void handleCancelResult(Bundle resultData) {
        ToastUtil.showToast(StringRes.success_to_cancel);

        // A cancelled position moves the member between sections, so the list is reloaded from
        // page one rather than patched.
        requestMemberList(TYPE_COMMON, getSortParams(), 1, true);

        notifyMemberChanged();
    }

    private void handleSetPositionResult(Bundle resultData) {
        ToastUtil.showToast(StringRes.set_success);

        long targetUcid = resultData.getLong("ucid");

        // Updates the designation in place without a reload, searching the manager grid first and
        // then the member list, and refreshing only the adapter that holds the member.
        GuildMemberInfo member = findMemberByUcId(managerList, targetUcid);
        boolean inManagerList = (member != null);
        // 先从管理层找，没找到就从普通成员里面找
        if (member == null) {
            member = findMemberByUcId(commonUserList, targetUcid);
        }

        if (member != null) {
            member.designation = resultData.getString("designation");
            (inManagerList ? managerAdapter : commonAdapter).notifyDataSetChanged();
        }

        // Broadcasts whether or not the member was found locally; onNotify does not react to this
        // id.
        notifyMemberChanged();
    }

    private void handleDeleteResult(Bundle resultData) {
        ToastUtil.showToast(StringRes.del_member_success);
        // A removed member changes counts and paging, so a full reload with the loading page
        // follows.
        reloadMemberList();
        notifyMemberChanged();
    }

    // Linear scan that returns the first member with a matching id, or null for a null list or no
    // match.
    private GuildMemberInfo findMemberByUcId(List<GuildMemberInfo> gridData, long targetUcid) {
        if (gridData == null) {
            return null;
        }

        int size = gridData.size();
        for (int i = 0; i < size; i++) {
            GuildMemberInfo member = gridData.get(i);
            if (member.ucId == targetUcid) {
                return member;
            }
        }
        return null;
    }

    /**
     * 恢复排序选项的选中状态。
     *
     * @param resultData 返回的数据
     */
    private void restoreSortOrder(Bundle resultData) {

        // A missing or empty spec leaves the current field and order as they are; otherwise the
        // spec is split into field then order.
        String commonUserSort = resultData.getString("commonUserSort");
        if (!TextUtils.isEmpty(commonUserSort)) {
            String[] sortField = MemberSortKeys.splitSortSpec(commonUserSort);
            this.sortField = sortField[0];
            this.sortOrder = sortField[1];
        }

        // Called even when no spec came back, so the popup always reflects the fields in use.
        presenter.selectOrder(sortField, this.sortOrder);
    }

    @Override
    public void onRequestError(Request request, Bundle rawData, int errorType, int errorCode,
            String msg) {

        // A detached fragment skips all error handling, including toasts.
        if (!isAdded()) {
            return;
        }

        getStateSwitcher().showContent();
        // Toasts the mapped or server text first; the per-type handling below adds to that.
        String errorMsg = ResponseCode.getMsgForErrorCode(errorType, msg);

        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }

        switch (request.getRequestType()) {
            case 50014:
                // A failed list load shows the error page only if nothing has loaded yet;
                // otherwise, when no error text was shown, the footer is marked failed and a
                // generic toast appears.
                if (isListEmpty()) {
                    getStateSwitcher().showErrorState();
                } else {
                    if (TextUtils.isEmpty(errorMsg)) {
                        if (pageInfo != null) {
                            loadMoreHelper.onPageLoadFailed(pageInfo);
                        }
                        ToastUtil.showToast(StringRes.guild_member_list_failed);
                    }
                }
                break;
            case 50002:
                dismissWaitDialog();
                ToastUtil.showToast(msg);
                break;
        }

    }

    public String getSortParams() {
        // Used for every reload and next-page request, so it reflects the most recent order echoed
        // by the server or set in onClick.
        return MemberSortKeys.joinKeyAndOrder(sortField, sortOrder);
    }

    public boolean isListEmpty() {
        // True only before any result has set either list, and a result with an empty list still
        // counts as loaded.
        return managerList == null && commonUserList == null;
    }

    /**
     * 普通成员菜单事件
     */
    @Override
    public void onMenuItemClick(View view, int position, int itemId) {
        // With no network the row action is refused with a toast and nothing is sent.
        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            ToastUtil.showToast(StringRes.network_unavailable);

        } else {
            // The adapter may return null for a position with no member, and the action is then
            // dropped.
            final GuildMemberInfo member = commonAdapter.getMember(position);
            if (member == null) {
                return;
            }
            if (itemId == getContext().getResources().getInteger(GuildResources.IntegerRes
                    .guild_manage_menu_set_vice_president)) {

                StatManager.getInstance().track("btn_putpost", "cygl_ptcy", String.valueOf(guildId));

                // Fetches the positions this member may take before opening the dialog, forcing a
                // fresh request.
                showWaitDialog(StringRes.loading_position_info);
                new ListOptionalPositionTask(guildId, member.ucId)
                        .setForceRequest(true)
                        .execute(new BrivoViaRequestTask.ResponseArrayCallback<PositionInfo>() {

                            @Override
                            public void onFinish(Request request, ArrayList<PositionInfo> result) {
                                dismissWaitDialog();
                                // The wait dialog is always dismissed, but the position dialog
                                // opens only while attached; it receives the member id, guild id
                                // and options.
                                if (!isAdded()) {
                                    return;
                                }

                                Bundle data = new Bundle();
                                data.putLong("ucid", member.ucId);
                                data.putLong("guildId", guildId);
                                data.putParcelableArrayList("list", result);
                                getEnvironment().startDialogFragment(PositionDialogFragment.class.getName(), data);
                            }

                            @Override
                            public void onError(Request request, long errorCode, int errorType,
                                    String message) {
                                dismissWaitDialog();
                                ToastUtil.showToast(message);
                            }
                        });

            } else {
                // Every other action is handled by memberOperator, whose result arrives through
                // its callback or onRequestFinished.
                memberOperator.onMenuItemSelected(member, itemId);
            }
        }
    }

    private void notifyMemberChanged() {
        // Tells other screens the membership changed; this fragment's own onNotify ignores this
        // id.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.obtain("guild_member_manage_event"));
    }

    @Override
    public void onNotify(Notification2 nfc) {

        // All four subscribed ids lead to the same full reload with the loading page.
        if ("guild_privilege_set_vice_prisident".equals(nfc.id) ||
                "guild_member_refresh_member_list".equals(nfc.id) ||
                "guild_member_unactivated_member_delete".equals(nfc.id) ||
                "group_member_list_changed".equals(nfc.id)) {
            reloadMemberList();
        }
    }

    @Override
    public void onBatchRemove() {
        Bundle bundle = new Bundle();
        // Page type 1 opens the batch page for expelling members and passes the current sort so it
        // lists members in the same order.
        bundle.putInt("page_type", 1);
        bundle.putString("ng_toolbar_sort_icon", MemberSortKeys.joinKeyAndOrder(sortField, sortOrder));
        KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());
        startFragment(BatchProcessingFragment.class, bundle);
        StatManager.getInstance().track("btn_batchexpel", "gh_cygl", null, null);
    }

    @Override
    public void onInOutRecord() {
        StatManager.getInstance().track("btn_guilddetail", "gh_all", guildId + "", "");
        StatManager.getInstance().track("btn_guildrecord", "gh_cygl", null, null);
        startFragment(InOutRecordFragment.class);
    }

    @Override
    public void onInactiveMembers() {
        StatManager.getInstance().track("btn_inactivelist", "gh_cygl", null, null);
        // Hands over role types, the manager flag and group id so the inactive member page can
        // filter actions the same way.
        Bundle args = new Bundle();
        args.putIntArray("myRoleTypes", myRoleTypes);
        args.putBoolean("ismanager", isManager);
        args.putLong("groupId", getBundleArguments().getLong("groupId"));
        KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());
        startFragment(MemberUnActivateFragment.class, args);
    }

    @Override
    public void onBlacklist() {
        StatManager.getInstance().track("btn_blacklist", "gh_cygl", null, null);
        Bundle bundle = new Bundle();
        // The blacklist shares the batch page, told apart by page type 2.
        bundle.putInt("page_type", 2);
        KeyboardUtil.hideKeyboard(getContext(), searchInput.getWindowToken());
        startFragment(BatchProcessingFragment.class, bundle);
    }

    // Holds the sort button of one header; bindListeners makes one for the in-list header and one
    // for the pinned copy.
    class HeaderViewHolder {
        TextView tvTopRight;
    }
}
