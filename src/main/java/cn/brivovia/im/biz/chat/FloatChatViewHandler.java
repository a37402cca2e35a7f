package cn.brivovia.im.biz.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.chat.ChatViewsHandler;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;

/**
 * The chat views of the floating chat window ("im_chat_instance_float_chat_views_handler"): the
 * chat list and input of a conversation, drawn in the float-window theme, for a host that is no
 * IM page.
 */
public class FloatChatViewHandler extends ChatViewsHandler {

    public FloatChatViewHandler(ImManager runtime) {
        super(runtime);
        setLayoutTheme(ChatItemRenderer.FLOAT_WINDOW_THEME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (mRootView == null) {
            mRootView = inflater.inflate(ImResourceIds.layout.im_chat_fragment_chat_list, container, false);
        }
        return super.onCreateView(inflater, container);
    }
}
