/*
 * Pairs a value with an int tag. ObservableArrayList lookups match these pairs by tag and value,
 * and ItemViewHolder.bind unwraps the value before binding it.
 */
package com.norrirel.adapter.observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no equals override, so two items with the same tag and value match only through the list's
 * tag-aware lookups.
 */
public final class TaggedItem<T> implements TaggedValue {

    public int tag;
    public T value;

    public TaggedItem(T value, int tag) {
        this.value = value;
        this.tag = tag;
    }

    @Override
    public final T getValue() {
        return value;
    }

    @Override
    public final int getTag() {
        return tag;
    }

    public static <T> TaggedItem<T> wrap(T value, int tag) {
        // A null value yields null rather than a wrapper, which ObservableArrayList.add would then
        // reject.
        if (value == null) {
            return null;
        }
        return new TaggedItem<T>(value, tag);
    }

    public static <T> List<TaggedItem<T>> wrapAll(List<T> list, int tag) {
        List<TaggedItem<T>> tagList = new ArrayList<TaggedItem<T>>();
        // Null or empty input gives a new empty list. Null elements inside a non-empty list are
        // still wrapped, unlike with wrap.
        if (list != null && !list.isEmpty()) {
            for (T item : list) {
                tagList.add(new TaggedItem<T>(item, tag));
            }
        }
        return tagList;
    }
}
