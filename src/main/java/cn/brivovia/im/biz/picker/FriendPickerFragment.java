/*
 * Shows the friend list so the user can pick one friend, with an alphabetical side index and a
 * floating section header that tracks scrolling. A presenter created in onCreate owns the list
 * data; onFirstTimeInitialize attaches the ListView to it, starts the load and wires listeners,
 * and onLoadFinished refreshes the empty notice. Arguments read in onActivityCreated decide what a
 * tap does: hand the friend back and pop, open a named activity or fragment (plain or dialog)
 * carrying the friend's fields, or both. With dismissOnSelect false, the friend is handed back
 * only after the redirect target reports a result.
 */
package cn.brivovia.im.biz.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.friend.FriendListPresenterImpl;
import cn.brivovia.library.uilib.generic.SideBar;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.FriendListPresenter;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

public class FriendPickerFragment extends IMSubFragmentWrapper implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, FriendListPresenter.ListCallback {

    /**
     * Argument key for the header title; when absent or null, the friends string resource is used.
     */
    public static final String TITLE_KEY = "title";

    /**
     * Argument key; defaults to true when arguments exist but the key is missing.
     */
    public static final String DISMISS_ON_SELECT_KEY = "dismiss_on_select";

    /**
     * redirectIsDialog 为true 表示redirectFragment 是 DialogFragment
     */
    public static final String REDIRECT_FRAGMENT_KEY = "redirect_fragment";
    /**
     * Argument key holding the class name of an activity to open on selection; it is checked
     * before the fragment redirect, so it wins when both are set.
     */
    public static final String REDIRECT_ACTIVITY_KEY = "redirect_activity";
    public static final String REDIRECT_IS_DIALOG_KEY = "redirect_is_dialog";

    /**
     * Key under which the chosen FriendInfo is put in the returned bundle and in redirect extras.
     */
    public static final String SELECTED_FRIEND_KEY = "selected_friend";

    /**
     * Used for startActivityForResult and as the dialog target request code; onActivityResult
     * reacts only to this code.
     */
    public static final int REQUEST_CODE = 1;


    private ListView listView;
    private LinearLayout titleLayout;

    private TextView emptyNoticeView;

    private TextView titleView;
    private SideBar sideBar;

    private FriendListPresenter presenter;


    /**
     * Copied into redirect extras after the friend fields, so any of its keys that match ("name",
     * "target_id", …) replace the friend values.
     */
    private Bundle extraData;

    /**
     * Stays false if onActivityCreated never runs, but both of its branches set it.
     */
    private boolean dismissOnSelect;
    private String redirectActivity;
    private String redirectFragment;
    private boolean redirectIsDialog;

    /**
     * Remembered so onActivityResult can return the friend chosen before the redirect activity was
     * opened.
     */
    private FriendInfo selectedFriend;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so it exists before onFirstTimeInitialize binds views to it; onDestroy
        // releases it.
        presenter = new FriendListPresenterImpl(getContext());
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before loadData because the presenter only has a ListView after
        // setListView; updateEmptyState here reflects whatever count is present at once, and
        // onLoadFinished updates it again.
        setContentView(ImResourceIds.layout.im_friend_list_fragment);
        initViews();
        loadData();
        updateEmptyState();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private void initViews() {
        TextView tvDialog = (TextView) findViewById(ImResourceIds.id.tv_zoomed_in_letter_float_layer);
        sideBar = (SideBar) findViewById(ImResourceIds.id.alphabetical_index_bar);
        // The side bar shows the touched letter in this floating text view.
        sideBar.setTextView(tvDialog);

        listView = (ListView) findViewById(ImResourceIds.id.lv_friend_list);

        titleLayout = (LinearLayout) findViewById(ImResourceIds.id.im_friend_title_layout);
        titleView = (TextView) titleLayout.findViewById(ImResourceIds.id.tv_friend_list_title);

        emptyNoticeView = (TextView) findViewById(ImResourceIds.id.tv_empty_notice);

        presenter.setListView(listView, false);
    }

    private void loadData() {
        presenter.loadDataList(true);
    }


    private void bindListeners() {
        presenter.setListViewsCallback(this);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 索引栏第一项：直接滚动到列表顶部
                if (SideBar.LETTERS[0].equals(s)) {
                    listView.smoothScrollToPosition(0);
                    return;
                }
                // 该字母首次出现的位置
                int position = presenter.getListPositionForSection(s.charAt(0));
                // -1 means no friend is filed under that letter, so the list is left where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }


    /**
     * 更新视图显示
     */
    private void updateEmptyState() {
        int count = presenter.getListItemCount();

        // The notice is shown only for an empty list, and the divider is removed to match.
        emptyNoticeView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);

        listView.setDividerHeight(count != 0 ? 1 : 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child 0 is the topmost row on screen; its offsets drive the floating header.
        View currentView = view.getChildAt(0);
        if (currentView != null) {
            int titleHeight = titleLayout.getHeight();
            int currentViewBottom = currentView.getBottom();
            int currentViewTop = currentView.getTop();

            // The header is moved by changing its top margin in place and setting the params back.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleLayout
                    .getLayoutParams();

            /*
             * 首项底部进入标题区域时，将悬浮标题上推；
             * 若下一项的分组标题不可见，则不做处理
             */
            do {
                // When the first row's bottom rises above the header's height, the header is
                // pushed up by the gap; e.g. height 40 and bottom 25 give topMargin -15, hiding
                // its top 15 px.
                if (currentViewBottom < titleHeight) {
                    View nextView = view.getChildAt(1);
                    // The next row's first child is taken as its section header; if hidden, the
                    // next row is in the same section, so the method returns without pushing or
                    // relabelling.
                    if (nextView != null && ((LinearLayout) nextView).getChildCount() > 0) {
                        if (((LinearLayout) nextView).getChildAt(0).getVisibility() != View.VISIBLE)
                            return;
                    }

                    mlp.topMargin = (int) (currentViewBottom - titleHeight);
                    titleLayout.setLayoutParams(mlp);
                    titleLayout.setVisibility(View.VISIBLE);
                    break;
                }
                // Once the first row's bottom is below the header again, any leftover push-up is
                // undone.
                if (mlp.topMargin != 0) {
                    mlp.topMargin = 0;
                    titleLayout.setLayoutParams(mlp);
                }
                // At the very top with the first row fully shown, that row's own section header is
                // visible, so the floating one is hidden.
                if (firstVisibleItem == 0) {
                    if (currentViewTop >= 0) {
                        titleLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The do/while(true) always runs once; break only leaves the block so the text
                // update below runs.
                break;
            } while (true);

            Object item = view.getItemAtPosition(firstVisibleItem);
            if (item != null) {
                titleLayout.setVisibility(View.VISIBLE);
                // The floating header shows the sort letter of the first visible friend.
                titleView.setText(((FriendInfo) item).sortLetters);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        } else {
            // With no rows on screen the header is still made visible.
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSectionChanged(int sectionIndex, String sectionTitle) {

    }

    @Override
    public void onLoadFinished() {
        updateEmptyState();
    }

    private void returnSelectedFriend(FriendInfo friend) {
        // A null friend returns nothing and keeps this fragment open.
        if (friend == null) {
            return;
        }

        Bundle result = new Bundle();

        // 如果使用Bundle来中转FriendInfo必须设置classLoader
        result.setClassLoader(GroupInfo.class.getClassLoader());

        result.putParcelable(SELECTED_FRIEND_KEY, friend);
        result.putLong("target_id", friend.getUcid());
        result.putInt("biz_type", MessageBizConst.MessageType.SingleChat.value);
        result.putString("name", friend.getName());
        result.putString("logo_url", friend.getLogoUrl());

        // -1 matches Activity.RESULT_OK; the bundle is set as this fragment's result before it is
        // popped.
        result.putInt("resultCode", -1);
        setResultBundle(result);

        popCurrentFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getBundleArguments();

        if (args != null) {

            String title = args.getString(TITLE_KEY);
            // A null title falls back to the friends string resource.
            setHeaderTitle(title == null ? getString(ImResourceIds.string.friends) : title);

            dismissOnSelect = args.getBoolean(DISMISS_ON_SELECT_KEY, true);
            redirectActivity = args.getString(REDIRECT_ACTIVITY_KEY);
            redirectFragment = args.getString(REDIRECT_FRAGMENT_KEY);
            redirectIsDialog = args.getBoolean(REDIRECT_IS_DIALOG_KEY, false);

            // Optional bundle merged into whatever is sent to the redirect target.
            extraData = args.getBundle("extra_data");

        } else {
            // 仅仅选择好友 没有指定重定向Fragment或者Activity
            setHeaderTitle(getString(ImResourceIds.string.friends));
            // Without arguments there is no redirect, so a tap only returns the friend and pops.
            dismissOnSelect = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FriendInfo friend = (FriendInfo) parent.getItemAtPosition(position);
        // Rows without a FriendInfo item are ignored.
        if (friend == null) {
            return;
        }

        selectedFriend = friend;// 用于回调
        // With dismissOnSelect the friend is returned and this fragment popped first, yet the
        // redirect below is still launched.
        if (dismissOnSelect) {
            returnSelectedFriend(friend);
        }

        if (redirectActivity != null) {
            Intent intent = new Intent();
            intent.setClassName(getContext(), redirectActivity);
            // The class loader lets the FriendInfo parcelable be read back from the extras.
            intent.setExtrasClassLoader(FriendInfo.class.getClassLoader());
            intent.putExtra(SELECTED_FRIEND_KEY, friend);
            intent.putExtra("target_id", friend.getUcid());
            intent.putExtra("biz_type", MessageBizConst.MessageType.SingleChat.value);
            intent.putExtra("name", friend.getName());
            intent.putExtra("logo_url", friend.getLogoUrl());
            if (extraData != null) {
                intent.putExtras(extraData);
            }

            // When dismissing, the activity is just started; otherwise its RESULT_OK under
            // REQUEST_CODE later returns selectedFriend.
            if (dismissOnSelect) {
                startActivity(intent);
            } else {
                // 接收重定向Activity返回的结果
                startActivityForResult(intent, REQUEST_CODE);
            }

        } else if (redirectFragment != null) {
            Bundle result = new Bundle();
            result.setClassLoader(FriendInfo.class.getClassLoader());
            result.putParcelable(SELECTED_FRIEND_KEY, friend);
            result.putLong("target_id", friend.getUcid());
            result.putInt("biz_type", MessageBizConst.MessageType.SingleChat.value);
            result.putString("name", friend.getName());
            result.putString("logo_url", friend.getLogoUrl());
            if (extraData != null) {
                result.putAll(extraData);
            }

            // A dialog redirect only receives this fragment as target when dismissOnSelect is
            // false, so only then can it report back under REQUEST_CODE.
            if (redirectIsDialog) {
                DialogFragment dialog = showDialogFragment(redirectFragment, result);
                if (dialog != null && !dismissOnSelect) {
                    // 当做DialogFragment返回结果
                    dialog.setTargetFragment(this, REQUEST_CODE);
                }
            } else {
                if (dismissOnSelect) {
                    // 跳转 不接收结果
                    getEnvironment().startFragment(this.redirectFragment, result);
                } else {
                    // 跳转并接收结果
                    final FriendInfo finalSelectedFriendInfo = friend;
                    // The child fragment's returned bundle is ignored; the callback only returns
                    // the friend captured at tap time and pops this fragment.
                    getEnvironment().startFragmentForResult(redirectFragment, result, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            returnSelectedFriend(finalSelectedFriendInfo);// 子Fragment结束后 这里回调结果并退出当前Fragment
                        }
                    }, false, false);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REQUEST_CODE returns the stored friend; every result still goes on to
        // super.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            returnSelectedFriend(selectedFriend);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
