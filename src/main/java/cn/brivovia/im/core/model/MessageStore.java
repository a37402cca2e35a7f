/*
 * Holds a list of MainKeyProvider messages, which subclasses must assign to messages; only clear
 * tolerates a null list.
 */
package cn.brivovia.im.core.model;

import java.util.List;

import cn.brivovia.im.push.model.MainKeyProvider;

/**
 * 数据模块的抽象类。
 */
public abstract class MessageStore {

    protected List<MainKeyProvider> messages;

    protected MessageStore() {
    }

    public void addMessage(MainKeyProvider msg) {
        messages.add(msg);
        onChanged();
    }

    public void removeMessage(MainKeyProvider msg) {
        messages.remove(msg);
    }

    /**
     * Throws IndexOutOfBoundsException when location is outside the list.
     */
    public MainKeyProvider removeMessageAt(int location) {
        return messages.remove(location);
    }

    public void clear() {
        if (messages != null) {
            messages.clear();
        }
    }

    private void onChanged() {

    }

}
