/*
 * Splits emoticon groups from EmoticonManager into fixed-size pages for the selector grid.
 * loadChatEmoticons, loadEmoticons and the loadPages methods choose which group types to load and
 * in what order, calling loadPage once per type or once per stored custom package. loadPage sets
 * the grid size for the type, works out the page count and fills each page through one of three
 * fill methods. The rows and columns fields are shared: once a group is found, loadPage overwrites
 * them for the four known types, so values from setRows and setColumns last only until then.
 */
package cn.brivovia.library.emoticon.selector;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.brivovia.library.emoticon.EmoticonBean;
import cn.brivovia.library.emoticon.EmoticonGroup;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.EmoticonType;
import cn.brivovia.library.emoticon.model.dao.EmoticonPackageDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地表情分页加载器
 */
public class EmoticonPageLoader {

    private int rows;
    private int columns;

    /**
     * Types (EmoticonType ordinals) taken out of or added to the default set of pages.
     */
    private final Set<Integer> removedTypes = new HashSet<>();
    /**
     * A type is kept in at most one of the two sets, because removeType and addType each take it
     * out of the other set.
     */
    private final Set<Integer> addedTypes = new HashSet<>();

    /**
     * 用于占位的表情代码
     */
    public static final String PLACEHOLDER_CODE = "!###!";

    /**
     * 删除的表情代码
     */
    public static final String DELETE_CODE = "[delete]";

    /**
     * 添加的表情
     */
    public static final String ADD_CODE = "[add]";


    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * The 3 by 7 default matches the grid loadPage sets for chat and emoji.
     */
    public EmoticonPageLoader() {
        this.rows = 3;
        this.columns = 7;
    }


    /**
     * 获取聊天输入框中的表情
     */
    public List<EmoticonPage> loadChatEmoticons(Context context) {
        List<EmoticonPage> pageList;
        pageList = loadPage(context, EmoticonType.ChatEmotion, null);

        return pageList;
    }


    /**
     * 获取表情库中的表情
     *
     * @param needCollect 是否需要收藏
     */
    public List<EmoticonPage> loadEmoticons(Context context, boolean needCollect) {

        // Order is collection, chat, emoji, then the pages of each stored custom package in the
        // DAO's sort order. needCollect adds both the collection pages and the package pages.
        List<EmoticonPage> pageList = new ArrayList<>();
        List<EmoticonPage> s;
        if (needCollect) {
            s = loadPage(context, EmoticonType.CollectEmotion, null);
            if (s != null) {
                pageList.addAll(s);
            }
        }

        s = loadPage(context, EmoticonType.ChatEmotion, null);
        if (s != null) {
            pageList.addAll(s);
        }

        s = loadPage(context, EmoticonType.EmojiEmoicon, null);
        if (s != null) {
            pageList.addAll(s);
        }

        if (needCollect) {
            EmoticonPackageDao packageDao = ReflectiveInstanceCache.getOrCreate(EmoticonPackageDao.class);
            List<EmoticonPackageInfo> packageInfoList = packageDao.qryInfoList();
            for (EmoticonPackageInfo info : packageInfoList) {
                s = loadPage(context, EmoticonType.PackageEmoticon, info.getPkgId());
                if (s != null) {
                    pageList.addAll(s);
                }
            }
        }

        return pageList;
    }

    @Nullable
    private List<EmoticonPage> loadPage(Context context, EmoticonType pageType, String pkgId) {

        List<EmoticonPage> pageList = new ArrayList<>();

        EmoticonManager emoticonManager = EmoticonManager.getInstance();
        // The group is looked up by type and, for packages, by pkgId; a null group gives an empty
        // list rather than null.
        EmoticonGroup emoticonGroup = emoticonManager.loadEmoticonSet(context, pageType, pkgId, true);

        if (emoticonGroup == null) {
            // 没有该表情
            return pageList;
        }

        // These assignments change the shared fields, so a type not listed here reuses the last
        // grid size set.
        switch (pageType) {
            case CollectEmotion:
            case PackageEmoticon:
                rows = 2;
                columns = 4;
                break;
            case ChatEmotion:
            case EmojiEmoicon:
                rows = 3;
                columns = 7;
                break;
        }

        int itemsPerPage = rows * columns;
        int pageCount;

        int totalCount = emoticonGroup.size();
        switch (pageType) {
            case ChatEmotion:
            case EmojiEmoicon:
                // Chat and emoji pages keep the last cell for the delete key, so each page holds
                // itemsPerPage - 1 emoticons. With 20 per page, 45 emoticons give 45/20+1 = 3
                // pages and 40 give exactly 2. 0 emoticons still give 1 page, because the second
                // condition fails.
                int itemsPerPageOfContainThumbnail = itemsPerPage - 1;
                if (totalCount % itemsPerPageOfContainThumbnail == 0 && totalCount >= itemsPerPageOfContainThumbnail) {
                    pageCount = totalCount / itemsPerPageOfContainThumbnail;
                } else {
                    pageCount = totalCount / itemsPerPageOfContainThumbnail + 1;
                }
                break;
            case CollectEmotion:
                // The collection puts an add cell before its first item, so one extra slot is
                // counted. With 8 cells, 7 items need 8 slots and fit one page, while 8 items need
                // 9 slots and make 2 pages. An empty collection still gets one page holding only
                // the add cell.
                int temp = totalCount + 1; // 添加 “+” 占位
                if (temp % itemsPerPage == 0 && temp >= itemsPerPage) {
                    pageCount = temp / itemsPerPage;
                } else {
                    pageCount = temp / itemsPerPage + 1;
                }
                break;
            case PackageEmoticon:
                // Custom packages use every cell: with 8 per page, 16 emoticons give 2 pages, 17
                // give 3, and 0 give one empty page.
                if (totalCount % itemsPerPage == 0 && totalCount >= itemsPerPage) {
                    pageCount = totalCount / itemsPerPage;
                } else {
                    pageCount = totalCount / itemsPerPage + 1;
                }
                break;
            default:
                // Any other type gets one page, but none of the fill methods below matches it, so
                // that page has no items.
                pageCount = 1;
        }

        // beanIndex carries over from page to page: each fill method returns where the next page
        // starts.
        int beanIndex = 0;
        for (int i = 0; i < pageCount; i++) {
            EmoticonPage page = new EmoticonPage(emoticonGroup, i, itemsPerPage, pageCount, rows, columns);
            if (pageType == EmoticonType.CollectEmotion) {
                beanIndex = fillCollectPage(emoticonGroup, beanIndex, page);
            } else if (pageType == EmoticonType.PackageEmoticon) {
                beanIndex = fillPackagePage(emoticonGroup, beanIndex, page);
            } else if (pageType == EmoticonType.ChatEmotion || pageType == EmoticonType.EmojiEmoicon) {
                beanIndex = fillChatPage(emoticonGroup, beanIndex, page);
            }
            pageList.add(page);
        }
        return pageList;
    }

    /**
     * 填充收藏界面的分页数据项
     */
    private int fillCollectPage(EmoticonGroup emoticonGroup, int beanIndex, EmoticonPage page) {

        final int size = emoticonGroup.size();
        final int itemsPerPage = page.itemsPerPage;

        for (int j = 0; j < itemsPerPage; j++) {
            // Cell 0 of the first page is the add cell. From then on beanIndex runs one ahead of
            // the bean position, hence beanIndex - 1 below.
            if (0 == j && 0 == beanIndex) {
                EmoticonItem item = new EmoticonItem(ADD_CODE);
                page.items.add(item);
            } else if (beanIndex - 1 < size) {
                EmoticonItem item;
                EmoticonBean bean = emoticonGroup.getBeanAt(beanIndex - 1);
                item = new EmoticonItem(EmoticonType.indexOf(bean), bean.getCode(), bean.getWord(), bean.getPkgId(), bean.getThumbFileName(), bean.getFileName());
                page.items.add(item);
            }
            beanIndex += 1;
        }

        return beanIndex;
    }

    /**
     * 填充自定义的分页数据项
     */
    private int fillPackagePage(EmoticonGroup emoticonGroup, int beanIndex, EmoticonPage page) {

        final int size = emoticonGroup.size();
        final int itemsPerPage = page.itemsPerPage;

        for (int j = 0; j < itemsPerPage; j++) {
            // No padding here either: the last page keeps only the remaining beans.
            if (beanIndex < size) {
                EmoticonItem item;
                EmoticonBean bean = emoticonGroup.getBeanAt(beanIndex);
                item = new EmoticonItem(EmoticonType.indexOf(bean), bean.getCode(), bean.getWord(), bean.getPkgId(), bean.getThumbFileName(), bean.getFileName());
                page.items.add(item);
            }
            beanIndex += 1;
        }

        return beanIndex;
    }

    /**
     * 填充聊天输入区域的分页数据项
     */
    private int fillChatPage(EmoticonGroup emoticonGroup, int beanIndex, EmoticonPage page) {
        final int size = emoticonGroup.size();
        final int itemsPerPage = page.itemsPerPage;

        for (int j = 0; j < itemsPerPage; j++) {
            EmoticonItem item;
            // Every cell but the last takes the next bean or, once the beans run out, a
            // placeholder, so chat and emoji pages always have itemsPerPage items.
            if (j < itemsPerPage - 1) {
                if (beanIndex < size) {
                    EmoticonBean bean = emoticonGroup.getBeanAt(beanIndex);
                    item = new EmoticonItem(EmoticonType.indexOf(bean), bean.getCode(), bean.getWord(), bean.getPkgId(), bean.getThumbFileName(), bean.getFileName());
                } else {
                    item = new EmoticonItem(PLACEHOLDER_CODE);
                }
            } else {
                // The last cell is the delete key. The decrement cancels the increment below, so
                // this cell uses no bean and each page advances beanIndex by itemsPerPage - 1.
                item = new EmoticonItem(DELETE_CODE);
                beanIndex -= 1;
            }
            page.items.add(item);
            beanIndex += 1;
        }

        return beanIndex;
    }


    /**
     * Types are EmoticonType ordinals; for one type, whichever of removeType and addType was
     * called last wins.
     */
    public void removeType(int type) {
        removedTypes.add(type);
        addedTypes.remove(type);
    }

    public void addType(int type) {
        addedTypes.add(type);
        removedTypes.remove(type);
    }

    /**
     * Pages of an input without tabs: the chat emoticons, plus the types added.
     */
    public List<EmoticonPage> loadPagesWithoutTabs(Context context) {
        return loadPages(context, false);
    }

    /**
     * Pages of an input with tabs: collection, chat, emoji and the custom packages, less the
     * types removed. iconOnly only changes how the tabs look, not the pages.
     */
    public List<EmoticonPage> loadPagesWithTabs(Context context, boolean iconOnly) {
        return loadPages(context, true);
    }

    /**
     * Without tabs only chat is shown by default, and with tabs all four types are. A removed type
     * is then hidden and an added one shown regardless. The order is always collection, chat,
     * emoji, then each stored package.
     */
    private List<EmoticonPage> loadPages(Context context, boolean withTabs) {
        List<EmoticonPage> pageList = new ArrayList<>();
        EmoticonType[] order = {EmoticonType.CollectEmotion, EmoticonType.ChatEmotion,
                EmoticonType.EmojiEmoicon, EmoticonType.PackageEmoticon};
        for (EmoticonType type : order) {
            boolean shown = withTabs || type == EmoticonType.ChatEmotion;
            if (removedTypes.contains(type.ordinal())) {
                shown = false;
            } else if (addedTypes.contains(type.ordinal())) {
                shown = true;
            }
            if (!shown) {
                continue;
            }
            if (type == EmoticonType.PackageEmoticon) {
                EmoticonPackageDao packageDao = ReflectiveInstanceCache.getOrCreate(EmoticonPackageDao.class);
                for (EmoticonPackageInfo info : packageDao.qryInfoList()) {
                    List<EmoticonPage> s = loadPage(context, type, info.getPkgId());
                    if (s != null) {
                        pageList.addAll(s);
                    }
                }
            } else {
                List<EmoticonPage> s = loadPage(context, type, null);
                if (s != null) {
                    pageList.addAll(s);
                }
            }
        }
        return pageList;
    }
}
