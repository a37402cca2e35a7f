package cn.brivovia.library.stat;

/**
 * Pages tell it when they come to the foreground; it keeps the page trace that logs carry.
 */
public final class PageStatManager {

    private static final PageStatManager INSTANCE = new PageStatManager();

    public static PageStatManager getInstance() {
        return INSTANCE;
    }

    public void register(PageStatSource page) {
        PageTrace.getInstance().push(page);
    }
}
