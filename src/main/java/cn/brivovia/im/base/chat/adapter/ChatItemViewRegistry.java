/*
 * Picks a ChatItemProvider by a message's content type, gives each renderer class a view type id,
 * and creates or reuses renderers for list rows. Each created row view is cached with its renderer
 * under a key made from the renderer class and the view. A recycled view can therefore be bound
 * again by the renderer that built it. The theme goes to renderers when they create views, and the
 * listener on every bind.
 */
package cn.brivovia.im.base.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.library.stat.log.NgLog;

import java.util.HashMap;

public class ChatItemViewRegistry {
    private static final int DEFAULT_VIEW_TYPE = 0;
    private static final int TYPE_ID_START = 3;
    /**
     * Keyed by content type; null when the constructor gets a null provider array.
     */
    private SparseArray<ChatItemProvider> providersByType;
    /**
     * Maps renderer class names to view type ids, numbered from 0 in registration order.
     */
    private HashMap<String, Integer> viewTypeIds;
    private ChatItemRenderer.ItemListener listener;
    /**
     * Maps the key from getCacheKey to the renderer that created that view.
     */
    private SparseArray<ChatItemRenderer> cachedViews;

    private int boundCount = 0;
    private String theme = "cn.brivovia.im.THEME_DEFAULT";

    public ChatItemViewRegistry(ChatItemProvider[] chatItemProviders) {
        viewTypeIds = new HashMap<String, Integer>();
        cachedViews = new SparseArray<ChatItemRenderer>();

        if (chatItemProviders == null) {
            return;
        }
        // This is only the initial capacity; the sparse array grows as needed.
        providersByType = new SparseArray<ChatItemProvider>(11);
        int index = DEFAULT_VIEW_TYPE;

        for (ChatItemProvider provider : chatItemProviders) {
            index = registerProvider(provider, index);
        }
    }

    /**
     * Unknown content types fall back to the provider registered for content type 0; if there is
     * none, the result is null.
     */
    protected final ChatItemProvider getProvider(int type) {
        ChatItemProvider provider = providersByType.get(type);
        if (provider == null) {
            provider = providersByType.get(DEFAULT_VIEW_TYPE);
        }
        return provider;
    }

    /**
     * Gives the provider's renderer classes consecutive ids starting at typeId and returns the
     * next free one: a first provider with two classes gets 0 and 1, a second with one class gets
     * 2. A class seen again gets a new id, and a later provider for the same content type replaces
     * the earlier one.
     */
    private int registerProvider(ChatItemProvider provider, int typeId) {

        for (int type : provider.getViewTypes()) {
            providersByType.append(type, provider);
        }

        for(Class viewClass : provider.getItemViewClasses()) {
            viewTypeIds.put(viewClass.getName(), typeId++);
        }
        return typeId;

    }

    public void setListener(ChatItemRenderer.ItemListener listener) {
        this.listener = listener;
    }

    /**
     * 设置主题
     * @param theme
     */
    public void setTheme(@NonNull String theme) {
        this.theme = theme;
    }

    public String getTheme() {
        return this.theme;
    }

    /**
     * 获取view type的个数
     * @return
     */
    public int getViewTypeCount() {
        // Counts distinct renderer class names, which must cover every id getViewType can return.
        return viewTypeIds.size();
    }

    public int getItemTypeCount() {
        return providersByType.size();
    }

    /**
     * 获取条目的内容
     * @param context
     * @param chatMessage
     * @param contentView
     * @return
     */
    public View getView(Context context, ChatMessage chatMessage, View contentView) {
        View view = createOrBindView(context, chatMessage, contentView);

        return view;
    }

    /**
     * 创建或者复用View
     * @param context
     * @param message
     * @param view
     * @return
     */
    @Nullable
    private final View createOrBindView(Context context, ChatMessage message, View view) {
        ChatItemProvider provider = getProvider(message.getContentType());
        ChatItemRenderer viewHolder;
        // For a new view, the provider supplies a renderer, which builds the view with the current
        // theme and is cached under its class and that view.
        if (view == null) {
            viewHolder = provider.getItemView(message);
            if (viewHolder != null) {
                view = viewHolder.createView(context, message, theme);
                cachedViews.put(getCacheKey(viewHolder.getClass(), view), viewHolder);
            }
        } else {
            // A recycled view is matched through the class the provider picks for this message,
            // which finds the renderer only when that class is the one that built the view, as
            // ListView's per-view-type recycling arranges.
            Class viewClass = provider.getItemViewClass(message);
            viewHolder = cachedViews.get(getCacheKey(viewClass, view));
        }

        // The listener is set on every bind, so a later setListener also reaches recycled rows.
        if (viewHolder != null) {
            boundCount++;
            viewHolder.setListener(listener);
            viewHolder.bindHolder(viewHolder.getHolder(), message);
        } else {
            NgLog.error("Unable to create ChatItemView: " + message);
        }

        return view;
    }

    /**
     * 根据消息, 获取对应的view type
     * @param message
     */
    public int getViewType(ChatMessage message) {
        ChatItemProvider provider = getProvider(message.getContentType());
        return getViewTypeId(provider.getItemViewClass(message));
    }

    public void updateView(ChatMessage message, View view, boolean isSending) {
        ChatItemProvider provider = getProvider(message.getContentType());
        Class viewClass = provider.getItemViewClass(message);
        ChatItemRenderer viewHolder = cachedViews.get(getCacheKey(viewClass, view));

        if (viewHolder != null) {
            viewHolder.bindHolderSelected(viewHolder.getHolder(), isSending, message);
        } else {
            NgLog.error("Unable to find the cached ChatItemView: " + message);
        }
    }

    /**
     * 获取view type 的id
     * @param viewHolderClass
     * @return
     */
    private final int getViewTypeId(Class<? extends ChatItemRenderer> viewHolderClass) {
        Integer type = viewTypeIds.get(viewHolderClass.getName());
        if (type == null) {
            NgLog.error("Unknown item view type? ");
            type = DEFAULT_VIEW_TYPE;
        }
        return type;
    }

    private final int getCacheKey(Class<? extends ChatItemRenderer> clazz, View view) {
        // Combines the class name hash with the view's hash: name hash h and view hash v give
        // h*31+v, wrapping on int overflow.
        return clazz.getName().hashCode() * 31 + view.hashCode();
    }

    /**
     * Recycles every cached renderer and empties all tables; providers and view type ids are not
     * rebuilt, so the registry holds no providers afterwards.
     */
    public void reset() {
        providersByType.clear();
        viewTypeIds.clear();
        boundCount = 0;

        int size = cachedViews.size();
        for(int i = 0; i < size; i++) {
            ChatItemRenderer recyclable = cachedViews.valueAt(i);
            if (recyclable != null) {
                recyclable.recycle();
            }
        }

        cachedViews.clear();
    }

}
