/*
 * Shows the user's public accounts as a list grouped by first letter, with a letter side bar and a
 * pinned section title. A PublicAccountListPresenter loads the data and calls back through
 * LoadCallback. onUpdated (cache) and onLoaded (remote) both reach setAccounts, which ends
 * pull-to-refresh, stores the list and calls refreshView. refreshView sorts the list in place and
 * then either binds the adapter or shows an empty state. The first load is not forced, while
 * pull-to-refresh and the retry button force a refresh. A Stopwatch laps "T0" before the first
 * load and laps "T1" and finishes on each delivered list. The presenter is created in onCreate and
 * released in onDestroy.
 */
package cn.brivovia.im.biz.publicaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.base.model.PublicAccountListPresenter;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.group.fragment.SearchPublicAccountByNameFragment;
import cn.brivovia.im.biz.publicaccount.adapter.PublicAccountSectionAdapter;
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfoComparator;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.generic.SideBar;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.common.timing.Stopwatch;
import cn.brivovia.modules.im.common.timing.TimingManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameSetup;

import java.util.Collections;
import java.util.List;

public class PublicAccountListFragment extends IMSubFragmentWrapper implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, LoadCallback {

    /**
     * Created in onCreate with the IM service and released in onDestroy; its results come back
     * through this fragment as the LoadCallback.
     */
    private PublicAccountListPresenter model;

    /**
     * Built on the first non-empty list and reused afterwards through setItems, so the ListView
     * keeps the same adapter.
     */
    private PublicAccountSectionAdapter adapter;

    private TextView floatLetterView;

    private SideBar sideBar;
    private ListView listView;

    private LinearLayout titleLayout;
    private TextView titleView;
    private ImageView emptyTipsView;

    /**
     * Taken from TimingManager for this fragment in onCreate, so it exists before
     * onFirstTimeInitialize records its first lap.
     */
    private Stopwatch tracker;

    /**
     * Holds the last list the presenter delivered, sorted in place by sortAccounts; null and empty
     * lead to different empty states in refreshView.
     */
    private List<PublicAccountListInfo> accounts;

    @Override
    public void onLoaded(@Nullable Object data) {
        // The data is cast without a check, so the presenter must pass a List of
        // PublicAccountListInfo or null; null reaches setAccounts and ends in the plain empty
        // state.
        onRemoteLoaded((List<PublicAccountListInfo>) data);
    }

    @Override
    public void onUpdated(@Nullable Object data) {
        // Cache results take the same path as remote ones, so whichever arrives later replaces the
        // list shown.
        onCacheLoaded((List<PublicAccountListInfo>) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(18);
        model = new PublicAccountListPresenter(getIMService());
        tracker = TimingManager.getInstance().getTracerFor(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_public_account_list);
        setHeaderRightIcon(ImResourceIds.mipmap.ng_toolbar_add_icon);
        setHeaderTitle(getString(ImResourceIds.string.public_account));
        emptyTipsView = (ImageView) findViewById(ImResourceIds.id.iv_empty_tips);
        initViews();
        bindListeners();
        // The "T0" lap is taken just before the first request, which is not forced and so may be
        // answered from cache.
        tracker.lap("T0");
        loadAccounts(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the presenter here stops it from being used after the fragment is gone.
        model.release();
    }

    @Override
    protected void setupPtrFrameLayout(PtrFrameSetup config) {
        super.setupPtrFrameLayout(config);
        config.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshFinished() {
                super.onRefreshFinished();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when listView itself can be pulled down, not the
                // content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always forces a reload; setAccounts then ends the refresh when a list
                // comes back.
                loadAccounts(true);
            }

            @Override
            public void onStatusChange(int offset) {
                super.onStatusChange(offset);
            }

        });
    }

    @Override
    protected void onHeaderAction() {
        Bundle bundle = new Bundle();
        StatInfo statInfo = new StatInfo();
        statInfo.a1 = "gzhlb_all";
        // The search screen receives a StatInfo whose a1 is "gzhlb_all" under the key "stat_info".
        bundle.putParcelable("stat_info", statInfo);
        // 搜索
        startFragment(SearchPublicAccountByNameFragment.class, bundle);
    }

    private void initViews() {
        floatLetterView = (TextView) findViewById(ImResourceIds.id.tv_zoomed_in_letter_float_layer);
        sideBar = (SideBar) findViewById(ImResourceIds.id.alphabetical_index_bar);
        // The side bar writes the touched letter into floatLetterView as a large overlay.
        sideBar.setTextView(floatLetterView);

        listView = (ListView) findViewById(ImResourceIds.id.lv_public_account_list);
        titleLayout = (LinearLayout) findViewById(ImResourceIds.id.im_public_account_title_layout);
        titleView = (TextView) findViewById(ImResourceIds.id.tv_pa_list_title);

        // Retrying from the error state forces a fresh load instead of reusing the cache.
        getStateSwitcher().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAccounts(true);
            }
        });
    }

    /**
     * 刷新页面
     */
    private void refreshView() {

        // Sorting runs before binding so the adapter and its section positions see the final
        // order.
        sortAccounts();

        // A null list shows the plain empty state, while an empty list shows the empty state with
        // the "not subscribed" text; both show the guide image.
        if (accounts == null) {
            getStateSwitcher().showEmpty();
            emptyTipsView.setVisibility(View.VISIBLE);
            emptyTipsView.setBackgroundResource(ImResourceIds.drawable.pic_im_public_list_empty_guide);
        } else if (accounts.size() <= 0) {
            String emptyText = getString(ImResourceIds.string.current_do_not_subscribe_public_account);
            getStateSwitcher().showEmptyWithText(emptyText);
            emptyTipsView.setVisibility(View.VISIBLE);
            emptyTipsView.setBackgroundResource(ImResourceIds.drawable.pic_im_public_list_empty_guide);
        } else {
            // The adapter is created only on the non-empty branch, so the side bar does nothing
            // until the first non-empty list arrives.
            if (adapter == null) {
                adapter = new PublicAccountSectionAdapter(accounts, getContext());
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(accounts);
            }
            emptyTipsView.setVisibility(View.GONE);
        }

        // Dividers are 1 pixel only when the list has items, and 0 otherwise.
        listView.setDividerHeight(null != accounts && accounts.size() != 0 ? 1 : 0);
    }

    /**
     * 按照首字母给公众号排序
     */
    private void sortAccounts() {
        // Nothing is sorted for null or empty lists, and null items inside the list are skipped
        // below.
        if (accounts == null || accounts.size() == 0) {
            return;
        }
        PublicAccountListInfo item;
        for (int i = 0; i < accounts.size(); i++) {
            item = accounts.get(i);
            if (item == null) {
                continue;
            }
            // Only items without sortLetters get a letter computed, so a letter already set is
            // kept even if the name changes.
            if (TextUtils.isEmpty(item.sortLetters)) {
                //设置首字母
                String name = item.name;
                // Items with an empty name, or whose pinyin comes back empty, keep empty
                // sortLetters.
                if (!TextUtils.isEmpty(name)) {
                    String pinyin = getPinyinInitial(name);
                    if (!TextUtils.isEmpty(pinyin)) {
                        // Only the first character is upper-cased and tested, so a result
                        // beginning with "z" gives "Z" and one beginning with "7" gives "#".
                        String firstLetter = pinyin.substring(0, 1).toUpperCase();
                        if (firstLetter.matches("[A-Z]")) {
                            item.sortLetters = firstLetter;
                        } else {
                            item.sortLetters = "#";
                        }
                    }
                }
            }
        }
        Collections.sort(accounts, new PublicAccountListInfoComparator());
    }

    private String getPinyinInitial(String text) {
        // Only the first character of the name is passed to extractText; if that yields nothing,
        // the whole name is returned and the caller still uses only its first character.
        String pinyin = StringUtils2.extractText(text.substring(0, 1));
        if (!TextUtils.isEmpty(pinyin)) {
            return pinyin;
        } else {
            return text;
        }
    }

    private void bindListeners() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first entry of SideBar.LETTERS scrolls smoothly to the top instead of
                // looking up a section.
                if (SideBar.LETTERS[0].equals(s)) {
                    listView.smoothScrollToPosition(0);
                    return;
                }
                // 该字母首次出现的位置
                if (!TextUtils.isEmpty(s) && adapter != null) {
                    // The letter is passed as a char; -1 means no account starts with it, and the
                    // list is left where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    private void loadAccounts(boolean forceRefresh) {
        getStateSwitcher().showLoading();
        // Each load first shows the loading state, which setAccounts replaces once either callback
        // arrives.
        model.loadAccounts(forceRefresh, PublicAccountListFragment.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter at the clicked position, and only its paId is
        // used to open the chat.
        PublicAccountListInfo info = (PublicAccountListInfo) parent.getAdapter().getItem(position);
        openChat(info.paId);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Keeps the pinned section title in step with the first visible row; with no child rows,
        // the title is simply shown.
        final View _view = view.getChildAt(0);

        if (_view == null) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            int titleHeight = titleLayout.getHeight();
            int bottom = _view.getBottom();
            int top = _view.getTop();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            // When the first row's bottom rises above the title height, the title is pushed up by
            // the difference. For example, a title 40 high with bottom at 25 gets topMargin -15.
            if (bottom < titleHeight) {
                LinearLayout firstView = (LinearLayout) view.getChildAt(1);
                // If the second visible row's first child is not visible, the method returns
                // without pushing or relabelling the title.
                if (firstView != null && firstView.getChildCount() > 0
                        && firstView.getChildAt(0).getVisibility() != View.VISIBLE) {
                    return;
                }
                float pushedDistance = bottom - titleHeight;
                layoutParams.topMargin = (int) pushedDistance;
                titleLayout.setLayoutParams(layoutParams);
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                // The margin is reset only when it is non-zero, so layout params are not set again
                // on every scroll event.
                if (layoutParams.topMargin != 0) {
                    layoutParams.topMargin = 0;
                    titleLayout.setLayoutParams(layoutParams);
                }
                // At the very top of the list with the first row fully shown (top >= 0), the
                // pinned title is hidden and no label is set.
                if (firstVisibleItem == 0) {
                    if (top >= 0) {
                        titleLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The title text is the sortLetters of the first visible item, and the title is hidden
            // when that position has no item.
            if (view.getItemAtPosition(firstVisibleItem) != null) {
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText(((PublicAccountListInfo) view.getItemAtPosition(firstVisibleItem)).sortLetters);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 打开和公众号的聊天窗口
     */
    public void openChat(long publicAccountId) {
        Bundle bundle = new Bundle();
        // ChatFragment receives the public-account message type, the account id as "target_id" and
        // refer "qzl".
        bundle.putSerializable("biz_type", MessageBizConst.MessageType.PublicAccount);
        bundle.putLong("target_id", publicAccountId);
        bundle.putString("refer", "qzl");
        startFragment(ChatFragment.class, bundle, false, 2);
    }

    private void setAccounts(List<PublicAccountListInfo> result) {

        if (null != getPtrFrameLayout()) {
            // The pull-to-refresh indicator is completed on every delivery, including cache
            // results that did not come from a pull.
            getPtrFrameLayout().refreshComplete(true);
        }

        // Content is shown before refreshView, which may then switch to one of the empty states.
        getStateSwitcher().showContent();
        accounts = result;

        refreshView();
        // The "T1" lap and finish run on every delivered list, so a cache result followed by a
        // remote result reaches them twice.
        tracker.lap("T1");
        tracker.finish();
    }

    public void onCacheLoaded(@Nullable List<PublicAccountListInfo> result) {
        setAccounts(result);
    }

    public void onRemoteLoaded(@Nullable List<PublicAccountListInfo> result) {
        setAccounts(result);
    }
}
