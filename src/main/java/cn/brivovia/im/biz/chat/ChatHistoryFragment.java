/*
 * Shows up to 100 messages of one conversation as plain list rows and, in pick mode, lets the user
 * check rows and return them. The load goes to the IM engine, and its answer is moved to the UI
 * thread. There, showMessages fills two parallel structures, the messages list and the adapter, so
 * list position i always names messages.get(i). Earlier picks passed in the arguments are checked
 * again. The header action turns the checked rows into a parcel list plus a JSON array, sends them
 * in a notification and closes the page.
 */
package cn.brivovia.im.biz.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.callback.MessageLoadListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.common.helper.MessageSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat history of a conversation ("message_type", "target_id"). With show type 1
 * ("extra_args_show_type") its messages can be picked, as evidence of a complaint: the header
 * action hands the picked messages back ("im_complain_chat_message_changed") and closes the page.
 */
public class ChatHistoryFragment extends IMSubFragmentWrapper {

    /**
     * Only one page, starting at index 0, is ever requested.
     */
    private static final int LOAD_COUNT = 100;

    private final List<ChatMessage> messages = new ArrayList<>();

    private ArrayAdapter<CharSequence> adapter;

    private ListView listView;

    private boolean selectable;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_chat_history_fragment);
        setHeaderTitle(getString(ImResourceIds.string.complain_chat_evidence));
        Bundle args = getBundleArguments();
        // Any show type other than 1, or none, gives a read-only list.
        selectable = args.getInt("extra_args_show_type") == 1;
        if (selectable) {
            showHeaderTitle(getString(ImResourceIds.string.confirm));
        }
        listView = (ListView) findViewById(ImResourceIds.id.lv_chat_list);
        // Multiple choice mode is what lets isItemChecked in onHeaderAction report the picks; the
        // matching row layout draws the check boxes.
        listView.setChoiceMode(selectable ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        adapter = new ArrayAdapter<>(getContext(), selectable
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        Object type = args.getSerializable("message_type");
        // A missing or wrongly typed argument falls back to SingleChat.
        MessageBizConst.MessageType messageType = type instanceof MessageBizConst.MessageType
                ? (MessageBizConst.MessageType) type : MessageBizConst.MessageType.SingleChat;
        final ArrayList<ChatMessage> picked = args.getParcelableArrayList("");
        IMManager core = getIMService().getChatSession().getImEngine();
        // Without an engine nothing is loaded and the list stays empty.
        if (core == null) {
            return;
        }
        core.loadMessages(messageType.value, args.getLong("target_id"), 0, LOAD_COUNT, new MessageLoadListener() {
            @Override
            public void onMessagesLoaded(int type, long id, int index, int count, @NonNull final List<MessageInfo> list) {
                // The load callback is moved to the UI thread before it touches any views.
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessages(list, picked);
                    }
                });
            }
        });
    }

    private void showMessages(List<MessageInfo> list, List<ChatMessage> picked) {
        // The page may have been left before the load returned; in that case the result is
        // dropped.
        if (!isAdded()) {
            return;
        }
        // Both are cleared and refilled together so their positions stay aligned.
        messages.clear();
        adapter.clear();
        for (MessageInfo info : list) {
            // only what the users wrote (no times, tips or dividers)
            if (info.getContentType() > 4) {
                continue;
            }
            ChatMessage message = info instanceof ChatMessage ? (ChatMessage) info : new ChatMessage(info);
            messages.add(message);
            adapter.add(describe(message));
        }
        adapter.notifyDataSetChanged();
        // A row counts as picked when both its index and its timestamp match a passed-in pick, so
        // earlier picks are checked again when the page reopens.
        if (picked != null) {
            for (int i = 0; i < messages.size(); i++) {
                for (ChatMessage p : picked) {
                    if (p.getIndex() == messages.get(i).getIndex() && p.getTimestamp() == messages.get(i).getTimestamp()) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    private CharSequence describe(ChatMessage message) {
        // Falls back to the uid as text when no nickname is set.
        String name = message.getNickname() != null ? message.getNickname() : String.valueOf(message.getUid());
        // Type 4 content is parsed as HTML; other types get a summary from MessageSummary.
        CharSequence text = message.getContentType() == 4
                ? Html.fromHtml(message.getContent()) : MessageSummary.getSummary(getContext(), message.getContentType(), message.getContent());
        return name + ": " + text;
    }

    /** The picked messages, as objects and as the JSON list a complaint sends. */
    @Override
    protected void onHeaderAction() {
        if (!selectable) {
            return;
        }
        // Walks the positions in order, so the picks keep the list order, not the order in which
        // they were checked.
        ArrayList<ChatMessage> picked = new ArrayList<>();
        JSONArray json = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            if (listView.isItemChecked(i)) {
                ChatMessage message = messages.get(i);
                picked.add(message);
                // If building one JSON entry throws, only the array skips it; the message stays in
                // picked and in the size.
                try {
                    json.put(new JSONObject()
                            .put("uid", message.getUid())
                            .put("content", message.getContent())
                            .put("contentType", message.getContentType())
                            .put("time", message.getTimestamp()));
                } catch (JSONException ignore) {
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("", picked);
        bundle.putString("complain_chatlist", json.toString());
        bundle.putInt("complain_chatlist_size", picked.size());
        // The result is sent first, then this page is closed.
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("im_complain_chat_message_changed", bundle));
        popCurrentFragment();
    }
}
