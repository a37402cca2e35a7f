package cn.brivovia.library.stat;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages the user went through, the current one first. Pages are held weakly, so a closed page
 * drops out of the trace.
 */
public final class PageTrace {

    /**
     * The current page and the pages before it that a log may name.
     */
    static final int MAX_PAGES = BizLogBuilder.MAX_TRACE_DEPTH + 1;

    private static final PageTrace INSTANCE = new PageTrace();

    private final List<WeakReference<PageStatSource>> pages = new ArrayList<>();

    public static PageTrace getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the page the current one; a page already in the trace moves to the front.
     */
    public synchronized void push(PageStatSource page) {
        if (page == null) {
            return;
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            PageStatSource p = pages.get(i).get();
            if (p == null || p == page) {
                pages.remove(i);
            }
        }
        pages.add(0, new WeakReference<>(page));
        while (pages.size() > MAX_PAGES) {
            pages.remove(pages.size() - 1);
        }
    }

    public synchronized List<PageStatSource> getPages() {
        List<PageStatSource> result = new ArrayList<>(pages.size());
        for (WeakReference<PageStatSource> ref : pages) {
            PageStatSource page = ref.get();
            if (page != null) {
                result.add(page);
            }
        }
        return result;
    }

    /**
     * The page names, the current one first, joined by "-".
     */
    public String getTraceString() {
        StringBuilder sb = new StringBuilder();
        for (PageStatSource page : getPages()) {
            Bundle bundle = page.getBizLogBundle();
            String name = bundle == null ? null : bundle.getString(BizLogBuilder.PAGE_NAME);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('-');
            }
            sb.append(name);
        }
        return sb.toString();
    }
}
