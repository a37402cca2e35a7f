/*
 * Rebuilds a vertical list of text rows from locally stored box messages, loaded on a background
 * task. onFirstTimeInitialize resets the shared MessageCenterModel, loads once, then asks for the
 * unread count to be recounted. Every notification the fragment receives runs the same load again.
 * load reads the model's ucId, queries the DAO folder by folder off the UI thread, and hands the
 * combined list to show on the UI thread.
 */
package cn.brivovia.message.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.message.model.MessageCenterModel;
import cn.brivovia.message.model.box.MessageListDao;
import cn.brivovia.message.model.pojo.bo.BoxMessage;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * The message centre (PageType.MESSAGE_CENTER): the messages of the signed-in account's box,
 * newest first, folder by folder, read from the local message list; opening it fetches the box and
 * counts the badge again ("bx_update_unread_count"), and the new count lists the box again.
 */
@NotifyEvent("bx_unread_count_change")
public class MessageCenterFragment extends BizSubFragmentWraper {

    /**
     * A limit per display type, not for the whole list: with three folders, up to 150 rows can
     * appear, each folder read from offset 0.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Set in onFirstTimeInitialize; show checks it for null because a load result can arrive
     * before the views exist.
     */
    private LinearLayout list;

    private TextView emptyView;

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(mApp.getString(R.string.message_center_title));
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        setContentView(R.layout.message_center);
        list = (LinearLayout) findViewById(R.id.ll_message_list);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        // reinit sets the model's ucId to the current account synchronously, so it must run before
        // load reads getUcId; otherwise the list could show the previous account's messages.
        MessageCenterModel.getInstance().reinit();
        load();
        Framework.getInstance().getEnvironment().sendMessage("bx_update_unread_count", new Bundle());
    }

    @Override
    public void onNotify(Notification2 notification) {
        // The notification is not inspected, so any notification delivered here reloads the whole
        // list.
        load();
    }

    private void load() {
        // Captured on the calling thread, so the background query keeps using one account even if
        // reinit changes the model meanwhile.
        final int ucId = MessageCenterModel.getInstance().getUcId();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final List<BoxMessage> messages = new ArrayList<>();
                // A ucId of zero or less skips all queries and yields an empty list, which show
                // turns into the visible empty view.
                if (ucId > 0) {
                    for (Integer type : MessageListDao.getInstance().queryDisplayTypeList(ucId)) {
                        // Folders are appended in the order the DAO lists them; nothing sorts the
                        // messages across folders.
                        messages.addAll(MessageListDao.getInstance().queryRecordsByOffset(ucId, type, 0, PAGE_SIZE, false));
                    }
                }
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(messages);
                    }
                });
            }
        });
    }

    private void show(List<BoxMessage> messages) {
        // The task may finish after the fragment is detached; dropping the result avoids touching
        // views that are gone.
        if (!isAdded() || list == null) {
            return;
        }
        // Rows are rebuilt from scratch on each load, so repeated notifications replace rows
        // instead of adding duplicates.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (BoxMessage message : messages) {
            TextView row = (TextView) inflater.inflate(R.layout.message_center_item, list, false);
            // When a message has no desZone or its text is empty, the row shows the message id
            // instead.
            String text = message.getDesZone() != null ? message.getDesZone().getMsg() : null;
            row.setText(TextUtils.isEmpty(text) ? message.getMsgId() : text);
            list.addView(row);
        }
        emptyView.setVisibility(messages.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
