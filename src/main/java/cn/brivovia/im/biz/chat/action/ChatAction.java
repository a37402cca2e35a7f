package cn.brivovia.im.biz.chat.action;

import android.content.Context;

import cn.brivovia.im.push.model.message.MessageInfo;

/**
 * One entry of the long-press menu of a chat message: its id, its label and what it does.
 */
public abstract class ChatAction {

    private final int actionId;

    private final int labelRes;

    protected ChatAction(int actionId, int labelRes) {
        this.actionId = actionId;
        this.labelRes = labelRes;
    }

    public int getActionId(Context context) {
        return actionId;
    }

    public CharSequence getLabel(Context context) {
        return context.getString(labelRes);
    }

    public abstract void onAction(int actionId, MessageInfo message);
}
