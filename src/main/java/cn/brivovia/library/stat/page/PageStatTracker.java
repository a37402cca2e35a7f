package cn.brivovia.library.stat.page;

import android.text.TextUtils;

import cn.brivovia.library.stat.PageTracker;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Records that a page (a fragment or dialog) was shown: its name goes into the page history and,
 * when asked, an "accessPage" stat line is sent. The name comes from the class's {@link StatPage}
 * annotation (or PageName / StatPageName), or else is the class's simple name.
 */
public final class PageStatTracker {

    private static final PageStatTracker INSTANCE = new PageStatTracker();

    public static PageStatTracker getInstance() {
        return INSTANCE;
    }

    public void trackPage(Object page, boolean record) {
        if (page == null) {
            return;
        }
        String name = getPageName(page.getClass());
        PageTracker.PageHistory history = PageTracker.getInstance().history;
        synchronized (history.pages) {
            if (history.pages.size() >= history.maxSize) {
                history.pages.poll();
            }
            history.pages.add(name);
        }
        if (record) {
            StatManager.getInstance().recordWithThree("accessPage", name, null, null);
        }
    }

    static String getPageName(Class<?> type) {
        StatPage statPage = type.getAnnotation(StatPage.class);
        if (statPage != null) {
            if (!TextUtils.isEmpty(statPage.name())) {
                return statPage.name();
            }
            if (!TextUtils.isEmpty(statPage.value())) {
                return statPage.value();
            }
        }
        cn.brivovia.library.stat.PageName pageName = type.getAnnotation(cn.brivovia.library.stat.PageName.class);
        if (pageName != null && !TextUtils.isEmpty(pageName.value())) {
            return pageName.value();
        }
        cn.brivovia.library.stat.StatPageName statPageName = type.getAnnotation(cn.brivovia.library.stat.StatPageName.class);
        if (statPageName != null && !TextUtils.isEmpty(statPageName.value())) {
            return statPageName.value();
        }
        return type.getSimpleName();
    }
}
