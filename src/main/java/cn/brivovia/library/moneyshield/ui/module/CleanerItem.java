package cn.brivovia.library.moneyshield.ui.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * One page of the cleaner (scan, clear, result), held by a {@link CleanerController}. The page
 * shares one container with the others; its view is made the first time it becomes active and
 * kept while the page lives.
 */
public abstract class CleanerItem {

    public Context context;
    public FrameLayout container;
    public CleanerController host;
    public String tag;

    private View contentView;
    private boolean active;

    /**
     * Builds a page of the given class (it needs a public no-argument constructor); null when the
     * class can't be built.
     */
    public static CleanerItem create(Context context, FrameLayout container, CleanerController controller,
                                     Class<? extends CleanerItem> itemClass) {
        try {
            CleanerItem item = itemClass.newInstance();
            item.context = context;
            item.container = container;
            item.host = controller;
            return item;
        } catch (InstantiationException e) {
            StatLogger.error(e.toString());
        } catch (IllegalAccessException e) {
            StatLogger.error(e.toString());
        }
        return null;
    }

    public View getContentView() {
        return contentView;
    }

    public View getRoot() {
        return contentView;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Active: the page's view (made now if needed) becomes the container's only child. Inactive:
     * the view leaves the container. The page hears the change before its view is added or
     * removed, so it can still reach the view while hiding.
     */
    public void setActive(boolean active) {
        if (this.active == active) {
            return;
        }
        if (active) {
            if (contentView == null) {
                contentView = createView(LayoutInflater.from(context), container);
            }
            this.active = true;
            onVisibilityChanged(true);
            if (container != null) {
                container.removeAllViews();
                container.addView(contentView);
            }
        } else {
            this.active = false;
            onVisibilityChanged(false);
            if (container != null && contentView != null) {
                container.removeView(contentView);
            }
        }
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * Called when the page is shown or hidden; by default hands the change to onActiveChanged.
     */
    protected void onVisibilityChanged(boolean visible) {
        onActiveChanged(visible);
    }

    protected void onActiveChanged(boolean active) {
    }
}
