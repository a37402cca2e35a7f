/*
 * Keeps search history as an observable most-recent-first list capped at ten words and mirrors it
 * in preferences as one backtick-separated string under storageKey. initHistory must run before
 * addHistory or clearHistory, which use the list directly. loadHistory reads the stored string on
 * a background thread.
 */
package cn.brivovia.search.model.impl;

import cn.brivovia.library.storage.prefs.PrefsStorage;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.search.model.Callback;
import cn.brivovia.search.model.SearchHistoryModel;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.Iterator;
import java.util.List;

public final class SearchHistoryModelImpl implements SearchHistoryModel {
    ObservableArrayList<String> historyAdapter;
    /**
     * Capacity at which addHistory evicts the last word; the constructor sets it to 10.
     */
    int maxSize;
    String storageKey;

    public SearchHistoryModelImpl() {
        this("search_history");
    }

    private SearchHistoryModelImpl(String storageKey) {
        this(storageKey, 10);
    }

    private SearchHistoryModelImpl(String preferenceKey, int maxSize) {
        this.maxSize = 10;
        this.storageKey = preferenceKey;
    }

    @Override
    public final void initHistory() {
        this.historyAdapter = new ObservableArrayList();
    }

    @Override
    public final ObservableArrayList<String> getHistory() {
        return this.historyAdapter;
    }

    @Override
    public final void loadHistory(Callback<List<String>> listener) {
        TaskExecutor.execute(new LoadHistoryTask(this, ThreadType.OTHER, TaskPriority.HIGHER, listener));
    }

    @Override
    public final void clearHistory() {
        // Empties the in-memory list and deletes the stored key, so a later load yields an empty
        // list.
        this.historyAdapter.clear();
        PrefsStorage.init();
        PrefsStorage.getInstance().remove(this.storageKey);
    }

    @Override
    public final void addHistory(String keyword) {
        // An existing word is moved to the front instead of being duplicated, and a new word drops
        // the last entry only when the list is full. For example, adding b to [a, b, c] gives [b,
        // a, c].
        if (this.historyAdapter.size() > 0) {
            int index = this.historyAdapter.indexOf(keyword);
            if (index != -1) {
                this.historyAdapter.remove(index);
            } else if (this.historyAdapter.size() >= this.maxSize) {
                this.historyAdapter.remove(this.historyAdapter.size() - 1);
            }
        }
        this.historyAdapter.add(0, keyword);
        // History is persisted as a single backtick-separated string
        StringBuilder history = null;
        if (this.historyAdapter.size() > 0) {
            history = new StringBuilder();
            int count = 0;
            Iterator it = this.historyAdapter.iterator();
            while (it.hasNext()) {
                history.append((String) it.next());
                count++;
                // The separator goes between words only, so [b, a, c] is stored as "b`a`c" with no
                // trailing backtick.
                if (count < this.historyAdapter.size()) {
                    history.append('`');
                }
            }
        }
        if (history != null) {
            PrefsStorage.init();
            PrefsStorage.getInstance().putString(this.storageKey, history.toString());
        }
    }
}
