/*
 * Builds and binds the View for one chat message row. createView picks a root layout by theme from
 * getThemeLayouts, falling back to DEFAULT_THEME. If getContentLayouts has entries, it inflates a
 * content layout into a container inside that root. It then asks the subclass for a holder and
 * keeps it for getHolder. Binding and selection calls are forwarded to abstract or overridable
 * hooks, and a missing layout or container throws RuntimeException instead of returning a partial
 * view.
 */
package cn.brivovia.im.base.chat.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.render.theme.ThemeLayoutInfo;

/**
 * 负责聊天消息View的创建等操作。
 */
public abstract class ChatItemRenderer<T extends ChatItemRenderer.ChatViewHolder> {

    public static final String DEFAULT_THEME = "cn.brivovia.im.THEME_DEFAULT";

    public static final String FLOAT_WINDOW_THEME = "cn.brivovia.im.THEME_FLOAT_WINDOW";

    private T holder;

    /**
     * Simple name of the concrete subclass, set once in the constructor.
     */
    protected final String tag;

    protected final boolean selectable = false;

    /**
     * Theme of the last createView call; it is DEFAULT_THEME until then and keeps the requested
     * theme even when a fallback layout was used.
     */
    protected String theme = DEFAULT_THEME;

    protected ItemListener listener;

    public ChatItemRenderer() {
        tag = getClass().getSimpleName();
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Content is inflated before createHolder so the holder can find content views, and this.theme
     * changes only afterwards, so during createHolder it still holds the previous theme.
     */
    public View createView(Context context, ChatMessage data, String theme) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflateLayout(inflater, theme);
        inflateContent(inflater, root, theme);
        holder = createHolder(root, data);

        this.theme = theme;
        return root;
    }

    private View inflateLayout(LayoutInflater inflater, String theme) {
        int targetRes = findLayoutRes(theme);
        // A value of 0 or below means no entry matched or the matching entry's layoutRes was not
        // positive; either way the default theme's layout is tried next.
        if (targetRes <= 0) {
            targetRes = findLayoutRes(DEFAULT_THEME);
        }
        if (targetRes <= 0) {
            throw new RuntimeException("can not found target layout on theme: " + theme);
        }

        // With a null parent, layout params declared on the layout's root element are not applied
        // to the returned view.
        View root = inflater.inflate(targetRes, null);
        if (root == null) {
            throw new RuntimeException("can not found @ItemLayout(int) on method onCreateViewHolder(view) declare");
        }
        return root;
    }

    /**
     * Scans in array order and returns the first entry whose theme equals the argument, so later
     * duplicates are ignored; a null array or no match yields 0.
     */
    private int findLayoutRes(String theme) {
        ThemeLayoutInfo[] themeLayoutInfos = getThemeLayouts();
        if (themeLayoutInfos != null) {
            for (ThemeLayoutInfo info : themeLayoutInfos) {
                if (theme.equals(info.theme)) {
                    int targetRes = info.layoutRes;
                    return targetRes;
                }
            }
        }
        return 0;
    }

    private ContentLayoutInfo findContentConfig(String theme) {
        ContentLayoutInfo[] contentLayoutInfos = getContentLayouts();
        if (contentLayoutInfos != null) {
            for (ContentLayoutInfo info : contentLayoutInfos) {
                if (theme.equals(info.theme)) {
                    return info;
                }
            }
        }
        return null;
    }

    private void inflateContent(LayoutInflater inflater, View root, String theme) {
        // Renderers that declare no content layouts use the root layout alone.
        if (getContentLayouts() == null || getContentLayouts().length <= 0) {
            return;
        }

        ContentLayoutInfo contentConfig = findContentConfig(theme);
        if (contentConfig == null) {
            contentConfig = findContentConfig(DEFAULT_THEME);
        }
        if (contentConfig == null) {
            // Reached only when content layouts exist but neither the requested theme nor
            // DEFAULT_THEME has an entry.
            throw new RuntimeException("can not found target content layout on theme: " + theme);
        }

        int contentLayout = contentConfig.layoutRes;
        int containerId = contentConfig.containerId;
        ViewGroup parent = (ViewGroup) root.findViewById(containerId);
        if (parent == null) {
            throw new RuntimeException("can not found the ViewGroup by id @ItemContentLayout(int)");
        }

        // 这个调用会将子布局的layout_params设置到传入父view上，所以不需要再额外添加。
        inflater.inflate(contentLayout, parent);
        return;
    }

    public abstract T createHolder(View root, ChatMessage data);

    /**
     * Binds the message to the holder; the renderers do it in bindViewHolder.
     */
    public void bindHolder(T holder, ChatMessage data) {
        bindViewHolder(holder, data);
    }

    public abstract void bindViewHolder(T holder, ChatMessage data);

    /**
     * Shows or hides the selection state of the row; the renderers do it in setMultiSelectMode.
     */
    public void bindHolderSelected(T holder, boolean selectable, ChatMessage currentMessage) {
        // By default this ends in onSendStateChanged, with the multi-select flag passed on as
        // showIcon.
        setMultiSelectMode(holder, selectable, currentMessage);
    }

    /**
     * Rows without a checkbox and mask show their send state in the flag's place.
     */
    public void setMultiSelectMode(T holder, boolean isMultiSelect, ChatMessage currentMessage) {
        onSendStateChanged(holder, isMultiSelect, currentMessage);
    }

    /**
     * Hook for rows that show a send state; a row without one (received rows) has nothing to show.
     */
    public void onSendStateChanged(T holder, boolean showIcon, ChatMessage message) {
    }

    public T getHolder() {
        return holder;
    }

    public abstract ThemeLayoutInfo[] getThemeLayouts();

    public abstract ContentLayoutInfo[] getContentLayouts();

    public abstract void recycle();

    public static class ChatViewHolder {

    }

    public interface ItemListener {
        void onItemClick(View itemView);

        void onItemLongClick(View itemView);
    }

}
