/*
 * Drives a guild member picker screen with three modes: browse (paged full member list), search
 * (paged keyword results) and selected (the locally chosen members). switchMode is where the mode
 * changes. It records the mode being left, then saves or restores list contents and scroll
 * positions. It also refreshes the submit button, the selected-count button and the subclass
 * status views. The adapter doubles as the presenter and shares selectedData with this fragment,
 * and this fragment is registered as its limit listener through canSelect. initContent must read
 * remainCount before onActivityCreated builds the presenter. The guild id arrives through a
 * callback before the first browse load. Subclasses supply the adapter, the selection check, the
 * button text, the title and the submit action.
 */
package cn.brivovia.guild.biz.management.member.pick;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildListFragmentWrapper;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.model.paging.RequestDataLoader;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表界面的基本封装
 *
 * @param <T> GuildMemberPickAdapter的具体实现类
 */
public abstract class MemberListBaseFragment<T extends GuildMemberPickAdapter>
    extends GuildListFragmentWrapper<GuildMemberInfo> implements GuildMemberPickAdapter
    .SelectionLimiter {

    /**
     * Argument key read in initContent; a missing value leaves remainCount at -1.
     */
    public static final String REMAIN_COUNT_KEY = "member_pick_remain_count";
    /**
     * Page size used by both the search and the member-list loaders.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * mode holds one of these three values; lastMode is the mode left by the most recent switch,
     * used by the mask tap and the selected button to return.
     */
    public static final int MODE_SEARCH = 0;
    public static final int MODE_BROWSE = 1;
    public static final int MODE_SELECTED = 2;

    protected int mode = MODE_BROWSE;
    protected int lastMode = MODE_BROWSE;

    /**
     * Never used as the raw limit on screen; it always passes through
     * presenter.clampSelectionLimit first.
     */
    public int remainCount;

    /**
     * The same object as the list adapter; initPresenter casts it back from getAdapter.
     */
    protected T presenter;

    /**
     * 已选中的成员
     */
    protected GuildMemberSelection selectedData = new GuildMemberSelection();

    // 成员
    private MemberListLoader listLoader = null;
    /**
     * 浏览页面，查看前保存的值和滚动条位置
     */
    private List<GuildMemberInfo> browseList;
    /**
     * First visible row and the pixel top of its view in the browse list, restored with
     * setSelectionFromTop in resetSearch.
     */
    private int browseFirstVisible = 0;
    private int browseTop = 0;
    /**
     * 查看已选择列表前保存的列表和滚动条位置
     */
    private List<GuildMemberInfo> searchList;
    /**
     * Scroll state of the search results, restored when leaving the selected list back to search.
     */
    private int searchFirstVisible = 0;
    private int searchTop = 0;

    /**
     * 公会Id
     */
    private long guildId;

    private NGBorderButton submitButton;
    private EditText searchInput;
    private View searchMask;
    private View searchDeleteButton;
    private TextView selectedButton;

    /**
     * Created only once, so a second onActivityCreated does not attach another watcher.
     */
    private SearchTextWatcher searchWatcher;
    /**
     * Built lazily on the first entry into selected mode and reused after that.
     */
    private AnimatorSet animatorSet;

    @Override
    protected BaseListAdapter createAdapter(Context context) {
        // The adapter is created by the subclass's createPresenter, so the presenter and the
        // adapter are one object.
        return createPresenter(context);
    }

    protected abstract T createPresenter(Context context);

    @Override
    public int getContentLayoutId() {
        return GuildResources.LayoutRes.guild_member_list_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 先初始化Presenter
        initPresenter();

        // 初始化View
        searchMask = findViewById(GuildResources.IdRes.ll_guild_search_mask);
        searchInput = (EditText) findViewById(GuildResources.IdRes.et_search);
        submitButton = (NGBorderButton) findViewById(GuildResources.IdRes.btn_submit);
        searchDeleteButton = findViewById(GuildResources.IdRes.btn_guild_search_del);
        searchDeleteButton.setOnClickListener(this);

        // Stays disabled until updateSubmitButton sees at least one selection.
        submitButton.setEnabled(false);
        findViewById(GuildResources.IdRes.ib_search).setOnClickListener(this);
        submitButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(getCustomTitle())) {
            getToolbar().setTitle(getCustomTitle());
        } else {
            getToolbar().setTitle(mApp.getString(GuildResources.StringRes.member_list_title));
        }

        selectedButton = ((TextView) findViewById(GuildResources.IdRes.btn_guild_search_selected));
        selectedButton.setOnClickListener(this);

        // Browse mode with zero selections leaves the selected-count button disabled.
        updateSelectedText(mode, selectedData.getSelectedItems().size());
        // The first text uses 0 selections and the clamped limit, before any data loads.
        submitButton.setText(getSubmitButtonText(0, presenter.clampSelectionLimit(remainCount)));

        // 获取公会信息
        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
            @Override
            public void onGuildId(long guildId) {
                // Both loaders are built from this field, so the first browse load waits for this
                // callback.
                MemberListBaseFragment.this.guildId = guildId;
                // 加载数据，搜索模式下不加载
                if (!isSearchMode()) {
                    // If a search has already started, the callback leaves the search results in
                    // place instead of loading the browse list.
                    refreshList();
                }
            }
        });

        // 初始化输入框回调
        if (searchWatcher == null) {
            // Non-empty text enters search mode and reloads; text cleared during a search returns
            // to browse. Empty text outside search mode does nothing.
            searchWatcher = new SearchTextWatcher(searchInput, new SearchTextWatcher.SearchListener() {
                @Override
                public void onSearch(EditText et, String text) {
                    if (!TextUtils.isEmpty(text)) {
                        switchMode(MODE_SEARCH);
                        refreshList();
                    } else {
                        if (isSearchMode()) {
                            switchMode(MODE_BROWSE);
                        }
                    }
                }
            }, 500);
        }
    }

    private void initPresenter() {
        // The presenter is the adapter returned by getAdapter. Its selection manager,
        // limit and listener must be set before any selection happens.
        presenter = (T) getAdapter();
        // Sharing selectedData lets choices made in the adapter appear in showSelectedList and in
        // the selected-count text.
        presenter.setSelectionManager(selectedData);
        // getRemainCount reads remainCount, which initContent sets. That must happen before
        // onActivityCreated, or the limit stays 0.
        presenter.setSelectionLimit(getRemainCount());
        presenter.setSingleChoice(isManagement());
        presenter.setLimitListener(this);
    }

    @Override
    public void initContent(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.initContent(inflater, container, bundle);
        // Runs before onActivityCreated, so initPresenter sees the argument value; -1 if the
        // argument is absent.
        remainCount = BundleArgs.getInt(getBundleArguments(), REMAIN_COUNT_KEY, -1);
    }

    private boolean isSearchMode() {
        return mode == MODE_SEARCH;
    }

    @Override
    public boolean canSelect(int position, int limitCount, int currentSelected) {
        boolean canSelect = checkSelection(position, limitCount, currentSelected, submitButton);
        if (canSelect) {
            updateSubmitButton(limitCount, currentSelected);
            updateSelectedText(mode, limitCount);
        }
        return canSelect;
    }

    /**
     * 检查选择结果
     *
     * @param position 被修改的成员在列表中的位置
     * @param limitCount 当前选中个数
     * @param currentSelected 选择个数上限
     * @param submitButton 提交按钮
     *
     * @return true 成功; false 失败
     */
    protected abstract boolean checkSelection(int position, int limitCount, int currentSelected, TextView submitButton);

    /**
     * Protected so a subclass can give initPresenter a limit other than the argument value.
     */
    protected int getRemainCount() {
        return remainCount;
    }

    /**
     * Enabled only when selectCount is above 0; the text comes from the subclass.
     */
    private void updateSubmitButton(int selectCount, int limitCount) {
        submitButton.setEnabled(selectCount > 0);
        submitButton.setText(getSubmitButtonText(selectCount, limitCount));
    }

    /**
     * 获取提交按钮Text
     *
     * @param selectCount 已选个数
     * @param limitCount 可选个数
     * @return Text
     */
    protected abstract String getSubmitButtonText(int selectCount, int limitCount);

    /**
     * In selected mode the button is always enabled and marked selected, so it can be tapped to go
     * back. In other modes it is enabled only with at least one selection; for example, browse
     * with 0 selected shows it disabled.
     */
    private void updateSelectedText(int m, int selectCount) {
        // 浏览模式，默认（不选择）任务时是置灰的
        if (m != MODE_SELECTED) {
            selectedButton.setEnabled(selectCount > 0);
            selectedButton.setSelected(false);
        } else {
            selectedButton.setEnabled(true);
            selectedButton.setSelected(true);
        }
        selectedButton.setText(String.format(getContext().getString(GuildResources.StringRes.guild_pick_member_selected), selectCount));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == GuildResources.IdRes.btn_guild_search_del) { // 删除搜索内容
            switchMode(MODE_BROWSE);
        } else if (id == GuildResources.IdRes.btn_submit) { // 提交按钮
            // Submit hands the presenter's current selection to the subclass.
            setListData(presenter.getSelectedItems());
        } else if (id == GuildResources.IdRes.ib_search) { // 搜索
            // A search tap with an empty box only shows a toast and keeps the current mode.
            if (TextUtils.isEmpty(searchInput.getText().toString())) {
                ToastUtil.showToast(GuildResources.StringRes.please_input_member_name);
            } else {
                switchMode(MODE_SEARCH);
                refreshList();
                KeyboardUtil.hideSoftInput(getContext(), searchInput.getWindowToken());
            }
        } else if (id == GuildResources.IdRes.ll_guild_search_mask) { // 点击遮罩层
            // A tap on the mask, which is clickable only in selected mode, returns to the mode
            // that was shown before it.
            switchMode(lastMode);
        } else if (id == GuildResources.IdRes.btn_guild_search_selected) { // 查看已选择列表
            // The selected-count button toggles between the selected list and the previous mode.
            if (mode != MODE_SELECTED) {
                switchMode(MODE_SELECTED);
                refreshList();
            } else { // 点击返回
                switchMode(lastMode);
            }
        }
    }

    /**
     * 刷新列表数据
     * <p>
     * 搜索模式下，使用此方法更新数据
     */
    protected void refreshList() {
        // The loader stays null in selected mode or with an empty keyword. loadData then still
        // receives null, but refreshData is skipped, so no request is made.
        RequestDataLoader loader = null;
        if (isSearchMode()) {
            String keyword = searchInput.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                loader = new SearchMemberLoader(guildId, keyword);
            }
        } else if (mode == MODE_BROWSE) {
            if (listLoader == null) {
                // Created once with type 0 and "default:asc", then reused, so resetSearch can hand
                // the same loader back to loadData.
                listLoader = new MemberListLoader(guildId, 0, "default:asc");
            }
            loader = listLoader;

        }
        // 刷新页面
        loadData(loader, false);
        if (loader != null) {
            refreshData();
        }
    }

    @Override
    public boolean goBack() {
        // Back in search or selected mode switches to browse and keeps the page open; in browse,
        // switchMode returns false and normal back handling runs.
        if (switchMode(MODE_BROWSE)) { // 不退出页面
            return true;
        } else {
            return super.goBack();
        }
    }

    @Override
    protected void onEmpty() {
        super.onEmpty();
        // After the superclass handles the empty result, the view state goes back to CONTENT so
        // the no-result panel inside the content area is what shows.
        findViewById(GuildResources.IdRes.rl_search_noting).setVisibility(View.VISIBLE);
        setViewState(NGStateView.ContentState.CONTENT);
    }

    @Override
    protected void onDataLoaded() {
        findViewById(GuildResources.IdRes.rl_search_noting).setVisibility(View.GONE);
        // The count title comes from the browse loader's total, which includes management members,
        // and is skipped when a custom title is set.
        if (!isSearchMode()&& TextUtils.isEmpty(getCustomTitle())) {
            // 更新标题
            getToolbar().setTitle(String.format(mApp.getString(GuildResources.StringRes
                .guild_member_list_with_count), listLoader.getTotalCount()));
        }
        // Only the first page refreshes the submit button, so later pages do not redo it.
        if (getDataLoader().getPageIndex() == 1) {
            // 第一页加载完毕之后才更新
            updateSubmitButton(presenter.getSelectedCount(), presenter.clampSelectionLimit(remainCount));
        }
    }

    @Override
    protected void onLoadError(int stateCode, String stateMsg, String loadedTip) {
        super.onLoadError(stateCode, stateMsg, loadedTip);
        setViewState(NGStateView.ContentState.ERROR);
    }

    /**
     * 切换当前模式
     *
     * @param newMode 搜索模式({@link #MODE_SEARCH})、浏览模式({@link #MODE_BROWSE})、已选择列表模式({@link #MODE_SELECTED})
     */
    private boolean switchMode(int newMode) {
        // Returning false for an unchanged mode is what goBack uses to decide whether to leave the
        // page.
        if (mode == newMode) {
            return false;
        }
        // 更新遮罩层
        updateMaskView(mode, newMode);
        lastMode = mode;
        mode = newMode;

        // Entering search from browse saves the browse list; entering it from selected restores
        // the saved search results.
        if (mode == MODE_SEARCH) {
            searchDeleteButton.setVisibility(View.VISIBLE);
            restoreModeState();
        } else if (mode == MODE_BROWSE) {
            searchDeleteButton.setVisibility(View.GONE);
            resetSearch();
        } else if (mode == MODE_SELECTED) {
            // 显示已选中成员
            showSelectedList();
            KeyboardUtil.hideSoftInput(getContext(), mRootView.getWindowToken());
        }
        // After any switch, the buttons and subclass views are recomputed from the presenter's
        // selection and the clamped limit.
        int selectedCount = presenter.getSelectedItems().size();
        int limitCount = presenter.clampSelectionLimit(remainCount);
        updateSubmitButton(selectedCount, limitCount);
        updateSelectedText(mode, selectedCount);
        updateStatusViews(lastMode, mode, selectedCount, limitCount, submitButton);
        return true;
    }

    /**
     * 更新状态视图
     *
     * @param lastMode        切换前的模式
     * @param mode            当前模式
     * @param selectedCount   选择成员个数
     * @param limitCount      可选成员个数
     * @param submitButton    提交按钮/主按钮
     */
    protected abstract void updateStatusViews(int lastMode, int mode, int selectedCount, int limitCount, TextView submitButton);

    /**
     * The top offset is the pixel top of the first child, or 0 when the list has no children. The
     * list is copied so later adapter changes do not alter it.
     */
    private void saveSearchState(android.widget.ListView listView, List<GuildMemberInfo> list) {
        searchFirstVisible = listView.getFirstVisiblePosition();
        View view = listView.getChildAt(0);
        if (view != null) {
            searchTop = view.getTop();
        } else {
            searchTop = 0;
        }
        searchList = new ArrayList<>(list);
    }

    private void saveBrowseState(android.widget.ListView listView, List<GuildMemberInfo> list) {
        browseFirstVisible = listView.getFirstVisiblePosition();
        View view = listView.getChildAt(0);
        if (view != null) {
            browseTop = view.getTop();
        } else {
            browseTop = 0;
        }
        // 复制一份保存
        browseList = new ArrayList<>(list);
    }

    /**
     * 还原搜索视图的列表状态
     */
    private void restoreModeState() {
        // Example: browse, then search, then selected, then a mask tap calls
        // switchMode(MODE_SEARCH) with lastMode now MODE_SELECTED, so the saved search list and
        // scroll come back.
        if (lastMode == MODE_BROWSE) { // 从浏览状态进入搜索状态，需要保存当前状态
            saveBrowseState(listView, presenter.getItems());
        }
        if (lastMode == MODE_SELECTED) { // 从查看已选择成员列表状态返回时，需要恢复原滚动位置
            if (searchList == null || searchList.size() == 0) {
                onEmpty(); // 显示无搜索数据
                presenter.clearItems(); // 清空数据
                presenter.notifyDataSetChanged();
            } else {
                presenter.setItems(searchList); // 数据
            }
            listView.setSelectionFromTop(searchFirstVisible, searchTop);
        }
    }

    /**
     * 显示已选择的成员列表
     */
    private void showSelectedList() {
        // Saves whichever list is being left, so leaving the selected list can restore it.
        if (lastMode == MODE_BROWSE) { // 泛浏览模式
            saveBrowseState(listView, presenter.getItems());
        } else if (lastMode == MODE_SEARCH) { // 搜索模式
            saveSearchState(listView, presenter.getItems());
        }
        // 清除无搜索结果消息
        findViewById(GuildResources.IdRes.rl_search_noting).setVisibility(View.GONE);
        // The adapter is emptied, then filled with the shared selection, and the list scrolls to
        // the top.
        presenter.clearItems();
        presenter.setItems(selectedData.getSelectedItems());
        listView.setSelection(0);
    }

    /**
     * 还原默认列表
     */
    private void resetSearch() {
        // mode is already MODE_BROWSE here, so if the watcher reports the cleared text, its
        // search-mode check does not switch again.
        findViewById(GuildResources.IdRes.rl_search_noting).setVisibility(View.GONE);
        searchInput.setText("");
        // 恢复浏览列表
        if (listLoader != null) {
            loadData(listLoader, true);
        }
        // The saved browse copy replaces the adapter items, then the saved scroll position is
        // applied.
        if (browseList != null) {
            presenter.setItems(browseList);
        }

        // Search results are dropped, so a later search starts with no saved list.
        searchList = null;
        searchFirstVisible = 0;
        listView.setSelectionFromTop(browseFirstVisible, browseTop);
    }

    /**
     * 更新遮罩层
     * <p>
     * 切换到已选中状态，显示遮罩层，否则隐藏遮罩层
     */
    private void updateMaskView(int lastState, int state) {
        // Only moves into or out of selected mode change the mask; switches between browse and
        // search leave it alone.
        if (lastState == state) {
            return;
        }
        if (state == MODE_SELECTED) {
            findViewById(GuildResources.IdRes.icon_guild_search_mask_arrow).setVisibility(View.VISIBLE);
            searchMask.setOnClickListener(this);
            searchMask.setClickable(true);
            searchMask.setFocusable(true);
            startMaskAnimation();
        } else if (lastState == MODE_SELECTED) {
            // The animation is ended before the background is set to transparent, so the
            // animation's final color does not remain on the mask.
            if (animatorSet != null) {
                animatorSet.end();
            }
            findViewById(GuildResources.IdRes.icon_guild_search_mask_arrow).setVisibility(View.INVISIBLE);
            searchMask.setBackgroundColor(Color.TRANSPARENT);
            searchMask.setOnClickListener(null);
            searchMask.setClickable(false);
            searchMask.setFocusable(false);
        }
    }

    private void startMaskAnimation() {
        // Start and end Y values are taken from the views' positions when the set is first built.
        // Both views slide down 8 pixels to those positions while the mask fades in.
        if (animatorSet == null) {
            final View icon = findViewById(GuildResources.IdRes.icon_guild_search_mask_arrow);
            final View list = findViewById(GuildResources.IdRes.fl_list_content);

            int endColor = ContextCompat.getColor(getContext(), GuildResources.ColorRes.transparent_5A);
            ValueAnimator colorAnimator = ObjectAnimator.ofInt(searchMask, "backgroundColor", Color.TRANSPARENT, endColor);
            // ArgbEvaluator blends each color channel; ofInt alone would interpolate the packed
            // color as one number.
            colorAnimator.setEvaluator(new ArgbEvaluator());

            ObjectAnimator iconTranslateAnimator = ObjectAnimator.ofFloat(icon, "y", icon.getY() - 8.0F, icon.getY());
            ObjectAnimator listTranslateAnimator = ObjectAnimator.ofFloat(list, "y", list.getY() - 8.0F, list.getY());

            animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.play(iconTranslateAnimator).with(listTranslateAnimator).with(colorAnimator);
        } else {
            // A reused set is cancelled before start, so a new entry restarts from the beginning.
            animatorSet.cancel();
        }
        animatorSet.start();
    }

    /**
     * 提交选中的成员
     *
     * @param data 选中的成员列表
     */
    protected abstract void setListData(List<GuildMemberInfo> data);

    /**
     * 更新标题
     *
     * @return 标题
     */
    protected abstract String getCustomTitle();

    /**
     * 标识为公会管理员
     *
     * @return true 是
     */
    protected abstract boolean isManagement();

    /**
     * Loads search results page by page for a guild and keyword, reading the members from
     * "memberList".
     */
    protected class SearchMemberLoader extends RequestDataLoader {

        private long guildId;
        private String keyword;

        @Override
        protected Object parseCallbackData(Bundle bundle) {
            return parseSearchResult(bundle);
        }

        public SearchMemberLoader(long guildId, String keyword) {
            this.guildId = guildId;
            this.keyword = keyword;
        }

        @Override
        protected Request getRequest(int pageIndex) {
            return BrivoViaRequestFactory.getSearchGuildMemberRequest(guildId, keyword, pageIndex, PAGE_SIZE);

        }

        protected List<GuildMemberInfo> parseSearchResult(Bundle content) {
            // The class loader must be set before reading, so the Bundle can rebuild
            // GuildMemberInfo parcelables.
            content.setClassLoader(GuildMemberInfo.class.getClassLoader());
            List<GuildMemberInfo> list = content.getParcelableArrayList("memberList");
            return list;
        }
    }

    /**
     * Loads the full member list page by page, returning management members first and then common
     * members, and records a total that counts both.
     */
    protected class MemberListLoader extends RequestDataLoader {

        private long guildId;
        private int type;
        private String sortOrder;
        private int totalCount;

        @Override
        protected Object parseCallbackData(Bundle bundle) {
            return parseListResult(bundle);
        }

        public int getTotalCount() {
            return totalCount;
        }

        public MemberListLoader(long guildId, int type, String sortOrder) {
            this.guildId = guildId;
            this.type = type;
            this.sortOrder = sortOrder;
        }

        @Override
        protected Request getRequest(int pageIndex) {
            return BrivoViaRequestFactory.getGuildMemberListRequest(guildId, type, sortOrder, pageIndex, PAGE_SIZE);
        }

        protected List<GuildMemberInfo> parseListResult(Bundle content) {
            content.setClassLoader(GuildMemberInfo.class.getClassLoader());

            List<GuildMemberInfo> managementList = content.getParcelableArrayList("managementList");
            List<GuildMemberInfo> commonUserList = content.getParcelableArrayList("commonUserList");
            if (isFirstPage()) {
                // Only the first page sets the total: the page total plus the management count;
                // for example, 45 plus 3 managers gives 48.
                totalCount = getPageInfo().total + (managementList != null ? managementList.size() : 0);
            }
            // Common members are appended to the management list itself. If both lists are null,
            // null is returned.
            if (managementList != null) {
                if (commonUserList != null) {
                    managementList.addAll(commonUserList);
                }
                return managementList;
            } else {
                return commonUserList;
            }
        }
    }
}
