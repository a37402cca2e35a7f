/*
 * Shows the conversations inside one assembled group, chosen by the "assembler_id" argument, and
 * lets the user pick one. onFirstTimeInitialize prepares the list, then onActivityCreated reads
 * the options and loads the conversations. A click stores the position and, depending on the
 * options, returns the choice to the caller, redirects to an Activity or Fragment with the
 * conversation's id, type, name and logo plus any extra data, or does both. When the picker stays
 * open, the redirect's reply comes back through onActivityResult or a fragment result listener,
 * and both end in finishWithSelection with the stored position.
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
import cn.brivovia.im.base.ChatSession;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.conversation.ConversationListAdapter2;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import java.util.List;

/**
 * 通用的群/独聊会话选择界面Fragment
 *
 */
public class AssembledContactPickerFragment extends IMSubFragmentWrapper implements AdapterView.OnItemClickListener {

    /**
     * 标题
     */
    public static final String ARG_TITLE = "title";
    /**
     * 点击条目后自动关闭自身并将选择结果返回给调用者
     */
    public static final String ARG_DISMISS_ON_SELECT = "dismiss_on_select";
    /**
     * 点击条目后转到指定Activity
     */
    public static final String ARG_REDIRECT_ACTIVITY = "redirect_activity";
    /**
     * 点击条目后转到指定Fragment
     */
    public static final String ARG_REDIRECT_FRAGMENT = "redirect_fragment";
    /**
     * 点击条目后转到指定Fragment是否在dialog中打开
     */
    public static final String ARG_REDIRECT_IS_DIALOG = "redirect_is_dialog";
    /**
     * The request code used for redirects whose outcome this picker waits for.
     */
    public static final int REQUEST_CODE_SELECT = 3;
    private Bundle extraData;
    private ListView listView;
    private boolean dismissOnSelect;
    private String redirectActivity;
    private String redirectFragment;
    private List<ConversationInfo> conversations;
    private boolean redirectIsDialog;
    /**
     * Stored on click so later redirect replies can finish with the same row.
     */
    private int selectedPosition;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_list_fragment);
        listView = (ListView) findViewById(ImResourceIds.id.list);
        listView.setOnItemClickListener(this);
        // With no empty view, the empty state is shown through the state switcher instead.
        listView.setEmptyView(null);
    }

    private void loadConversations() {
        ChatSession chatSession = getIMContext().getChatSession();
        // Returns only when the session is both disconnected and has no loaded data. Either
        // condition alone lets loading go on. An early return shows no state at all.
        if (!chatSession.isConnected()
                && !chatSession.isDataLoaded()) {
            return;
        }

        Bundle arguments = getBundleArguments();
        // 0 is used when the argument is absent.
        int assemblerId = 0;
        if (arguments != null) {
            assemblerId = arguments.getInt("assembler_id", 0);
        }

        ConversationList assemblerConversationList = chatSession.getConversationManager().getAssembledConversationList(assemblerId);
        if (assemblerConversationList == null || assemblerConversationList.isEmpty()) {
            getStateSwitcher().showEmpty(getContext().getString(ImResourceIds.string.conversation_list_empty_tips));
        } else {
            getStateSwitcher().showContent();
            // The adapter and the conversations list read from the same copy. No header views are
            // added, so a click position indexes conversations directly.
            ConversationList conversationList = new ConversationList(assemblerConversationList.getData(), assemblerConversationList.getSortMode());
            conversations = conversationList.asList();
            ConversationListAdapter2 adapter = new ConversationListAdapter2(getIMService(), conversationList);
            listView.setAdapter(adapter);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            String title = arguments.getString(ARG_TITLE);
            setHeaderTitle(title == null ? getString(ImResourceIds.string.choose_contact) : title);
            // dismissOnSelect defaults to true and redirectIsDialog to false.
            dismissOnSelect = arguments.getBoolean(ARG_DISMISS_ON_SELECT, true);
            redirectActivity = arguments.getString(ARG_REDIRECT_ACTIVITY);
            redirectFragment = arguments.getString(ARG_REDIRECT_FRAGMENT);
            redirectIsDialog = arguments.getBoolean(ARG_REDIRECT_IS_DIALOG, false);
            extraData = arguments.getBundle("extra_data");
            // Conversations load only when arguments exist; without them the list stays empty and
            // conversations stays null.
            loadConversations();
        } else {
            setHeaderTitle(getString(ImResourceIds.string.choose_contact));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        selectedPosition = position;
        if (dismissOnSelect) {
            // With dismissOnSelect, the result is set and this picker is popped first, and the
            // redirect below still runs.
            finishWithSelection(position);
        }

        ConversationInfo selectedInfo = conversations.get(position);
        if (redirectActivity != null) {
            Intent intent = new Intent();
            intent.setClassName(getContext(), redirectActivity);
            intent.putExtra("target_id", selectedInfo.getTargetId());
            intent.putExtra("biz_type", selectedInfo.getBizType());
            intent.putExtra("name", selectedInfo.getMessageTitle());
            intent.putExtra("logo_url", selectedInfo.getIconUrl());
            if (extraData != null) {
                intent.putExtras(extraData);
            }
            // If the picker has already finished, the Activity is started without waiting for a
            // result. Otherwise its RESULT_OK arrives in onActivityResult under
            // REQUEST_CODE_SELECT.
            if (dismissOnSelect) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        } else if (redirectFragment != null) {
            Bundle args = new Bundle();
            args.putLong("target_id", selectedInfo.getTargetId());
            args.putInt("biz_type", selectedInfo.getBizType());
            args.putString("name", selectedInfo.getMessageTitle());
            args.putString("logo_url", selectedInfo.getIconUrl());
            if (extraData != null) {
                args.putAll(extraData);
            }

            if (redirectIsDialog) {
                DialogFragment dialogFragment = showDialogFragment(redirectFragment, args);
                // The target fragment is set only when waiting for a result, so the dialog can
                // report back to this picker under REQUEST_CODE_SELECT.
                if (dialogFragment != null && !dismissOnSelect) {
                    dialogFragment.setTargetFragment(this, REQUEST_CODE_SELECT);
                }
            } else {
                if (dismissOnSelect) {
                    getEnvironment().startFragment(redirectFragment, args);
                } else {
                    getEnvironment().startFragmentForResult(redirectFragment, args, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            // Finishes with the saved position whatever the returned bundle holds.
                            finishWithSelection(selectedPosition);
                        }
                    }, false, false);
                }
            }
        }
    }

    /**
     * Builds the result from the row at the given position. If that entry is null, an empty bundle
     * with no resultCode is still set before the fragment is popped.
     */
    private void finishWithSelection(int position) {
        ConversationInfo selectedInfo = conversations.get(position);
        Bundle resultBundle = new Bundle();
        if (selectedInfo != null) {
            resultBundle.setClassLoader(GroupInfo.class.getClassLoader());
            resultBundle.putLong("target_id", selectedInfo.getTargetId());
            resultBundle.putInt("biz_type", selectedInfo.getBizType());
            resultBundle.putString("name", selectedInfo.getMessageTitle());
            resultBundle.putString("logo_url", selectedInfo.getIconUrl());
            resultBundle.putInt("resultCode", Activity.RESULT_OK);
        }
        setResultBundle(resultBundle);
        popCurrentFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST_CODE_SELECT finishes the picker; every result still
        // goes to super.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT) {
            finishWithSelection(selectedPosition);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
