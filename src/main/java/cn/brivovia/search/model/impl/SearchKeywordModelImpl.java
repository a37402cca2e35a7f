/*
 * Plain holder for the search keyword model: an observable keyword list that stays null until
 * initKeywords creates it, plus the current keyword and checked-state array stored as given by
 * their setters.
 */
package cn.brivovia.search.model.impl;

import cn.brivovia.search.model.SearchKeywordModel;
import com.norrirel.adapter.observable.ObservableArrayList;

public final class SearchKeywordModelImpl implements SearchKeywordModel {
    
    boolean[] checkedStates;
    
    ObservableArrayList<String> keywords;
    
    String keyword;

    @Override
    public final void initKeywords() {
        this.keywords = new ObservableArrayList();
    }

    @Override
    public final ObservableArrayList<String> getKeywords() {
        return this.keywords;
    }

    @Override
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final void setCheckedStates(boolean[] checkedStates) {
        this.checkedStates = checkedStates;
    }
}
