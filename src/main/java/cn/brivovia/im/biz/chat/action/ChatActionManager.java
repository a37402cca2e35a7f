/*
 * Returns a fresh SparseArray of menu actions for one message, chosen by content type and state.
 * Copy is offered for types 1 and 4. Forward is offered for types 1, 3 and 4 unless the message
 * state is 768. Each action is an anonymous ChatAction whose onAction works on the message it is
 * handed, not on the one the menu was built for.
 */
package cn.brivovia.im.biz.chat.action;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.ToastUtil;

/**
 * Builds the long-press menu of a chat message, keyed by action id: copy (2) for text and rich
 * text, forward (3) for text, rich text and pictures that were not failed sends.
 */
public class ChatActionManager {

    public static final int ACTION_COPY = 2;

    public static final int ACTION_FORWARD = 3;

    public SparseArray<ChatAction> buildActions(Context context, MessageInfo message) {
        SparseArray<ChatAction> actions = new SparseArray<>();
        int type = message.getContentType();
        if (type == 1 || type == 4) {
            actions.put(ACTION_COPY, new ChatAction(ACTION_COPY, elritia.wk.R.string.copy) {
                @Override
                public void onAction(int actionId, MessageInfo msg) {
                    // Type 4 content is stripped of its HTML markup so the clipboard gets plain
                    // text.
                    String text = msg.getContentType() == 4
                            ? Html.fromHtml(msg.getContent()).toString() : msg.getContent();
                    AppUtil.copyToClipboard(text);
                    ToastUtil.showToast(elritia.wk.R.string.copy_success);
                }
            });
        }
        // Example: a type 4 message in state 0 gets both entries, a type 3 message gets forward
        // only, and a type 2 message gets an empty array.
        if ((type == 1 || type == 3 || type == 4) && message.getMessageState() != 768) {
            actions.put(ACTION_FORWARD, new ChatAction(ACTION_FORWARD, ImResourceIds.string.forward) {
                @Override
                public void onAction(int actionId, MessageInfo msg) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("message", msg);
                    Framework.getInstance().getEnvironment().sendMessage("im_share_message_forward", bundle);
                }
            });
        }
        return actions;
    }
}
