/*
 * On first use, loads a comma-joined id string from the content_ids preferences and keeps it as a
 * list in memory; after each change it writes the whole list back. Every method other than the
 * private helpers is synchronized, so the lazy load and the save happen under the instance lock.
 */
package cn.brivovia.gamemanager.business.common.content;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.business.common.storage.simpledatastorage.SimpleDataStorage;

/**
 * A list of ids kept in preferences, most recent first, at most maxSize long.
 */
class IdStore {
    private static final String STORE_NAME = "content_ids";

    private final String key;
    private final int maxSize;
    private List<String> ids;

    IdStore(String key, int maxSize) {
        this.key = key;
        this.maxSize = maxSize;
    }

    private SimpleDataStorage storage() {
        return new SimpleDataStorage(STORE_NAME);
    }

    private List<String> ids() {
        if (ids == null) {
            ids = new ArrayList<>();
            // Empty segments, such as those from an empty saved string, are skipped.
            String saved = storage().getString(key, "");
            if (!TextUtils.isEmpty(saved)) {
                for (String id : saved.split(",")) {
                    if (!TextUtils.isEmpty(id)) {
                        ids.add(id);
                    }
                }
            }
        }
        return ids;
    }

    synchronized void add(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        List<String> list = ids();
        // Removing first moves an existing id to the front instead of duplicating it; e.g. with
        // maxSize 3, [a,b,c] plus b gives [b,a,c], and then plus d gives [d,b,a,c], which is
        // trimmed to [d,b,a].
        list.remove(id);
        list.add(0, id);
        while (list.size() > maxSize) {
            list.remove(list.size() - 1);
        }
        save();
    }

    synchronized void remove(String id) {
        // Writes only when the id was present.
        if (ids().remove(id)) {
            save();
        }
    }

    synchronized boolean contains(String id) {
        return ids().contains(id);
    }

    synchronized List<String> getAll() {
        return new ArrayList<>(ids());
    }

    synchronized List<Long> getLongs() {
        List<Long> result = new ArrayList<>();
        // Ids that do not parse as numbers are left out, so the result can be shorter than the
        // stored list.
        for (String id : ids()) {
            try {
                result.add(Long.parseLong(id));
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    synchronized List<Integer> getInts() {
        List<Integer> result = new ArrayList<>();
        for (String id : ids()) {
            try {
                result.add(Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    private void save() {
        storage().putString(key, TextUtils.join(",", ids));
    }
}
