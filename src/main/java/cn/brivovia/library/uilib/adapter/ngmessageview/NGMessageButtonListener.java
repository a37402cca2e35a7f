/*
 * Base for listeners bound to a MessageTipsView host, which NGMessageButton calls on window attach
 * and detach.
 */
package cn.brivovia.library.uilib.adapter.ngmessageview;

import cn.brivovia.genericframework.basic.NotificationListener;

public abstract class NGMessageButtonListener<T extends MessageTipsView> implements NotificationListener {

    protected T host;

    public NGMessageButtonListener(T host) {
        this.host = host;
    }

    public abstract void onAttach();

    public abstract void onDetach();
}
