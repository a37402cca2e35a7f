/*
 * Shows the user's friends as an alphabetically indexed, multi-select list and sends a request
 * inviting the chosen ones into the group whose id arrives in the fragment arguments. Friends come
 * in asynchronously from a FriendListObserver, and both first loads and later updates go through
 * setFriends. When a group id is set, the current members' ucids are fetched first and added to
 * selectedUcids, the same list the adapter is built with. refreshView then sorts the list and
 * binds it. A scroll listener keeps a floating letter header in step with the first visible row,
 * and the side bar jumps to a letter's section.
 */
package cn.brivovia.im.biz.friend.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.model.FriendListObserver;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.friend.FriendInfoComparator;
import cn.brivovia.im.biz.friend.adapter.FriendChooseAdapter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.SideBar;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ChooseFriendFragment extends IMSubFragmentWrapper implements AbsListView.OnScrollListener, LoadCallback, FriendChooseAdapter.OnSelectListener {
    private SideBar sideBar;
    private ListView friendListView;
    /**
     * Created once, on the first refreshView call, and reused after that. It stays null until a
     * load finishes, which is why the side bar listener checks for null.
     */
    private FriendChooseAdapter<FriendInfo> adapter;
    private TextView emptyNoticeView;
    private TextView zoomedLetterView;

    private TextView titleLetterView;
    private LinearLayout titleLayout;
    private NGBorderButton inviteButton;
    private View bottomLayout;

    /**
     * Replaced on each setFriends call and sorted in place by sortFriends. It is set to a new
     * empty list if no adapter exists yet and the load gave null.
     */
    private List<FriendInfo> friendList;

    /**
     * Stays 0 when the arguments lack "group_id", because Bundle.getLong defaults to 0. setFriends
     * only fetches group members when this is above 0.
     */
    private long groupId;
    private FriendListObserver friendPresenter;

    /**
     * This same list instance is handed to every adapter this fragment creates. Ucids added by
     * requestGroupMembers are therefore seen by the adapter without being passed in again.
     */
    private List<Long> selectedUcids = new ArrayList<>();

    @Override
    public void onLoaded(@Nullable Object friendInfos) {
        handleLoadedFriends((List<FriendInfo>) friendInfos);
    }

    @Override
    public void onUpdated(@Nullable Object friendInfos) {
        handleRefreshedFriends((List<FriendInfo>) friendInfos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            this.groupId = bundle.getLong("group_id");
        }
        // The observer is made here and released in onDestroy. Its callbacks, onLoaded and
        // onUpdated, both end up in setFriends.
        friendPresenter = new FriendListObserver(getIMService());
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_choose_friend_fragment);
        setHeaderTitle(getString(ImResourceIds.string.group_invite_friend));
        initViews();

        // The initial load is not forced. Only the retry button on the state switcher passes true.
        loadFriends(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        friendPresenter.release();
    }

    private void initViews() {
        getStateSwitcher().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFriends(true);
            }
        });

        sideBar = (SideBar) getViewById(ImResourceIds.id.alphabetical_index_bar);
        zoomedLetterView = (TextView) getViewById(ImResourceIds.id.tv_zoomed_in_letter_float_layer);
        sideBar.setTextView(zoomedLetterView);
        friendListView = (ListView) getViewById(ImResourceIds.id.lv_friend_list);
        emptyNoticeView = (TextView) getViewById(ImResourceIds.id.tv_empty_notice);
        titleLayout = (LinearLayout) getViewById(ImResourceIds.id.im_friend_title_layout);
        titleLetterView = (TextView) titleLayout.findViewById(ImResourceIds.id.tv_friend_list_title);
        inviteButton = (NGBorderButton) getViewById(ImResourceIds.id.btn_bottom);
        bottomLayout = (View) getViewById(ImResourceIds.id.layout_bottom);
        inviteButton.setOnClickListener(this);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first side bar entry scrolls smoothly to the top. Any other letter jumps
                // straight to its section with setSelection, and a position of -1 (no section for
                // that letter) leaves the list where it is.
                if (SideBar.LETTERS[0].equals(s)) {
                    friendListView.smoothScrollToPosition(0);
                    return;
                }

                if (adapter == null) {
                    return;
                }
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    friendListView.setSelection(position);
                }
            }
        });
        friendListView.setOnScrollListener(this);
    }

    private void loadFriends(boolean force) {
        getStateSwitcher().showLoading();
        // Shows the loading state first, so the state switcher stays on loading until setFriends
        // or requestGroupMembers changes it.
        friendPresenter.requestFriendList(force, this);
    }

    /**
     * Each result appends member ucids without clearing, skipping any already in selectedUcids.
     */
    protected void requestGroupMembers() {
        sendMessageForResult("im_group_get_member_list", new BundleBuilder().putLong("group_id", groupId).create(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        ArrayList<GroupMemberInfo> list = bundle.getParcelableArrayList("list");
                        if (list != null) {
                            if (list.isEmpty()) {
                                getStateSwitcher().showEmpty();
                            } else {
                                getStateSwitcher().showContent();
                                for (GroupMemberInfo member : list) {
                                    if (!selectedUcids.contains(member.ucid)) {
                                        selectedUcids.add(member.ucid);
                                    }
                                }
                                refreshView();
                            }
                        } else {
                            getStateSwitcher().showError();
                            String msg = bundle.getString("error_message");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 对好友列表排序
     */
    private void sortFriends() {
        // Each name's first character becomes its sortLetters: an uppercase A to Z letter, or "#"
        // for anything else. For example, a first letter of "7" fails the [A-Z] test and becomes
        // "#". The comparator then orders the list by these values.
        if (friendList == null) {
            return;
        }
        for (FriendInfo friend : friendList) {
            String sortKey = toSortKey(friend.name);
            // toSortKey never returns an empty string, so substring(0, 1) cannot throw here.
            String firstLetter = sortKey.substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                friend.sortLetters = firstLetter;
            } else {
                friend.sortLetters = "#";
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(friendList, new FriendInfoComparator());
    }

    /**
     * A null or empty name is swapped for a single space so that substring(0, 1) has a character
     * to take. If StringUtils2.extractText gives back an empty result for that first character,
     * the whole source string is returned instead.
     */
    private String toSortKey(String sourceString) {
        if (sourceString == null || sourceString.length() <= 0) {
            sourceString = " ";
        }
        String fristChar = sourceString.substring(0, 1);
        fristChar = StringUtils2.extractText(fristChar);
        if (!TextUtils.isEmpty(fristChar)) {
            return fristChar;
        }
        return sourceString;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.id.btn_bottom) {
            StatManager.getInstance().track("btn_coninvite`hyyq_all``");
            inviteFriends();
        }
    }

    private void inviteFriends() {
        // With nothing selected the click does nothing, so no dialog is shown and no request is
        // sent.
        if (adapter.getSelectedUcids().size() == 0) {
            return;
        }
        final LegacyDialog dialog = new LegacyDialog(getActivity(), getString(ImResourceIds.string.please_wait));
        dialog.showDialog();

        BrivoViaRequestManager.getInstance().execute(
                IMRequestFactory.getGroupInviteJoinRequest(groupId, adapter.getSelectedUcids()), new RequestManager.RequestListener() {

                    @Override
                    public void onRequestFinished(Request request, Bundle resultData) {
                        dialog.dismissDialog();
                        // The page is closed as soon as the request finishes, before the result is
                        // read. Any toast from the parsing below still appears after the page is
                        // gone.
                        ChooseFriendFragment.this.popCurrentFragment();
                        try {
                            int stateCode = resultData.getInt("result_state_code");
                            String stateMessage = resultData.getString("result_msg");
                            String jsonContent = resultData.getString("result_data");
                            // Only a result code of 2000000 leads to parsing result_data. A state
                            // of 1 or 2 shows the success toast, 3 shows the not-allowed toast,
                            // and any other state shows nothing. Any other code shows the server's
                            // message. Parsing exceptions are only printed.
                            if (stateCode == 2000000) {
                                JSONObject jsonObject = new JSONObject(jsonContent);
                                int state = jsonObject.optInt("state");
                                if (state == 1 || state == 2) {
                                    ToastUtil.showToast(ImResourceIds.string.invite_success);
                                } else if (state == 3) {
                                    ToastUtil.showToast(ImResourceIds.string.group_not_allow_join);
                                }
                            } else {
                                ToastUtil.showToast(stateMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestError(Request request, Bundle resultData, int stateCode, int errorCode, String errorMsg) {
                        // On error the dialog is dismissed and the page stays open, so the user
                        // can try again.
                        StatManager.getInstance().track("invitefrifail`hyyq_all`" + stateCode + "`");
                        dialog.dismissDialog();
                        ToastUtil.showToast(errorMsg);
                    }
                });

    }

    private void refreshView() {
        // Asynchronous callbacks may arrive after the fragment is detached. This guard keeps them
        // away from views and getContext.
        if (!isAdded()) {
            return;
        }

        sortFriends();

        if (friendList != null) {
            if (adapter == null) {
                adapter = new FriendChooseAdapter<>(friendList, selectedUcids, getContext());
                adapter.setOnSelectListener(this);
                friendListView.setAdapter(adapter);
            } else {
                adapter.setItems(friendList);
            }
        } else {
            if (adapter == null) {
                friendList = new ArrayList<>();
                adapter = new FriendChooseAdapter<>(friendList, selectedUcids, getContext());
                adapter.setOnSelectListener(this);
                friendListView.setAdapter(adapter);
            }
        }

        // An empty or null list shows the empty notice and hides both the floating header and the
        // invite bar. A list with items does the opposite.
        emptyNoticeView.setVisibility((friendList == null || friendList.size() == 0) ? View.VISIBLE : View.GONE);
        titleLayout.setVisibility((friendList == null || friendList.size() == 0) ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility((friendList == null || friendList.size() == 0) ? View.GONE : View.VISIBLE);
    }


    public void setFriends(List<FriendInfo> friendList) {
        this.friendList = friendList;
        // When there are friends and a group id is set, the state switcher and list are left alone
        // until the member request answers. That way existing members are already in selectedUcids
        // when the adapter binds. An empty or null list skips the member request.
        if (this.friendList != null && this.friendList.size() > 0) {
            if (groupId > 0) {
                requestGroupMembers();
            } else {
                getStateSwitcher().showContent();
                refreshView();
            }
        } else {
            getStateSwitcher().showContent();
            refreshView();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If the first visible row's bottom edge is above the header's height, the header is moved
        // up by a negative top margin. For example, with a header 40 px high and a row bottom at
        // 25, topMargin becomes -15. This only happens when the second row's first child view is
        // visible; otherwise the method returns early and leaves the header as it was.
        View child = view.getChildAt(0);
        if (child != null) {
            int titleHeight = titleLayout.getHeight();
            int bottom = child.getBottom();
            int top = child.getTop();
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            // 当条目的底部到达吸附控件的底部
            if (bottom < titleHeight) {
                LinearLayout linearLayout = (LinearLayout) view.getChildAt(1);
                if (linearLayout != null && linearLayout.getChildCount() > 0) {
                    View childAt = linearLayout.getChildAt(0);
                    int visibility = childAt.getVisibility();
                    if (visibility != View.VISIBLE) {
                        return;
                    }
                }
                margins.topMargin = (int) ((float) (bottom - titleHeight)); // 相等于“推”的上去效果
                titleLayout.setLayoutParams(margins); // 重新设置位置
                titleLayout.setVisibility(View.VISIBLE);
            } else { // 一般状态
                // In the normal state any earlier push is undone by resetting the margin to 0. At
                // position 0 the header is hidden while the first row's top is still at or below
                // the list's top edge.
                if (margins.topMargin != 0) {
                    margins.topMargin = 0;
                    titleLayout.setLayoutParams(margins);
                }
                if (firstVisibleItem == 0) { // 位置为0 做特殊处理
                    if (top >= 0) {
                        titleLayout.setVisibility(View.GONE);
                        return;
                    }
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }
            // A null item at the first visible position hides the header. Otherwise the header
            // shows that friend's sortLetters.
            if (view.getItemAtPosition(firstVisibleItem) == null) {
                titleLayout.setVisibility(View.GONE);
                return;
            }
            titleLayout.setVisibility(View.VISIBLE);
            titleLetterView.setText(((FriendInfo) view.getItemAtPosition(firstVisibleItem)).sortLetters);
        } else {
            // With no child rows, as happens with an empty list, the header is made visible.
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onSelectionChanged(List<Long> selectedUcids) {
        // The button is disabled with no selection and otherwise shows the count, as in
        // "invite(3)" for three friends.
        if (selectedUcids.size() == 0) {
            inviteButton.setText(getContext().getString(ImResourceIds.string.invite));
            inviteButton.setEnabled(false);
        } else {
            inviteButton.setText(getContext().getString(ImResourceIds.string.invite) + "(" + selectedUcids.size() + ")");
            inviteButton.setEnabled(true);
        }

    }

    public void handleLoadedFriends(@Nullable List<FriendInfo> friendInfos) {
        setFriends(friendInfos);
    }

    public void handleRefreshedFriends(@Nullable List<FriendInfo> friendInfos) {
        setFriends(friendInfos);
    }
}
