/*
 * Shared state for suggestion parsing: the installed game ids checked by SuggestionRequestCallback
 * and an observable list of items.
 */
package cn.brivovia.search.model.impl;

import cn.brivovia.search.suggestion.model.SuggestionItem;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.List;

public final class SuggestionResult {
    
    public List<Integer> installedIds;
    
    public ObservableArrayList<SuggestionItem> items;
}
