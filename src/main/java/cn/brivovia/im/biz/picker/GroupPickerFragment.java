/*
 * Shows the user's groups so one can be picked and handed back or forwarded, following the same
 * argument scheme as the friend picker but with loading, empty and error states instead of a side
 * index. onFirstTimeInitialize attaches the ListView to the presenter and loads with delay; the
 * presenter calls back onItemLoaded and onItemRemoved to switch the state view, and the error
 * view's retry reloads without delay. A tap returns the group through returnSelectedGroup, opens a
 * redirect activity or fragment with the group id, GroupChat type, name and logo, or both, as set
 * in onActivityCreated.
 */
package cn.brivovia.im.biz.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.group.GroupListPresenterImpl;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.GroupListPresenter;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

public class GroupPickerFragment extends IMSubFragmentWrapper implements AdapterView.OnItemClickListener, GroupListPresenter.ListCallback {


    /**
     * Argument key for the header title; when absent or null, the group string resource is used.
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
    public static final String REDIRECT_ACTIVITY_KEY = "redirect_activity";
    public static final String REDIRECT_IS_DIALOG_KEY = "redirect_is_dialog";

    /**
     * Key under which the chosen GroupInfo goes into the returned bundle and redirect extras.
     */
    public static final String SELECTED_GROUP_KEY = "selected_group";

    /**
     * Request code for activity and dialog redirects; onActivityResult reacts only to it.
     */
    public static final int REQUEST_CODE = 1;

    private GroupListPresenter presenter;

    /**
     * Merged into redirect extras after the group fields, so matching keys replace the group
     * values.
     */
    private Bundle extraData;

    private boolean dismissOnSelect;
    private String redirectActivity;
    private String redirectFragment;
    private boolean redirectIsDialog;

    /**
     * Read by onActivityResult and by the fragment-result callback to decide which group to
     * return.
     */
    private GroupInfo selectedGroup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before views exist; onFirstTimeInitialize hands it the ListView and onDestroy
        // releases it.
        presenter = new GroupListPresenterImpl(getContext());
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_list_fragment);
        ListView listView = (ListView) findViewById(ImResourceIds.id.lv_group_list);
        listView.setOnItemClickListener(this);

        presenter.setListView(listView, false);
        // The first load passes true for delay; retry after an error passes false.
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onItemLoaded(int itemLoaded, String toast) {
        // Every call switches to the error state, whatever count or message is passed.
        getStateSwitcher().showErrorState();
    }

    @Override
    protected void setStateView(NGStateView stateView) {
        // Tapping retry on the error view reloads the list.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });
    }

    @Override
    public void onItemRemoved(int itemCount) {
        // A count of zero shows the empty message; any other count shows the list.
        if (itemCount == 0) {
            getStateSwitcher().showEmptyState(mApp.getString(ImResourceIds.string.group_list_empty));
        } else {
            getStateSwitcher().showContentState();
        }
    }

    private void loadData(boolean delay) {
        // The loading state is shown before each request so the presenter callbacks can replace
        // it.
        getStateSwitcher().showLoadingState();
        presenter.loadDataList(delay, this);
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getBundleArguments();

        if (args != null) {

            String title = args.getString(TITLE_KEY);
            setHeaderTitle(title == null ? getString(ImResourceIds.string.group) : title);

            // Default true means a tap returns the group and pops unless the caller opts out.
            dismissOnSelect = args.getBoolean(DISMISS_ON_SELECT_KEY, true);
            redirectActivity = args.getString(REDIRECT_ACTIVITY_KEY);
            redirectFragment = args.getString(REDIRECT_FRAGMENT_KEY);
            redirectIsDialog = args.getBoolean(REDIRECT_IS_DIALOG_KEY, false);

            extraData = args.getBundle("extra_data");

        } else {
            // 仅仅选择群 没有指定重定向Fragment或者Activity
            setHeaderTitle(getString(ImResourceIds.string.group));
            // Without arguments there is no redirect, so a tap only returns the group and pops.
            dismissOnSelect = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupInfo groupInfo = (GroupInfo) parent.getItemAtPosition(position);
        if (groupInfo == null) {
            return;
        }
        selectedGroup = groupInfo;

        // When dismissing, the group is returned and this fragment popped before the redirect
        // below is launched.
        if (dismissOnSelect) {
            returnSelectedGroup(groupInfo);
        }

        // An activity redirect takes precedence over a fragment redirect when both are set.
        if (redirectActivity != null) {
            Intent intent = new Intent();
            intent.setClassName(getContext(), redirectActivity);
            intent.setExtrasClassLoader(GroupInfo.class.getClassLoader());
            intent.putExtra(SELECTED_GROUP_KEY, groupInfo);
            intent.putExtra("target_id", groupInfo.groupId);
            intent.putExtra("biz_type", MessageBizConst.MessageType.GroupChat.value);
            intent.putExtra("name", groupInfo.groupName);
            intent.putExtra("logo_url", groupInfo.groupLogoUrl);
            if (extraData != null) {
                intent.putExtras(extraData);
            }

            if (dismissOnSelect) {
                startActivity(intent);
            } else {
                // 接收重定向Activity返回的结果
                startActivityForResult(intent, 1);
            }

        } else if (redirectFragment != null) {
            Bundle result = new Bundle();
            result.setClassLoader(GroupInfo.class.getClassLoader());
            result.putParcelable(SELECTED_GROUP_KEY, groupInfo);
            result.putLong("target_id", groupInfo.groupId);
            result.putInt("biz_type", MessageBizConst.MessageType.GroupChat.value);
            result.putString("name", groupInfo.groupName);
            result.putString("logo_url", groupInfo.groupLogoUrl);
            if (extraData != null) {
                result.putAll(extraData);// 复制extraData
            }

            if (redirectIsDialog) {
                DialogFragment dialog = showDialogFragment(redirectFragment, result);
                // The dialog gets this fragment as target only when dismissOnSelect is false.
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
                    getEnvironment().startFragmentForResult(this.redirectFragment, result, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            // Reads selectedGroup when the child finishes, so it returns the most
                            // recently tapped group; the child's bundle is ignored.
                            returnSelectedGroup(selectedGroup);// 子Fragment结束后 这里回调结果并退出当前Fragment
                        }
                    }, false, false);
                }
            }
        }
    }

    private void returnSelectedGroup(GroupInfo groupInfo) {
        // A null group returns nothing and leaves this fragment open.
        if (groupInfo == null) {
            return;
        }

        Bundle result = new Bundle();

        result.setClassLoader(GroupInfo.class.getClassLoader());

        result.putParcelable(SELECTED_GROUP_KEY, groupInfo);
        result.putLong("target_id", groupInfo.groupId);
        result.putInt("biz_type", MessageBizConst.MessageType.GroupChat.value);
        result.putString("name", groupInfo.groupName);
        result.putString("logo_url", groupInfo.groupLogoUrl);

        // -1 matches Activity.RESULT_OK; the result bundle must be set before the fragment is
        // popped.
        result.putInt("resultCode", -1);
        setResultBundle(result);

        popCurrentFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK under REQUEST_CODE returns the stored group; all results still reach
        // super.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            returnSelectedGroup(selectedGroup);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
