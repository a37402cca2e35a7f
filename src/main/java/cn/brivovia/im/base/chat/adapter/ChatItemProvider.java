/*
 * Base for objects that map a chat message to a renderer class and create that renderer by
 * reflection. Subclasses list the content types they serve and every renderer class they may
 * return, and the registry uses these for provider lookup and view type ids.
 */
package cn.brivovia.im.base.chat.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;

public abstract class ChatItemProvider {

    private static final int TYPE_PRIMARY = 1;
    private static final int TYPE_SECONDARY = 2;

    /**
     * 根据消息的内容, 获取对应的View
     * @param message
     * @return
     */
    public ChatItemRenderer getItemView(@NonNull ChatMessage message) {
        // A renderer class needs an accessible no-argument constructor; otherwise newInstance
        // fails and the result is null.
        Class itemViewClass = getItemViewClass(message);
        return createItemView(itemViewClass);
    }

    /**
     * 根据内容类型的映射, 获取对应的viewType
     * @param message
     * @return
     */
    protected abstract Class<? extends ChatItemRenderer> getItemViewClass(@NonNull ChatMessage message);

    /***
     * 根据class对象, 创建对应的View
     * @param viewClass
     * @return
     */
    @Nullable
    protected ChatItemRenderer createItemView(Class<? extends ChatItemRenderer> viewClass) {

        ChatItemRenderer renderer = null;
        try {
            renderer = viewClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // returns null when the renderer cannot be instantiated
        }
        return renderer;

    }

    /**
     * Content type keys under which the registry files this provider.
     */
    public abstract int[] getViewTypes();


    /**
     * Every class getItemViewClass may return must appear here, or getViewType falls back to view
     * type 0.
     */
    public abstract Class<? extends ChatItemRenderer>[] getItemViewClasses();



}
