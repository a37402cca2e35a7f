/*
 * Keeps the user's recent search strings as a process-wide singleton, in a BoundedList created
 * with a bound of ten. The list is persisted under SEARCH_HISTORY_KEY in global storage as one
 * comma-joined string. The constructor loads that string. add moves a repeated key to the newest
 * slot and then saves. getHistory and toString both list entries from the highest index down.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.text.TextUtils;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.BoundedList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 处理本地历史记录
 */

public class SearchHistory {

    public static final String SEARCH_HISTORY_KEY = "search_hotword_history";
    private static SearchHistory sInstance;
    private BoundedList<String> history;

    private SearchHistory() {
        history = new BoundedList<>(10);
        load();
    }

    /**
     * Lazy singleton. The second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static SearchHistory getInstance() {
        if (sInstance == null) {
            synchronized (SearchHistory.class) {
                if (sInstance == null) {
                    sInstance = new SearchHistory();
                }
            }
        }
        return sInstance;
    }

    public void add(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Removing the existing copy first keeps each key only once, so searching the same
            // word again just moves it.
            if (history.contains(key)) {
                history.remove(key);
            }
            history.push(key);
            save();
        }
    }

    public void clear() {
        // Writes the empty string directly, because save skips empty output and would otherwise
        // leave the old history in storage.
        history = new BoundedList<>(10);
        GlobalContext.getInstance().getStorage().put(SEARCH_HISTORY_KEY, "");
    }

    public List<String> getHistory() {
        List<String> keys = new ArrayList<>();
        try {
            for (int i = 0; i < history.size(); i++) {
                keys.add(history.getItem(i));
            }
            // On an exception, the method returns the entries gathered so far without reversing
            // them.
            Collections.reverse(keys);
        } catch (Exception e) {
        }
        return keys;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (history != null && history.size() > 0) {
            for (int i = (history.size() - 1); i >= 0; i--) {
                builder.append(history.getItem(i)).append(',');
            }
            // Drops the trailing comma. Entries "a" at index 0 and "b" at index 1 give "b,a".
            if (builder.charAt(builder.length() - 1) == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    public void save() {
        String save = toString();
        if (!TextUtils.isEmpty(save)) {
            GlobalContext.getInstance().getStorage().put(SEARCH_HISTORY_KEY, save);
        }
    }

    private void load() {
        String historyList = GlobalContext.getInstance().getStorage().get(SEARCH_HISTORY_KEY, null);
        if (!TextUtils.isEmpty(historyList)) {
            String[] split = historyList.split(",");
            if (split != null && split.length > 0) {
                // Pushes the entries back in their original index order, undoing the
                // highest-index-first order that toString wrote them in. Empty pieces are skipped.
                for (int i = split.length - 1; i >= 0; i--) {
                    String hisKey = split[i];
                    if (!TextUtils.isEmpty(hisKey)) {
                        history.push(hisKey);//用后添加的顺序显示 因为toString存入的时候是从尾向头
                    }
                }
            }
        }
    }
}
