/*
 * Holds one junk scan as a tree with four category rows, one per scan phase (cache, residual, apk,
 * memory), each stored in a fixed slot of the categories array. initCategories must run first:
 * until then every slot is null, and the updates, sizes and progress skip or ignore null slots.
 * Each phase's results come in through updateCategory, or setCacheItems for system cache items.
 * Both add children under the category and then notify the tree's listeners. A category stays
 * checked until its phase reports done, and getProgress counts the rows that are no longer
 * checked.
 */
package cn.brivovia.moneyshield.model;

import android.content.Context;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.moneyshield.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk found by one scan, as a tree under four categories (phases): 0 caches, 1 leftovers of
 * uninstalled apps, 2 apk files, 3 memory. A category shows as scanning (checked) until its phase
 * reports done. The sizes are in bytes.
 */
public class RubbishSummary extends CheckTree {

    public static final int PHASE_CACHE = 0;
    public static final int PHASE_RESIDUAL = 1;
    public static final int PHASE_APK = 2;
    public static final int PHASE_MEMORY = 3;
    private static final int PHASES = 4;

    private static final int TYPE_MEMORY = 5;

    /**
     * Indexed by phase number; a slot stays null until initCategories fills it.
     */
    private final CategoryItem[] categories = new CategoryItem[PHASES];
    private DownloadRecord downloadRecord;
    private String source;

    /**
     * A category row; checked while its phase is still scanning.
     */
    public static class CategoryItem extends CleanItem {
        /**
         * Starts true and is only ever set false, by updateCategory with done set.
         */
        public boolean checked = true;
        public final int phase;

        public CategoryItem(int phase, String title) {
            this.phase = phase;
            this.title = title;
        }
    }

    public void initCategories(Context context) {
        int[] titles = {R.string.clean_app_cache_txt, R.string.clean_residual_txt, R.string.clean_apk_txt,
                R.string.clean_memory_txt};
        // Only empty slots are filled, so a second call adds no duplicate rows to the tree and
        // keeps the titles from the first call.
        for (int phase = 0; phase < PHASES; phase++) {
            if (categories[phase] == null) {
                categories[phase] = new CategoryItem(phase, context.getString(titles[phase]));
                addNode(categories[phase]);
            }
        }
    }

    /**
     * The category rows, as the scan page lists them.
     */
    public List<CategoryItem> getCleanableItems() {
        List<CategoryItem> list = new ArrayList<>();
        for (CategoryItem category : categories) {
            if (category != null) {
                list.add(category);
            }
        }
        return list;
    }

    public CategoryItem getCategory(int phase) {
        // A phase outside 0..3, such as -1 or 4, yields null, which makes the update methods
        // return without doing anything.
        return phase >= 0 && phase < PHASES ? categories[phase] : null;
    }

    /**
     * Adds found items to the phase's category; with done set, the phase is marked finished.
     */
    @SuppressWarnings("unchecked")
    public void updateCategory(int phase, List<? extends Node> items, boolean done) {
        CategoryItem category = getCategory(phase);
        if (category == null) {
            return;
        }
        // With no items but done set, the phase is still marked finished and listeners are still
        // told.
        if (items != null && !items.isEmpty()) {
            category.addChildren((List<Node>) items);
        }
        if (done) {
            category.checked = false;
        }
        notifyListeners();
    }

    /**
     * Replaces the system cache items (the cache category's items marked isCache) with these.
     */
    @SuppressWarnings("unchecked")
    public void setCacheItems(List<? extends Node> items) {
        CategoryItem category = getCategory(PHASE_CACHE);
        if (category == null) {
            return;
        }
        // Matching children are gathered first and removed in one call, so the children list is
        // not changed while it is being walked. Children not marked isCache stay in place.
        List<Node> old = new ArrayList<>();
        if (category.getChildren() != null) {
            for (Node child : category.getChildren()) {
                if (child instanceof CleanItem && ((CleanItem) child).isCache) {
                    old.add(child);
                }
            }
        }
        category.removeChildren(old);
        // A null or empty list only removes the old cache items.
        if (items != null && !items.isEmpty()) {
            category.addChildren((List<Node>) items);
        }
        notifyListeners();
    }

    /**
     * Percent of the phases that are done.
     */
    public int getProgress() {
        int done = 0;
        int total = 0;
        for (CategoryItem category : categories) {
            if (category != null) {
                total++;
                if (!category.checked) {
                    done++;
                }
            }
        }
        // For example, 3 of 4 categories done gives 300 / 4 = 75. With no categories made yet it
        // returns 0 instead of dividing by zero.
        return total == 0 ? 0 : done * 100 / total;
    }

    public long getTotalSize() {
        long total = 0;
        for (CategoryItem category : categories) {
            if (category != null) {
                total += category.getSize();
            }
        }
        return total;
    }

    public long getSelectedSize() {
        long total = 0;
        for (CategoryItem category : categories) {
            if (category != null) {
                total += category.getSelectedSize();
            }
        }
        return total;
    }

    public long getTotalSizeMb() {
        // Integer division truncates: 1,572,864 bytes (1.5 MB) gives 1.
        return getTotalSize() / 1024L / 1024L;
    }

    public long getSelectedSizeMb() {
        return getSelectedSize() / 1024L / 1024L;
    }

    /**
     * Memory that cleaning the selected memory items frees.
     */
    public long getMemoryBoostSize(Context context) {
        final long[] total = {0};
        accept(new NodeVisitor() {
            @Override
            public void visit(Node item) {
                // Walks every node the visitor reaches and adds the size of selected items whose
                // type is TYPE_MEMORY; the one-element array lets the anonymous visitor add to the
                // total.
                if (item instanceof CleanItem && ((CleanItem) item).type == TYPE_MEMORY
                        && ((CleanItem) item).selected) {
                    total[0] += ((CleanItem) item).size;
                }
            }
        });
        return total[0];
    }

    public DownloadRecord getDownloadRecord() {
        return downloadRecord;
    }

    public void setDownloadRecord(DownloadRecord downloadRecord) {
        this.downloadRecord = downloadRecord;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
