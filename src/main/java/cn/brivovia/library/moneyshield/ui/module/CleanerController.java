package cn.brivovia.library.moneyshield.ui.module;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pages of one cleaner and shows one of them at a time, by tag.
 */
public class CleanerController {

    /**
     * Hears which page was shown.
     */
    public interface ModuleListener {
        void onModuleShown(CleanerItem item);
    }

    public final List<CleanerItem> items = new ArrayList<>();
    public ModuleListener listener;
    private String currentTag;

    /**
     * A null page or one already added is ignored.
     */
    public void addModule(CleanerItem item) {
        if (item == null || items.contains(item)) {
            return;
        }
        items.add(item);
    }

    /**
     * Visible: the page with this tag is shown and every other page hidden (an unknown tag hides
     * them all). Not visible: the page with this tag is hidden.
     */
    public void showModule(String tag, boolean visible) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (visible) {
            CleanerItem found = null;
            for (CleanerItem item : items) {
                if (tag.equals(item.tag)) {
                    found = item;
                } else {
                    item.setActive(false);
                }
            }
            if (found != null) {
                currentTag = tag;
                found.setActive(true);
                if (listener != null) {
                    listener.onModuleShown(found);
                }
            }
        } else {
            for (CleanerItem item : items) {
                if (tag.equals(item.tag)) {
                    item.setActive(false);
                }
            }
        }
    }

    public CleanerItem getCurrentModule() {
        if (currentTag == null) {
            return null;
        }
        for (CleanerItem item : items) {
            if (currentTag.equals(item.tag)) {
                return item;
            }
        }
        return null;
    }
}
