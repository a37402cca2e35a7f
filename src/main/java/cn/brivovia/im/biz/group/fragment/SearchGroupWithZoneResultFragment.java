/*
 * Searches for chat groups by a keyword taken from the fragment arguments or typed into the search
 * box, and shows the outcome as group lists, tips or error states. Input made only of digits goes
 * out as a group id through the messenger and, on success, replaces this fragment with the group
 * info screen. Other input goes out with the cached coordinates and comes back as two lists, paged
 * in a ViewPager with tabs when both have entries. onCreateView builds the views once, onInit
 * loads the location before the first search, and the result callbacks share pageViews, both
 * adapters and the showTimes counter kept in account preferences.
 */
package cn.brivovia.im.biz.group.fragment;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ViewState;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMFragmentWrapper;
import cn.brivovia.im.biz.group.adapter.SearchGroupAdapter;
import cn.brivovia.im.biz.location.LocationHelper;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.uilib.generic.GenericPagerAdapter;
import cn.brivovia.library.uilib.generic.TabListenerProxy;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribes the class to the join notification that onNotify handles, so joining a group pops
 * this fragment.
 */
@NotifyEvent(name = "im_joind_group_success")
public class SearchGroupWithZoneResultFragment extends IMFragmentWrapper implements AdapterView.OnItemClickListener, NotificationListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SearchGroupAdapter fullZoneAdapter;
    private SearchGroupAdapter areaZoneAdapter;
    private ListView fullZoneList;
    private ListView areaZoneList;
    private EditText searchInput;
    private LinearLayout tipsLayout;
    private TextView createButton;
    private TextView zoneGuideText;

    /**
     * Number of times the zone guide has been counted as shown, read from account preferences in
     * initContent and re-read on each tab selection.
     */
    private int showTimes;
    private final int defaultShowTimes = 0;
    private final String showTimesKey = "key_group_show_times";
    /**
     * The guide text stays visible while the stored count is below this limit, so with a starting
     * count of 0 it shows for counts 0, 1 and 2.
     */
    private final int maxShowTimes = 3;

    /**
     * Pages for the ViewPager, rebuilt on each keyword result; the pager factories read from this
     * same list, so it must be filled before the adapter is set.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Both coordinates keep 99999 when loadLocation finds no cached location, and that value is
     * sent as is with keyword searches.
     */
    private double longitude = 99999;
    private double latitude = 99999;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and wired only the first time; later calls reuse mRootView
        // with its listeners and adapters already attached.
        if (mRootView == null) {
            mRootView = inflater.inflate(ImResourceIds.layout.im_search_group_with_zone, container, false);

            // On KitKat and newer the search bar is made taller by the status bar height, for
            // example 144 px of toolbar plus 72 px of status bar gives 216 px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View searchBar = findViewById(ImResourceIds.id.layoutSearchBar);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelSize(ImResourceIds.dimen.toolbar_height) + KeyboardUtil.getStatusBarHeight());
                searchBar.setLayoutParams(params);
            }

            initContent();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onInit() {
        // Location must load first because handleArguments can start a keyword search at once, and
        // that search sends longitude and latitude.
        loadLocation();
        handleArguments();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The lists and adapters are only created in initContent, so the null checks cover a
        // resume before the views exist.
        if (areaZoneList != null && areaZoneAdapter != null) {
            areaZoneList.setAdapter(areaZoneAdapter);
        }
        if (fullZoneList != null && fullZoneAdapter != null) {
            fullZoneList.setAdapter(fullZoneAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (areaZoneList != null) {
            areaZoneList.setEmptyView(null);
        }

        if (fullZoneList != null) {
            fullZoneList.setEmptyView(null);
        }
    }

    /**
     * The two ListViews are built in code, not taken from the layout, and only enter the screen
     * when a keyword result adds them to pageViews.
     */
    private void initContent() {
        tabLayout = (TabLayout) findViewById(ImResourceIds.id.tabLayout);
        viewPager = (ViewPager) findViewById(ImResourceIds.id.viewPager);
        tipsLayout = (LinearLayout) mRootView.findViewById(ImResourceIds.id.layout_tips);
        createButton = (TextView) mRootView.findViewById(ImResourceIds.id.tv_create);
        zoneGuideText = (TextView) mRootView.findViewById(ImResourceIds.id.tv_zone_group_guider);
        searchInput = (ClearEditText) findViewById(ImResourceIds.id.etSearch);

        fullZoneAdapter = new SearchGroupAdapter(getContext());
        areaZoneAdapter = new SearchGroupAdapter(getContext());
        fullZoneList = new ListView(getContext());
        areaZoneList = new ListView(getContext());
        fullZoneList.setAdapter(fullZoneAdapter);
        areaZoneList.setAdapter(areaZoneAdapter);

        // The same preferences object is captured by the tab listener below, so reads and writes
        // of the counter go through one instance.
        final SharedPreferences prefs = ImPreferences.getAccountPreferences(getContext());
        showTimes = prefs.getInt(showTimesKey, defaultShowTimes);

        findViewById(ImResourceIds.id.btnSearch).setOnClickListener(this);
        findViewById(ImResourceIds.id.btnBack).setOnClickListener(this);

        fullZoneList.setOnItemClickListener(this);
        areaZoneList.setOnItemClickListener(this);

        createButton.setOnClickListener(this);

        // The listener comes from another TabLayout type and is wrapped in TabListenerProxy before
        // being added to the tab layout.
        cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.TabSelectionListener listener =
            new cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.TabSelectionListener() {
            @Override
            public void onTabSelected(cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    StatManager.getInstance().track("tab_grptype", "imssqyjg_all", "quanfu");
                } else if (1 == position) {
                    StatManager.getInstance().track("tab_grptype", "imssqyjg_all", "qufu");
                }

                // Every tab selection re-reads the stored count, writes count plus one, and
                // decides visibility from the value read before the increment; with a stored 2 the
                // guide shows and 3 is written.
                showTimes = prefs.getInt(showTimesKey, defaultShowTimes);
                prefs.edit().putInt(showTimesKey, showTimes + 1).commit();

                if (showTimes < maxShowTimes) {
                    zoneGuideText.setVisibility(View.VISIBLE);
                } else {
                    zoneGuideText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.Tab tab) {
            }
        };

        tabLayout.addOnTabSelectedListener(new TabListenerProxy(listener));

        searchInput.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; returning false leaves the
                // editor's own handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tipsLayout.setVisibility(View.GONE);
                    search(searchInput.getText().toString().trim());
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    private void handleArguments() {
        Bundle bundle = getBundleArguments();
        final String searchKeyword = bundle.getString("keyword");

        // The state view and its retry listener are set up before the keyword check so that any
        // search started here can report into it.
        NGStateView stateView = (NGStateView) findViewById(ImResourceIds.id.special_container);
        setStateView(stateView);
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reads the current text of the search box, not the keyword from the
                // arguments.
                search(searchInput.getText().toString().trim());
            }
        });

        // Without a keyword the fragment pops itself and no search runs.
        if (TextUtils.isEmpty(searchKeyword)) {
            popCurrentFragment();
            return;
        }

        searchInput.setText(searchKeyword);
        search(searchKeyword);
    }

    private void loadLocation() {
        Bundle bundle = LocationHelper.getCachedLocation();
        // If the cached bundle holds no location info, the 99999 defaults stay.
        NGLocationInfo ngLocationInfo = bundle.getParcelable("location_info");
        if (ngLocationInfo != null) {
            longitude = ngLocationInfo.longitude;
            latitude = ngLocationInfo.latitude;
        }
    }

    private void search(final String keyword) {
        // Empty input only shows a toast; the digit check below never sees an empty string.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(ImResourceIds.string.input_cannot_be_null);
            return;
        }

        StatManager.getInstance().track("btn_searchgrp", "imssq_all", keyword);

        // For example "10086" takes the group id path, while "abc12" or "10 086" takes the keyword
        // path.
        if (isGroupIdInput(keyword)) {
            searchByGroupId(keyword);
        } else {
            searchByKeyword(keyword);
        }
    }

    private void searchByGroupId(final String keyword) {
        long groupId = 0;

        // A digits-only string longer than a long can hold, such as twenty nines, fails to parse
        // and shows the empty state with the group search notice.
        try {
            groupId = Long.parseLong(keyword);
        } catch (Exception ex) {
            showEmptyState(getContext().getString(ImResourceIds.string.group_search_notice));
            return;
        }

        final long paramGroupId = groupId;
        // A group id of 0 parses but returns here with the screen left as it was.
        if (paramGroupId == 0) {
            return;
        }

        KeyboardUtil.hideKeyboard(searchInput);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        setViewState(ViewState.LOADING);
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", paramGroupId);

        Framework.getInstance().getMessenger().sendMessage("im_search_group_by_group_id",
            bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // The callback can arrive after the fragment is gone, so a null bundle or a
                    // detached fragment is ignored before any view is touched.
                    if (bundle == null) {
                        return;
                    }

                    if (!isAdded()) {
                        return;
                    }

                    final int type = bundle.getInt("type");
                    long errorCode = 0L;
                    // A type of 1 goes straight to the error state, before any message or result
                    // code is looked at.
                    if (type == 1) {
                        setViewState(ViewState.ERROR);
                        return;
                    }

                    final String errorMsg = bundle.getString("result_failed_error_msg");
                    // A failure message from the sender wins over the result code and leaves retry
                    // enabled.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showErrorState(errorMsg, false);
                        return;
                    }

                    errorCode = bundle.getLong("resultCode");
                    setViewState(ViewState.CONTENT);
                    // The success code pops this fragment before opening the group info screen for
                    // the parsed id with group type 1; any other code goes through
                    // handleErrorCode.
                    if (errorCode == 2000000) {
                        StatManager.getInstance().track("pg_imgrpidx`imczq_yjg``");
                        popCurrentFragment();
                        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment",
                            new BundleBuilder()
                                .put("group_id", paramGroupId)
                                .put("group_type", 1)
                                .build());

                    } else {
                        handleErrorCode(errorCode);
                    }
                }
            });
    }

    private void searchByKeyword(String keyword) {
        // Tabs and pager are hidden before the empty check, so even an empty keyword leaves them
        // hidden.
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(ImResourceIds.string.input_cannot_be_null);
            return;
        }

        setViewState(ViewState.LOADING);
        KeyboardUtil.hideKeyboard(searchInput);
        sendMessageForResult("im_group_search_with_zone",
            new BundleBuilder()
                .put("keyword", keyword)
                .put("bundle_longitude", longitude)
                .put("bundle_latitude", latitude)
                .build(),
            new IResultListener() {
                @Override
                public void onResult(final Bundle bundle) {
                    // Unlike the group id path, the bundle is used without a null check, so the
                    // sender must always answer with a bundle.
                    if (!isAdded()) {
                        return;
                    }

                    setViewState(ViewState.CONTENT);
                    // The result code is read as an int here but as a long in the group id path;
                    // both reach handleErrorCode as a long.
                    int resultCode = bundle.getInt("resultCode");

                    //清除所有的页
                    pageViews.clear();

                    if (resultCode == 2000000) {
                        // These locals shadow the ListView fields, which is why the page setup
                        // below names the fields through SearchGroupWithZoneResultFragment.this;
                        // both lists must be present in the bundle, as size is called on them.
                        final List<SearchGroupInfo> fullZoneList = bundle.getParcelableArrayList("bundle_full_zone_list");
                        final List<SearchGroupInfo> areaZoneList = bundle.getParcelableArrayList("bundle_area_zone_list");
                        showZoneResults(fullZoneList, areaZoneList);

                        // With results in both lists, the full zone list is page 0 and the area
                        // zone list page 1, matching the tab titles and the page check in
                        // onItemClick.
                        if (fullZoneList.size() > 0 && areaZoneList.size() > 0) {
                            //有两个tab,都有结果
                            String[] titles = new String[]{
                                getString(ImResourceIds.string.full_zone_group),
                                getString(ImResourceIds.string.area_zone_group)};

                            pageViews.add(SearchGroupWithZoneResultFragment.this.fullZoneList);
                            pageViews.add(SearchGroupWithZoneResultFragment.this.areaZoneList);

                            // setupWithViewPager runs after the adapter is set, so the tabs are
                            // built from its titles.
                            viewPager.setCurrentItem(0);
                            viewPager.setAdapter(new GenericPagerAdapter(pageViews.size(), titles, new GenericPagerAdapter.ViewFactory() {
                                @Override
                                public View createView(int position) {
                                    return pageViews.get(position);
                                }
                            }));
                            viewPager.setVisibility(View.VISIBLE);
                            tabLayout.setupWithViewPager(viewPager);
                            tabLayout.setVisibility(View.VISIBLE);

                            if (showTimes < maxShowTimes) {
                                zoneGuideText.setVisibility(View.VISIBLE);
                            } else {
                                zoneGuideText.setVisibility(View.GONE);
                            }
                        } else {
                            //只有一个tab,没有Tab
                            zoneGuideText.setVisibility(View.GONE);

                            // With a single page the tab bar is hidden and the adapter gets no
                            // titles.
                            String[] titles = new String[]{};
                            tabLayout.setVisibility(View.GONE);

                            // For example 3 full zone results and 0 area zone results skip this
                            // branch and make the full zone list the only page.
                            if (fullZoneList.size() == 0 && areaZoneList.size() == 0) {
                                //两个ListView 都为空
                                viewPager.setVisibility(View.GONE);
                                tipsLayout.setVisibility(View.VISIBLE);
                            } else if (fullZoneList.size() > 0) {
                                //只有全区结果，没有区服结果，显示全区结果
                                pageViews.add(SearchGroupWithZoneResultFragment.this.fullZoneList);
                            } else if (areaZoneList.size() > 0) {
                                //只有区服结果，没有全区结果，显示区服结果
                                pageViews.add(SearchGroupWithZoneResultFragment.this.areaZoneList);
                            }

                            viewPager.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(new GenericPagerAdapter(pageViews.size(), titles, new GenericPagerAdapter.ViewFactory() {
                                @Override
                                public View createView(int position) {
                                    return pageViews.get(position);
                                }
                            }));
                        }
                    } else {
                        // Besides the error state, a toast shows the message ResponseCode gives
                        // for the code and the sender's msgs string, when that message is not
                        // empty.
                        handleErrorCode(resultCode);

                        final String errorMsg = ResponseCode.getMsgForErrorCode(
                            resultCode, bundle.getString("msgs"));
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(errorMsg);
                        }
                    }
                }
            });
    }

    private void showZoneResults(final List<SearchGroupInfo> fullZoneList, final List<SearchGroupInfo> areaZoneList) {
        // Both adapters are filled even when one list is empty, since the pages chosen above may
        // show either list.
        fullZoneAdapter.setResults(fullZoneList);
        areaZoneAdapter.setResults(areaZoneList);
    }

    private void showEmptyState(final String message) {
        setViewState(ViewState.EMPTY, message,
            SvgDrawables.loadVector(ImResourceIds.raw.ng_blankpage_searchempty_img));
    }

    private boolean isGroupIdInput(String input) {
        // Any string of digits counts, including ones with leading zeros such as "007", which
        // parses to 7.
        if (TextUtils.isDigitsOnly(input)) {
            return true;
        }
        return false;
    }

    private void handleErrorCode(long errorCode) {
        // Codes 5000014 and 5004206 show their message with retry disabled; 5004245, 5000004, 1
        // and any unknown code leave retry on, and only unknown codes are tracked before the
        // server-busy message.
        if (errorCode == 5004245L) {
            showErrorState(getContext().getString(ImResourceIds.string.group_search_too_often_frequent_warning), false);
        } else if (errorCode == 5000014L) {
            showErrorState(getContext().getString(ImResourceIds.string.group_search_login_state_invalid), true);
        } else if (errorCode == 5000004L) {
            showErrorState(getContext().getString(ImResourceIds.string.group_search_content_too_long), false);
        } else if (errorCode == 5004206L) {
            showErrorState(getContext().getString(ImResourceIds.string.group_search_notice), true);
        } else if (errorCode == 1L) {
            showErrorState(getContext().getString(ImResourceIds.string.ng_error_title), false);
        } else {
            StatManager.getInstance().track("searchgrp_n", "imssqjg_all", "n");
            showErrorState(getContext().getString(ImResourceIds.string.server_is_busy_retry_later), false);
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment is the click listener for back, search, create and the search input; a
        // click on the input matches no branch and does nothing.
        int viewId = v.getId();
        if (viewId == ImResourceIds.id.btnBack) {
            onBackPressed();
        } else if (viewId == ImResourceIds.id.btnSearch) {
            // Tips from an earlier empty result are hidden before the new search, matching the
            // editor search action.
            tipsLayout.setVisibility(View.GONE);
            search(searchInput.getText().toString().trim());
        } else if (viewId == ImResourceIds.id.tv_create) {
            Framework.getInstance().getMessenger().sendMessage("im_chat_enter_create_group",
                Bundle.EMPTY);
            StatManager.getInstance().track("btn_gotocreategrp", "qsswjg");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item id is kept as a long, and ids at or below zero are ignored.
        long selectedGroupId = parent.getItemIdAtPosition(position);
        if (selectedGroupId <= 0) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("group_id", selectedGroupId);
        bundle.putInt("group_type", 1);
        bundle.putLong("guild_id", 0);

        StatInfo statInfo = new StatInfo();
        statInfo.action = "pg_imgrpidx";
        statInfo.a1 = "imczq_yjg";
        // Page 0 of the pager picks one stat value and any other page the other; the page order is
        // set up in the keyword result callback.
        if (viewPager.getCurrentItem() == 0) {
            statInfo.a2 = "quanfu";
        } else {
            statInfo.a2 = "qufu";
        }
        bundle.putParcelable("stat_info", statInfo);
        // Unlike a successful id search, this keeps the results screen on the stack under the
        // group info screen.
        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", bundle);
    }

    private void showErrorState(String message, final boolean disableRetry) {
        // The message first goes into the empty state; when retry is allowed the state view is
        // then set again to empty with the retry string and a retry listener.
        setViewState(ViewState.EMPTY, message);
        NGStateView v = getNGStateView();
        if (v != null && !disableRetry) {
            showRetryState(v);
        }
    }

    private void showRetryState(NGStateView v) {
        if (v == null) {
            return;
        }
        v.setViewState(ViewState.EMPTY, getContext().getString(ImResourceIds.string.ng_error_to_retry));
        v.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the one set in handleArguments and likewise searches with
                // the current text of the search box.
                search(searchInput.getText().toString().trim());
            }
        });
    }

    @Override
    public void onNotify(Notification2 notification2) {
        // The check repeats the name from the class annotation, so any other notification
        // delivered here is ignored.
        if ("im_joind_group_success".equals(notification2.name)) {
            popCurrentFragment();
        }
    }
}
