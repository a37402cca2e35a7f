/*
 * Pairs a list entry with the view type it is shown under; both are set only in the constructors.
 * Equality is defined by isSameItem, so AdapterList lookups match wrappers by type and entry.
 * Static factories wrap one entry or a whole list, giving either ItemWrapper lists or lists typed
 * as TypedItem.
 */
package com.norrirel.adapter.model;

import java.util.ArrayList;
import java.util.List;

public final class ItemWrapper<T> implements TypedItem<T> {

    /**
     * Item type used by the single-argument constructor and by the factories that take no type.
     */
    public static final int DEFAULT_ITEM_TYPE = 0;

    // DATA
    private T entry;

    private int itemType;

    public ItemWrapper(T entry) {
        this.entry = entry;
        this.itemType = DEFAULT_ITEM_TYPE;
    }

    public ItemWrapper(T entry, int itemType) {
        this.entry = entry;
        this.itemType = itemType;
    }

    @Override
    public T getEntry() {
        return entry;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to isSameItem, so a wrapper equals any TypedItem with the same type and an
        // equal entry, not only other ItemWrappers.
        if (o instanceof TypedItem) {
            return ItemWrapper.isSameItem(this, (TypedItem) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Two equal ItemWrappers share a hash; for example, entry hash 5 with type 2 gives 31 * 5
        // + 2 = 157, and a null entry counts as 0.
        int result = entry != null ? entry.hashCode() : 0;
        result = 31 * result + itemType;
        return result;
    }

    public static boolean isSameItem(TypedItem left, TypedItem right) {
        // The same reference, two nulls included, is a match.
        if (left == right) {
            return true;
        }

        if (left == null || right == null) {
            return false;
        }

        // Type is compared first, so the same entry under types 0 and 1 gives two different items.
        if (left.getItemType() != right.getItemType()) {
            return false;
        }

        // Entries are compared with left's equals, and two null entries count as equal.
        if (left.getEntry() != null) {
            return left.getEntry().equals(right.getEntry());
        } else {
            return right.getEntry() == null;
        }
    }

    public static <T> ItemWrapper<T> of(T entry) {
        // Returns null for a null entry, whereas ofList and ofTyped wrap null elements too.
        if (entry == null) {
            return null;
        }
        return new ItemWrapper<>(entry);
    }

    public static <T> ItemWrapper<T> of(T entry, int itemType) {
        if (entry == null) {
            return null;
        }
        return new ItemWrapper<>(entry, itemType);
    }

    public static <T> List<ItemWrapper<T>> ofList(List<T> data) {
        List<ItemWrapper<T>> result = new ArrayList<>();
        // A null or empty input gives a new, empty, modifiable list, never null.
        if (data != null && !data.isEmpty()) {
            for (T entry : data) {
                result.add(new ItemWrapper<>(entry));
            }
        }
        return result;
    }

    public static <T> List<ItemWrapper<T>> ofList(List<T> data, int itemType) {
        List<ItemWrapper<T>> result = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (T entry : data) {
                result.add(new ItemWrapper<>(entry, itemType));
            }
        }
        return result;
    }

    public static <T> List<TypedItem> ofTyped(List<T> data) {
        // Same wrapping as ofList, but the result is typed List<TypedItem>, so it can also take
        // other TypedItem implementations.
        List<TypedItem> result = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (T entry : data) {
                result.add(new ItemWrapper<>(entry));
            }
        }
        return result;
    }

    public static <T> List<TypedItem> ofTyped(List<T> data, int itemType) {
        List<TypedItem> result = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (T entry : data) {
                result.add(new ItemWrapper<>(entry, itemType));
            }
        }
        return result;
    }
}
