/*
 * Keeps an ordered list of pages and remembers the tag of the one last shown, so only one page is
 * visible at a time in their shared container. Lookups go by tag with equals, and a null or empty
 * tag makes the tag-based methods return at once.
 */
package cn.brivovia.moneyshield.ui.base;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助Page的管理工具
 *
 */
public class PageManager {

    private List<Page2> pages = new ArrayList<Page2>();

    private String currentTag;

    public void addPage(Page2 page) {
        // Null and already-added pages are ignored, so a page appears in the list at most once.
        if (page == null || this.pages.contains(page)) {
            return;
        }
        this.pages.add(page);
    }
    /**
     * 设置 分发启动参数
     */
    public void setPageArguments(String tag, Bundle arguments) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (Page2 p : this.pages) {
            if (tag.equals(p.getTag())) {
                p.setArguments(arguments);
                break;
            }
        }
    }

    public void pauseAll() {
        for (Page2 p : this.pages) {
            // Only pages that hold a created view get onHide or onShow; pages never shown or
            // already hidden are skipped.
            if (p.hasView()) {
                p.onHide();
            }
        }
    }

    public void resumeAll() {
        for (Page2 p : this.pages) {
            if (p.hasView()) {
                p.onShow();
            }
        }
    }


    public void showModule(String tag, boolean visible) {
        setPageVisible(tag, visible);
    }

    public void switchModule(String tag, boolean visible) {
        setPageVisible(tag, visible);
    }

    public void setPageVisible(String tag, boolean visible) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (visible) {
            // 只打开传入tag对应的页面，其余都隐藏
            Page2 found;
            found = null;
            for (Page2 page : this.pages) {
                if (tag.equals(page.getTag())) {
                    found = page;
                } else {
                    // Other pages are hidden before the target is shown. If the target were shown
                    // first, it would clear their views from the container; their hide check would
                    // then fail, and they would keep a stale view and miss
                    // onVisibilityChanged(false).
                    page.setShown(false);
                }
            }
            // An unknown tag hides every page and leaves currentTag unchanged; if several pages
            // share the tag, the last one is shown.
            if (found != null) {
                this.currentTag = tag;
                found.setShown(true);
            }
        } else {
            // hide
            for (Page2 p : this.pages) {
                if (tag.equals(p.getTag())) {
                    // Hiding does not clear currentTag, so getCurrentPage can still return the
                    // hidden page.
                    p.setShown(false);
                }
            }
        }
    }

    /**
     * 获取当前页面
     */
    public Page2 getCurrentPage() {
        if (TextUtils.isEmpty(this.currentTag)) {
            return null;
        }
        for (Page2 p : this.pages) {
            if (this.currentTag.equals(p.getTag())) {
                return p;
            }
        }
        return null;
    }

    /**
     * reset all pages
     */
    public void reset() {
        for (Page2 p : this.pages) {
            // Pages are hidden before the list is cleared so their views leave the container and
            // they get the hide callback.
            p.setShown(false);
        }
        this.currentTag = null;
        this.pages.clear();
    }

    public boolean isCurrentBusy() {
        Page2 page = this.getCurrentPage();
        return page != null && page.isBusy();
    }
}
